/*
 * Shows the member devices of one group, picked by its index in the device manager's group list,
 * and lets the user remove or add members. Removal goes through a confirmation dialog that posts
 * the child's nodeId to a local removal endpoint, then drops the child from both the screen list
 * and the group's own children. Addition launches AddGroupDeviceActivity with the group's nodeId
 * and takes back device ids, which are looked up and appended to both lists. The adapter holds the
 * same `data` list, so each change ends with notifyDataSetChanged.
 */
package com.cysavik.non_zhirui_android.ui.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONArray
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityRoomDetailBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import java.util.ArrayList
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager as CoreRenvatixManager

class GroupDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityRoomDetailBinding
    private val TAG = "GroupDetailActivity"
    val data = ArrayList<RenvatixDevice>()
    lateinit var adapter: GroupDeviceListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra falls back to 0, the first group, and the index must be valid in
        // getGroupDevices at this moment.
        val position = intent.getIntExtra("position", 0)
        val device = RenvatixManager.getDeviceManager().getGroupDevices()[position]
        // `data` starts as a copy of the group's children, and null children leave it empty; later
        // edits touch both lists so they stay matched.
        device.children?.let { data.addAll(it) }

        binding.title.ivBack.setOnClickListener { finish() }

        binding.title.tvCancel.visibility = View.GONE
        binding.title.ivEdit.visibility = View.GONE
        binding.title.tvTitle.text = device.name

        adapter = GroupDeviceListAdapter(this, data).setOnItemDeleteListener { itemPosition ->

            DesDialog()
                .setOnDismissListener {}
                .setOnCreate {}
                .setOnConfirmListener {
                    // The child is read by index before any removal, since removing shifts later
                    // indexes.
                    val child = data[itemPosition]
                    // The body is a JSON array holding only this child's nodeId, while the group's
                    // nodeId travels in the URL path.
                    val arrays = JSONArray().apply { add(child.nodeId) }
                    HttpUtils
                        .post(HttpConfig.getLocalUrl("/api/room/remove/lamps/${device.nodeId}"))
                        .addHeader("x-auth-token", CoreRenvatixManager.getInstance().token)
                        .addJSON(HttpUtils.getRequestJson(arrays))
                        .excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {

                            }
                        })
                    // The child is removed from the screen list and from the group model alike, so
                    // reopening this screen from the same group shows the same members.
                    data.remove(child)
                    device.children?.remove(child)
                    adapter.notifyDataSetChanged()
                }.showNow(supportFragmentManager, "delete")
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        binding.recyclerView.adapter = adapter

        // The contract passes the given Intent through unchanged and yields the "result" string
        // list on RESULT_OK, and an empty list otherwise, so a cancelled pick adds nothing.
        val launcher = registerForActivityResult(object: ActivityResultContract<Intent, ArrayList<String>>() {
            override fun createIntent(context: Context, input: Intent): Intent {
                return input
            }

            override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String> {
                if (resultCode == Activity.RESULT_OK) {
                    return intent?.getStringArrayListExtra("result")!!
                }
                return arrayListOf()
            }

        }) { ids ->
            ids.forEach { id ->
                val child = RenvatixManager.getDeviceManager().getDeviceById(id)
                // Ids the device manager cannot resolve are skipped.
                child?.let {
                    device.children?.add(it)
                    data.add(it)
                }
            }
            adapter.notifyDataSetChanged()
        }
        binding.ivAdd.setOnClickListener {
            // "did" carries the group's nodeId for the picking screen.
            launcher.launch(Intent(this@GroupDetailActivity, AddGroupDeviceActivity::class.java).apply { putExtra("did", device.nodeId) })
        }
    }
}
