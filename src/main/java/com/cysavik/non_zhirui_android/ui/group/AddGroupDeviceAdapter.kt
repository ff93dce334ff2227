/*
 * Binds RenvatixDevice entries to grid cells showing the icon, name and a coloured online status,
 * and keeps the selection on the device objects themselves. Tapping an online device flips its
 * isSelect and rebinds that cell so the item view's selected state follows. Tapping an offline
 * device only shows a toast. The activities read isSelect back from the same list on completion,
 * so the adapter keeps no selection state of its own.
 */
package com.cysavik.non_zhirui_android.ui.group

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemSceneSelectDeivceBinding
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.device.RenvatixDevice
import java.util.ArrayList

class AddGroupDeviceAdapter(
    val context: Context,
    val data: ArrayList<RenvatixDevice>

) : RecyclerView.Adapter<AddGroupDeviceAdapter.AddGroupDeviceViewHolder>() {

    class AddGroupDeviceViewHolder(val binding: ItemSceneSelectDeivceBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddGroupDeviceViewHolder {
        val binding: ItemSceneSelectDeivceBinding =
            ItemSceneSelectDeivceBinding.inflate(LayoutInflater.from(context), parent, false)
        return AddGroupDeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AddGroupDeviceViewHolder, position: Int) {
        // The click listener below captures device and position. The shown activities do not
        // change the list after building the adapter.
        var device=data[position]

        Glide.with(holder.itemView).load(device.iconPath).into(holder.binding.tvHeader)
        holder.binding.tvName.text=device.name
        // The same online flag picks both the text and its colour: main_yellow when online,
        // assist_gray_1 when offline.
        holder.binding.tvNetStatus.setText(if (device.online) R.string.online else R.string.offline)
        holder.binding.tvNetStatus.setTextColor(holder.itemView.context.getColor(if(device.online) R.color.main_yellow else R.color.assist_gray_1))

        // The item view's selected state mirrors isSelect, so whatever the layout draws for
        // selected views follows the flag.
        holder.itemView.isSelected=device.isSelect
        holder.itemView.setOnClickListener {
            // Only online devices can be selected
            if(device.online){
                device.isSelect = !device.isSelect
                // Rebinding only this cell reapplies isSelected from the flipped flag.
                notifyItemChanged(position)
            }else{
                context.showToast(R.string.device_offline)
            }

        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
