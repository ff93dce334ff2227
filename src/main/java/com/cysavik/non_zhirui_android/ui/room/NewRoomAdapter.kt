/*
 * Shows every room name from the given array followed by one extra row labelled with the custom
 * string resource, and reports a tapped row to a single optional listener by its adapter position.
 * A caller tells the custom row apart because its position equals rooms.size.
 */
package com.cysavik.non_zhirui_android.ui.room

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemNewRoomBinding

class NewRoomAdapter(val context: Context,private val rooms: Array<String>) : RecyclerView.Adapter<NewRoomAdapter.NewRoomViewHolder>() {

    class NewRoomViewHolder(val binding: ItemNewRoomBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewRoomViewHolder {
        val binding = ItemNewRoomBinding.inflate(LayoutInflater.from(context),parent,false)
        return NewRoomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewRoomViewHolder, position: Int) {

        // the extra last item is the "custom" entry
        holder.binding.root.text = if (position == rooms.size) context.getString(R.string.custom) else rooms[position]

        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound; if no listener has been set, the tap
            // does nothing.
            onItemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        // The count is one more than the array, so three names give four rows, and position 3 is
        // the custom row.
        return rooms.size+1
    }

    /**
     * The listener is read at tap time, so it may be set after the adapter is attached.
     */
    private var onItemClickListener:((Int)->Unit)?=null
    fun setOnItemClickListener(listener:(Int)->Unit){
        onItemClickListener = listener
    }

}
