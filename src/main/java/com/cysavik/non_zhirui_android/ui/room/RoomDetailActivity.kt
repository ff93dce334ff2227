/*
 * Shows the devices of one cached room, picked by the "position" index, and lets the user remove
 * them or add more through AddRoomDeviceActivity. The list data is one instance shared with
 * RoomDetailAdapter. It is filled once by matching each device's apartmentId to the room id,
 * shrinks when a device is deleted, and grows with the ids that the add screen returns. Each
 * change is followed by notifyDataSetChanged. A deletion updates the local list at once and does
 * not wait for the server request.
 */
package com.cysavik.non_zhirui_android.ui.room

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityRoomDetailBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager

class RoomDetailActivity : BaseActivity() {
    private val TAG = "RoomDetailActivity"
    /**
     * The adapter holds this same list, so adding or removing entries here changes what it shows.
     */
    private val data = arrayListOf<RenvatixDevice>()
    private lateinit var adapter : RoomDetailAdapter
    private lateinit var binding: ActivityRoomDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val rooms = RenvatixManager.cacheManager.loadRooms()

        // A missing extra falls back to index 0; an index outside the rooms list throws on the
        // next line.
        val position = intent.getIntExtra("position",0)

        val renvatixRoom = rooms[position]

        binding.title.ivBack.setOnClickListener {
            finish()
        }

        binding.title.tvTitle.text = renvatixRoom.name
        binding.title.ivEdit.visibility = View.GONE
        binding.title.tvCancel.visibility = View.GONE

        val devices = RenvatixManager.deviceManager.devices
        devices.forEach {
            if (it.apartmentId == renvatixRoom.id){
                data.add(it)
            }
        }

        adapter = RoomDetailAdapter(this,data)

        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL

        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        // The lambda receives the adapter position of the row whose delete button was tapped.
        adapter.setOnItemDeleteListener {
            val device = data[it]
            device.apartmentId = null
            device.apartmentName = null

            val array = JSONArray();
            // The request body is an array holding one object with the device's nodeType and
            // nodeId.
            array.add(JSONObject(mapOf("nodeType" to device.nodeType,"nodeId" to device.nodeId)))

            // The device is removed before the request is sent, so the row vanishes at once.
            data.remove(device)
            adapter.notifyDataSetChanged()

            // The room id is appended to the path. The token comes from the core manager class,
            // not from the imported RenvatixManager.
            HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/remove/node/"+renvatixRoom.id))
                .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
                .addJSON(HttpUtils.getRequestJson(array))
                .excute(object :RenvatixCallback<String>{
                    override fun onCallback(result: String) {
                    }
                })
        }

        val addDeviceLauncher = registerForActivityResult(object : ActivityResultContract<Intent,ArrayList<String>>(){
            // The caller's prebuilt intent is launched unchanged.
            override fun createIntent(context: Context, input: Intent): Intent {
                return input
            }

            override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String> {
                if (resultCode == Activity.RESULT_OK){
                    // On RESULT_OK the "result" extra must be present, or the non-null assertion
                    // throws.
                    return intent?.getStringArrayListExtra("result")!!
                }

                // A cancelled or any other result gives an empty list, so the callback adds
                // nothing.
                return arrayListOf()
            }

        }){ ids ->

            ids.forEach {
                val device = RenvatixManager.deviceManager.getDeviceById(it)
                // Ids that the device manager does not know are skipped. Each found device is
                // reassigned to this room and counted once in nodeCount.
                if (device!=null){
                    device.apartmentId = renvatixRoom.id
                    device.apartmentName = renvatixRoom.name
                    renvatixRoom.nodeCount++
                    data.add(device)
                }
            }

            adapter.notifyDataSetChanged()
        }

        binding.ivAdd.setOnClickListener {
            // The nodeIds of the devices already in the room are sent as "ids" together with the
            // room id as "did".
            val array = arrayListOf<String>()

            data.forEach {
                array.add(it.nodeId)
            }

            val intent = Intent(this,AddRoomDeviceActivity::class.java)
            intent.putStringArrayListExtra("ids",array)
            intent.putExtra("did",renvatixRoom.id)
            addDeviceLauncher.launch(intent)
        }
    }
}
