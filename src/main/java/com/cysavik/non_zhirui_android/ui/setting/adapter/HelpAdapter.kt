/*
 * Shows a list of help topics, each with a title and an icon loaded by Glide, and opens
 * HelpLightActivity for the tapped topic. The topics live in helplistdata, which setData swaps
 * out. onBindViewHolder reads them by position and passes the topic's faqPath and name as the
 * extras "helpId" and "helpname".
 */
package com.cysavik.non_zhirui_android.ui.setting.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.core.device.HelpList
import com.cysavik.non_zhirui_android.databinding.ItemHelpBinding
import com.cysavik.non_zhirui_android.ui.setting.HelpLightActivity

class HelpAdapter(private val context: Context) :
    RecyclerView.Adapter<HelpAdapter.HelpViewHolder>() {
    var helplistdata: List<HelpList> = ArrayList<HelpList>()
    private var index = -1

    /**
     * Replaces only the list reference and calls no notify method, so rows already on screen keep
     * their old content until the caller triggers a refresh.
     */
    fun setData(helpList: List<HelpList>) {
        helplistdata = helpList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder {
        val binding: ItemHelpBinding =
            ItemHelpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HelpViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        val name = helplistdata[position].name
        holder.binding.tvTitle.text = name
        Glide.with(context).load(helplistdata[position].icon).into(holder.binding.ivImage)
        // The lambda keeps the position from bind time. notifyDataSetChanged rebinds every row
        // just before the new activity starts.
        holder.binding.root.setOnClickListener {
            index = position
            notifyDataSetChanged()
            val intent = Intent(context, HelpLightActivity::class.java)
            intent.putExtra("helpId", helplistdata[position].faqPath)
            intent.putExtra("helpname", helplistdata[position].name)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return helplistdata.size
    }

    class HelpViewHolder(val binding: ItemHelpBinding) :
        RecyclerView.ViewHolder(binding.root)
}
