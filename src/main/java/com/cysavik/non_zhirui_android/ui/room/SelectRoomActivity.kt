/*
 * Lists the cached rooms and, when one is tapped, moves every currently selected device into it.
 * The same rooms list is shared with SelectRoomAdapter, so moveRoom adjusts node counts in place,
 * writes the list back to the cache and then posts the selected nodes to the server. The screen
 * closes when the server reply arrives. Leaving through the back icon or the system back instead
 * sends the "device.manage.complete" notification with 0 before closing.
 */
package com.cysavik.non_zhirui_android.ui.room

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivitySelectRoomBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.Room
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import com.renvatix.common.notify.MessageManager

class SelectRoomActivity : BaseActivity() {
    private val TAG = "SelectRoomActivity"
    private lateinit var binding: ActivitySelectRoomBinding
    private lateinit var adapter: SelectRoomAdapter
    private lateinit var rooms: ArrayList<Room>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectRoomBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(View.OnClickListener {
            MessageManager.get().notify("device.manage.complete", 0)
            finish()
        })
        // The adapter receives this very list, so the count changes made in moveRoom are what
        // later gets saved to the cache.
        rooms = RenvatixManager.getCacheManager().loadRooms()
        adapter = SelectRoomAdapter(rooms)
        // The adapter reports a row position, which indexes straight into rooms.
        adapter.setOnItemClickListener { pos ->
            moveRoom(rooms.get(pos))
        }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
    }

    /**
     * For each selected device, subtracts one from every room whose name equals the device's
     * current apartmentName, then adds one to the target room. Example: moving one device from A
     * (3) to B (1) gives A 2 and B 2. A device already in B is decremented and then incremented
     * again, so B keeps its count. A device with an empty apartmentName only raises B.
     */
    private fun moveRoom(room: Room) {
        // Collects one nodeType/nodeId pair per selected device; this array becomes the request
        // body.
        var nodes: JSONArray = JSONArray()
        for (device: RenvatixDevice in RenvatixManager.getDeviceManager().getSelectDevice()) {
            if (!TextUtils.isEmpty(device.apartmentName)) {
                for (oldRoom: Room in rooms) {
                    if (oldRoom.name == device.apartmentName) oldRoom.nodeCount = oldRoom.nodeCount - 1
                }
            }
            device.apartmentName = room.name
            device.apartmentId = room.id
            room.nodeCount = room.nodeCount + 1
            var node = mapOf(
                "nodeType" to device.nodeType,
                "nodeId" to device.nodeId
            )
            nodes.add(node)
        }

        //本地生效
        RenvatixManager.getCacheManager().saveRooms(JSON.toJSONString(rooms))
        //云端生效
        logI(TAG, JSON.toJSONString(rooms))
        HttpUtils.post(
            HttpConfig.getLocalUrl("/api/apartment/move/node/" + room.id)
        )

            .addHeader(
                "x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance()
                    .getToken()
            )
            .addJSON(HttpUtils.getRequestJson(nodes))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response: Response<Any> = JSON.parseObject(
                        result,
                        object : TypeReference<Response<Any>>() {
                        })
                    // Only status 0 clears isSelect on the selected devices, while finish() runs
                    // whatever the status.
                    if(response.result.status==0){
                        for (device in RenvatixManager.getDeviceManager().getSelectDevice()) {
                            device.apartmentId = room.id
                            device.apartmentName= room .name
                            device.isSelect = false
                        }
                    }
                    finish()
                }
            })
    }

    override fun onBackPressed() {
        MessageManager.get().notify("device.manage.complete", 0)
        super.onBackPressed()
    }
}
