/*
 * Shows a list of strings in a RecyclerView, one ItemServiceLocationBinding row per string with
 * the text in tvTitle. Taps are reported by position to one optional listener, which is set
 * through setOnItemClickListener.
 */
package com.cysavik.non_zhirui_android.ui.login.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.databinding.ItemServiceLocationBinding

class SelectPhoneAreaAdapter(public val context: Context, public  val data: MutableList<String>) : RecyclerView.Adapter<SelectPhoneAreaAdapter.SelectPhoneAreaViewHolder>() {
    /**
     * Holds at most one listener. It is null until setOnItemClickListener runs, so taps before
     * then do nothing.
     */
    private var itemClickListener:((position: Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectPhoneAreaViewHolder {
        val itemBinding = ItemServiceLocationBinding.inflate(LayoutInflater.from(context), parent, false)
        return SelectPhoneAreaViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SelectPhoneAreaViewHolder, position: Int) {
        val item = data[position]
        holder.binding.tvTitle.text = item

        // The listener gets the position this row was bound at, which is an index into data.
        holder.binding.root.setOnClickListener {
            itemClickListener?.invoke(position)
        }
    }

    /**
     * Replaces any earlier listener and returns this adapter, so the call can be chained onto
     * construction.
     */
    fun setOnItemClickListener(onItemClickListener:(position: Int) -> Unit):SelectPhoneAreaAdapter{
        this.itemClickListener = onItemClickListener
        return this
    }


    class SelectPhoneAreaViewHolder(public val binding: ItemServiceLocationBinding): RecyclerView.ViewHolder(binding.root) {
    }
}
