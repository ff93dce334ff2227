/*
 * Shows rooms with their name and device count, and reports clicks, long clicks and delete taps to
 * lambdas supplied by the caller, identified by adapter position. isEdit switches the list between
 * browsing and editing. In edit mode the delete icon shows, plain clicks are ignored and the
 * long-click callback is suppressed. The three setters return the adapter so they can be chained
 * after construction. Rows read the ArrayList passed to the constructor directly by position.
 */
package com.cysavik.non_zhirui_android.ui.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemRoomManagerLightBinding
import com.renvatix.api.device.Room

class RoomManagerAdapter constructor(
    private val context: Context,
    private val data: ArrayList<Room>
) : RecyclerView.Adapter<RoomManagerAdapter.RoomViewHolder>() {
    private var index = -1
    private var itemClickListener: ((Int) -> Unit)? = null
    private var deleteListener: ((Int) -> Unit)? = null
    private var longItemClickListener: ((Int) -> Unit)? = null

    /**
     * Every assignment, even of the same value, calls notifyDataSetChanged, so all rows rebind
     * with the new delete-icon visibility and click behaviour.
     */
    var isEdit: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val binding: ItemRoomManagerLightBinding =
            ItemRoomManagerLightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val room = data[position]
        holder.binding.tvRoomName.text = room.name
        // The count and the resource string are joined with no space, so a nodeCount of 3 gives
        // "3" followed directly by the number_device text.
        holder.binding.tvDeviceNumber.text =
            "${room.nodeCount}${context.getString(R.string.number_device)}"
        holder.binding.ivDelete.visibility = if (isEdit) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.binding.root.setOnClickListener {
            if (isEdit) {
                return@setOnClickListener
            }
            // With no listener set, the safe call makes the tap do nothing.
            itemClickListener?.invoke(position)
        }
        holder.binding.ivDelete.setOnClickListener {
            deleteListener?.invoke(position)
        }
        // Returns true in both modes, which consumes the long press so the plain click listener
        // does not also fire after it.
        holder.binding.root.setOnLongClickListener {
            if (!isEdit) {
                longItemClickListener?.invoke(position)
            }
            return@setOnLongClickListener true
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class RoomViewHolder(val binding: ItemRoomManagerLightBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: (Int) -> Unit): RoomManagerAdapter {
        itemClickListener = listener
        return this
    }

    fun setOnLongItemClickListener(listener: (Int) -> Unit): RoomManagerAdapter {
        longItemClickListener = listener
        return this
    }

    fun setOnDeleteListener(listener: (Int) -> Unit): RoomManagerAdapter {
        deleteListener = listener
        return this
    }
}
