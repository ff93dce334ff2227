/*
 * Binds each Scene to a row showing its icon, title and device count. A tap on a row passes its
 * position to the single click listener, which indexes into the same list handed in here. The
 * setter returns the adapter so it can be chained.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemSceneSelectBinding
import com.renvatix.api.device.Scene
import com.renvatix.api.manager.RenvatixManager

class SceneSelectAdapter(val context: Context, val data: ArrayList<Scene>) :
    RecyclerView.Adapter<SceneSelectAdapter.SceneSelectViewHolder>() {

    /**
     * Stays null until setOnItemClickListener runs, and taps do nothing until then.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null

    class SceneSelectViewHolder(val binding: ItemSceneSelectBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneSelectViewHolder {

        return SceneSelectViewHolder(
            ItemSceneSelectBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SceneSelectViewHolder, position: Int) {
        val item = data[position]
        val binding = holder.binding
        // picPath is appended to the OSS host without a check; create_scene_1 shows until the load
        // finishes.
        Glide.with(context).load(RenvatixManager.get().ossAccessHost + item.picPath)
            .placeholder(R.mipmap.create_scene_1)
            .into(binding.ivIcon)
        binding.tvName.text = item.title
        //计算设备数量
        var deviceSize = 0
        // Counts one for each deviceProps entry across all sceneDevices, and null lists add
        // nothing; for example, props lists of sizes 2 and 1 give 3.
        item.sceneDevices?.forEach { sceneProperty ->
            sceneProperty.deviceProps?.forEach { _ ->
                deviceSize++
            }
        }
        // The label ends with a trailing space after the count.
        binding.tvDeviceCount.text = context.getString(R.string.device_count) + " " + deviceSize + " "
        // The position is captured at bind time and is only valid while the list is unchanged
        // since that bind.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position)
        }

    }


    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemClickListener(listener: (Int) -> Unit): SceneSelectAdapter {
        this.onItemClickListener = listener
        return this
    }
}
