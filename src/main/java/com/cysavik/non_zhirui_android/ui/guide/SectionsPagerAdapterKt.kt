@file:JvmName("SectionsPagerAdapterKt")

package com.cysavik.non_zhirui_android.ui.guide

import com.cysavik.non_zhirui_android.R

/**
 * The three guide page layouts, in the same order as the fragment bindings.
 */
private val TAB_LAYOUT: Array<Int> = arrayOf(R.layout.fragment_guide, R.layout.fragment_guide_two, R.layout.fragment_guide_three)
