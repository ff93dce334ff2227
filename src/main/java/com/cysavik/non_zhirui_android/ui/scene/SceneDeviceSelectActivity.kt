/*
 * Shows the light devices from the device manager in a three-column grid and hands the tapped
 * device's nodeId and name back to the caller with result code 200. Devices whose nodeId is in the
 * "ids" extra are left out. Every listed device has its isSelect flag cleared first. The adapter
 * works on this activity's own list, so the position it reports indexes straight into that list.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysavik.non_zhirui_android.databinding.ActivitySceneDeviceSelectBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager

class SceneDeviceSelectActivity : BaseActivity() {
    private lateinit var binding: ActivitySceneDeviceSelectBinding

    private var adapter: SceneDeviceSelectAdapter? = null

    //可供选择的设备集合
    private val devices = ArrayList<RenvatixDevice>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneDeviceSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The choice returns on a single tap, so the complete button is hidden.
        binding.btnComplete.visibility = View.GONE

        // The caller must supply the "ids" string list; `!!` throws if the extra is missing.
        val omitIds = intent.getStringArrayListExtra("ids")!!

        RenvatixManager.deviceManager.lightDevices.forEach { device ->
            device.isSelect = false
            // Each device is added and then removed again if its nodeId matches an omitted id, so
            // matches never reach the grid.
            devices.add(device)
            for (deviceId in omitIds) {
                if (device.nodeId == deviceId) {
                    devices.remove(device)
                    break
                }
            }
        }

        val layoutManager = GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        adapter = SceneDeviceSelectAdapter(this, devices)
        binding.recyclerView.adapter = adapter

        binding.ivBack.setOnClickListener {
            finish()
        }
        adapter?.setOnItemClickListener {
            val intent = Intent().apply {
                // `it` is the adapter position, valid here because the adapter holds this same
                // list.
                putExtra("deviceId", devices[it].nodeId)
                putExtra("name", devices[it].name)
            }
            // The result code is 200, not RESULT_OK, so the caller must check for 200.
            setResult(200, intent)
            finish()
        }
    }
}
