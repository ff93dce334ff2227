/*
 * Supplies two-digit minute labels 00 to 59 for a RecyclerView that scrolls as if endless: the
 * item count is Int.MAX_VALUE and each position wraps around with modulo 60, so the labels repeat
 * in cycles of 60.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.databinding.ItemDialogTimePickerMinBinding

class MinPickerAdapter(
    val context:Context
): RecyclerView.Adapter<MinPickerAdapter.MinPickerViewHolder>() {

    var selectIndex:Int = 0

    class MinPickerViewHolder(val binding :ItemDialogTimePickerMinBinding):RecyclerView.ViewHolder(binding.root){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MinPickerViewHolder {
        val binding = ItemDialogTimePickerMinBinding.inflate(LayoutInflater.from(context),parent,false)
        return MinPickerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MinPickerViewHolder, position: Int) {
        // Position 65 gives 5, padded to "05"; position 119 gives 59, shown as "59".
        var pos = position % 60
        holder.binding.tvContent.text = if (pos < 10) "0$pos" else pos.toString()
    }

    override fun getItemCount(): Int {
        // Far more items than any scroll reaches, which is what makes the list look endless.
        return Int.MAX_VALUE
    }
}
