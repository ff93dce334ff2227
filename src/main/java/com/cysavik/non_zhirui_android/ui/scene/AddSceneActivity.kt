/*
 * Screen for building a new scene or editing an existing one: a list of devices, each with a
 * target power, brightness, color temperature and color, plus a name and an icon. Entries in the
 * shared status list come from the intent in initData, from SceneDeviceSelectActivity through
 * launcherDev, and are refreshed after DeviceStatusActivity returns. Pressing complete validates
 * the input, posts the scene as JSON to /v3/scene, and then updates the cached scene list before
 * finishing. sceneId decides between create and edit. Network callbacks refresh views through
 * mHandler or runOnUiThread rather than touching the list view directly.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.DeviceInfo
import com.cysavik.non_zhirui_android.bean.SceneDeviceStatus
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityAddSceneBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.TitleIconGridDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.IconProperty
import com.renvatix.api.device.Scene
import com.renvatix.api.device.SceneDevice
import com.renvatix.api.device.SceneProperty
import com.renvatix.api.device.getProperty
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import com.renvatix.common.utils.EmojiInputFilter

/**
 * 新增场景
 */
class AddSceneActivity : BaseActivity() {
    /**
     * Inflated in onCreate before anything else reads it.
     */
    lateinit var binding: ActivityAddSceneBinding
    private lateinit var adapter: AddSceneAdapter
    /**
     * Backs the adapter directly, so adapter positions equal list indexes. A value of -1 in
     * bright, cct or color means that property is not part of the scene.
     */
    val status = ArrayList<SceneDeviceStatus>()
    /**
     * Null when creating; set from the "sceneId" intent extra in initData when editing. It also
     * excludes the edited scene from the duplicate-name check.
     */
    var sceneId: String? = null
    private val TAG= "AddSceneActivity"
    /**
     * Filled first from the cache, then replaced when the default icon request returns. It feeds
     * the icon dialog and maps the chosen icon id to its path.
     */
    val icons =ArrayList<IconProperty>()
    /**
     * Message code that mHandler turns into an updateUi call.
     */
    val UPDATE_UI=200
    /**
     * Id of the chosen icon, sent as "icon". It stays "1" unless initData finds a cached icon
     * whose path matches the scene's picPath, or the user picks one in the dialog.
     */
    var icon: String = "1"

    /**
     * Bound to the main looper, so updateUi runs on the main thread whichever thread sends
     * UPDATE_UI. Returning true marks every message as handled.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == UPDATE_UI) {
            updateUi()
        }
        true
    }

    /**
     * Wires the list, both result launchers and all buttons, then loads initial data. The
     * launchers are registered here, before the activity starts, because the Activity Result API
     * requires that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter shares the same status instance, so later adds and removes show up after
        // notifyDataSetChanged.
        adapter = AddSceneAdapter(this, status)
        binding.recyclerView.adapter = adapter
        // Removes the tapped entry. Only the transition to an empty list swaps in the placeholder;
        // a non-empty list keeps the list view visible.
        adapter.setOnDeleteClickListener { position ->
           status.removeAt(position)
            if (status.size == 0) {
                binding.llNoDevice.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.INVISIBLE
            }
            adapter.notifyDataSetChanged()
        }
        // Result from DeviceStatusActivity. Any returned data is used whatever the result code,
        // and the device's entry is refreshed from cached info by id.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data != null) {
                logI(TAG,"data " + data.getStringExtra("deviceId"))
                updataDataByDid(data.getStringExtra("deviceId"))
            }
        }

        // Only online devices open the status screen; tapping an offline device only shows a
        // toast.
        adapter.setOnItemClickListener { position ->
            val sceneDeviceStatus = status[position]
            if (sceneDeviceStatus.online) {
                val intent = Intent(this@AddSceneActivity, DeviceStatusActivity::class.java)
                intent.putExtra("did", sceneDeviceStatus.deviceId)
                launcher.launch(intent)
            } else
                showToast(baseContext,R.string.device_offline)
        }

        // Runs after the adapter exists and before updateUi, so entries loaded from the intent are
        // shown at once.
        initData()

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Strips emoji from the scene name as it is typed.
        binding.etName.filters = arrayOf(EmojiInputFilter())
        updateUi()

        // Result from SceneDeviceSelectActivity. Both "deviceId" and "name" extras must be
        // present, and the device must be known with a model, or the !! operators throw.
        val launcherDev = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data != null) {
                Log.i("devtag", "deviceId" + data.getStringExtra("deviceId"))
                val deviceId = data.getStringExtra("deviceId")!!
                val name = data.getStringExtra("name")!!
                val device = RenvatixManager.getDeviceManager().getDeviceById(deviceId)
                val supportCCt = RenvatixManager.getCacheManager()
                    .isSupportCCt(device!!.model!!)
                val supportColor = RenvatixManager.getCacheManager()
                    .isSupportColor(device.model!!)
                // Asks for the device's current values. POWER and BRIGHT are always requested; CCT
                // and COLOR only when the cache says the model supports them.
                HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties/get"))
                    .addHeader(
                        com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().headerAuthTokenName,
                        com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                    )
                    .addJSON(HttpUtils.getRequestJson(getProperty(deviceId, HashSet<String>().apply {
                        add(
                            "POWER"
                        )
                        add(
                            "BRIGHT"
                        )
                        if (supportCCt) add(
                            "CCT"
                        )
                        if (supportColor) add(
                            "COLOR"
                        )
                    })))
                    .excute(object : RenvatixCallback<String> {
                        override fun onCallback(json: String) {
                            val renvatixResult: Response<ArrayList<DeviceInfo>> =
                                JSON.parseObject(json,
                                    object : TypeReference<Response<ArrayList<DeviceInfo>>>() {
                                    })
                            // Applied only on status 0 with a first data entry that has
                            // properties; other responses leave the placeholder entry as it is.
                            if (renvatixResult.result.status == 0 && renvatixResult.result.data.size > 0 && renvatixResult.result.data[0].properties != null) {
                                val info = RenvatixManager.getDeviceManager().getDeviceInfo(deviceId)
                                // Without cached info, a fresh DeviceProperty with bright 100 and
                                // the device's power is filled instead.
                                val deviceInfo = info ?: DeviceProperty(
                                    deviceId = deviceId, model = device.model!!,
                                    productId = RenvatixManager.getCacheManager().getProductIdByModel(device.model!!),
                                    power = device.power, bright = 100,
                                )
                                for (property in renvatixResult.result.data[0].properties!!) {
                                    if (property!!.value != null) {
                                        // Properties with unknown names are ignored. Numeric
                                        // values go through Integer.parseInt. COLOR is ORed with
                                        // -0x1000000 to force a full alpha byte, so 16711680
                                        // (0xFF0000) becomes 0xFFFF0000.
                                        when (property.property) {
                                            "COLOR" -> deviceInfo.color =
                                                Integer.parseInt(property.value!!) or -0x1000000

                                            "MODE" -> deviceInfo.sceneId =
                                                Integer.parseInt(
                                                    property.value!!
                                                )

                                            "CCT" -> deviceInfo.cct =
                                                Integer.parseInt(property.value!!)

                                            "BRIGHT" -> deviceInfo.bright =
                                                Integer.parseInt(property.value!!)

                                            "POWER" -> deviceInfo.power =
                                                java.lang.Boolean.parseBoolean(property.value)
                                        }
                                    }
                                }
                                // The merged values are written to both the device manager and the
                                // cache manager.
                                RenvatixManager.getDeviceManager().updateDeviceInfo(deviceInfo)
                                RenvatixManager.getCacheManager().updateDeviceIngo(deviceInfo)
                                // Updates the entry for this device, which is the placeholder
                                // added right after the request is sent. The color becomes -1
                                // whenever cct is set, so at most one of CCT and COLOR is later
                                // sent for it.
                                for (sceneDeviceStatus in status) {
                                    if (sceneDeviceStatus.deviceId == deviceId) {
                                        sceneDeviceStatus.online = true
                                        sceneDeviceStatus.powerOn = deviceInfo.power
                                        sceneDeviceStatus.bright = deviceInfo.bright
                                        sceneDeviceStatus.cct = deviceInfo.cct
                                        sceneDeviceStatus.color = if (deviceInfo.cct != -1) -1 else
                                            deviceInfo.color
                                        mHandler.sendEmptyMessage(UPDATE_UI)
                                        break
                                    }
                                }
                            }
                        }
                    })
                // Placeholder entry shown immediately: online, bright 100, cct 100 if supported
                // else -1, and color 0x00FFFFFF only for color-capable models without CCT. For
                // example, a model with both gets cct 100 and color -1.
                val sceneDeviceStatus = SceneDeviceStatus(
                    deviceId, name, true, device.power, 100,
                    if (supportCCt) 100 else -1, if (supportColor && !supportCCt) 0x00FFFFFF else -1
                )
                status.add(sceneDeviceStatus)
                updateUi()
            }
        }
        // Passes the ids already in the scene to the selection screen.
        binding.ivAdd.setOnClickListener {
            val list: MutableList<String> = ArrayList()
            for (deviceStatus in status) {
                list.add(deviceStatus.deviceId)
            }

            val intent = Intent(this, SceneDeviceSelectActivity::class.java)
            intent.putStringArrayListExtra("ids", ArrayList<String>(list))
            launcherDev.launch(intent)
        }
        binding.ivHeader.setOnClickListener {
            // Picking an icon stores its id and loads ossAccessHost plus its path into the header
            // image.
            val dialog = TitleIconGridDialog(icons)
            dialog.setOnItemClickListener {
                icon = it.id
                Glide.with(this@AddSceneActivity)
                    .load(RenvatixManager.get().ossAccessHost+it.path)
                    .into(binding.ivHeader)
            }
            dialog.showNow(supportFragmentManager, "icon")
        }
        // Checks run in this order: empty name, trimmed name over 20 characters, no devices, then
        // a title clash with any cached scene other than the one being edited.
        binding.btnComplete.setOnClickListener {
            if (TextUtils.isEmpty(binding.etName.text))
                Toast.makeText(this, R.string.name_not_null,Toast.LENGTH_SHORT).show()
            else if (binding.etName.text.trim().length>20) {
                Toast.makeText(this, getString(R.string.name_too_long), Toast.LENGTH_SHORT).show()
            } else if (status.size==0)
                Toast.makeText(this, getString(R.string.device_not_null), Toast.LENGTH_SHORT).show()
            else {
                var exists = false

                for (scene in RenvatixManager.getDeviceStatusManager().scenes) {
                    if (binding.etName.text.trim().toString() == scene.title && scene.id != sceneId) {
                        exists = true
                        break
                    }
                }

                if (exists) {
                    Toast.makeText(this, R.string.name_exists, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // sceneName is the raw, untrimmed field text. sceneId is included only when
                // editing, which separates an update from a create in the same request.
                val jsonData = JSONObject()
                jsonData.put("sceneName", binding.etName.text)
                jsonData.put("sceneType", 0)
                if (sceneId != null)
                    jsonData.put("sceneId", sceneId)
                jsonData.put("icon", icon)
                val array = JSONArray()
                for (sceneDeviceStatus in this.status) {
                    val obj = JSONObject()
                    obj.put("id", sceneDeviceStatus.deviceId)
                    val props = JSONObject()
                    // A powered-on device sends BRIGHT, plus CCT and COLOR only when they are not
                    // -1. A powered-off device sends only POWER false, and POWER true is never
                    // sent.
                    if (sceneDeviceStatus.powerOn) {
                        props.put("BRIGHT", sceneDeviceStatus.bright)
                        if (sceneDeviceStatus.cct != -1)
                            props.put("CCT", sceneDeviceStatus.cct)
                        if (sceneDeviceStatus.color != -1)
                            props.put("COLOR", sceneDeviceStatus.color)
                    } else {
                        props.put("POWER", false)
                    }
                    obj.put("props", props)
                    array.add(obj)
                }
                jsonData.put("devices", array)

                HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene"))
                    .addHeader(
                        com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().headerAuthTokenName,
                        com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                    )
                    .addJSON(HttpUtils.getRequestJson(jsonData.toJSONString()))
                    .excute(object : RenvatixCallback<String> {
                        override fun onCallback(json: String) {
                            // On status 0, pic becomes the path of the chosen icon, or stays null
                            // if that id is not in icons.
                            val result: Response<String?> = JSON.parseObject(json,object : TypeReference<Response<String?>>() {})
                            if (result.result.status == 0) {
                                var pic: String? = null
                                for (sceneIcon in icons) {
                                    if (sceneIcon.id == icon) {
                                        pic = sceneIcon.path
                                        break
                                    }
                                }
                                // Editing reuses the cached scene instance. Creating builds a new
                                // Scene whose id is the response data cast to String.
                                var scene: Scene? = null
                                if (sceneId != null)
                                    scene = RenvatixManager.getDeviceStatusManager().getSceneById(sceneId!!)
                                else {
                                    scene = Scene(
                                        result.result.data as String,
                                        binding.etName.text.toString(),
                                        "",
                                        0,
                                        null,
                                        0,
                                        0,
                                        false,
                                        0,
                                        pic,
                                        ArrayList<SceneProperty>(),
                                        null
                                    )
                                }
                                if (scene != null) {
                                    val sceneDevices = scene.sceneDevices
                                    if (sceneDevices != null) {
                                        // The scene's devices are rebuilt from the JSON that was
                                        // sent. Each device becomes one SceneProperty holding a
                                        // single "PROP" SceneDevice with its props copied as a
                                        // map, skipping null values.
                                        sceneDevices.clear()
                                        val array = jsonData.getJSONArray("devices")
                                        val size = array.size
                                        for (i in 0 until size) { //增加properties
                                            val deviceJson = array.getJSONObject(i)
                                            val devices = arrayOf(
                                                SceneDevice(
                                                    "",
                                                    "",
                                                    "PROP",
                                                    deviceJson.getString("id"),
                                                    null, HashMap<String, Any>().apply {
                                                        val props = deviceJson.getJSONObject("props")
                                                        for (key in props.keys) {
                                                            val value: Any? = props[key]
                                                            if (value != null) {
                                                                this[key] = value
                                                            }
                                                        }
                                                    })
                                            )
                                            sceneDevices.add(
                                                SceneProperty(
                                                    "",
                                                    "",
                                                    arrayListOf(*devices)
                                                )
                                            )
                                        }
                                    }
                                }
                                // An edited scene is the cached instance itself and takes the new
                                // name and icon. A new scene is appended to the cached scene list.
                                if (sceneId != null && scene != null) {
                                    scene.title = binding.etName.text.toString()
                                    scene.picPath = pic
                                } else if (scene != null) {
                                    RenvatixManager.getDeviceStatusManager().scenes.add(scene)
                                }
                                // Finishes only on success. Status 902009 shows a toast on the UI
                                // thread, and every other status is ignored without feedback.
                                finish()
                            } else if (902009 == result.result.status) {
                                runOnUiThread {
                                    showToast(baseContext,R.string.use_default_name)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Loads the initial state: the edited scene's name, icon and devices, or a single device
     * passed by "deviceId". It then requests the default icons.
     */
    private fun initData() {
        sceneId = intent.getStringExtra("sceneId")
        icons.addAll(RenvatixManager.getCacheManager().loadSceneIcons())
        if (!TextUtils.isEmpty(sceneId)) {
            val scene = RenvatixManager.getDeviceStatusManager().getSceneById(sceneId!!)
            binding.tvTitle.setText(R.string.edit_scene)
            if (scene != null) {
                // Recovers the icon id by matching the scene's stored path. With no match, icon
                // keeps its default.
                for (icon in icons) {
                    if (scene.picPath == icon.path) {
                        this@AddSceneActivity.icon = icon.id
                        break
                    }
                }
                if (scene.sceneDevices != null) {
                    for (sceneProperty in scene.sceneDevices!!) {
                        if (sceneProperty.deviceProps != null) {
                            for (device in sceneProperty.deviceProps!!) {
                                val deviceInfo = RenvatixManager.getDeviceManager().getDeviceById(
                                    device.id!!
                                )
                                if (deviceInfo != null) {
                                    // Starts with bright, cct and color at -1 and online from the
                                    // device. The stored props then override them; a BRIGHT value
                                    // also marks the entry powered on.
                                    val sceneDeviceStatus = SceneDeviceStatus(
                                        device.id ?: "",
                                        deviceInfo.name ?: "", deviceInfo.online, deviceInfo.power, -1, -1, -1
                                    )
                                    // A value of the wrong type throws ClassCastException, which
                                    // is swallowed, so that property keeps its previous value.
                                    if (device.props != null) for (entry in device.props!!.entries) {
                                        try {
                                            when (entry.key) {
                                                "CCT" -> sceneDeviceStatus.cct = entry.value as Int
                                                "COLOR" -> sceneDeviceStatus.color = entry.value as Int
                                                "POWER" -> sceneDeviceStatus.powerOn = entry.value as Boolean
                                                "BRIGHT" -> {
                                                    sceneDeviceStatus.bright = entry.value as Int
                                                    sceneDeviceStatus.powerOn = true
                                                }
                                            }
                                        } catch (ignore: Exception) {
                                        }
                                    }
                                    status.add(sceneDeviceStatus)
                                }
                            }
                        }
                    }
                }
                binding.etName.setText(scene.title)
                Glide.with(this).load(RenvatixManager.get().ossAccessHost + scene.picPath)
                    .into(binding.ivHeader)
            }
        } else {
            // A new scene can be prefilled from one device's cached info. colorMode 0 keeps cct
            // and sets color to -1; any other mode keeps color and sets cct to -1.
            val deviceId = intent.getStringExtra("deviceId")
            if (deviceId != null) {
                val deviceInfo = RenvatixManager.getDeviceManager().getDeviceInfo(deviceId)
                if (deviceInfo != null) {
                    val device = RenvatixManager.getDeviceManager().getDeviceById(deviceId)
                    status.add(SceneDeviceStatus(
                        deviceId, device?.name ?: "", true, deviceInfo.power, deviceInfo.bright,
                        if (deviceInfo.colorMode == 0) deviceInfo.cct else -1,
                        if (deviceInfo.colorMode == 0) -1 else deviceInfo.color
                    ))
                }
            }
        }

        // Replaces both the cached scene icons and the icons list with the server's default set.
        // This request sends the token under the literal "x-auth-token" header.
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/icon/default"))
            .addHeader("x-auth-token",
                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(HashMap<String, Any>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(json: String) {
                    val result: Response<ArrayList<IconProperty>> = JSON.parseObject(
                        json,
                        object : TypeReference<Response<ArrayList<IconProperty>>>() {})
                    RenvatixManager.getCacheManager().refreshSceneIcons(result.result.data)
                    icons.clear()
                    icons.addAll(result.result.data)
                }
            })
    }

    /**
     * Toggles between the empty placeholder and the list. The adapter is notified only when the
     * list is non-empty.
     */
    private fun updateUi() {
        if (status.size == 0) {
            binding.llNoDevice.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.INVISIBLE
        } else {
            binding.llNoDevice.visibility = View.INVISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Copies cached device info into the matching entry after the status screen returns, choosing
     * cct or color by colorMode like initData. An empty or null id does nothing.
     */
    private fun updataDataByDid(did: String?) {
        if (TextUtils.isEmpty(did)) return
        val device = RenvatixManager.getDeviceManager().getDeviceInfo(did!!)
        logI(TAG,"device " + device)
        // Throws if the device has no cached info or no model.
        val support_cct = RenvatixManager.getCacheManager().isSupportCCt(device!!.model!!)
        val support_color = RenvatixManager.getCacheManager().isSupportColor(device!!.model!!)
        for (sceneDeviceStatus in status) {
            if (sceneDeviceStatus.deviceId == did) {
                sceneDeviceStatus.online = true
                sceneDeviceStatus.powerOn = device.power
                sceneDeviceStatus.bright = device.bright
                sceneDeviceStatus.cct = if (device.colorMode == 0) device.cct else -1
                sceneDeviceStatus.color =
                    if (device.colorMode == 0) -1 else device.color
                mHandler.sendEmptyMessage(UPDATE_UI)
                break
            }
        }
    }
}
