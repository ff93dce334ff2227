/*
 * Lets the user create a new device group or edit an existing one by entering a name, choosing an
 * icon and selecting member devices, then posting the result to the server. The launching intent's
 * "position" extra sets the mode: -1 means create, and any other value indexes into the device
 * manager's group list. initData must run before initView, because initView reads the group and
 * icon list that initData prepares. The selected devices live in the shared data list, which the
 * picker launcher, the adapter's delete callback, onResume and the complete button all read or
 * change. The chosen icon is tracked by id and resolved to a path only when saving.
 */
package com.cysavik.non_zhirui_android.ui.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityAddSceneBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.TitleIconGridDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.IconProperty
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import com.renvatix.common.utils.EmojiInputFilter

class AddGroupNameActivity:BaseActivity() {
    private val TAG = "AddGroupNameActivity"
    /**
     * Id of the selected icon. It starts at "1" and is replaced by the matching id when editing,
     * or by the user's choice in the dialog.
     */
    internal var icon = "1"
    private val icons = ArrayList<IconProperty>()
    /**
     * Devices currently chosen for the group. The adapter receives this same list, so it must be
     * changed in place and followed by notifyDataSetChanged.
     */
    private val data = ArrayList<RenvatixDevice>()
    private lateinit var adapter: GroupDeviceListAdapter
    internal lateinit var binding: ActivityAddSceneBinding
    /**
     * Group being edited, or null in create mode.
     */
    private var group: RenvatixDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        // Icons are requested asynchronously. When the reply arrives, the cache is refreshed and
        // icons is replaced wholesale. Meanwhile, the cache load below fills icons right away so
        // the list is usable before the reply.
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/icon/default"))
            .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(HashMap<Any, Any>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(
                        result,
                        object : TypeReference<Response<ArrayList<IconProperty>>>() {})
                    RenvatixManager.cacheManager.refreshSceneIcons(response.result.data)
                    icons.clear()
                    icons.addAll(response.result.data)
                }
            })
        icons.addAll(RenvatixManager.cacheManager.loadSceneIcons())
        // With no extra, the default of -1 is used, so getOrNull returns null and the screen runs
        // in create mode. An index outside the list also yields null.
        val index = intent.getIntExtra("position", -1)
        binding.tvTitle.setText(if (index == -1) R.string.add_group else R.string.edit_group)
        group = RenvatixManager.deviceManager.getGroupDevices().getOrNull(index)
        logI(TAG, "group     " + group?.children)
        // Maps the group's stored icon path back to an icon id by a linear scan. If no path
        // matches, icon keeps its default. Only the icons present at this moment are searched,
        // normally the cached ones.
        group?.let {
            for (iconProperty in icons) {
                if (iconProperty.path == it.iconPath) {
                    icon = iconProperty.id
                    break
                }
            }
        }
    }

    private fun initView() {
        binding.tvName.setText(getString(R.string.group_name))
        binding.tvExecute.setText(getString(R.string.select_device))
        binding.tvNoDeviceDes.setText(getString(R.string.group_no_device_des))
        group?.let {
            binding.etName.setText(it.name)
            // The image URL is the OSS access host with the group's relative icon path appended.
            Glide.with(this).load(RenvatixManager.get().ossAccessHost + it.iconPath)
                .placeholder(R.mipmap.icon_scene_1)
                .into(binding.ivHeader)
            // Existing members are copied into data, so edits don't touch the group's own children
            // until the user saves.
            it.children?.let {
                for (device in it) {
                    data.add(device)
                }
            }
        }

        binding.ivBack.setOnClickListener(View.OnClickListener { finish() })

        //注册用于获取操作结果的任务
        val launcher = registerForActivityResult(object :
            ActivityResultContract<Intent, ArrayList<String>>() {
            override fun createIntent(context: Context, input: Intent): Intent {
                return input
            }

            // Cancelling, or any result that is not OK, gives an empty list, so the callback adds
            // nothing. On OK, the "result" extra is required to be present.
            override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String> {
                return if (resultCode == Activity.RESULT_OK) {
                    intent?.getStringArrayListExtra("result")!!
                } else arrayListOf()
            }
        }) {
            // Each returned id is looked up and appended to data. Ids with no known device are
            // skipped.
            for (id in it) {
                RenvatixManager.deviceManager.getDeviceById(id)?.let { data.add(it) }
            }
            adapter.notifyDataSetChanged()
        }
        //设置选择设备按钮
        binding.ivAdd.setOnClickListener {
            // The current member ids are passed in the "ids" extra so the picker receives the
            // existing selection.
            val ids = ArrayList<String>()
            for (device in data) {
                ids.add(device.nodeId)
            }
            val intent = Intent(this, AddGroupActivity::class.java)
            intent.putStringArrayListExtra("ids", ids)
            launcher.launch(intent)
        }
        //设置完成按钮点击事件
        binding.btnComplete.setOnClickListener(View.OnClickListener {
            // The name must be non-blank and at most 20 characters after trimming. For example, "
            // ab  " passes with length 2, while a 21-character name is rejected.
            if (TextUtils.isEmpty(binding.etName.getText().trim())) {
                Toast.makeText(this, R.string.name_not_null, Toast.LENGTH_SHORT).show()
                return@OnClickListener
            } else if (binding.etName.getText().trim().length > 20) {
                Toast.makeText(this, getString(R.string.name_too_long), Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            // At least one device is required before anything is checked or sent.
            if (data.size != 0) {
                for (device in RenvatixManager.deviceManager.getGroupDevices()) {
                    //名字存在并且并不是当前编辑的设备
                    if (binding.etName.getText().trim().toString() == device.name && (group == null || device.nodeId != group!!.nodeId)) {
                        Toast.makeText(this@AddGroupNameActivity, R.string.name_exists,
                            Toast.LENGTH_SHORT).show()
                        return@OnClickListener
                    }
                }
                val jsonObject = JSONObject()
                // The untrimmed text is sent here, even though the checks above used the trimmed
                // text.
                jsonObject.put("name", binding.etName.getText().toString())
                val lampIds = JSONArray()
                for (device in data) {
                    lampIds.add(device.nodeId)
                }
                jsonObject.put("lampIds", lampIds)
                // Resolves the chosen icon id to its path. If no icon has that id, no iconPath key
                // is put.
                for (iconProperty in icons) {
                    if (iconProperty.id == icon) {
                        jsonObject.put("iconPath", iconProperty.path)
                        break
                    }
                }
                group?.name = jsonObject.get("name").toString()
                group?.iconPath = jsonObject.get("iconPath").toString()
                group?.children?.clear()
                group?.children?.addAll(data)
                // Create mode posts to /api/room/create. Edit mode posts to /api/room/setting/
                // followed by the group's node id.
                val url = if (group == null) "/api/room/create" else "/api/room/setting/"+group!!.nodeId
                HttpUtils.post(HttpConfig.getLocalUrl(url))
                    .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
                    .addJSON(HttpUtils.getRequestJson(jsonObject.toJSONString()))
                    .excute(object : RenvatixCallback<String> {
                        override fun onCallback(result: String) {
                            // The screen closes as soon as the callback fires; the reply body is
                            // not inspected.
                            finish()
                        }
                    })
            } else {
                Toast.makeText(this, getString(R.string.device_not_null), Toast.LENGTH_SHORT).show()
            }
        })

        binding.etName.filters = arrayOf(EmojiInputFilter())
        binding.ivHeader.setOnClickListener {
            // The dialog receives the icons list itself. Picking an item updates the icon id and
            // the header preview, but nothing is saved until the complete button is pressed.
            TitleIconGridDialog(icons)
                .setOnItemClickListener {
                    icon = it.id
                    Glide.with(this).load(RenvatixManager.get().ossAccessHost + it.path)
                        .into(binding.ivHeader)
                }.setOnCreate { it.setTitle(R.string.please_select_group_icon) }
                .showNow(supportFragmentManager, "icon")
        }

        adapter = GroupDeviceListAdapter(this, data).setOnItemDeleteListener {
            // Removes the device at the adapter position. This path only switches to the empty
            // state; onResume restores the list view once devices exist again.
            data.removeAt(it)
            if (data.size == 0) {
                binding.llNoDevice.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.INVISIBLE
            }
            adapter.notifyDataSetChanged()
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(applicationContext).also { it.orientation = RecyclerView.VERTICAL }
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Syncs the empty-state view with data each time the screen returns to the foreground,
        // such as after the device picker closes.
        if (data.size == 0) {
            binding.llNoDevice.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.INVISIBLE
        } else {
            binding.llNoDevice.visibility = View.INVISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            //刷新adapter，更新到新的数据
            adapter.notifyDataSetChanged()
        }
    }

}
