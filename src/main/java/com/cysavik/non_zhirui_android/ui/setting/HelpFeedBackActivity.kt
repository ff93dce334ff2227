/*
 * Collects a feedback message and optional contact text, sends them as JSON to the feedback
 * endpoint with the session token, and closes the screen once the server accepts it. onCreate
 * inflates the view binding, wires the back button, shows the name passed in the "helpname" extra
 * and attaches the submit handler. The handler checks the message locally, builds a parameter map
 * and hands control to an asynchronous HTTP callback, which parses a status-wrapped response to
 * decide whether to close or stay.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.device.HelpList
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityHelpLightFeedbackBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.setting.adapter.HelpAdapter
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.LogUtils

class HelpFeedBackActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener is attached, so every click handler can rely on it
     * being initialised.
     */
    private lateinit var binding: ActivityHelpLightFeedbackBinding
    private lateinit var helpAdapter: HelpAdapter
    private val TAG = "HelpFeedBackActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpLightFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            finish()
        }

        // getStringExtra returns null when the caller omitted "helpname"; a TextView given null
        // shows empty text rather than failing.
        val name = intent.getStringExtra("helpname")
        binding.tvLightName.text = name

        binding.btnFeedback.setOnClickListener {
            // TextUtils.isEmpty is true only for null or zero-length text, so a message made of
            // spaces passes this check and is sent.
            if (TextUtils.isEmpty(binding.edFeedbackContent.text)) {
                LogUtils.showToast(this, R.string.help_tip_content)
                return@setOnClickListener
            }

            val param = HashMap<String, String>()
            // The contact field is not checked, so an empty string is sent when the user leaves it
            // blank.
            param["contactInfo"] = binding.edFeedbackPhone.text.toString()
            param["content"] = binding.edFeedbackContent.text.toString()

            // The token is read when the button is clicked, so the request carries whatever
            // session is current at that moment; HttpUtils.getRequestJson turns the two-entry map
            // into the JSON body.
            HttpUtils.post(HttpConfig.getLocalUrl("/api/feedback/create"))
                .addHeader(
                    "x-auth-token", RenvatixManager.getInstance().token
                )
                .addJSON(HttpUtils.getRequestJson(param)).excute(object : RenvatixCallback<String> {
                    override fun onCallback(result: String) {
                        // The toast is posted to the UI thread because the callback is not assumed
                        // to run there. A refused message keeps the form open with its text.
                        val response = JSON.parseObject(result, object : TypeReference<Response<String>>() {})
                        // Status 0 means accepted; any other value, for example 1, takes the else
                        // branch and leaves both fields as typed so the user can resend.
                        if (response.result.status == 0) {
                            runOnUiThread { LogUtils.showToast(this@HelpFeedBackActivity, R.string.feedback_success) }
                            finish()
                        } else {
                            runOnUiThread { LogUtils.showToast(this@HelpFeedBackActivity, R.string.feedback_failed) }
                        }
                    }
                })
        }
    }

    private fun getData() {
        val helpList = ArrayList<HelpList>()

        //测试数据
        helpList.add(
            HelpList(
                1,
                "Mi",
                "Mi",
                "Mi",
                "Mi",
                "APP",
                1
            )
        )
        helpList.add(
            HelpList(
                2,
                "Mi",
                "Mi",
                "Mi",
                "Mi",
                "吸顶灯",
                1
            )
        )
        helpList.add(
            HelpList(
                3,
                "Mi",
                "Mi",
                "Mi",
                "Mi",
                "台灯",
                1
            )
        )
        helpList.add(
            HelpList(
                4,
                "Mi",
                "Mi",
                "Mi",
                "Mi",
                "光源灯",
                1
            )
        )
        helpAdapter.setData(helpList)
    }
}
