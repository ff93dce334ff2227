/*
 * Shows one row per room with its name and its node count, followed by the number_device string,
 * and passes the tapped row's position to a listener set from outside. Every bind reads the list
 * it was given, so changes to that list appear once rows are bound again.
 */
package com.cysavik.non_zhirui_android.ui.room

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemManSelectRoomBinding
import com.renvatix.api.device.Room

class SelectRoomAdapter(private val rooms: ArrayList<Room>) :
    RecyclerView.Adapter<SelectRoomAdapter.SelectRoomHolder>() {
    /**
     * Stays null until set, so taps before that are ignored.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectRoomHolder {
        val binding = ItemManSelectRoomBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return SelectRoomHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: SelectRoomHolder, position: Int) {
        val room = rooms[position]
        holder.binding.tvTitle.text = room.name
        holder.binding.tvDes.text  = room.nodeCount.toString()+holder.binding.tvDes.context.getString(
            R.string.number_device)
        holder.binding.root.setOnClickListener{
            // Reports the position captured when this row was bound.
            onItemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return rooms.size
    }

    class SelectRoomHolder(val binding: ItemManSelectRoomBinding) :
        RecyclerView.ViewHolder(binding.root)
}
