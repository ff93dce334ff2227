/*
 * Lists the devices chosen for a scene in a RecyclerView. Each row shows the device name, its
 * online state, and either "power off" or a summary of brightness, CCT and colour. Taps on the row
 * content and on the delete button are passed to optional callbacks as the row's position. Before
 * a delete is reported, the delete button closes the row's swipe layout. If a callback was never
 * set, that tap does nothing.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.SceneDeviceStatus
import com.cysavik.non_zhirui_android.databinding.ItemAddSceneStatusBinding

class AddSceneAdapter(val context: Context, val devices: ArrayList<SceneDeviceStatus>) :
    RecyclerView.Adapter<AddSceneAdapter.AddSceneViewHolder>() {

    private var itemClickListener: ((Int) -> Unit)? = null
    private var deleteClickListener: ((Int) -> Unit)? = null

    /**
     * Holds the row binding so that onBindViewHolder can reach every child view directly.
     */
    class AddSceneViewHolder(val binding: ItemAddSceneStatusBinding) : RecyclerView.ViewHolder(binding.root) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddSceneViewHolder {
        val binding = ItemAddSceneStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddSceneViewHolder(binding)
    }

    /**
     * Every view state is set in both branches, so a recycled row never keeps the colour indicator
     * or text from an earlier device.
     */
    override fun onBindViewHolder(holder: AddSceneViewHolder, position: Int) {
        val status = devices[position]
        holder.binding.tvName.text = status.name
        holder.binding.ivNetStatus.isSelected = status.online
        if (status.powerOn) {
            var deviceStatus = context.getString(R.string.bright) + "  " + status.bright
            // A value of -1 marks CCT or colour as absent, so that part is left out of the
            // summary. For example, bright 80 with CCT -1 gives only the brightness text.
            if (status.cct != -1) deviceStatus += "  " + context.getString(R.string.cct) + "  " + status.cct
            if (status.color != -1) deviceStatus += "  " + context.getString(R.string.color)
            holder.binding.tvDeviceStatus.text = deviceStatus
            holder.binding.vColorIndicator.visibility = if (status.color != -1) View.VISIBLE else View.GONE
            if (status.color != -1)
                // ORs an opaque alpha byte over the RGB value. For example, 0x00ff00 becomes
                // 0xff00ff00, which is solid green.
                holder.binding.vColorIndicator.setColorFilter(0xff shl 24 or status.color)
        } else {
            holder.binding.tvDeviceStatus.setText(R.string.power_off)
            holder.binding.vColorIndicator.visibility = View.GONE
        }
        holder.binding.root.ios = false
        // The listener receives the position that was captured when this row was bound.
        holder.binding.content.setOnClickListener {
            itemClickListener?.invoke(position)
        }
        holder.binding.btnDelete.setOnClickListener {
            // The swipe layout closes first, so the row is not left open when the list changes
            // afterwards.
            holder.binding.root.quickClose()
            deleteClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.itemClickListener = listener
    }

    fun setOnDeleteClickListener(listener: (Int) -> Unit) {
        this.deleteClickListener = listener
    }

}
