/*
 * Lists every group device straight from the device manager, with name, child count, icon, and a
 * checkbox shown only in edit mode. Both getItemCount and onBindViewHolder read getGroupDevices at
 * call time, so whoever changes that list must notify the adapter. Setting isEdit rebinds all
 * rows. Taps and long taps reach their listeners only outside edit mode, while the checkbox flips
 * the device's isSelect, tells the selection listener and rebinds that row.
 */
package com.cysavik.non_zhirui_android.ui.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemGroupManagerBinding
import com.renvatix.api.manager.RenvatixManager

class GroupManagerAdapter(val context: Context) : RecyclerView.Adapter<GroupManagerAdapter.GroupManagerViewHolder>() {

    class GroupManagerViewHolder(val binding: ItemGroupManagerBinding) : RecyclerView.ViewHolder(binding.root) {

    }
    private val TAG = "GroupManagerAdapter"
    /**
     * Any assignment rebinds every row, so the checkboxes appear or hide at once.
     */
    var isEdit = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var onItemClickListener: ((Int) -> Unit)? = null
    private var onLongItemClickListener: ((Int) -> Unit)? = null
    private var onSelectChangeListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupManagerViewHolder {
        return GroupManagerViewHolder(ItemGroupManagerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: GroupManagerViewHolder, position: Int) {
        var device = RenvatixManager.getDeviceManager().getGroupDevices()[position]
        holder.binding.tvName.text = device.name
        // A group with null children shows a count of 0.
        holder.binding.tvDes.text = "${context.getString(R.string.device_count)} ${device.children?.size ?: 0}"
        holder.binding.ivSelect.visibility = if (isEdit) View.VISIBLE else View.GONE
        // The check state is stored on the device model, not on the view, so a recycled row shows
        // the right state.
        holder.binding.ivSelect.isChecked = device.isSelect
        // iconPath may be null or the text "null"; only a real path is loaded, relative to
        // ossAccessHost. Otherwise the row, which may be recycled from another group, shows the
        // placeholder.
        if (device.iconPath != null && device.iconPath != "null") {
            Glide.with(context)
                .load(RenvatixManager.get().ossAccessHost + device.iconPath)
                .placeholder(R.mipmap.icon_scene_1)
                .into(holder.binding.ivIcon)
        } else {
            Glide.with(context).clear(holder.binding.ivIcon)
            holder.binding.ivIcon.setImageResource(R.mipmap.icon_scene_1)
        }
        holder.binding.ivSelect.setOnClickListener {
            // The flipped value lives on the device and is read back when notifyItemChanged
            // rebinds the row.
            device.isSelect = !device.isSelect
            onSelectChangeListener?.invoke()
            notifyItemChanged(position)
        }
        holder.itemView.setOnClickListener {
            if (!isEdit) {
                onItemClickListener?.invoke(position)
            }
        }
        holder.itemView.setOnLongClickListener {
            if (!isEdit) {
                onLongItemClickListener?.invoke(position)
            }
            // Returning true consumes the long press even in edit mode, so no plain click follows
            // it.
            true
        }
    }

    override fun getItemCount(): Int {
        return RenvatixManager.getDeviceManager().getGroupDevices().size
    }

    /**
     * These setters return the adapter so they can be chained.
     */
    fun setOnItemClickListener(listener: ((pos: Int) -> Unit)): GroupManagerAdapter {
        onItemClickListener = listener
        return this
    }

    fun setOnLongItemClickListener(listener: ((pos: Int) -> Unit)): GroupManagerAdapter {
        onLongItemClickListener = listener
        return this
    }

    fun setSelectChangeListener(listener: () -> Unit): GroupManagerAdapter {
        onSelectChangeListener = listener
        return this
    }
}
