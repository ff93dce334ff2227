/*
 * Opens the manual add screen and, as soon as it is created, posts an empty JSON body to the
 * product classification endpoint with the session token. The reply is only written to the log,
 * and nothing in this class reads it or changes the view.
 */
package com.cysavik.non_zhirui_android.ui.device

import android.os.Bundle
import android.util.Log
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityManualAddDeviceBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils

class ManualAddDeviceActivity : BaseActivity() {
    private lateinit var binding: ActivityManualAddDeviceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManualAddDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
    }

    private fun initData() {
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/products/classify"))
            .addHeader("x-auth-token", RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(HashMap<String, Any>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    // The raw response text is logged as is, without being parsed.
                    Log.i("ManualAddDevice", "result = " + result)
                }
            })
    }
}
