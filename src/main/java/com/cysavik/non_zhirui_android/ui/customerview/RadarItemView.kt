/*
 * Draws three concentric circles at the view's center, with a translucent ring pulsing outward
 * behind them. While animation is true, each onDraw grows the pulse radius by 0.2 dp and posts
 * another redraw 20 ms later, so the view keeps itself animating. Four seconds after attach, a
 * callback clears the flag and moves the two fixed rings 2 dp closer together. The next draw then
 * leaves out the pulse and stops the loop.
 */
package com.cysavik.non_zhirui_android.ui.customerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.utils.DisplayUtils

class RadarItemView : View {

    private var innerRadius = 14f
    private var middleRadius = 22f
    private var outerRadius = 30f
    private var stepRadius = 0.2f
    /**
     * Pulse radius in dp. It cycles from middleRadius up to outerRadius, taking about 40 steps of
     * 0.2 to go from 22 to 30.
     */
    private var currentRadius = middleRadius
    private var centerX = 0f
    private var centerY = 0f
    private lateinit var paint: Paint
    private var animation = true

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
        initProperty(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
        initProperty(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context)
        initProperty(context, attrs)
    }

    private fun init(context: Context) {
        paint = Paint()
        paint.isAntiAlias = true
    }

    private fun initProperty(context: Context, attrs: AttributeSet) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recomputed on each measure, so the circles follow size changes.
        centerX = measuredWidth / 2.0f
        centerY = measuredHeight / 2.0f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Stop the pulse after a few seconds and settle on the final ring sizes
        postDelayed({
            middleRadius -= 2f
            innerRadius += 2f
            animation = false
        }, 4000)
    }

    override fun onDraw(canvas: Canvas) {
        currentRadius += stepRadius
        if (currentRadius >= outerRadius) {
            currentRadius = middleRadius
        }
        if (animation) {
            paint.color = ContextCompat.getColor(context, R.color.assist_gray_3_50)
            canvas.drawCircle(centerX, centerY, DisplayUtils.dip2px(context,currentRadius), paint)
        }
        // Drawn after the pulse, so only the part of the pulse beyond middleRadius stays visible.
        paint.color = ContextCompat.getColor(context, R.color.assist_gray_3)
        canvas.drawCircle(centerX, centerY, DisplayUtils.dip2px(context,middleRadius), paint)
        paint.color = ContextCompat.getColor(context, R.color.white)
        canvas.drawCircle(centerX, centerY, DisplayUtils.dip2px(context,innerRadius), paint)
        if (animation) {
            postInvalidateDelayed(20)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
