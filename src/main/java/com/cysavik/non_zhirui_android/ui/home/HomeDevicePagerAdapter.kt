/*
 * Supplies one RoomDeviceFragment per pager position on the home screen, with one position more
 * than there are rooms; each fragment is built from its position alone.
 */
package com.cysavik.non_zhirui_android.ui.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cysavik.non_zhirui_android.ui.fragment.RoomDeviceFragment
import com.renvatix.api.device.Room
import java.util.ArrayList

class HomeDevicePagerAdapter(fragment: Fragment, private val rooms: ArrayList<Room>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = rooms.size + 1

    override fun createFragment(position: Int): Fragment {
        return RoomDeviceFragment.newInstance(position)
    }

}
