/*
 * Binds each icon entry to a grid cell by loading its image with Glide, and reports taps on a cell
 * back through a single callback. The grid dialog sets that callback to forward the icon and then
 * close itself.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.databinding.ItemDialogIconGridBinding
import com.renvatix.api.device.IconProperty
import com.renvatix.api.manager.RenvatixManager

class TitleIconGridDialogAdapter(
    val context: Context,
    val data: ArrayList<IconProperty>
) : RecyclerView.Adapter<TitleIconGridDialogAdapter.TitleIconGridDialogViewHolder>() {
    private var itemClickListener: ((IconProperty) -> Unit)? = null

    fun setOnItemClickListener(listener: (IconProperty) -> Unit): TitleIconGridDialogAdapter {
        itemClickListener = listener
        return this
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TitleIconGridDialogViewHolder, position: Int) {
        // The image address is the host string with the icon path appended directly, with no
        // separator added; the item layout's root view is itself the image target.
        Glide.with(holder.itemView).load(
            RenvatixManager
                .get().ossAccessHost + data[position].path
        ).into(holder.binding.getRoot());
        // A tap passes the entry at the bound position; with no callback set, it does nothing.
        holder.itemView.setOnClickListener { view: View? ->
            if (itemClickListener != null) itemClickListener!!.invoke(
                data[position]
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleIconGridDialogViewHolder {
        val binding = ItemDialogIconGridBinding.inflate(LayoutInflater.from(context), parent, false)
        return TitleIconGridDialogViewHolder(binding)
    }

    class TitleIconGridDialogViewHolder(val binding: ItemDialogIconGridBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
