/*
 * Renders each device group of a scene template as a row with its tag, the number of the user's
 * devices whose model fits the group, and a nested list. The nested list holds those devices, or
 * cached device descriptions for the group's models when the user owns none. Items are typed Any
 * because the two kinds are mixed.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemOfficialSceneIntroduceBinding
import com.renvatix.api.device.SceneProperty
import com.renvatix.api.manager.RenvatixManager

/**
 * data is the list owned by the activity, which refills it and calls notifyDataSetChanged.
 */
class OfficialSceneIntroduceAdapter(val context: Context,val data:ArrayList<SceneProperty>):
    RecyclerView.Adapter<OfficialSceneIntroduceAdapter.OfficialSceneIntroduceViewHolder>(){
       class OfficialSceneIntroduceViewHolder(val binding:ItemOfficialSceneIntroduceBinding):RecyclerView.ViewHolder(binding.root){

       }
    override fun getItemCount():Int{
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):OfficialSceneIntroduceViewHolder{
        val binding= ItemOfficialSceneIntroduceBinding.inflate(LayoutInflater.from(context),parent,false)
        return OfficialSceneIntroduceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OfficialSceneIntroduceViewHolder, position: Int){
        var sceneProperty=data[position]
        holder.binding.tvTag.text=sceneProperty.tagName ?: sceneProperty.tag

        var itemList=ArrayList<Any>()
        sceneProperty.deviceProps.orEmpty().let {
            it.forEach {
                // Devices are gathered per productModel across all entries, so a model listed
                // twice contributes its devices twice.
                itemList.addAll(RenvatixManager.deviceManager.getDevicesByModel(it.productModel))
            }
            // The count is set before the description fallback, so it stays 0 when descriptions
            // are shown.
            holder.binding.tvDeviceNum.text=String.format(context.getString(R.string.owen_number_device),itemList.size)
            if(itemList.size == 0){
                //添加设备描述
                it.forEach {
                    RenvatixManager.cacheManager.getDeviceDescribeByModel(it.productModel)?.let {
                        itemList.add(it)
                    }
                }
            }

            // A fresh layout manager and nested adapter are created on every bind.
            val linearLayoutManager= LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter=OfficialSceneIntroduceItemAdapter(context,itemList)
            holder.binding.recyclerView.layoutManager=linearLayoutManager
            holder.binding.recyclerView.adapter=adapter
        }
    }
}
