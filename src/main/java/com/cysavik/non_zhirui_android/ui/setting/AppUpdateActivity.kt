/*
 * Shows the app's update screen. onCreate reuses the device-update layout, hides its progress
 * widgets and the update button, then asks the server's version endpoint for the latest release.
 * The reply is parsed into a Result of AppInfo. Only a zero status fills in the release notes and
 * new version, and decides whether the button that opens the store listing appears. Any other
 * status leaves the screen as it was first set up.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Result
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityDeviceUpdateBinding
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.bean.AppInfo
import com.renvatix.api.manager.RenvatixManager

class AppUpdateActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDeviceUpdateBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.tvTitle.setText(R.string.check_update)
        binding.title.ivBack.setOnClickListener {
            finish()
        }

        binding.title.ivEdit.visibility = View.GONE
        binding.title.tvCancel.visibility = View.GONE
        binding.tvFirmwareUpdate.setText(R.string.check_update)
        binding.circleProgress.visibility = View.GONE
        binding.tvUpdateProgress.visibility = View.GONE
        binding.tvUnit.visibility = View.GONE
        binding.ivStatusPic.visibility = View.VISIBLE
        // The current version label is a fixed string, not read from the installed package.
        binding.tvCurrentVersion.text = "3.1.14"

        // The button stays hidden until the server reply shows a newer build. If the check fails
        // or reports nothing newer, the store link can't be opened.
        binding.btnUpdate.visibility = View.GONE

        binding.btnUpdate.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.cysavik.non_zhirui_android")))
        }
        // The request carries the auth token header and uses an empty JSON array as its body.
        HttpUtils.get(HttpConfig.getLocalUrl("/v3/infra/version"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
            .addJSON(HttpUtils.getRequestJson(JSONArray()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response: Result<AppInfo> = JSON.parseObject(result, object : TypeReference<Result<AppInfo>>() {})
                    if (response.status == 0) {
                        // View changes are posted to the main thread instead of being made
                        // directly in the callback.
                        runOnUiThread {
                            binding.tvUpdateContent.text = response.data.descr
                            binding.tvNewVersion.text = String.format(getString(R.string.new_version),response.data.version)
                            // Only an innerVersion above 31 shows the button, so 32 shows it and
                            // 31 or lower hides it.
                            if(response.data.innerVersion > 31){
                                binding.btnUpdate.visibility = View.VISIBLE
                            }else{
                                binding.btnUpdate.visibility = View.GONE
                            }
                        }
                    }
                }
            })
    }
}
