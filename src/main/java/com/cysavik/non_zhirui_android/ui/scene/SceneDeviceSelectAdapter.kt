/*
 * Binds each RenvatixDevice to a grid cell: a Glide-loaded icon from iconPath, the name, an online
 * or offline label with its colour, and the selected state. Tapping an online device flips its
 * isSelect flag, rebinds the cell and reports the position to the listener. Tapping an offline
 * device only shows a toast, with no toggle and no callback. The list passed in is the one indexed
 * by the reported positions.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemSceneSelectDeivceBinding
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.device.RenvatixDevice

class SceneDeviceSelectAdapter(val context: Context, val data: ArrayList<RenvatixDevice>) :
    RecyclerView.Adapter<SceneDeviceSelectAdapter.SceneDeviceSelectHolder>() {
    class SceneDeviceSelectHolder(val binding: ItemSceneSelectDeivceBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Stays null until setOnItemClickListener runs; online taps still toggle the selection without
     * it.
     */
    private var listener: ((Int) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneDeviceSelectHolder {
        return SceneDeviceSelectHolder(
            ItemSceneSelectDeivceBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SceneDeviceSelectHolder, position: Int) {
        val item = data[position]
        Glide.with(holder.itemView).load(item.iconPath).into(holder.binding.tvHeader)
        holder.binding.tvName.text = item.name
        // Online devices get the main yellow text and offline devices a gray one.
        holder.binding.tvNetStatus.setText(if (item.online) R.string.online else R.string.offline)
        holder.binding.tvNetStatus.setTextColor(
            holder.itemView.context.getColor(if (item.online) R.color.main_yellow else R.color.assist_gray_1)
        )
        // The cell's selected state mirrors the device flag, so selector drawables follow it.
        holder.itemView.isSelected = item.isSelect
        // The position is captured at bind time and stays correct only while the list is not
        // reordered without a rebind.
        holder.itemView.setOnClickListener {
            if (item.online) {
                item.isSelect = !item.isSelect
                // The rebind lets the row's selected state show the new flag before the listener
                // is told.
                notifyItemChanged(position)
                listener?.invoke(position)
            } else {
                context.showToast(R.string.device_offline)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }


}
