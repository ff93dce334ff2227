/*
 * A holder that keeps the whole ItemServiceLocationBinding, so an adapter reaches each item view
 * through binding.
 */
package com.cysavik.non_zhirui_android.common.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.databinding.ItemServiceLocationBinding

class SingleOptionViewHolder(val binding: ItemServiceLocationBinding) : RecyclerView.ViewHolder(binding.root)
