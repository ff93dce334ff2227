/*
 * Feeds an endlessly scrolling strip of official recommended scenes. getItemCount reports a huge
 * count, and onBindViewHolder maps each adapter position back onto the data by remainder, so the
 * scenes repeat in order. Taps on the more button report the wrapped data index, not the adapter
 * position.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.databinding.ItemOfficalRecommendSceneBinding
import com.renvatix.api.device.OfficialScene
import com.renvatix.api.manager.RenvatixManager

class OfficalRecommendSceneAdapter(val context: Context, val data: ArrayList<OfficialScene>) :
    RecyclerView.Adapter<OfficalRecommendSceneAdapter.OfficalRecommendSceneViewHolder>() {
    private val TAG = "OfficalRecommendSceneAdapter"
    private var onItemClickListener: ((Int) -> Unit)? = null

    class OfficalRecommendSceneViewHolder(val binding: ItemOfficalRecommendSceneBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: OfficalRecommendSceneViewHolder, position: Int) {
        /**
         * Wraps the adapter position onto the data; with 3 scenes, position 7 gives 7 % 3 = 1 and
         * binds data[1].
         */
        val realPosition = position % data.size
        val scene = data[realPosition]
        Glide.with(context).load(RenvatixManager.get().ossAccessHost + scene.iconPath)
            .into(holder.binding.ivImgDes)
        holder.binding.tvName.text = scene.name
        holder.binding.tvDes.text = scene.description
        holder.binding.btnMore.setOnClickListener {
            // Passing realPosition lets the caller index data directly.
            onItemClickListener?.invoke(realPosition)

        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OfficalRecommendSceneViewHolder {
        return OfficalRecommendSceneViewHolder(
            ItemOfficalRecommendSceneBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    // Endless list: positions wrap around the data in onBindViewHolder
    override fun getItemCount(): Int {
        // An empty list reports no items, so onBindViewHolder never takes a remainder by zero.
        return if (data.size == 0) 0 else Integer.MAX_VALUE
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.onItemClickListener = listener
    }
}
