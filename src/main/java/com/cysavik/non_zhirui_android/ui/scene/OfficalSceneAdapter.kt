/*
 * Shows official scenes as a plain list, one row per OfficialScene with a background image, name,
 * popularity number and description. A tap on the whole row passes its adapter position to the
 * listener set through setOnItemClickListener.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.databinding.ItemOfficalSceneBinding
import com.renvatix.api.device.OfficialScene
import com.renvatix.api.manager.RenvatixManager

class OfficalSceneAdapter(val context: Context, val data: ArrayList<OfficialScene>) :
    RecyclerView.Adapter<OfficalSceneAdapter.OffiCalSceneViewHolder>() {
    private var onItemClickListener: ((Int) -> Unit)? = null

    class OffiCalSceneViewHolder(val binding: ItemOfficalSceneBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffiCalSceneViewHolder {
        return OffiCalSceneViewHolder(
            ItemOfficalSceneBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: OffiCalSceneViewHolder, position: Int) {
        val scene = data[position]
        // The URL joins the OSS host with the scene's icon path, and no placeholder is set.
        Glide.with(context).load(RenvatixManager.get().ossAccessHost + scene.iconPath)
            .into(holder.binding.ivBg)
        holder.binding.tvTitle.text = scene.name
        // firepower is shown as its number through toString.
        holder.binding.tvPopularity.text = scene.firepower.toString()
        holder.binding.tvDes.text = scene.description

        // The position is captured at bind time; taps do nothing until a listener is set.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.onItemClickListener = listener
    }
}
