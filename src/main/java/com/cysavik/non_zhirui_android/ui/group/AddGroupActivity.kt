/*
 * Shows the light devices from the device manager in a three-column grid so the user can pick
 * some, leaving out any whose node id arrives in the "ids" extra. Each listed device has its
 * isSelect flag cleared first, and AddGroupDeviceAdapter flips that flag on taps. The complete
 * button gathers the node ids of the selected devices and returns them as the "result" extra with
 * RESULT_OK, while the back icon closes without setting a result.
 */
package com.cysavik.non_zhirui_android.ui.group

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.databinding.ActivitySceneDeviceSelectBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import java.io.Serializable
import java.util.ArrayList

class AddGroupActivity : BaseActivity() {
    private lateinit var binding: ActivitySceneDeviceSelectBinding
    private val positions = ArrayList<Int>()
    private val data = ArrayList<RenvatixDevice>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneDeviceSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val devices = RenvatixManager.deviceManager.lightDevices
        // The "ids" extra is required, and the !! throws if the caller left it out. An empty list
        // keeps every light.
        val ids = intent.getStringArrayListExtra("ids")!!
        for (device in devices) {
            device.isSelect = false
            // The device is added first and then removed on a match. Example: lights A, B, C with
            // ids [B] leave data as A, C.
            data.add(device)
            // Leave out devices whose ids were passed in
            for (id in ids) {
                if (device.nodeId == id) {
                    data.remove(device)
                    break
                }
            }
        }
        val adapter = AddGroupDeviceAdapter(this, data)
        val gridLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnComplete.setOnClickListener {
            // This shadows the outer ids and holds only this screen's picks, in grid order. It may
            // be empty, and RESULT_OK is still returned.
            val ids = ArrayList<String>()
            data.forEach {
                if (it.isSelect) {
                    ids.add(it.nodeId)
                }
            }
            val intent = Intent()
            // The cast selects the putExtra(String, Serializable) overload for the ArrayList.
            intent.putExtra("result", ids as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
