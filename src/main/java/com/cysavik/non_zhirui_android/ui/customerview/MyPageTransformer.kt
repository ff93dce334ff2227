/*
 * Tilts ViewPager pages about their vertical axis: position 1 gives rotationY -30, and position -1
 * gives 30.
 */
package com.cysavik.non_zhirui_android.ui.customerview

import android.view.View
import androidx.viewpager.widget.ViewPager

class MyPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.apply {
            rotationY = (position * -30)
        }
    }
}
