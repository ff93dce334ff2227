/*
 * Shows and controls one desk lamp, identified by the "did" extra, with power, brightness and
 * color-temperature controls and a grid of default scenes plus user-saved custom scenes. Each user
 * action first changes the shared in-memory DeviceProperty and then posts a property list to the
 * device properties endpoint through setProperty. While the activity is resumed, a main-looper
 * Handler polls device state every INTERVAL_TIME, merges the reply into that same DeviceProperty
 * and the custom scene list, and triggers a UI refresh. Custom scenes are kept as "#"-joined
 * records, both in the local cache and in the device's "myModel" property. isFavour works out
 * which grid cell matches the current state, and updateScene hands that cell to the adapter.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.DeviceInfo
import com.cysavik.non_zhirui_android.bean.FirmwareInfo
import com.cysavik.non_zhirui_android.bean.HighendDeskLampScene
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityHighendDeskLampBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.activity.MainActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.ui.dialog.DesInputAlertDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.config.INTERVAL_TIME
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.manager.RenvatixManager

import java.util.ArrayList

/**
 * Every listener, the poll callback and the handler read and write the single deviceInfo object,
 * so any change to it is seen by the next UI refresh and by the next command sent.
 */
class HighendDeskLampActivity: BaseActivity() {
    /**
     * Holds the model's color-temperature bounds: index 0 is the minimum and index 1 the maximum.
     * They set the CCT slider limits and replace an unknown (-1) cached CCT.
     */
    private lateinit var range: Array<Int>
    private val TAG = "HighendDeskLampActivity"
    private lateinit var did: String
    /**
     * The five message codes below are the only values mHandler reacts to; any other what value is
     * ignored but still reported as handled.
     */
    private val UPDATE_UI = 200
    private val DO_LOOP = 300
    private val UPDATE_SCENE = 400
    private val UPDATE_SCENE_SELECT = 500
    private val UPDATE_FIRMWARE = 600
    private lateinit var binding: ActivityHighendDeskLampBinding
    private lateinit var adapter: HighendDeskLampSceneAdapter
    private val customs = ArrayList<HighendDeskLampScene>()
    /**
     * Null only until onCreate fills it, either from the cache or from a built default; after that
     * it is the one source for the sliders, the scene highlight and outgoing commands.
     */
    private var deviceInfo: DeviceProperty? = null
    /**
     * Set from the polled "tomatoModeFunction" property. While it is true, dragging brightness
     * does not switch sceneId to the custom marker 253.
     */
    private var isAutoBright = false
    /**
     * Grid position of the highlighted scene. Default cells use 0 to sceneCodes.size - 1, custom
     * cells follow them offset by sceneCodes.size, and -1 means no highlight.
     */
    private var selectIndex = -1
    /**
     * Only gates whether updateData queues the next DO_LOOP, so the poll chain stops after onPause
     * clears it.
     */
    private var isLooping = false
    private var isSupportCct = false
    private var isSupportColor = false
    /**
     * Bound to the main looper so that network callbacks can post UI work here instead of touching
     * views themselves.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        when(it.what) {
            UPDATE_UI -> {
                updateAllUi()
            }
            DO_LOOP -> {
                updateData()
            }
            UPDATE_SCENE -> {
                adapter.notifyDataSetChanged()
            }
            UPDATE_SCENE_SELECT -> updateScene()
            // obj carries the latest firmware version string that checkUpdateStatus put into the
            // message.
            UPDATE_FIRMWARE -> showUpdateDialog(it.obj as String)
        }
        return@Handler true
    }

    /**
     * On confirm, opens the device update screen for the same did; dismissing the dialog does
     * nothing.
     */
    private fun showUpdateDialog(version: String) {
        DesDialog().setOnCreate {
            it.setTitle(R.string.update_alert)
                .setMessage(String.format(getString(R.string.update_alert_des), version))
        }.setOnConfirmListener {
            val intent = Intent(this@HighendDeskLampActivity, DeviceUpdateActivity::class.java)
            intent.putExtra("did", did)
            startActivity(intent)
        }.showNow(supportFragmentManager, "update")
    }

    /**
     * The heavier power visuals are redrawn through updateUi only when the polled power differs
     * from the power icon's selected state. Text and sliders are rewritten on every call, and the
     * highlight is recomputed.
     */
    private fun updateAllUi() {
        if (deviceInfo != null) {
            if (deviceInfo!!.power != binding.ivPower.isSelected) {
                binding.ivPower.isSelected = deviceInfo!!.power
                updateUi()
            }
            binding.tvBrightValue.text = "${deviceInfo!!.bright}%"
            binding.tvCctValue.text = "${fixCctValue(deviceInfo!!.cct)}K"
            binding.hsvBright.setProgress(deviceInfo!!.bright)
            binding.hsvCct.setProgress(deviceInfo!!.cct)
            isFavour()
        }
    }

    /**
     * Rounds to the nearest ten, with a remainder of exactly 5 rounding down. For example, 4266
     * gives 4270, 4265 gives 4260 and 4264 gives 4260. Only the displayed text is rounded; the
     * slider and the device keep the raw value.
     */
    private fun fixCctValue(cct: Int): Int {
        val remainder = cct % 10
        val tens = cct / 10
        return (if (remainder > 5) tens + 1 else tens) * 10
    }

    /**
     * MODE codes sent for the default scene cells. They are index-aligned with defaultscenes and
     * with the default grid positions, and isFavour maps a polled sceneId back to a cell through
     * this array.
     */
    private val sceneCodes = arrayOf(57, 751, 3, 799, 378)
    /**
     * Each pair is [cct, bright] for the default scene at the same index; for example, tapping
     * cell 1 sets cct 3800 and bright 100 locally. These values are not sent: only the MODE code
     * goes to the device.
     */
    private val defaultscenes = arrayOf(intArrayOf(5000,42), intArrayOf(3800,100), intArrayOf(3000,60),
        intArrayOf(5200,100), intArrayOf(2700,30))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHighendDeskLampBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getStringExtra can return null, in which case toString yields the text "null" rather
        // than throwing.
        did = intent.getStringExtra("did").toString()
        // Throws if the device is not in the device manager, so this screen requires a cached
        // device.
        val cacheDevice = RenvatixManager.getDeviceManager().getDeviceById(did)!!
        deviceInfo = RenvatixManager.getDeviceManager().getDeviceInfo(did)
        isSupportCct = RenvatixManager.getCacheManager().isSupportCCt(cacheDevice.model!!)
        range = RenvatixManager.getCacheManager().getCctRangeByModel(cacheDevice.model!!)
        // Only a cached cct of -1 is replaced with the model maximum. When no cached info exists,
        // the fallback below picks its own default.
        if (deviceInfo?.cct == -1) deviceInfo?.cct = range[1]
        binding.hsvCct.min = range[0]
        binding.hsvCct.max = range[1]
        isSupportColor = RenvatixManager.getCacheManager().isSupportColor(cacheDevice.model!!)
        //检查是否得到缓存数据，如果没有则设置默认值
        if (deviceInfo == null) {
            // Default state when nothing is cached: power from the device list, brightness 100,
            // CCT at the model maximum when supported or -1 otherwise, and white color when
            // supported or -1 otherwise.
            deviceInfo = DeviceProperty(did, cacheDevice.model!!, RenvatixManager.getCacheManager().getProductIdByModel(cacheDevice.model!!),
                cacheDevice.power, 100, if (isSupportCct) RenvatixManager.getCacheManager().getCctRangeByModel(cacheDevice.model!!)[1] else -1,
                if (isSupportColor) 0xFFFFFF else -1)
        }

        //获取缓存的自定义列表
        val scenes = RenvatixManager.getCacheManager().loadScenesById(did)
        // The cached scene string is read here once; later polls replace customs with the device's
        // own "myModel" value.
        customs.addAll(parseCustomScene(scenes))
        val defaultSceneNames = resources.getStringArray(R.array.highend_desk_lamp_default_scene)
        val sceneIcons = intArrayOf(R.drawable.selector_desk_lamp_scene_3, R.drawable.selector_desk_lamp_scene_1,
            R.drawable.selector_desk_lamp_scene_2, R.drawable.selector_desk_lamp_scene_4, R.drawable.selector_desk_lamp_scene_5)
        // sceneIcons has five entries, so the default scene string array must not hold more than five
        // names.
        adapter = HighendDeskLampSceneAdapter(this, customs, ArrayList(defaultSceneNames.mapIndexed { index, name ->
            return@mapIndexed HighendDeskLampScene(name = name, sceneIcon = sceneIcons[index])
        }))
        // Four columns, with default scenes first, custom scenes next and the add cell last.
        val layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        //点击事件，包括点击默认场景，自定义场景以及最后一个添加按钮
        adapter.setOnListener({ pos ->
            if (pos < defaultSceneNames.size + customs.size) {
                // Every user action refreshes lastActiveTime; onResume reloads it from the
                // "sp.last.change.time.key" preference.
                lastActiveTime = System.currentTimeMillis()
                // Applying a scene turns the lamp on locally so the UI shows it lit before the
                // next poll confirms it.
                deviceInfo!!.power = true
                val ja = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val array = JSONArray()

                // For a custom cell, the stored "bright,cct" text is split, so "60,4000" gives
                // bright 60 and cct 4000. Both values are sent as separate CCT and BRIGHT
                // properties, and sceneId becomes 253, the marker isFavour uses for custom scenes.
                if (pos >= defaultSceneNames.size) {
                    //自定义
                    val split = customs[pos - defaultSceneNames.size].property!!.split(",")
                    //更新缓存
                    deviceInfo!!.sceneId = 253

                    deviceInfo!!.cct = split[1].toInt()
                    deviceInfo!!.bright = split[0].toInt()

                    val value = JSONObject()
                    value["property"] = "CCT"
                    value["value"] = deviceInfo!!.cct
                    array.add(value)

                    val brightObj = JSONObject()
                    brightObj["property"] = "BRIGHT"
                    brightObj["value"] = deviceInfo!!.bright
                    array.add(brightObj)
                } else {
                    deviceInfo!!.cct = defaultscenes[pos][0]
                    deviceInfo!!.bright = defaultscenes[pos][1]
                    deviceInfo!!.sceneId = sceneCodes[pos]

                    val value = JSONObject()
                    value["property"] = "MODE"
                    value["value"] = sceneCodes[pos]
                    array.add(value)
                }
                json["properties"] = array
                ja.add(json)
                setProperty(ja)

                // The UI is refreshed from the local values right away instead of waiting for the
                // next poll.
                mHandler.sendEmptyMessage(UPDATE_UI)
            } else {
                // Saving is allowed only while the lamp is on. A state counts as a duplicate if a
                // default scene is active (sceneId not 253) or if its "bright,cct" text equals an
                // existing custom scene's property.
                if (deviceInfo!!.power) {
                    // an active default scene counts as already existing
                    var exists = deviceInfo!!.sceneId != 253
                    if (deviceInfo!!.sceneId == 253) {
                        for (s in customs) {
                            if ("${deviceInfo!!.bright}," + "${deviceInfo!!.cct}" == s.property) {
                                exists = true
                                break
                            }
                        }
                    }
                    if (exists) {
                        showToast(R.string.scene_exists, Toast.LENGTH_SHORT)
                        return@setOnListener
                    }
                    createScene()
                } else {
                    showToast(R.string.power_on_delay_off)
                }
            }
        }, { pos ->
            if (pos >= defaultSceneNames.size + customs.size || defaultSceneNames.size > pos) return@setOnListener
            DesDialog().setOnCreate {
                it.setTitle(R.string.delete_scene)
                    .setMessage(R.string.alert_delete_scene)
            }.setOnConfirmListener { d ->
                if (selectIndex == pos) {
                    selectIndex = -1
                } else if (selectIndex > pos) selectIndex--
                customs.removeAt(pos - defaultSceneNames.size)
                mHandler.sendEmptyMessage(UPDATE_SCENE_SELECT)

                // Rebuilds the whole list as "index,name,bright,cct,0" records joined by "#",
                // renumbered from 0. Two scenes give, for example,
                // "0,Read,60,4000,0#1,Night,20,2700,0". The same string goes to the cache and to
                // the device's myModel property.
                var num = -1
                val sceneStr = customs.joinToString("#") {
                    num += 1
                    "$num,${it.name},${it.property},0"
                }
                RenvatixManager.getCacheManager().saveScenesById(did, sceneStr)
                val ja = JSONArray()
                val data = JSONObject()
                data["id"] = did
                val properties = JSONArray()
                val property = JSONObject()
                property["property"] = "myModel"
                property["value"] = sceneStr
                properties.add(property)
                data["properties"] = properties
                ja.add(data)
                setProperty(ja) { result ->
                    val response = JSON.parseObject(result, object : TypeReference<Response<String>>() {})
                    // The success toast appears only when status is 0 and msg is exactly
                    // "success"; any other reply is silently ignored.
                    if (response.result.status == 0 && response.result.msg == "success") {
                        runOnUiThread {
                            showToast(R.string.delete_success)
                        }
                    }
                }
            }.setOnDismissListener {

            }.showNow(supportFragmentManager, "delete")
        })

        // Back navigation opens MainActivity instead of finishing this activity, the same as
        // onBackPressed.
        binding.title.ivBack.setOnClickListener {
            startActivity(Intent(this@HighendDeskLampActivity, MainActivity::class.java))
        }
        binding.title.tvTitle.text = cacheDevice.name
        binding.title.tvCancel.visibility = View.GONE
        binding.title.ivEdit.visibility = View.GONE
        // Initial render from cached or default values, shown before the first poll returns.
        binding.tvBrightValue.text = "${deviceInfo!!.bright}%"
        binding.tvCctValue.text = "${fixCctValue(deviceInfo!!.cct)}K"
        binding.hsvBright.setProgress(deviceInfo!!.bright)
        binding.hsvCct.setProgress(deviceInfo!!.cct)
        // The three callbacks run in this order. The first turns the lamp on locally. The second
        // tracks the value and marks the state as custom. Only the third sends BRIGHT to the
        // device.
        binding.hsvBright.setOnProgressChangeListener(
            {
                lastActiveTime = System.currentTimeMillis()
                binding.tvBrightValue.text = "${it}%"
                isFavour()
                cacheDevice.power = true
                deviceInfo?.power = true
                updateUi()
                binding.ivPower.isSelected = true
            },
            {
                lastActiveTime = System.currentTimeMillis()
                deviceInfo?.bright = it
                // In tomato mode, the brightness change keeps the current sceneId, so the
                // highlight logic still compares against the default scene codes.
                if (!isAutoBright) {
                    deviceInfo?.sceneId = 253
                }
                binding.tvBrightValue.text = "${it}%"
                isFavour()
            },
            {
                lastActiveTime = System.currentTimeMillis()
                isFavour()
                binding.tvBrightValue.text = "${it}%"
                deviceInfo?.bright = it
                val ja = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val array = JSONArray()
                val obj = JSONObject()
                obj["property"] = "BRIGHT"
                obj["value"] = it
                array.add(obj)
                json["properties"] = array
                ja.add(json)
                setProperty(ja)
            })
        // Same three-step pattern as brightness, except the middle step always sets sceneId to 253
        // and only the last sends CCT.
        binding.hsvCct.setOnProgressChangeListener({
            lastActiveTime = System.currentTimeMillis()
            isFavour()
            binding.tvCctValue.text = "${fixCctValue(it)}K"
            cacheDevice.power = true
            deviceInfo?.power = true
            updateUi()
            binding.ivPower.isSelected = true
        },
            {
                deviceInfo?.cct = it
                deviceInfo?.sceneId = 253
                lastActiveTime = System.currentTimeMillis()
                isFavour()
                binding.tvCctValue.text = "${fixCctValue(it)}K"
            },
            {
                lastActiveTime = System.currentTimeMillis()
                isFavour()
                binding.tvCctValue.text = "${fixCctValue(it)}K"
                deviceInfo?.cct = it
                val ja = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val property = JSONObject()
                property["property"] = "CCT"
                property["value"] = it
                properties.add(property)
                json["properties"] = properties
                ja.add(json)
                setProperty(ja)
            }
        )
        // Flips power locally, mirrors it onto the cached device entry, redraws the UI and clears
        // or restores the highlight, since updateScene hides it while the lamp is off. It then
        // sends only POWER.
        binding.rlPower.setOnClickListener {
            deviceInfo?.let { property ->
                property.power = !property.power
                lastActiveTime = System.currentTimeMillis()
                cacheDevice.power = property.power
                updateUi()
                updateScene()

                val ja = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val array = JSONArray()
                val obj = JSONObject()
                obj["property"] = "POWER"
                obj["value"] = property.power
                array.add(obj)
                json["properties"] = array
                ja.add(json)
                setProperty(ja)
            }
        }
        binding.ivPower.isSelected = deviceInfo!!.power
        updateUi()
        binding.rlMore.setOnClickListener {
            val intent = Intent(this@HighendDeskLampActivity, HighendDeskLampSettingActivity::class.java)
            intent.putExtra("did", did)
            startActivity(intent)
        }
        // Runs once per onCreate, not on each resume.
        checkUpdateStatus()
        isFavour()
    }

    private fun checkUpdateStatus() {
        // Sends the device id list and shows the update dialog only when the first returned
        // entry's latestVersion differs from its firmwareVersion. The dialog is opened through the
        // handler so that it runs on the main thread.
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/firmware/version/latest"))
            .addHeader(RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken)
            .addJSON(HttpUtils.getRequestJson(JSONArray().apply { add(did) })).excute(object :
                RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(result, object : TypeReference<Response<ArrayList<FirmwareInfo>>>(){})
                    if (response.result.status == 0 && response.result.data != null
                        && response.result.data.size > 0 && response.result.data[0].latestVersion != response.result.data[0].firmwareVersion) {
                        val msg = Message.obtain()
                        msg.what = UPDATE_FIRMWARE
                        msg.obj = response.result.data[0].latestVersion
                        mHandler.sendMessage(msg)
                    }
                }
        })
    }

    /**
     * At most three custom scenes are allowed. The name must be non-empty after trimming and
     * unique among custom scenes, and the new scene stores the current brightness and CCT.
     */
    private fun createScene() {
        if (customs.size >= 3) {
            showToast(R.string.scene_too_much, Toast.LENGTH_SHORT)
            return
        }
        DesInputAlertDialog().setOnCreateListener {
            it.setTitle(R.string.scene_name)
                .setMessage(String.format(getString(R.string.rename_des),
                    getString(R.string.scene)))
        }.setOnConfirmListener {   d->
            val name = d.getInputText().toString().trim()
            if (name.isEmpty()) {
                showToast(R.string.name_not_null, Toast.LENGTH_SHORT)
            } else if (customs.any { it.name == name }) {
                showToast(R.string.name_exists, Toast.LENGTH_SHORT)
            } else {
                deviceInfo?.let { property ->
                    customs.add(HighendDeskLampScene(name = name, property = "${property.bright},${property.cct}",
                        sceneIcon = R.drawable.selector_desk_lamp_scene_custom))
                }
                var num = -1
                val sceneStr = customs.joinToString("#") {
                    num += 1
                    "$num,${it.name},${it.property},0"
                }
                val ja = JSONArray()
                val data = JSONObject()
                data["id"] = did
                val properties = JSONArray()
                val property = JSONObject()
                property["property"] = "myModel"
                property["value"] = sceneStr
                properties.add(property)
                data["properties"] = properties
                ja.add(data)
                setProperty(ja) {
                    // The new scene is last in the list, so its cell is customs.size +
                    // sceneCodes.size - 1; with one custom scene that is cell 5.
                    selectIndex = customs.size + sceneCodes.size - 1
                    mHandler.sendEmptyMessage(UPDATE_SCENE_SELECT)
                }

                // The cache and the success toast do not wait for the device reply.
                RenvatixManager.getCacheManager().saveScenesById(did, sceneStr)
                showToast(R.string.favour_success, Toast.LENGTH_SHORT)
            }
        }.setOnDismissListener {  }.showNow(supportFragmentManager, "name")
    }

    /**
     * Accepts only records with exactly five comma fields: name from field 1, bright from field 2
     * and cct from field 3. An empty string splits into one empty record, which is skipped, so the
     * result is an empty list.
     */
    private fun parseCustomScene(customSceneStr: String): Collection<HighendDeskLampScene> {
        val list = ArrayList<HighendDeskLampScene>()
        customSceneStr.split("#").forEach {
            val split = it.split(",")
            if (split.size != 5) return@forEach
            list.add(HighendDeskLampScene(name = split[1], property = "${split[2]},${split[3]}", sceneIcon = R.drawable.selector_desk_lamp_scene_custom))
        }
        return list
    }

    /**
     * The power label shows the action the button will take, so it reads power_off while the lamp
     * is on.
     */
    private fun updateUi() {
        binding.ivLight.visibility = if (deviceInfo!!.power) View.VISIBLE else View.GONE
        binding.root.setBackgroundColor(getColor(if (deviceInfo!!.power) R.color.assist_gray_power_on else R.color.assist_gray_power_off))
        binding.ivPower.isSelected = deviceInfo!!.power
        binding.tvPower.setText(if (deviceInfo!!.power) R.string.power_off else R.string.power_on)
    }

    /**
     * Polling starts immediately with one DO_LOOP, and each updateData call queues the next one.
     */
    override fun onResume() {
        super.onResume()
        isLooping = true
        lastActiveTime = RenvatixManager.getCacheManager().getSPLong("sp.last.change.time.key")
        mHandler.sendEmptyMessage(DO_LOOP)
    }

    /**
     * Requests POWER, BRIGHT, MODE, myModel and tomatoModeFunction, plus CCT and COLOR only when
     * the model supports them.
     */
    private fun updateData() {
        //采用主动刷新状态
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties/get"))
            .addHeader(RenvatixManager.get().headerAuthTokenName,
                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken())
            .addJSON(HttpUtils.getRequestJson(JSONArray().apply {
                add(JSONObject().apply {
                        put("id", did)
                        put("properties", JSONArray().apply {
                            add(JSONObject().apply {
                                put("property", "POWER")
                            })
                            add(JSONObject().apply {
                                put("property", "BRIGHT")
                            })
                            if (isSupportCct) add(JSONObject().apply {
                                put("property", "CCT")
                            })
                            if (isSupportColor) add(JSONObject().apply {
                                put("property", "COLOR")
                            })
                            add(JSONObject().apply {
                                put("property", "MODE")
                            })
                            add(JSONObject().apply {
                                put("property", "myModel")
                            })
                            add(JSONObject().apply {
                                put("property", "tomatoModeFunction")
                            })
                        })
                    })
            })).excute(object: RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(result,
                        object : TypeReference<Response<ArrayList<DeviceInfo>>>() {})
                    // Replies are dropped when status is nonzero, when isActive is false or when
                    // the first device has no properties; otherwise only data[0] is read.
                    if (response.result.status != 0) return
                    if (!isActive) return
                    if (response.result.data[0].properties == null) return
                    deviceInfo?.let {
                        for (property in response.result.data[0].properties!!) {
                            if (property.value == null) continue
                            when(property.property) {
                                "POWER" -> it.power = java.lang.Boolean.parseBoolean(property.value)
                                "BRIGHT" -> it.bright = Integer.parseInt(property.value)
                                "CCT" -> it.cct = Integer.parseInt(property.value)
                                "COLOR" -> it.color = -0x1000000 or Integer.parseInt(property.value)
                                "MODE" -> it.sceneId = Integer.parseInt(property.value)
                                "tomatoModeFunction" -> isAutoBright = java.lang.Boolean.parseBoolean(property.value)
                                "myModel" -> {
                                    //process custom scene
                                    customs.clear()
                                    // Records with fewer than four fields are skipped. bright and
                                    // cct come from the third- and second-to-last fields, the last
                                    // field is ignored, and the name is every field between index
                                    // 0 and those three, joined with ", ". For example,
                                    // "0,Read,60,4000,0" gives the name "Read" and the property
                                    // "60,4000".
                                    property.value.split("#").forEach { str ->
                                        val list = str.split(",")
                                        if (list.size < 4) return@forEach
                                        customs.add(HighendDeskLampScene(name = list.filterIndexed {i, _-> return@filterIndexed i > 0 && i < list.size - 3}.joinToString { it },
                                            property = list[list.size - 3] + "," + list[list.size - 2],
                                            sceneIcon = R.drawable.selector_desk_lamp_scene_custom))
                                    }
                                    //update cache
                                    RenvatixManager.getCacheManager().saveScenesById(did, property.value)
                                }
                            }
                        }
                        //刷新状态
                        RenvatixManager.getDeviceManager().updateDeviceInfo(it)
                        // UPDATE_UI runs updateAllUi, which calls isFavour, which queues
                        // UPDATE_SCENE_SELECT, so the highlight follows the polled state.
                        mHandler.sendEmptyMessage(UPDATE_UI)
                    }
                }
            })
        // The next poll is queued here, right after the request is issued, rather than after its
        // reply arrives.
        if (isLooping) {
            mHandler.sendEmptyMessageDelayed(DO_LOOP, INTERVAL_TIME)
        }
    }

    /**
     * Removing every queued message also drops pending UI and firmware messages. The latest local
     * state is then written back to the cache.
     */
    override fun onPause() {
        super.onPause()
        isLooping = false
        mHandler.removeCallbacksAndMessages(null)
        deviceInfo?.let {
            RenvatixManager.getCacheManager().updateDeviceIngo(it)
        }
    }

    /**
     * Posts the given property list. The optional callback receives the raw response text; without
     * one, the reply is ignored.
     */
    private fun setProperty(property: JSONArray, callback: ((result: String) -> Unit)? = null) {
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties"))
            .addHeader(RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken)
            .addJSON(HttpUtils.getRequestJson(property)).excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String)  {
                    callback?.invoke(result)
                }
            })
    }

    /**
     * Recomputes selectIndex from the current state. With sceneId 253, the first custom scene
     * whose bright and cct both match is chosen, offset by sceneCodes.size; with any other
     * sceneId, the matching default code's index is chosen. For example, a match with custom scene
     * 1 gives cell 6, and no match gives -1.
     */
    private fun isFavour() {
        deviceInfo?.let {
            selectIndex = -1
            if (it.sceneId == 253) {
                for (i in customs.indices) {
                    val split = customs[i].property!!.split(",")
                    if (split[0].toInt() == it.bright && split[1].toInt() == it.cct) {
                        selectIndex = i + sceneCodes.size
                        break
                    }
                }
            } else {
                for (i in sceneCodes.indices) {
                    if (it.sceneId == sceneCodes[i]) {
                        selectIndex = i
                        break
                    }
                }
            }
            mHandler.sendEmptyMessage(UPDATE_SCENE_SELECT)
        }
    }

    /**
     * Hides the highlight whenever the lamp is off or no scene matches, but leaves selectIndex
     * itself unchanged.
     */
    private fun updateScene() {
        if (selectIndex == -1 || deviceInfo == null || !deviceInfo!!.power) {
            adapter.selectIndex = -1
            return
        }
        adapter.selectIndex = selectIndex
    }

    /**
     * super is not called, so Back always opens MainActivity and never finishes this activity on
     * its own.
     */
    override fun onBackPressed() {
        startActivity(Intent(this@HighendDeskLampActivity, MainActivity::class.java))
    }

}
