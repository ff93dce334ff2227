/*
 * Shows a list of rooms with an extra leading "all" entry and highlights one selected row. The
 * selection is held in index: tapping a row stores its position, redraws every row so only that
 * row keeps the dark title color, then passes the position to the listener set through
 * setOnItemClickListener.
 */
package com.cysavik.non_zhirui_android.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ItemPopHomeRoomBinding
import com.renvatix.api.device.Room
import com.renvatix.api.manager.RenvatixManager

class HomePopRoomAdapter(private val context: Context, val rooms: ArrayList<Room>) :
    RecyclerView.Adapter<HomePopRoomAdapter.HomePopRoomHolder>() {

    /**
     * Adapter position of the highlighted row, where 0 is the "all" entry; any assignment redraws
     * the whole list.
     */
    var index = 0
        set(value) {
            notifyDataSetChanged()
            field = value
        }

    private var itemClickListener: RenvatixCallback<Int>? = null

    class HomePopRoomHolder(val binding: ItemPopHomeRoomBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomePopRoomHolder {
        val binding = ItemPopHomeRoomBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomePopRoomHolder(binding)
    }

    override fun onBindViewHolder(holder: HomePopRoomHolder, position: Int) {
        // Position 0 is the "all rooms" entry; rooms start at position 1
        holder.binding.tvTitle.text =
            if (position == 0) context.getString(R.string.all) else rooms[position - 1].name
        // The "all" entry shows the device manager's total device count, and room rows show their
        // own node count.
        holder.binding.tvCount.text = if (position == 0) {
            RenvatixManager.deviceManager.devicesSize.toString()
        } else rooms[position - 1].nodeCount.toString()
        val isSelect = index == position
        holder.binding.tvTitle.setTextColor(
            context.getColor(
                if (isSelect) {
                    R.color.black_name
                } else
                    R.color.assist_gray_1
            )
        )
        holder.binding.root.setOnClickListener {
            index = position
            notifyDataSetChanged()
            // The callback receives the adapter position, not the room index, so position 2 means
            // rooms[1].
            itemClickListener?.onCallback(position)
        }

    }


    /**
     * One extra row for the leading "all" entry, so three rooms give four rows and an empty list
     * still shows one.
     */
    override fun getItemCount() = rooms.size + 1

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    fun setOnItemClickListener(callback: RenvatixCallback<Int>): HomePopRoomAdapter {
        itemClickListener = callback
        return this
    }

}
