/*
 * Lists scenes with a type label, title, description, icon and device count, and has an edit mode.
 * In edit mode each row shows a check icon and hides the type label, and row taps and long presses
 * are ignored. Tapping the check flips the scene's isSelect flag and fires the select-change
 * callback so the screen can react. The three listener setters return the adapter so they can be
 * chained.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemSceneManagerBinding
import com.renvatix.api.device.Scene
import com.renvatix.api.manager.RenvatixManager

class SceneManagerAdapter(val context: Context, val data: ArrayList<Scene>) :
    RecyclerView.Adapter<SceneManagerAdapter.SceneManagerViewHolder>() {

    //是否处于编辑模式
    var isEdit: Boolean = false
        set(value) {
            // Every row is rebound so the check and label visibility match the new mode; isSelect
            // flags are kept.
            field = value
            notifyDataSetChanged()
        }

    private var onItemClickListener: ((Int) -> Unit)? = null
    private var onLongItemClickListener: ((Int) -> Unit)? = null
    private var onSelectChangeListener: (() -> Unit)? = null

    class SceneManagerViewHolder(val binding: ItemSceneManagerBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SceneManagerViewHolder {

        return SceneManagerViewHolder(
            ItemSceneManagerBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SceneManagerViewHolder, position: Int) {
        val item = data[position]
        val binding = holder.binding
        // A sceneType of 0 means a custom scene; any other value is labelled recommended.
        binding.tvSceneType.text =
            context.getString(if (item.sceneType == 0) R.string.custom_scene else R.string.recommend_scene)
        // INVISIBLE keeps the label's space, so rows keep their layout when switching mode.
        binding.tvSceneType.visibility = if (isEdit) View.INVISIBLE else View.VISIBLE
        binding.tvName.text = item.title
        binding.tvDes.text = item.description
        binding.ivCheck.isSelected = item.isSelect
        binding.ivCheck.visibility = if (isEdit) View.VISIBLE else View.GONE
        // A null or empty picPath starts no image load and clears the recycled row's icon.
        if (!TextUtils.isEmpty(item.picPath)) {
            // The full URL is the OSS access host with picPath appended directly.
            Glide.with(context).load(RenvatixManager.get().ossAccessHost + item.picPath)
                .into(binding.ivIcon)
        } else {
            Glide.with(context).clear(binding.ivIcon)
        }
        //计算设备数量
        var deviceSize = 0
        // Sums deviceProps sizes across sceneDevices, with null lists counting as 0; for example,
        // entries with 3 props and with null props give 3.
        item.sceneDevices?.forEach { sceneProperty ->
            deviceSize += sceneProperty.deviceProps?.size ?: 0
        }
        binding.tvDeviceCount.text = context.getString(R.string.device_count) + " " + deviceSize
        // Outside edit mode the check icon is GONE, so this listener only fires while editing.
        binding.ivCheck.setOnClickListener {
            item.isSelect = !item.isSelect
            //回调通知外部选择状态改变
            onSelectChangeListener?.invoke()
            notifyItemChanged(position)
        }
        binding.root.setOnClickListener {
            if (!isEdit) {
                onItemClickListener?.invoke(position)
            }
        }
        // Returning true consumes the long press even in edit mode, so no click follows it.
        binding.root.setOnLongClickListener {
            if (!isEdit) {
                onLongItemClickListener?.invoke(position)
            }
            true
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemClickListener(listener: (Int) -> Unit): SceneManagerAdapter {
        this.onItemClickListener = listener
        return this
    }

    fun setOnLongItemClickListener(listener: (Int) -> Unit): SceneManagerAdapter {
        this.onLongItemClickListener = listener
        return this
    }

    fun setSelectChangeListener(listener: () -> Unit): SceneManagerAdapter {
        this.onSelectChangeListener = listener
        return this
    }
}
