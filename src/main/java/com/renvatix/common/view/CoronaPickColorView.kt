/*
 * Paints a hue ring with a sweep gradient and, once touched, a knob filled with the picked colour.
 * onSizeChanged builds the gradient around the new centre. onTouchEvent turns each event into an
 * angle and a colour and invalidates, and onDraw draws from those fields. Ring, knob position and
 * the colour sent to the listener all use the same angle, measured clockwise from 3 o'clock.
 */
package com.renvatix.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.renvatix.common.utils.dp2px

/**
 * Colour ring: the full hue circle at full saturation and brightness. Touching it picks the hue
 * at the touch angle and shows a knob there. The listener gets colorConft 0 while the finger is
 * down or moving and 1 when it is lifted, with the picked ARGB colour.
 */
class CoronaPickColorView : View {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private val paint = Paint()
    private var ringWidth = 0f
    private var knobRadius = 0f
    private var knobStroke = 0f

    private var sweepGradient: SweepGradient? = null

    // Angle in degrees, clockwise from 3 o'clock; the knob is hidden until the first touch.
    private var angle = 0f
    private var touched = false
    private var color = Color.RED

    private var colorChangeListener: ((colorConft: Int, colorValue: Int) -> Unit)? = null

    private fun init(context: Context) {
        // At density 2 the ring stroke is 48 px, the knob radius 32 px and the knob outline 6 px.
        ringWidth = dp2px(context, 24f).toFloat()
        knobRadius = dp2px(context, 16f).toFloat()
        knobStroke = dp2px(context, 3f).toFloat()
        paint.isAntiAlias = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Hue 0, 60, ... 360 at even steps; the sweep runs clockwise from 3 o'clock, as angle does.
        val colors = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360f, 1f, 1f)) }
        // Seven stops give hues 0, 60 … 300 and then 0 again, since 360 % 360 is 0, so the ring
        // closes red to red. Null positions space the stops evenly, which puts hue h at h degrees.
        sweepGradient = SweepGradient(w / 2f, h / 2f, colors, null)
    }

    /**
     * Inset by knobRadius so that a knob centred on the ring stays inside the view; the ring's
     * half-stroke, 24 px at density 2, also fits within that 32 px margin.
     */
    private fun ringRadius(): Float = minOf(width, height) / 2f - knobRadius

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = ringRadius()
        if (radius <= 0) {
            return
        }
        val cx = width / 2f
        val cy = height / 2f

        //色环
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth
        paint.shader = sweepGradient
        canvas.drawCircle(cx, cy, radius, paint)
        // Cleared so that the knob is painted in flat colours, not with the gradient.
        paint.shader = null

        //选中点
        if (touched) {
            val radian = Math.toRadians(angle.toDouble())
            val x = cx + radius * Math.cos(radian).toFloat()
            val y = cy + radius * Math.sin(radian).toFloat()
            paint.style = Paint.Style.FILL
            paint.color = color
            // A fill radius of knobRadius − knobStroke plus an outline centred at knobRadius −
            // knobStroke / 2 puts the outline's outer edge at knobRadius. At density 2 the fill is
            // 26 px and the outline runs from 26 to 32 px.
            canvas.drawCircle(x, y, knobRadius - knobStroke, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = knobStroke
            paint.color = Color.WHITE
            canvas.drawCircle(x, y, knobRadius - knobStroke / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Screen y grows downwards, so atan2 gives a clockwise angle, matching the sweep.
        var degrees = Math.toDegrees(
            Math.atan2((event.y - height / 2f).toDouble(), (event.x - width / 2f).toDouble())
        ).toFloat()
        // atan2 returns −180..180, and lifting the negatives gives 0..360; for example, a touch
        // straight above the centre gives −90, stored as 270 and hue 270.
        if (degrees < 0) {
            degrees += 360f
        }
        // Only the direction from the centre matters, so a touch anywhere in the view picks a hue.
        angle = degrees
        touched = true
        color = Color.HSVToColor(floatArrayOf(angle, 1f, 1f))
        invalidate()
        // ACTION_CANCEL and other actions still move the knob and change the colour but call no
        // listener.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                colorChangeListener?.invoke(0, color)
            MotionEvent.ACTION_UP ->
                colorChangeListener?.invoke(1, color)
        }
        // Returning true keeps the whole gesture on this view.
        return true
    }

    /**
     * Replaces any earlier listener.
     */
    fun setOnColorChangeListener(function: (colorConft: Int, colorValue: Int) -> Unit) {
        colorChangeListener = function
    }
}
