/*
 * Lists the FAQ questions of one help topic and opens HelpLightDetailActivity for the tapped item,
 * passing its answer and question as the extras "answer" and "question". setData swaps the backing
 * list without notifying the adapter, so the caller must trigger a refresh. Each bind writes the
 * question text and logs the position and question at error level under the tag "devtag".
 */
package com.cysavik.non_zhirui_android.ui.setting.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.core.device.HelpFAQItem
import com.cysavik.non_zhirui_android.databinding.ItemHelpLightBinding
import com.cysavik.non_zhirui_android.ui.setting.HelpLightDetailActivity

class HelpLightAdapter(private val context: Context) :
    RecyclerView.Adapter<HelpLightAdapter.HelpLightViewHolder>() {
    var helplistdata: List<HelpFAQItem> = ArrayList<HelpFAQItem>()
    private var index = -1
    fun setData(helpList: List<HelpFAQItem>) {
        helplistdata = helpList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpLightViewHolder {
        val binding: ItemHelpLightBinding =
            ItemHelpLightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HelpLightViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HelpLightViewHolder, position: Int) {
        val text = helplistdata[position].question
        holder.binding.tvTitle.text = text
        Log.e("devtag", "index=" + position + ",text=" + text)

        // Unlike HelpAdapter, this click does not call notifyDataSetChanged. It only records the
        // bind-time position in index and starts the detail screen from the adapter's context.
        holder.binding.root.setOnClickListener {
            index = position
            val intent = Intent(context, HelpLightDetailActivity::class.java)
            intent.putExtra("answer", helplistdata[position].answer)
            intent.putExtra("question", helplistdata[position].question)
            context.startActivity(intent)

        }
    }

    override fun getItemCount(): Int {
        return helplistdata.size
    }

    class HelpLightViewHolder(val binding: ItemHelpLightBinding) :
        RecyclerView.ViewHolder(binding.root)
}
