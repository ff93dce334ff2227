/*
 * Draws a round indicator as three concentric circles around the view centre: a filled core in
 * color, a ring in background_color and an outer blurred ring in shadowColor. The radius is half
 * the smaller side, fixed at the first measure that yields a non-zero width, and onDraw subtracts
 * the shadow and ring widths from it. Only color can be changed from code, and its setter redraws.
 * The other values come from attributes; with no AttributeSet the ring width stays 5 px and the
 * rest stay 0.
 */
package com.renvatix.common.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.renvatix.common.R

class ShadowCircleIndicator : View {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }

    private var background_color = 0
    private var backgroundWidth = 5f
    var color = 0
        set(value) {
            field = value
            invalidate()
        }
    private var shadowWidth: Float = 0f
    private var paint = Paint()

    private var shadowColor = 0

    private fun init(context: Context, attr: AttributeSet?) {
        if (attr != null) {
            val typedArray =
                context.obtainStyledAttributes(attr, R.styleable.ShadowCircleIndicator)

            background_color =
                typedArray.getColor(R.styleable.ShadowCircleIndicator_background_color, background_color)

            // Read as whole pixels and stored as floats for drawing.
            backgroundWidth =
                typedArray.getDimensionPixelSize(
                    R.styleable.ShadowCircleIndicator_background_width,
                    backgroundWidth.toInt()
                ).toFloat()

            color =
                typedArray.getColor(R.styleable.ShadowCircleIndicator_color, color)


            shadowColor =
                typedArray.getColor(
                    R.styleable.ShadowCircleIndicator_shadow_color,
                    shadowColor
                )
            shadowWidth =
                typedArray.getDimensionPixelSize(
                    R.styleable.ShadowCircleIndicator_shadow_width,
                    shadowWidth.toInt()
                ).toFloat()
            typedArray.recycle()
        }

        paint.isAntiAlias = true
    }

    private var viewHeight = 0
    private var viewWidth = 0
    private var radius = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the first measure with a non-zero width is kept; later measures leave the size and
        // radius as they were.
        if (viewWidth == 0) {
            viewHeight = measuredHeight
            viewWidth = measuredWidth
            radius =
                (if (viewWidth > viewHeight) viewHeight else viewWidth).toFloat() / 2
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            //前景
            paint.style=Paint.Style.FILL
            paint.color = color
            // The shared paint may still carry the shadow blur from the previous draw, so the blur
            // is cleared before the core is drawn.
            paint.maskFilter = null
            // The core radius leaves room for both rings; e.g. a 100 by 80 view gives radius 40,
            // and a shadow of 6 with a ring of 5 leaves 29.
            canvas.drawCircle(
                (viewWidth) / 2f,
                (viewHeight) / 2f,
                radius - shadowWidth - backgroundWidth,
                paint
            )

            //背景
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = backgroundWidth
            paint.color = background_color
            // A stroke is centred on its circle, so half the ring width is subtracted; in the
            // example the ring centre is at 31 and the ring spans 28.5 to 33.5, slightly
            // overlapping the core.
            canvas.drawCircle(
                (viewWidth) / 2f,
                (viewHeight) / 2f,
                radius - shadowWidth - backgroundWidth / 2 - 0.5f,
                paint
            )

            //阴影
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = shadowWidth
            paint.color = shadowColor
            // The blur radius equals the shadow width, so the blur can spread past the stroke on
            // both sides. Without a shadow width there is no blur, as a blur radius must be above 0.
            paint.maskFilter = if (shadowWidth > 0) BlurMaskFilter(shadowWidth, BlurMaskFilter.Blur.NORMAL) else null
            // The shadow stroke is centred half its width inside the outer radius, at 36.2 in the
            // example, so it covers 33.2 to 39.2.
            canvas.drawCircle(
                (viewWidth) / 2f,
                (viewHeight) / 2f,
                radius - shadowWidth / 2 - 0.8f,
                paint
            )
        }
    }

}
