/*
 * Draws a ring centred in the view with a fixed 4dp stroke: first a full track circle, then, for
 * progress above zero, an arc of progress percent of 360 degrees. Setting progress clamps it and
 * invalidates. onDraw recomputes the bounds from the current width and height each time, reusing
 * one Paint and one RectF.
 */
package com.renvatix.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.renvatix.common.utils.dp2px

/**
 * Round progress ring: a grey track with a coloured arc that starts at 12 o'clock and runs
 * clockwise. Progress runs from 0 to 100.
 */
class CircleProgressView : View {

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
    private val rect = RectF()
    private var ringWidth = 0f
    private var trackColor = 0xFFE6E6E6.toInt()
    private var progressColor = 0xFF27C7FF.toInt()

    /**
     * Property form for Kotlin callers (`progress = x`); Java and Kotlin can also call
     * [setProgress]. Values outside 0..100 are clamped.
     */
    var progress = 0
        /**
         * Renamed on the JVM because the generated setter would otherwise have the same signature
         * as the explicit setProgress(Int) below.
         */
        @JvmName("setProgressValue")
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    fun setProgress(progress: Int) {
        this.progress = progress
    }

    private fun init(context: Context) {
        // Runs after the field initialisers, so paint already exists; at density 2 the stroke is 8
        // + 0.5 truncated to 8 px.
        ringWidth = dp2px(context, 4f).toFloat()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring fits the shorter side; the stroke is kept inside the view.
        val radius = minOf(width, height) / 2f - ringWidth / 2
        // A 100×80 view with an 8 px stroke gives radius 40 − 4 = 36; a view whose shorter side is
        // no more than the stroke width draws nothing.
        if (radius <= 0) {
            return
        }
        rect.set(
            width / 2f - radius,
            height / 2f - radius,
            width / 2f + radius,
            height / 2f + radius
        )
        paint.strokeWidth = ringWidth

        //背景
        paint.color = trackColor
        canvas.drawArc(rect, 0f, 360f, false, paint)

        //进度
        if (progress > 0) {
            paint.color = progressColor
            // The float product avoids integer division: progress 25 sweeps 90 degrees, from 12
            // o'clock to 3 o'clock.
            canvas.drawArc(rect, -90f, 360f * progress / 100, false, paint)
        }
    }
}
