/*
 * Feeds the guide ViewPager an effectively endless run of pages that cycle through three guide
 * fragments. getItem turns a position into a section number with position % 3, so positions 0, 1,
 * 2, 3, 4 give 0, 1, 2, 0, 1.
 */
package com.cysavik.non_zhirui_android.ui.guide

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cysavik.non_zhirui_android.R

private val TAB_LAYOUT: Array<Int> = arrayOf(R.layout.fragment_guide, R.layout.fragment_guide_two, R.layout.fragment_guide_three)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = PlaceholderFragment.newInstance(position % 3)

    override fun getCount(): Int {
        // A count of Int.MAX_VALUE lets GuideActivity keep advancing without reaching an end.
        return Int.MAX_VALUE
    }
}
