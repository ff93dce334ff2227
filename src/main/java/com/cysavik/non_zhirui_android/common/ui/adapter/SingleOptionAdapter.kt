/*
 * Shows a list of SingleOption rows, each with a title and a checked state, and passes row clicks
 * to one listener. The rows use the ItemServiceLocationBinding layout.
 */
package com.cysavik.non_zhirui_android.common.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cysavik.non_zhirui_android.common.bean.SingleOption
import com.cysavik.non_zhirui_android.common.ui.viewholder.SingleOptionViewHolder
import com.cysavik.non_zhirui_android.databinding.ItemServiceLocationBinding

class SingleOptionAdapter(context: Context, val data: MutableList<SingleOption<String>>): RecyclerView.Adapter<SingleOptionViewHolder>() {
	/**
	 * Stays null until setOnItemClickListener is called, and until then clicks do nothing.
	 */
	private var itemClickListener: ((position: Int) -> Unit)? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleOptionViewHolder =
			SingleOptionViewHolder(ItemServiceLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

	override fun getItemCount(): Int = data.size


	override fun onBindViewHolder(holder: SingleOptionViewHolder, position: Int) {
		holder.binding.tvTitle.text = data[position].title
		// The adapter only reads select and never changes it. To move the check mark, the listener
		// must update data and notify the adapter.
		holder.binding.ivChecked.isChecked = data[position].select
		holder.binding.root.setOnClickListener {
			// Passes the position captured when this row was bound.
			itemClickListener?.invoke(position)
		}
	}

	/**
	 * Returns this so the call can be chained. Each call replaces the previous listener.
	 */
	fun setOnItemClickListener(onItemClickListener: (position: Int) -> Unit): SingleOptionAdapter {
		itemClickListener = onItemClickListener
		return this
	}

}
