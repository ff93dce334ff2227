/*
 * Shows one row per string in the given list and hands the tapped string to the callback. The
 * adapter keeps the caller's list, so the caller changes that list in place and then notifies the
 * adapter.
 */
package com.cysavik.non_zhirui_android.ui.device

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.databinding.ItemWifiNameBinding

class WifiListAdapter(val wifis:ArrayList<String>,val callback:(text:String)->Unit):RecyclerView.Adapter<WifiListAdapter.WifiListHolder>() {

    class WifiListHolder(val binding:ItemWifiNameBinding): RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiListHolder {
        return WifiListHolder(
            ItemWifiNameBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WifiListHolder, position: Int) {
        holder.binding.tvName.text = wifis[position]
        holder.binding.root.setOnClickListener {
            callback(wifis[position])
        }
    }

    /**
     * The count follows the shared list, so it changes only as the caller edits that list.
     */
    override fun getItemCount(): Int {
        return wifis.size
    }
}
