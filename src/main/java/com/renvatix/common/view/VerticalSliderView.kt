/*
 * A vertical slider: a rounded shape filled with a top-to-bottom gradient through colors, with a
 * knob whose height follows progress from 1 at the bottom to 100 at the top. The gradient is
 * cached in linearGradient and rebuilt at the next draw after the size or colors change. Touch
 * sets progress from the finger y, clamps it to 1..100 and passes the raw action code and the
 * progress to the listener. The knob is a white circle, bars across the width and an optional
 * bitmap from the src attribute.
 */
package com.renvatix.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.renvatix.common.R
import com.renvatix.common.utils.dp2px

class VerticalSliderView : View {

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

    /**
     * Touch keeps this within 1..100; the setter redraws but does not clamp values set from code.
     */
    var progress = 1
        set(value) {
            field = value
            invalidate()
        }
    var colors = intArrayOf(
        0xFF6E5DFF.toInt(),
        0xFF27C7FF.toInt(),
        0xFFCFF3FF.toInt(),
        0xFFFFB500.toInt(),
        0xFFFF0000.toInt()
    )

        set(value) {
            field = value
            linearGradient = null
            invalidate()
        }

    private var indicatorImageWidth = 0
    private var indicatorRadius = 0
    private var indicatorColor = 0
    private var radius = 0
    private var indicatorDrawable: Bitmap? = null
    private val paint = Paint()

    private var linearGradient: LinearGradient? = null

    private fun init(context: Context, attributes: AttributeSet?) {
        if (attributes != null) {
            val typedArray =
                context.obtainStyledAttributes(attributes, R.styleable.VerticalSliderView)
            // Without src the knob has no image; a src that is not a BitmapDrawable makes the cast throw.
            indicatorDrawable = (typedArray.getDrawable(
                R.styleable.VerticalSliderView_src
            ) as BitmapDrawable?)?.bitmap
            radius = typedArray.getDimensionPixelSize(R.styleable.VerticalSliderView_radius, radius)
            indicatorRadius = typedArray.getDimensionPixelSize(
                R.styleable.VerticalSliderView_indicator_radius,
                indicatorRadius
            )
            indicatorImageWidth =
                typedArray.getDimensionPixelSize(
                    R.styleable.VerticalSliderView_indicator_image_width,
                    indicatorImageWidth
                )
            indicatorColor =
                typedArray.getColor(R.styleable.VerticalSliderView_indicator_color, indicatorColor)
            typedArray.recycle()
        }

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        linearGradient = null
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null)
            return
        // The gradient is built at the first draw after a size or colors change, from the measured
        // height and colors at that moment.
        if (linearGradient == null) {
            // The stops are spaced evenly by index, so five colors give positions 0, 0.25, 0.5,
            // 0.75 and 1.
            linearGradient = LinearGradient(
                0f,
                0f,
                0f,
                measuredHeight.toFloat(),
                colors,
                colors.mapIndexed { index, _ -> index.toFloat() / (colors.size - 1) }.toFloatArray(),
                Shader.TileMode.REPEAT
            )
        }
        //背景
        val path = Path()
        // The outline runs clockwise from the top edge. Each arcTo uses an oval radius wide in its
        // corner, and because forceMoveTo is false, a straight line joins the previous point to
        // the start of each arc.
        path.moveTo(radius.toFloat(), 0f)
        path.lineTo(measuredWidth.toFloat() - radius, 0f)
        path.arcTo(
            measuredWidth.toFloat() - radius,
            0f,
            measuredWidth.toFloat() - 0f,
            0f + radius,
            270f,
            90f,
            false
        )

        path.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat() - radius)
        path.arcTo(
            measuredWidth.toFloat() - radius,
            measuredHeight.toFloat() - radius,
            measuredWidth.toFloat() - 0f,
            measuredHeight.toFloat() - 0f,
            0f,
            90f,
            false
        )
        path.lineTo(radius.toFloat(), measuredHeight.toFloat())
        path.arcTo(
            0f,
            measuredHeight.toFloat() - radius,
            0f + radius,
            measuredHeight.toFloat() - 0f,
            90f,
            90f,
            false
        )
        path.lineTo(0f, radius.toFloat())
        path.arcTo(
            0f,
            0f,
            0f + radius,
            0f + radius,
            180f,
            90f,
            false
        )
        path.close()
        // With the gradient shader set, the white color only supplies opaque alpha. The shader is
        // cleared afterwards so the knob draws in plain white.
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.shader = linearGradient
        canvas.drawPath(path, paint)
        paint.shader = null


        //进度
        val circleY =
            (measuredHeight - radius * 2) * (100 - progress) / (100 - 1).toFloat() + radius.toFloat()
        // circleY runs from radius at progress 100 to height minus radius at progress 1; e.g.
        // height 400 and radius 20 at progress 50 give 360*50/99 + 20, about 201.8.
        canvas.drawCircle(
            measuredWidth / 2f,
            circleY,
            radius.toFloat(),
            paint
        )
        // A thin white bar across the full width, spanning dp2px(context, 0.5f) to either side of
        // the knob centre.
        canvas.drawRect(
            0f,
            circleY - dp2px(context, 0.5f).toFloat(),
            measuredWidth.toFloat(),
            circleY + dp2px(context, 0.5f).toFloat(),
            paint
        )
        paint.color = indicatorColor
        paint.strokeWidth = dp2px(context, 1.5f).toFloat()
        // A taller bar in indicatorColor, spanning dp2px(context, 2f) to either side of the same
        // line.
        canvas.drawRect(
            0f,
            circleY - dp2px(context, 2f).toFloat(),
            measuredWidth.toFloat(),
            circleY + dp2px(context, 2f).toFloat(),
            paint
        )

        //中心图
        if (indicatorDrawable != null) {
            // The bitmap is drawn at its own pixel size. indicatorImageWidth only offsets it, on
            // both axes, so the bitmap is centred on the knob when it is square at that size.
            canvas.drawBitmap(
                indicatorDrawable!!,
                (measuredWidth - indicatorImageWidth) / 2f,
                circleY - indicatorImageWidth / 2f,
                paint
            )
        }
    }

    private var progressChangeListener: ((status: Int, progress: Int) -> Unit?)? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        if (event == null)
            return true
        // This is the inverse of the circleY mapping: with height 400 and radius 20, y 200 gives
        // 100 - 50 = 50. Points above or below the track clamp to 100 or 1.
        progress = 100 - (100 * (event.y - radius) / (measuredHeight - radius * 2)).toInt()
        if (progress <= 0)
            progress = 1
        else if (progress >= 100)
            progress = 100
        invalidate()
        // Every event is reported with the MotionEvent action code as status, so listeners must
        // tell down, move and up apart themselves.
        progressChangeListener?.invoke(event.action, progress)
        // Returning true keeps the later events of the gesture coming here.
        return true
    }

    fun setOnProgressChangeListener(function: (status: Int, progress: Int) -> Unit) {
        progressChangeListener = function
    }
}
