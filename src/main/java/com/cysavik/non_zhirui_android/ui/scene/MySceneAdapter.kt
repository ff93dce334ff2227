/*
 * Lists the user's scenes, one row per Scene in the given list, each with a picture, title, type
 * label and a show-on-home switch. Toggling the switch changes the scene in place and posts the
 * new pin state to the server. Tapping a row hands its position to the listener set through
 * setOnItemClickListener.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ItemMySceneBinding
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.Scene
import com.renvatix.api.manager.RenvatixManager

class MySceneAdapter(val context: Context, val data: ArrayList<Scene>) :
    RecyclerView.Adapter<MySceneAdapter.MySceneViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called; while null, row taps do nothing.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null



    class MySceneViewHolder(val binding: ItemMySceneBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySceneViewHolder {
        return MySceneViewHolder(
            ItemMySceneBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MySceneViewHolder, position: Int) {
        val scene = data[position]
        // The image URL is the OSS host joined with the scene's relative path, and the placeholder
        // shows while it loads.
        if (!TextUtils.isEmpty(scene.picPath)) {
            Glide.with(context).load(RenvatixManager.get().ossAccessHost + scene.picPath)
                .placeholder(R.mipmap.create_scene_1).into(holder.binding.ivHeader)
        } else {
            // Clearing both the pending load and the drawable keeps a recycled holder from showing
            // an earlier scene's picture.
            Glide.with(context).clear(holder.binding.ivHeader)
            holder.binding.ivHeader.setImageDrawable(null)
        }

        holder.binding.tvName.text = scene.title
        // sceneType 0 is labelled as a custom scene; every other value gets the recommended label.
        holder.binding.tvType.text =
            context.getString(if (scene.sceneType == 0) R.string.custom_scene else R.string.recommend_scene)
        // The checked state is set before this binding's listener is attached, so showing
        // topDisplay (1 means on) never posts a request.
        holder.binding.sShowHome.isChecked = scene.topDisplay == 1
        holder.binding.sShowHome.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to user toggles, not to programmatic setChecked during binding
            if (buttonView.isPressed) {
                // The local flag changes before the request and is not rolled back, so later
                // rebinds show the toggled state whatever the server answers.
                scene.topDisplay = if (isChecked) 1 else 0
                // The pin flag goes as a query parameter on the scene's path, with an empty JSON
                // array as the body.
                HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/pin/${scene.id}?pin=$isChecked"))
                    .addHeader(
                        RenvatixManager.get().headerAuthTokenName,
                        RenvatixManager.get().accessToken
                    )
                    .addJSON(HttpUtils.getRequestJson(JSONArray()))
                    .excute(object : RenvatixCallback<String> {
                        override fun onCallback(result: String) {

                        }

                    })
            }

        }
        holder.binding.root.setOnClickListener {
            onItemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Returns the adapter so the call can be chained.
     */
    fun setOnItemClickListener(listener: (Int) -> Unit): MySceneAdapter {
        this.onItemClickListener = listener
        return this
    }
}
