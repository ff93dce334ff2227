/*
 * Adds lights to an existing group whose id comes from the "did" extra. It lists every light from
 * the device manager except those already among the group's children, in a three-column grid where
 * AddGroupDeviceAdapter toggles each device's isSelect. On completion the selected node ids are
 * posted as JSON to a local room endpoint with the auth token, and the same ids are returned as
 * the "result" extra with RESULT_OK. With nothing selected the screen just closes. Unlike
 * AddGroupActivity, isSelect is not cleared here, so a device shows whatever flag it already
 * carries.
 */
package com.cysavik.non_zhirui_android.ui.group

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivitySceneDeviceSelectBinding
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import java.io.Serializable
import java.util.ArrayList

class AddGroupDeviceActivity : AppCompatActivity() {
    private val TAG = "AddGroupDeviceActivity"
    private lateinit var binding: ActivitySceneDeviceSelectBinding
    private val data = ArrayList<RenvatixDevice>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneDeviceSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // "did" is required, and the !! throws if it is absent.
        val did=intent.getStringExtra("did")!!

        // getDeviceById may return null. In that case children is null, no light is filtered out
        // and the whole list is shown.
        val group=RenvatixManager.deviceManager.getDeviceById(did)
        logI(TAG,"group ${group?.children}")

        // Leave out lights that are already children of the group
        RenvatixManager.deviceManager.lightDevices.forEach {
            // Each light is added and then dropped if a child shares its nodeId. Example: lights
            // A, B, C with children [A] leave data as B, C.
            data.add(it)
            val children = group?.children
            if (children != null) {
                for (child in children) {
                    if(it.nodeId==child.nodeId){
                        data.remove(it)
                        break
                    }
                }
            }
        }
        val adapter = AddGroupDeviceAdapter(this, data)
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.orientation=GridLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.btnComplete.setOnClickListener {
            val nodeIds = ArrayList<String>()
            data.forEach {
                if (it.isSelect) {
                    nodeIds.add(it.nodeId)
                }
            }

            // With no selection the screen closes without sending a request or setting a result.
            if (nodeIds.size == 0) {
                finish()
                return@setOnClickListener
            }

            // The callback body is empty, and the result and finish below do not depend on the
            // response.
            HttpUtils.post(HttpConfig.getLocalUrl("/api/room/append/lamps/${group?.nodeId}"))
                .addHeader(
                    "x-auth-token",
                    com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                )
                .addJSON(HttpUtils.getRequestJson(JSON.toJSONString(nodeIds)))
                .excute(object : RenvatixCallback<String> {
                    override fun onCallback(result: String) {
                    }

                })

            val intent = Intent()
            intent.putExtra("result", nodeIds as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
