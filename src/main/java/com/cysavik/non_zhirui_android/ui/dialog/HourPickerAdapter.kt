/*
 * Supplies two-digit hour labels 00 to 23 for a RecyclerView that scrolls as if endless: the item
 * count is Int.MAX_VALUE and each position wraps around with modulo 24, so the labels repeat in
 * cycles of 24.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.databinding.ItemDialogTimePickerHourBinding

class HourPickerAdapter(
    val context:Context
): RecyclerView.Adapter<HourPickerAdapter.HourPickerViewHolder>() {

    var selectIndex:Int = 0

    class HourPickerViewHolder(val binding :ItemDialogTimePickerHourBinding):RecyclerView.ViewHolder(binding.root){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourPickerViewHolder {
        val binding = ItemDialogTimePickerHourBinding.inflate(LayoutInflater.from(context),parent,false)
        return HourPickerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HourPickerViewHolder, position: Int) {
        // Position 37 gives 13, shown as "13"; position 25 gives 1, padded to "01".
        var pos = position % 24
        holder.binding.tvContent.text = if (pos < 10) "0$pos" else pos.toString()
    }

    override fun getItemCount(): Int {
        // Far more items than any scroll reaches, which is what makes the list look endless.
        return Int.MAX_VALUE
    }
}
