/*
 * Draws an animated radar: a filled centre dot, three fixed rings, a pointer bitmap turning about
 * the centre and two ripple rings growing outward from the outer ring. Each onDraw advances the
 * shared animation state (currentAngle, firstRadius, secondRadius) by one step and then schedules
 * the next frame, so the animation runs for as long as the view keeps being drawn. The pointer
 * bitmap is decoded at construction, recycled on detach and decoded again on reattach.
 */
package com.cysavik.non_zhirui_android.ui.customerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.utils.DisplayUtils

class RadarView : View {
    private val centerCircleRadius = 7.7f
    private val firstCircleRadius = 27.775f
    private val secondCircleRadius = 57.475f
    private val thirdCircleRadius = 92.5f
    /**
     * Starting gap in dp between the two ripples; it stays the same because both grow by the same
     * step and restart from the same radius.
     */
    private val distance = 44

    private lateinit var drawPaint: Paint
    private lateinit var pointer: Bitmap
    private var index = 0

    private var step_angle = 2f //雷达旋转的角度步进值

    private var currentAngle = 0f
    /**
     * Ripple growth in dp per frame; with the 20 ms frame delay that is about 50 dp per second.
     */
    private var step_radius = 1f

    private var firstRadius = thirdCircleRadius
    /**
     * Starts 44 dp inside the outer ring, so the second ripple stays hidden for its first 44
     * frames and then trails the first by 44 dp.
     */
    private var secondRadius = thirdCircleRadius - distance

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context)
    }

    private fun init(context: Context) {
        drawPaint = Paint()
        drawPaint.isAntiAlias = true
        // The bitmap is held for the life of the view and recycled in onDetachedFromWindow.
        pointer = BitmapFactory.decodeResource(resources, R.mipmap.pointer)
    }

    /**
     * Each frame sets paint colour, style and width again, since the ripple step leaves the shared
     * paint gray and stroked.
     */
    override fun onDraw(canvas: Canvas) {

        //1 圆
        drawPaint.color = ContextCompat.getColor(context, R.color.main_blue)
        drawPaint.style = Paint.Style.FILL
        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            DisplayUtils.dip2px(context, centerCircleRadius),
            drawPaint
        )

        //2-4
        drawPaint.style = Paint.Style.STROKE
        // The two inner rings use a 0.5 dp stroke and the outer ring 1 dp.
        drawPaint.strokeWidth = DisplayUtils.dip2px(context, 0.5f)
        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            DisplayUtils.dip2px(context, firstCircleRadius),
            drawPaint
        )

        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            DisplayUtils.dip2px(context, secondCircleRadius),
            drawPaint
        )

        drawPaint.strokeWidth = DisplayUtils.dip2px(context, 1f)
        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            DisplayUtils.dip2px(context, thirdCircleRadius),
            drawPaint
        )

        //5 指针
        currentAngle += step_angle
        // The save/restore pair limits the rotation to the pointer, so the ripples drawn next stay
        // unrotated.
        canvas.save()
        // 每次旋转角度都会累加，因此这个指针看上去就像在转圈一样
        canvas.rotate(currentAngle, measuredWidth / 2f, measuredHeight / 2f)
        //第二,三个参数是坐标点，也就是x，y。但定义就是左上角的点
        canvas.drawBitmap(pointer, measuredWidth / 2f, measuredHeight / 2f, Paint())
        canvas.restore()

        //6 波纹
        drawPaint.strokeWidth = DisplayUtils.dip2px(context, 1f)
        drawPaint.style = Paint.Style.STROKE
        drawPaint.color = ContextCompat.getColor(context, R.color.assist_gray_3)

        // Radii are kept in dp and converted to pixels only for comparing and drawing.
        firstRadius += step_radius
        secondRadius += step_radius

        // A ripple restarts at the outer ring once its pixel radius reaches half the measured
        // width; the height is not checked.
        if (DisplayUtils.dip2px(context, firstRadius) >= measuredWidth / 2f) {
            firstRadius = thirdCircleRadius
        }

        if (DisplayUtils.dip2px(context, secondRadius) >= measuredWidth / 2f) {
            secondRadius = thirdCircleRadius
        }

        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            DisplayUtils.dip2px(context, firstRadius),
            drawPaint
        )

        // The strict comparison hides the second ripple while it sits on or inside the outer ring,
        // as at start where it is 48.5 dp.
        if (secondRadius > thirdCircleRadius) {
            canvas.drawCircle(
                measuredWidth / 2f,
                measuredHeight / 2f,
                DisplayUtils.dip2px(context, secondRadius),
                drawPaint
            )
        }

        // Requests the next frame, which keeps the loop going.
        postInvalidateDelayed(20)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach recycled the pointer, so a reattached view decodes it again.
        if (pointer.isRecycled) pointer = BitmapFactory.decodeResource(resources, R.mipmap.pointer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pointer.recycle()
    }
}
