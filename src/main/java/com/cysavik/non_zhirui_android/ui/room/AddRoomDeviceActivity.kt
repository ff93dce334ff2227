/*
 * Lets the user pick devices to move into an apartment. Devices are shown three per row and are
 * toggled through their isSelect flags by AddRoomDeviceAdapter. On completion, the selected node
 * ids and types are posted to the move endpoint for the "did" extra, and the ids are handed back
 * to the caller.
 */
package com.cysavik.non_zhirui_android.ui.room

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivitySceneDeviceSelectBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager

class AddRoomDeviceActivity: BaseActivity() {
    private lateinit var binding:ActivitySceneDeviceSelectBinding
    /**
     * This list is shared with the adapter, which toggles isSelect on these same objects; the
     * completion handler then reads the flags back from here.
     */
    private val data = ArrayList<RenvatixDevice>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneDeviceSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            finish()
        }
        val ids = intent.getStringArrayListExtra("ids")
        val houseId = intent.getStringExtra("did")
        // Offer every device except those whose node id was passed in "ids"
        RenvatixManager.deviceManager.devices.forEach {
            // Clears the flag on the manager's own device objects, so a selection left over from
            // another screen does not show up preselected.
            it.isSelect = false
            data.add(it)
            // A null "ids" extra filters nothing. Each device is added first and then removed at
            // the first matching node id.
            for (id in ids ?: ArrayList()) {
                if(it.nodeId == id){
                    data.remove(it)
                    break
                }
            }
        }
        val adapter = AddRoomDeviceAdapter(this, data)
        val layoutManager = GridLayoutManager(this,3)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.btnComplete.setOnClickListener {
            val selectDevices = ArrayList<String>()
            val array = JSONArray()
            data.forEach {
                if(it.isSelect){
                    array.add(JSONObject(mapOf("nodeId" to it.nodeId,"nodeType" to it.nodeType)))
                    selectDevices.add(it.nodeId)
                }
            }

            // With nothing selected, no request is sent and the screen closes without a result.
            if(selectDevices.size != 0) {
                val url = HttpConfig.getLocalUrl("/api/apartment/move/node/${houseId}")
                // Fully qualified because the imported RenvatixManager is a different class with
                // the same simple name.
                HttpUtils.post(url).addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token).addJSON(
                    HttpUtils.getRequestJson(array)
                ).excute(object : RenvatixCallback<String>{
                    override fun onCallback(result: String) {

                    }
                })

                // The result is set right after the request is sent, without waiting for its
                // callback. "result" carries the selected node ids as a string list.
                val intent = Intent()
                intent.putExtra("result",selectDevices)
                setResult(RESULT_OK,intent)
            }
            finish()
        }
    }
}
