/*
 * Draws a row of dots in which the one at selectIndex is replaced by a rounded pill that stretches
 * while a page scrolls. Sizes are given in dp: indicate sets the dot diameter and gap, and select
 * sets the pill width. init and setIndicateCount convert them to pixels, and onMeasure uses those
 * pixels as the view size. update feeds in the scroll offset and redraws, so it is meant to be
 * called from a pager's scroll callback. setIndicateCount must run with a count above zero before
 * setSelectPosition.
 */
package com.cysavik.non_zhirui_android.ui.customerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.cysavik.non_zhirui_android.utils.DisplayUtils
import kotlin.math.abs

/**
 * Page indicator: dots with a stretched pill marking the selected page.
 */
class IndicateView : View {
    private val TAG = IndicateView::class.java.simpleName
    val paint = Paint()
    /**
     * Dot diameter in dp; each dot also takes the same width again as the gap after it.
     */
    var indicate = 4
    var count = 0
    var select = 10
    var indicateHeight = 0
    /**
     * Total width in px: two dot heights per unselected dot plus the pill. For example, count 5,
     * indicate 4 and select 10 give 4*2*4+10 = 42 dp.
     */
    var indicateWidth = 0
    var selectWidth = 0
    var selectIndex = 2
    var updateProgress = 0f

    var selectColor = 0xffffffffL
    var color = 0x3bffffff

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun init() {
        indicateHeight = DisplayUtils.dip2px(context, indicate.toFloat()).toInt()
        indicateWidth = DisplayUtils.dip2px(
            context,
            (indicate * 2 * (count - 1) + select).toFloat()
        ).toInt()
        selectWidth = DisplayUtils.dip2px(context, select.toFloat()).toInt()
    }

    fun update(position: Int, positionOffset: Float, positionOffsetPixels: Int): IndicateView {
        updateProgress = positionOffset
        invalidate()
        return this
    }

    /**
     * Only stores the value. The pixel sizes change on the next setIndicateCount, so call this
     * first.
     */
    fun setIndicateRadius(radius: Int): IndicateView {
        indicate = radius
        return this
    }

    fun setInterval(interval: Int): IndicateView {
        return this
    }

    fun setIndicateCount(count: Int): IndicateView {
        this.count = count
        // selectWidth is not recomputed here and keeps the value set by init.
        indicateHeight = DisplayUtils.dip2px(context, indicate.toFloat()).toInt()
        indicateWidth = DisplayUtils.dip2px(
            context,
            (indicate * 2 * (count - 1) + select).toFloat()
        ).toInt()
        updateProgress = 0f
        invalidate()
        requestLayout()
        return this
    }

    fun setSelectPosition(index: Int): IndicateView {
        // Wraps the index, e.g. 7 with count 5 gives 2; a count of 0 throws ArithmeticException.
        // No redraw is requested, so the change appears on the next invalidate.
        selectIndex = index % count
        return this
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent specs are ignored, and the view is capped at its own computed width and height.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(indicateWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(indicateHeight, MeasureSpec.AT_MOST)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until count) {
            if (i == selectIndex) {
                paint.color = -0x1
                canvas.save()
                val forwardProgress = updateProgress < 0.5f
                // Padding is the extra pill length. An offset of 0 gives 0, 0.25 gives one dot
                // height and 0.5 gives two; it then shrinks back to 0 at 1.
                val realProgress = abs(0.5f - updateProgress)
                // Stretch is largest halfway through the page scroll
                var padding = 2 * (1 - 2 * realProgress)
                padding *= indicateHeight.toFloat()

                // In the second half of the scroll the pill is shifted left by padding, so its
                // right end stays put and it grows leftward instead.
                val extraTransform = i * 2.0f * indicateHeight -
                        if (forwardProgress) 0f else padding
                canvas.translate(extraTransform, 0.0f)
                val path = Path()
                // The outline is the top edge, the right semicircle, the bottom edge and the left
                // semicircle. Together they give a capsule selectWidth+padding wide and one dot
                // high.
                path.moveTo(indicateHeight / 2f, 0.0f)
                path.lineTo(
                    selectWidth - indicateHeight / 2f + padding, 0.0f
                )
                path.arcTo(
                    selectWidth - indicateHeight + padding, 0.0f,
                    selectWidth + padding, indicateHeight.toFloat(),
                    270.0f, 180.0f, false
                )
                path.lineTo(indicateHeight / 2f, indicateHeight.toFloat())
                path.arcTo(
                    0.0f, 0.0f, indicateHeight.toFloat(), indicateHeight.toFloat(),
                    90.0f, 180.0f, false
                )
                canvas.drawPath(path, paint)
                canvas.restore()
            } else if (i > selectIndex) {
                paint.color = color
                // Dots after the pill start one dot height past its right end, which is why
                // selectWidth is added to their position.
                canvas.drawCircle(
                    selectWidth + i * 2 * indicateHeight - indicateHeight / 2.0f,
                    indicateHeight / 2f, indicateHeight / 2f,
                    paint
                )
            } else {
                paint.color = color
                canvas.drawCircle(
                    indicateHeight / 2.0f + i * 2 * indicateHeight, indicateHeight / 2f,
                    indicateHeight / 2f, paint
                )
            }
        }
    }
}
