/*
 * Paging adapter that inflates one public-scene row per SceneDevice; PublicSceneFragment feeds it
 * PagingData through submitData. Its diff callback answers false to both checks.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.core.device.SceneDevice
import com.cysavik.non_zhirui_android.databinding.ItemPublicSceneBinding

class PublicSceneAdapter : PagingDataAdapter<SceneDevice, PublicSceneAdapter.PublicSceneViewHolder>(
    object : DiffUtil.ItemCallback<SceneDevice>() {
    /**
     * Because no old item ever matches a new one, DiffUtil treats every new page list as removals
     * plus insertions rather than moves or in-place updates.
     */
    override fun areItemsTheSame(oldItem: SceneDevice, newItem: SceneDevice): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: SceneDevice, newItem: SceneDevice): Boolean {
        return false
    }
}){

    class PublicSceneViewHolder(val binding: ItemPublicSceneBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicSceneViewHolder {
        val binding = ItemPublicSceneBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PublicSceneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PublicSceneViewHolder, position: Int) {

    }

}
