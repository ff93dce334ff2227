/*
 * Lays the first child across the row and the other children edge to edge past its right edge,
 * then reveals them by scrolling the whole layout with scrollTo between 0 and menuWidth.
 * onInterceptTouchEvent takes horizontal drags past the touch slop away from the children,
 * onTouchEvent follows the finger, and lifting snaps the row open or closed. downX, lastX and
 * dragging carry one gesture between the two handlers.
 */
package com.renvatix.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Row whose first child is the content and whose later children are a menu laid out to its right,
 * revealed by swiping left. With [ios] on, a touch on an open row only closes it.
 */
class SwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    var ios = true
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            // The content gets the parent's width spec unchanged, so it fills the row. Menu
            // children are sized from their own layout width; for example, two 200 px buttons give
            // a menuWidth of 400.
            val widthSpec = if (i == 0) widthMeasureSpec else getChildMeasureSpec(widthMeasureSpec, 0, lp.width)
            child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height))
            if (i > 0) menuWidth += child.measuredWidth
            height = maxOf(height, child.measuredHeight)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            left += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
                // an open row takes the touch on its content, so that the touch closes it
                if (ios && scrollX > 0 && ev.x < width - scrollX) return true
            }
            // lastX still holds the down position, so the first scroll step after interception
            // also covers the slop distance.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                // a row whose content takes no touch gets its moves here, never through onInterceptTouchEvent
                if (abs(ev.x - downX) > touchSlop) dragging = true
                // Moving the finger left raises scrollX: from 0, with lastX 500 and x 450, the row
                // scrolls to 50.
                scrollTo((scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth), 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // With menuWidth 400, a release at 201 opens the row fully and a release at 200
                // closes it. A touch that arrives here without dragging always closes, which is
                // how an intercepted tap on open content shuts the row.
                if (dragging && scrollX > menuWidth / 2) scrollTo(menuWidth, 0) else quickClose()
                dragging = false
            }
        }
        return true
    }

    /**
     * Closes the menu at once.
     */
    fun quickClose() {
        scrollTo(0, 0)
    }
}
