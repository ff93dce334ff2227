/*
 * Binds a caller-owned device list into rows showing name, apartment name and online state, each
 * with a delete button. A press on delete calls quickClose on the row root and then reports the
 * row's index to the listener set by setOnItemDeleteListener. The adapter never changes the list
 * itself, so the caller edits it and notifies.
 */
package com.cysavik.non_zhirui_android.ui.group

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemGroupDeviceListBinding
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.utils.logI
import java.util.ArrayList

class GroupDeviceListAdapter(val context: Context, val data: ArrayList<RenvatixDevice>) : RecyclerView.Adapter<GroupDeviceListAdapter.GroupDeviceListHolder>() {
    private val TAG = "GroupManagerAdapter"
    private val icons = intArrayOf(
        R.mipmap.bedlight,
        R.mipmap.desklamp,
        R.mipmap.ceiling,
        R.mipmap.bulb_icon,
        R.mipmap.downlight_icon,
        R.mipmap.nightlight,
        R.mipmap.group,
        R.mipmap.strip_icon,
        R.mipmap.skylight,
        R.mipmap.hightdesklight
    )
    private var itemDeleteListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupDeviceListHolder {
        return GroupDeviceListHolder(ItemGroupDeviceListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: GroupDeviceListHolder, position: Int) {
        val device = data[position]
        logI(TAG, "${device.name}   :  ${device.apartmentName}")
        holder.binding.tvName.text = device.name
        // A null or empty apartmentName, or the literal text "null", shows as blank.
        holder.binding.tvRoom.text = if (TextUtils.isEmpty(device.apartmentName) || device.apartmentName == "null") ""
                                    else device.apartmentName

        // The wifi icon's selected state follows online, so its drawable can switch on that state.
        holder.binding.ivWifiStatus.isSelected = device.online
        holder.binding.btnDelete.setOnClickListener {
            holder.binding.root.quickClose()
            // The index is the one this holder was last bound with.
            itemDeleteListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class GroupDeviceListHolder(val binding: ItemGroupDeviceListBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns the adapter so it can be chained onto the constructor.
     */
    public fun setOnItemDeleteListener(listener: ((pos: Int) -> Unit)): GroupDeviceListAdapter {
        itemDeleteListener = listener
        return this
    }
}
