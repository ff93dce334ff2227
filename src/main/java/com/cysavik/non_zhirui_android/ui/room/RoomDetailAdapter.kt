/*
 * Binds each device in the shared list to a row with its name and an icon taken from a fixed
 * table. Taps on a row's delete button are reported by position to one optional listener.
 */
package com.cysavik.non_zhirui_android.ui.room

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemRoomDetailBinding
import com.renvatix.api.device.RenvatixDevice

class RoomDetailAdapter(val context: Context,val data: ArrayList<RenvatixDevice>) : RecyclerView.Adapter<RoomDetailAdapter.RoomDetailHolder>() {
    private val TAG = "RoomDetailAdapter"
    class RoomDetailHolder(val binding: ItemRoomDetailBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomDetailHolder {
        val binding = ItemRoomDetailBinding.inflate(LayoutInflater.from(parent.context),parent,false)

        return RoomDetailHolder(binding)
    }

    override fun onBindViewHolder(holder: RoomDetailHolder, position: Int) {
        val item = data[position]
        holder.binding.tvName.text = item.name

        // defaultIcon is 1-based; 7 is the fallback icon
        var defaultIcon = 7
        // The stored icon is used only when model is neither null nor the literal text "null".
        // Otherwise the fallback is kept.
        if (item.model != null && item.model != "null"){
            item.nodeProperties?.get("defaultIcon")?.let {
                // The property must parse as an integer from 1 to 10. For example, "3" selects
                // icons[2], the ceiling image, while other text throws.
                defaultIcon = it.toInt()
            }
        }

        // The fallback 7 maps to icons[6], the group image.
        holder.binding.ivHeader.setImageResource(icons[defaultIcon-1])

        holder.binding.btnDelete.setOnClickListener {
            // The row is closed before the listener runs. The listener removes the item and
            // rebinds all rows, which keeps the captured positions current.
            holder.binding.root.quickClose()
            itemDeleteListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    private var itemDeleteListener:((Int)->Unit)?=null

    /**
     * Returns the adapter so calls can be chained.
     */
    fun setOnItemDeleteListener(listener:(Int)->Unit):RoomDetailAdapter{
        itemDeleteListener = listener
        return this
    }

    /**
     * The table has ten entries, indexed by defaultIcon minus one.
     */
    private val icons = intArrayOf(
        R.mipmap.bedlight, R.mipmap.desklamp, R.mipmap.ceiling,
        R.mipmap.bulb_icon,R.mipmap.downlight_icon,R.mipmap.nightlight,R.mipmap.group,R.mipmap.strip_icon,R.mipmap.skylight,R.mipmap.hightdesklight
    )

}
