/*
 * Hands every scroll to Scroller with the caller's start and distance but a fixed duration; the
 * interpolator from the constructor shapes the motion.
 */
package com.cysavik.non_zhirui_android.ui.customerview

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * ViewPager scroller whose page changes always take 1000 ms, however far they go.
 */
class MyScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, 1000)
    }
}
