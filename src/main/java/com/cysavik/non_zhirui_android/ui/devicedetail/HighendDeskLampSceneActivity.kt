/*
 * Shows one lamp's lighting scenes in a horizontal list: first the fixed scenes from a string
 * resource, then the user's custom ones. Tapping a fixed scene sends its MODE code, and tapping a
 * custom scene sends its CCT and BRIGHT. Deleting a custom scene rewrites the list, caches it and
 * sends it as myModel. While the screen is resumed, updateData polls the device, rebuilds custom
 * and scenes, and works out selectIndex. It then posts UPDATE_UI so mHandler calls updateUi.
 * Positions in scenes are shared with the adapter: the first sceneNames.size entries are fixed
 * scenes, and the rest follow custom in the same order.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.DeviceInfo
import com.cysavik.non_zhirui_android.bean.HighendDeskLampScene
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityHighendDeskLampSceneBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.config.INTERVAL_TIME
import com.renvatix.api.manager.RenvatixManager

class HighendDeskLampSceneActivity : BaseActivity() {
    private lateinit var binding: ActivityHighendDeskLampSceneBinding
    private val TAG = "HighendDeskLampSceneActivity"
    private val scenes = kotlin.collections.ArrayList<HighendDeskLampScene>()
    /**
     * Index into scenes of the active scene, or -1 when nothing matched; updateUi treats -1 as no
     * selection.
     */
    private var selectIndex = -1
    /**
     * Kotlin's toString on a missing extra gives the text "null", so this is never a null
     * reference.
     */
    private lateinit var did: String
    /**
     * Each map holds the keys name, BRIGHT and CCT as strings; entry k shows at
     * scenes[sceneNames.size + k].
     */
    lateinit var custom: kotlin.collections.ArrayList<HashMap<String, String>>
    lateinit var sceneNames: Array<String>

    /**
     * Last polled brightness and colour temperature, -1 until a poll sets them; they are compared
     * as strings with custom entries.
     */
    private var bright = -1
    private var cct = -1
    private val UPDATE_UI = 200
    private val DO_LOOP = 300

    var adapter: HighendDeskLampSceneAdapter? = null

    /**
     * Runs on the main looper, so updateUi and each rescheduled poll run on the UI thread;
     * returning true marks every message handled.
     */
    private val mHandler =
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                UPDATE_UI -> {
                    updateUi()
                }
                DO_LOOP -> {
                    updateData()
                }
            }
            true
        }

    /**
     * MODE value per fixed scene: position i is sent when fixed scene i is tapped and matched when
     * the device reports it.
     */
    val sceneCode = arrayOf(0x02EF, 0x0003, 0x0039, 0x031F, 0x017A)

    val unSelect =
        intArrayOf(
            R.mipmap.desk_lamp_scene_1,
            R.mipmap.desk_lamp_scene_2,
            R.mipmap.desk_lamp_scene_3,
            R.mipmap.desk_lamp_scene_4,
            R.mipmap.desk_lamp_scene_5
        )

    /**
     * Icon per fixed scene index, used as sceneIcon for scenes[i]; there are five, so the scene
     * string array can't be longer.
     */
    val selected =
        intArrayOf(
            R.mipmap.desk_lamp_scene_off_1,
            R.mipmap.desk_lamp_scene_off_2,
            R.mipmap.desk_lamp_scene_off_3,
            R.mipmap.desk_lamp_scene_off_4,
            R.mipmap.desk_lamp_scene_off_5
        )

    /**
     * True only between onResume and onPause; updateData schedules the next poll only while it is
     * set.
     */
    private var isLooping = false

    /**
     * POWER as last polled; when false, updateUi shows no selection even if a scene matches.
     */
    private var power = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHighendDeskLampSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        did = intent.getStringExtra("did").toString()
        sceneNames = resources.getStringArray(R.array.highend_desk_lamp_default_scene)

        custom = kotlin.collections.ArrayList<HashMap<String, String>>()
        // Reads the cached list first, so custom scenes appear before the first poll answers.
        val customString = RenvatixManager.cacheManager.loadScenesById(did)

        // Cached custom scenes: entries "index,name,bright,cct,..." joined by '#'
        val splitCustom = customString.split("#")
        for (s in splitCustom) {
            val splitSingle = s.split(",")
            // Entries with fewer than five fields are skipped: "0,Read,80,4000,0" gives name Read,
            // BRIGHT 80 and CCT 4000, while an empty cache splits into one empty field and adds
            // nothing.
            if (splitSingle.size > 4) {
                val item = hashMapOf<String, String>()
                item["name"] = splitSingle[1]
                item["BRIGHT"] = splitSingle[2]
                item["CCT"] = splitSingle[3]
                custom.add(item)
            }
        }

        binding.title.ivBack.setOnClickListener {
            finish()
        }
        binding.title.tvTitle.setText(R.string.scene)
        binding.title.tvCancel.visibility = View.GONE
        binding.title.ivEdit.visibility = View.GONE

        // Builds the initial list in position order, fixed scenes first, with every custom scene
        // using the same icon.
        for (i in 0 until sceneNames.size + custom.size) {
            if (i < sceneNames.size) {
                scenes.add(HighendDeskLampScene(name = sceneNames[i], sceneIcon = selected[i]))
            } else {
                scenes.add(
                    HighendDeskLampScene(
                        name = custom[i - sceneCode.size]["name"],
                        sceneIcon = R.mipmap.desk_lamp_scene_custom_off
                    )
                )
            }

        }

        // scenes holds both the defaults and the customs, so the adapter gets it once; its last
        // tile (add) lies past the list.
        adapter = HighendDeskLampSceneAdapter(this@HighendDeskLampSceneActivity, ArrayList(), scenes)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.setLayoutManager(manager)
        binding.recyclerView.setAdapter(adapter)
        adapter?.setOnListener({
            // Positions past scenes, such as the add tile, are ignored here.
            if (it >= scenes.size) return@setOnListener
            lastActiveTime = System.currentTimeMillis()

            binding.tvName.text = scenes[it].name
            // Payload shape sent to the device: [{id, properties:[{property, value}]}].
            val properties = JSONArray()

            val deviceObject = JSONObject().apply {
                put("id", did)
                val deviceProperties = JSONArray()
                // Indices below sceneCode.size pick a MODE, and above that custom[it -
                // sceneNames.size] is read, so the string array and sceneCode must have equal
                // length. With five fixed scenes, position 6 sends custom[1]'s CCT and BRIGHT
                // strings.
                if (it >= sceneCode.size) {
                    val item = custom[it - sceneNames.size]
                    deviceProperties.add(JSONObject().apply {
                        put("property", "CCT")
                        put("value", item["CCT"])
                    })
                    deviceProperties.add(JSONObject().apply {
                        put("property", "BRIGHT")
                        put("value", item["BRIGHT"])
                    })
                } else {
                    deviceProperties.add(JSONObject().apply {
                        put("property", "MODE")
                        put("value", sceneCode[it])
                    })
                }
                put("properties", deviceProperties)
            }
            properties.add(deviceObject)
            // No callback is passed, so the reply is ignored; the name shows at once, but the
            // highlight only moves when a later poll matches the new state.
            setProperty(properties)

        }, { position ->
            if (position >= sceneNames.size && position < scenes.size) {
                DesDialog()
                    .setOnCreate {
                        it.setTitle(R.string.delete_scene).setMessage(R.string.alert_delete_scene)
                    }
                    .setOnConfirmListener {
                        // Removes from custom and scenes with matching offsets, so later positions
                        // stay aligned with custom.
                        this@HighendDeskLampSceneActivity.custom.removeAt(position - sceneNames.size)
                        scenes.removeAt(position)
                        adapter?.notifyDataSetChanged()

                        // joinToString renumbers from 0, so after deleting the middle of three
                        // entries the rest are written as 0 and 1, each ending with a 0 field.
                        var index = -1
                        val customString = custom.joinToString("#") {
                            index++
                            "$index,${it["name"]},${it["BRIGHT"]},${it["CCT"]},0"
                        }
                        // Caches first, then pushes the same string as myModel, so the next poll
                        // reads back the shortened list.
                        RenvatixManager.cacheManager.saveScenesById(did, customString)
                        val properties = JSONArray()

                        val deviceObject = JSONObject().apply {
                            put("id", did)
                            val deviceProperties = JSONArray()

                            deviceProperties.add(JSONObject().apply {
                                put("property", "myModel")
                                put("value", customString)
                            })
                            put("properties", deviceProperties)
                        }
                        properties.add(deviceObject)
                        setProperty(properties)
                    }
                    .setOnDismissListener {

                    }
                    .showNow(supportFragmentManager, "delete")
            }
        })
        // Picks an initial selection from the device manager's stored info: a sceneId found in
        // sceneCode selects that fixed index; otherwise the first custom entry whose BRIGHT and
        // CCT strings equal the device's values is chosen.
        val deviceInfo = RenvatixManager.deviceManager.getDeviceInfo(did)
        if (deviceInfo != null) {
            if (sceneCode.contains(deviceInfo.sceneId)) {
                sceneCode.forEach {
                    if (deviceInfo.sceneId == it) {
                        selectIndex = sceneCode.indexOf(it)
                        updateUi()
                        // Returns from onCreate itself; nothing follows, so this only ends the
                        // search.
                        return
                    }
                }
            } else {
                custom.forEach {
                    if (deviceInfo.bright.toString() == it["BRIGHT"]
                        && deviceInfo.cct.toString() == it["CCT"]
                    ) {
                        selectIndex = sceneCode.size + custom.indexOf(it)
                        updateUi()
                        return
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set before the call so the first updateData also schedules the next poll.
        isLooping = true
        updateData()
    }

    override fun onPause() {
        super.onPause()
        isLooping = false
        // Drops pending DO_LOOP and UPDATE_UI messages; a request already in flight can still post
        // UPDATE_UI when it returns.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun updateData() {
        // Asks for the five properties that the parsing below handles; the answer arrives later in
        // onCallback.
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties/get"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
            .addJSON(
                HttpUtils.getRequestJson(
                    JSONArray().apply {
                        add(JSONObject().apply {
                            put("id", did)
                            put("properties", JSONArray().apply {
                                add(JSONObject().apply {
                                    put("property", "myModel")
                                })
                                add(JSONObject().apply {
                                    put("property", "MODE")
                                })
                                add(JSONObject().apply {
                                    put("property", "BRIGHT")
                                })
                                add(JSONObject().apply {
                                    put("property", "CCT")
                                })
                                add(JSONObject().apply {
                                    put("property", "POWER")
                                })
                            })
                        })
                    }
                )
            )
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject<Response<ArrayList<DeviceInfo>>>(
                        result, object :
                            TypeReference<Response<ArrayList<DeviceInfo>>>() {}
                    )
                    // Only a status of 0 while isActive() holds updates state, and only the first
                    // device in data is read.
                    if (response.result.status == 0 && isActive()) {
                        if (response.result.data[0].properties == null) {
                            return
                        }
                        // Both lists and selectIndex are reset, so the result reflects this reply
                        // alone and not what onCreate or earlier polls built.
                        custom.clear()
                        scenes.clear()

                        val properties = response.result.data[0].properties!!

                        selectIndex = -1

                        for (property in properties) {
                            val value = property.value
                            // Empty values and the literal text "null" are skipped, so bright, cct
                            // and power keep their earlier values when the device omits them.
                            if (TextUtils.isEmpty(value) || value == "null") {
                            } else {
                                when (property.property) {
                                    "MODE" -> {
                                        val modeValue = property.value?.toInt()
                                        sceneCode.forEach {
                                            if (modeValue == it) {
                                                // A MODE equal to a sceneCode entry selects that
                                                // fixed index; other MODE values leave selectIndex
                                                // at -1.
                                                selectIndex = sceneCode.indexOf(it)
                                            }
                                        }
                                    }

                                    "myModel" -> {
                                        property.value?.split("#")?.forEach {
                                            it.split(",").let {
                                                // Same five-field rule as the cache parse in
                                                // onCreate; the index field and trailing fields are
                                                // dropped.
                                                if (it.size > 4)
                                                    custom.add(
                                                        hashMapOf(
                                                            "name" to it[1],
                                                            "BRIGHT" to it[2],
                                                            "CCT" to it[3],
                                                        )
                                                    )
                                            }
                                        }
                                    }

                                    "CCT" -> {
                                        // The elvis fallback is only for a null value, which the
                                        // check above has already excluded.
                                        cct = property.value?.toInt() ?: 0
                                    }

                                    "BRIGHT" -> {
                                        bright = property.value?.toInt() ?: 0
                                    }

                                    "POWER" -> {
                                        power = property.value?.toBoolean() ?: false
                                    }

                                    else -> {
                                    }
                                }
                            }
                        }

                        // Runs after all properties are read, so custom matches use this poll's
                        // bright and cct. A custom match overwrites a MODE match, and the last
                        // matching entry wins. For example, with MODE at index 2, bright 80, cct
                        // 4000 and custom[0] holding 80 and 4000, selectIndex becomes
                        // sceneNames.size.
                        for (i in 0 until (sceneNames.size + custom.size)) {
                            if (i < sceneNames.size) {
                                scenes.add(
                                    HighendDeskLampScene(
                                        name = sceneNames[i],
                                        sceneIcon = selected[i]
                                    )
                                )
                            } else {
                                if (custom[i - sceneNames.size]["BRIGHT"] == bright.toString()
                                    && custom[i - sceneNames.size]["CCT"] == cct.toString()
                                ) {
                                    selectIndex = i
                                }

                                scenes.add(
                                    HighendDeskLampScene(
                                        name = custom[i - sceneNames.size]["name"],
                                        sceneIcon = R.mipmap.desk_lamp_scene_custom_off
                                    )
                                )
                            }
                        }

                        // Cached in the "index,name,bright,cct,0" form that onCreate reads back.
                        RenvatixManager.cacheManager.saveScenesById(
                            did,
                            custom.withIndex().joinToString("#") { "${it.index},${it.value["name"]},${it.value["BRIGHT"]},${it.value["CCT"]},0" }
                        )
                        // Hands the refresh to mHandler so updateUi runs on the main looper after
                        // scenes and selectIndex are rebuilt.
                        mHandler.sendEmptyMessage(UPDATE_UI)
                    }
                }
            })
        // Schedules the next poll as soon as the request is sent, not when it answers, so polls
        // keep coming every INTERVAL_TIME even if a reply is slow or never arrives.
        if (isLooping) {
            mHandler.sendEmptyMessageDelayed(DO_LOOP, INTERVAL_TIME)
        }
    }

    private fun updateUi() {
        // A scene is shown only when one matched and the lamp reports power on; otherwise the name
        // is cleared and the adapter highlights nothing.
        if (selectIndex == -1 || !power) {
            binding.tvName.text = ""
            adapter?.selectIndex = -1
        } else {
            binding.tvName.text = scenes[selectIndex].name
            adapter?.selectIndex = selectIndex
        }
    }

    /**
     * Posts the given payload to the device properties endpoint with the auth header; the optional
     * callback gets the raw reply string.
     */
    private fun setProperty(properties: JSONArray, callback: ((String) -> Unit)? = null) {
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
            .addJSON(HttpUtils.getRequestJson(properties))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    callback?.invoke(result)
                }
            })
    }
}
