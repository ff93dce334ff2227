/*
 * Shows devices as selectable tiles with an icon, a name and an online status. The selection is
 * kept in each device's isSelect field, so the activity that owns the list can read it back from
 * the same objects.
 */
package com.cysavik.non_zhirui_android.ui.room

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemSceneSelectDeivceBinding
import com.renvatix.api.device.RenvatixDevice

class AddRoomDeviceAdapter(public val context: Context, public val data: ArrayList<RenvatixDevice>):RecyclerView.Adapter<AddRoomDeviceAdapter.AddRoomDeviceViewHolder>() {
    class AddRoomDeviceViewHolder(public val binding: ItemSceneSelectDeivceBinding): RecyclerView.ViewHolder(binding.root){

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddRoomDeviceViewHolder {
        val binding = ItemSceneSelectDeivceBinding.inflate(LayoutInflater.from(context), parent, false)

        return  AddRoomDeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AddRoomDeviceViewHolder, position: Int) {
        val item = data[position]
        // Glide loads iconPath into the header view and shows group_icon until the image arrives.
        Glide.with(holder.itemView).load(item.iconPath).placeholder(R.mipmap.group_icon).into(holder.binding.tvHeader)
        holder.binding.tvName.text = item.name
        holder.binding.tvNetStatus.setText(if (item.online) R.string.online else R.string.offline)
        // Online devices get main_yellow status text; offline devices get assist_gray_1.
        holder.binding.tvNetStatus.setTextColor(holder.itemView.context.getColor(if (item.online) R.color.main_yellow else R.color.assist_gray_1))

        // The selected state is set on every bind, so a recycled view never keeps another device's
        // selection.
        holder.itemView.isSelected = item.isSelect
        holder.itemView.setOnClickListener {
            // A tap flips the flag on the device object itself and rebinds only this row to redraw
            // it.
            item.isSelect = !item.isSelect
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
