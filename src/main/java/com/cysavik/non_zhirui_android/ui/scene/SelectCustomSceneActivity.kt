/*
 * Lets the user add one device, with its current state, to an existing custom scene, or go on to
 * create a new scene for it. The screen lists a copy of the cached custom scenes. Tapping a row
 * opens a confirm dialog. On confirm, the code rebuilds the chosen scene as JSON: every device
 * entry already in the scene is kept, the current device's entry is rewritten from its live state,
 * and the device is appended if it was absent. The JSON is posted to the local scene endpoint, and
 * the screen closes when the callback arrives.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivitySelectCustomSceneBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.device.Scene
import com.renvatix.api.manager.RenvatixManager

class SelectCustomSceneActivity : BaseActivity() {
    /**
     * The adapter receives this same list, so a click position indexes straight into it.
     */
    var scenes = ArrayList<Scene>()
    private lateinit var adapter: SceneSelectAdapter
    private lateinit var binding: ActivitySelectCustomSceneBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectCustomSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The "deviceId" extra is required; it is used for the device lookup on confirm and is
        // forwarded when a new scene is created.
        val deviceId = intent.getStringExtra("deviceId")!!
        binding.title.ivEdit.visibility = View.GONE
        binding.title.tvTitle.setText(R.string.select_scene)
        binding.title.tvCancel.visibility = View.GONE
        binding.title.ivBack.setOnClickListener { finish() }
        // This is a copy taken once in onCreate, so later changes to the manager's list do not
        // show here until the screen is reopened.
        scenes.addAll(RenvatixManager.deviceStatusManager.customScenes)
        adapter = SceneSelectAdapter(this, scenes)
            .setOnItemClickListener { position ->
                DesDialog()
                    .setOnCreate {
                        it.setTitle(R.string.alert_add_to_custom_scene)
                            .setMessage(R.string.add_to_custom_scene)
                    }
                    .setOnConfirmListener {
                        val scene = scenes[position]
                        // Device state is read when the user confirms, not when the screen opens,
                        // so the values sent reflect that moment.
                        val deviceInfo = RenvatixManager.deviceManager.getDeviceInfo(deviceId)!!
                        var jsonObject = JSONObject()

                        /**
                         * sceneName: 场景名称
                         * sceneType: 场景类型
                         * sceneId: 场景 ID
                         * icon: 图标 ID，默认 1
                         */
                        jsonObject.put("sceneName",scene.title)
                        jsonObject.put("sceneType",0)
                        jsonObject.put("sceneId",scene.id)


                        // 取最后一个与场景图片路径匹配的图标
                        var iconId = "1"

                        // The loop has no break, so every icon is checked. If no path matches, the
                        // default "1" is kept.
                        for (sceneIcon in RenvatixManager.cacheManager.loadSceneIcons()) {
                            if (sceneIcon.path == scene.picPath) {
                                iconId = sceneIcon.id;
                            }
                        }
                        jsonObject.put("icon", iconId);

                        val devices = JSONArray();

                        // Records whether the scene already holds the current device, which
                        // decides whether it is appended after the loop.
                        var addCurrentDevicesFlag = false

                        if (scene.sceneDevices != null) {
                            for (property in scene.sceneDevices!!) {
                                if (property.deviceProps != null) {
                                    // Each prop entry becomes one device object. Entries for other
                                    // devices copy their stored props unchanged; any entry whose
                                    // id equals deviceId is rebuilt from live state, so several
                                    // such entries are each rebuilt, not merged.
                                    for (prop in property.deviceProps!!) {
                                        var deviceObject = JSONObject()
                                        deviceObject.put("id", prop.id);
                                        if (prop.id == deviceId) {
                                            var propsJSONObject = JSONObject()
                                            addCurrentDevicesFlag = true;
                                            // With power on, bright 80, colorMode 0 and cct 4000,
                                            // props become {"BRIGHT":80,"CCT":4000} and the color
                                            // is ignored. With power off, only {"POWER":false} is
                                            // sent and brightness is dropped.
                                            if (deviceInfo.power) {
                                                propsJSONObject.put("BRIGHT", deviceInfo.bright);
                                                // A value of -1 leaves the key out even when the
                                                // matching colorMode is active.
                                                if (deviceInfo.cct != -1 && deviceInfo.colorMode == 0) {
                                                    propsJSONObject.put("CCT", deviceInfo.cct);
                                                }
                                                if (deviceInfo.color != -1 && deviceInfo.colorMode == 1) {
                                                    propsJSONObject.put("COLOR", deviceInfo.color)
                                                }
                                            } else {
                                                propsJSONObject.put("POWER", false)
                                            }
                                            deviceObject.put("props",propsJSONObject)
                                        } else {
                                            deviceObject.put("props",prop.props)
                                        }
                                        devices.add(deviceObject);
                                    }
                                }
                            }
                        }

                        // The device is not in the scene, so it goes at the end of the list with
                        // props built by the same rule as above.
                        if (!addCurrentDevicesFlag) {
                            var deviceObject = JSONObject()
                            deviceObject.put("id",deviceId)
                            var propsJSONObject = JSONObject()
                            if (deviceInfo.power) {
                                propsJSONObject.put("BRIGHT", deviceInfo.bright);
                                if (deviceInfo.cct != -1 && deviceInfo.colorMode == 0) {
                                    propsJSONObject.put("CCT", deviceInfo.cct);
                                }
                                if (deviceInfo.color != -1 && deviceInfo.colorMode == 1) {
                                    propsJSONObject.put("COLOR", deviceInfo.color)
                                }
                            } else {
                                propsJSONObject.put("POWER", false)
                            }
                            deviceObject.put("props",propsJSONObject)
                            devices.add(deviceObject)
                        }
                        // Final payload: sceneName, sceneType, sceneId, icon and the devices
                        // array.
                        jsonObject.put("devices",devices)

                        // The scene is posted with the manager's auth header, and the JSON string
                        // is passed through getRequestJson before it is sent.
                        HttpUtils.post(
                            HttpConfig.getLocalUrl("/v3/scene")
                        ).addHeader(
                            RenvatixManager.get().headerAuthTokenName,
                            RenvatixManager.get().accessToken
                        ).addJSON(
                            HttpUtils.getRequestJson(
                                jsonObject.toJSONString()
                            )
                        ).excute(object : RenvatixCallback<String> {
                            // Only this callback is supplied; the toast is posted to the UI
                            // thread, while finish() is called directly from the callback.
                            override fun onCallback(result: String) {
                                runOnUiThread {
                                    showToast(baseContext,R.string.already_add)
                                }
                                finish()
                            }

                        })
                    }.show(supportFragmentManager, "addScene")

            }
        // A vertical list, one row per scene.
        var layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Creating a new scene forwards the same deviceId, and finish() removes this screen so
        // back navigation does not return to it.
        binding.newScene.setOnClickListener {
            val intent = Intent(this, AddSceneActivity::class.java)
            intent.putExtra("deviceId",deviceId)

            startActivity(intent)
            finish()
        }
    }
}
