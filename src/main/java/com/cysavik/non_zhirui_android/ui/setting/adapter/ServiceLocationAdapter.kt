/*
 * Lists the service locations from the service_location string array resource, one title per row.
 * Each row has a check control that is set only on the row whose position equals index. The array
 * is read once at construction, so item count and binding always work on the same fixed list.
 */
package com.cysavik.non_zhirui_android.ui.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemServiceLocationBinding

class ServiceLocationAdapter(
    private val context: Context,
) :
    RecyclerView.Adapter<ServiceLocationAdapter.ServiceLocationViewHolder>() {
    private val locations: Array<String> =
        context.resources.getStringArray(R.array.service_location)
    private var index = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ServiceLocationViewHolder {
        val binding: ItemServiceLocationBinding =
            ItemServiceLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServiceLocationViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ServiceLocationViewHolder,
        position: Int
    ) {
        val item = locations[position]

        holder.binding.run {
            tvTitle.text = item
            // index starts at -1 and nothing in this class changes it. For positions 0, 1, 2 and
            // so on the comparison is false, so every row binds unchecked.
            ivChecked.isChecked = position == index
        }
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    class ServiceLocationViewHolder(val binding: ItemServiceLocationBinding) :
        RecyclerView.ViewHolder(binding.root)
}
