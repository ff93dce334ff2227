/*
 * Lets the user name a newly added device. The name field starts with the "name" extra, and the
 * screen also shows the user's name and the device and scene counts. Tapping Next posts the name
 * to the rename endpoint with the auth token. When the response status is 0, the device name in
 * the SDK's local cache is updated and AddDeviceNameActivity opens with the same extras plus the
 * entered name; then this screen closes.
 */
package com.cysavik.non_zhirui_android.ui.device

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityAddDeviceSuccessBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils

/**
 * Title: 给设备配置名称
 */
class AddDeviceSuccessActivity : BaseActivity() {

    lateinit var binding: ActivityAddDeviceSuccessBinding

    private val TAG = "AddDeviceSuccessActivity"

    /**
     * Set in onCreate with !!, so opening this screen without a "deviceId" extra throws a
     * NullPointerException before anything is shown.
     */
    lateinit var deviceId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddDeviceSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取设备id
        deviceId = intent.getStringExtra("deviceId")!!

        // 获取图片路径
        val path = intent.getStringExtra("iconPath")
        // 显示图片
        Glide.with(this@AddDeviceSuccessActivity).load(path).into(binding.ivBrandPic)

        // 获取功能名
        val name = intent.getStringExtra("name")

        // Prefilled with the function name so the user can keep it unchanged.
        binding.etDeviceName.setText(name)

        binding.tvName.text =
            if (!TextUtils.isEmpty(RenvatixManager.getInstance().people.getFullName()) && RenvatixManager.getInstance().people.getFullName() != "null") {
                RenvatixManager.getInstance().people.getFullName()
            } else {
                RenvatixManager.getInstance().people.getPhoneNumber()
            }

        binding.tvDeviceCount.text =
            java.lang.String.format(this.getString(R.string.home_des),com.renvatix.api.manager.RenvatixManager.getDeviceManager().devices.size,com.renvatix.api.manager.RenvatixManager.getDeviceStatusManager().scenes.size)

        binding.btnNext.setOnClickListener {
            // The trimmed copy is used for the blank check and is forwarded as "deviceName"; the
            // request body reads the field text again untrimmed, so " Lamp " is sent with its
            // spaces.
            var deviceName = binding.etDeviceName.text.trim().toString()
            if (TextUtils.isEmpty(deviceName)) {
                // Input made only of spaces is empty after trimming, so this toast shows and no
                // request is sent.
                Toast.makeText(this, R.string.name_not_null, Toast.LENGTH_SHORT).show()
            } else {
                // 调用重命名
                HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/rename"))
                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                    .addJSON(HttpUtils.getRequestJson(hashMapOf(Pair("id", deviceId), Pair("name", binding.etDeviceName.text.toString()))))
                    .excute(object : RenvatixCallback<String> {
                        override fun onCallback(result: String) {
                            // The body is parsed as Response<Any>; only result.status is read.
                            var renameResponse = JSON.parseObject(result, object : TypeReference<Response<Any>>() {})
                            // Any status other than 0 leaves the form open with no message.
                            if (renameResponse.result.status == 0) {
                                // 设置本地缓存中的设备名称
                                com.renvatix.api.manager.RenvatixManager.getDeviceManager().getDeviceById(deviceId)?.name =
                                    binding.etDeviceName.text.trim().toString()
                                // The cache write above uses ?., so if the device is not in the
                                // SDK's list the write is skipped and navigation still happens.
                                startActivity(Intent(baseContext, AddDeviceNameActivity::class.java).apply {
                                    putExtra("deviceId", deviceId)
                                    putExtra("deviceName", deviceName)
                                    // Inside apply, intent still means this activity's intent, so
                                    // these extras are copied unchanged from the one that opened
                                    // this screen.
                                    putExtra("name", intent.getStringExtra("name"))
                                    putExtra("iconPath", intent.getStringExtra("iconPath"))
                                    putExtra("title", intent.getStringExtra("title"))
                                })
                                // Finishing means Back from the next screen does not return to the
                                // rename form.
                                finish()
                            }
                        }
                    })
            }
        }
    }
}
