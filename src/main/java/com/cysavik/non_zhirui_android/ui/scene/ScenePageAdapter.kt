/*
 * Supplies the ViewPager2 pages: the page count is the length of the scene_page_item string array,
 * position 0 builds OfficalSceneFragment and every later position builds MySceneFragment.
 */
package com.cysavik.non_zhirui_android.ui.scene

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cysavik.non_zhirui_android.R

class ScenePageAdapter(val fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int =
        fragment.resources.getStringArray(R.array.scene_page_item).size

    override fun createFragment(position: Int): Fragment =
        if (position == 0) OfficalSceneFragment() else MySceneFragment()
}
