/*
 * Binds scenes to rows that show each scene's title and icon, and forwards taps to an optional
 * listener as the row's position. Glide loads each icon from the OSS host returned by
 * RenvatixManager, joined with the scene's relative picture path.
 */
package com.cysavik.non_zhirui_android.ui.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.databinding.ItemHomeSceneBinding
import com.renvatix.api.device.Scene
import com.renvatix.api.manager.RenvatixManager

class HomeSceneAdapter(val context: Context, val data: ArrayList<Scene>) :
    RecyclerView.Adapter<HomeSceneAdapter.SceneViewHolder>() {
    private var onItemClickListener: ((Int) -> Unit)? = null


    class SceneViewHolder(val binding: ItemHomeSceneBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: SceneViewHolder, position: Int) {
        val scene = data[position]
        holder.binding.tvName.text = scene.title
        /**
         * An empty or null path skips the load, leaving the icon view unchanged.
         */
        if (!TextUtils.isEmpty(scene.picPath)) {
            Glide.with(context)
                .load(RenvatixManager.get().ossAccessHost + scene.picPath)
                .into(holder.binding.ivIcon)
        }

        holder.binding.root.setOnClickListener {
            // The position captured at bind time is passed on, and a tap does nothing until a
            // listener is set.
            onItemClickListener?.invoke(position)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneViewHolder {
        val binding = ItemHomeSceneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnItemClickListener(itemClickListener: ((Int) -> Unit)?) {
        this.onItemClickListener = itemClickListener
    }

}
