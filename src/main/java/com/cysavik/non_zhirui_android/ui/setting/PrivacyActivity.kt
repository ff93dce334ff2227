/*
 * Settings screen that opens the terms-of-use or privacy-policy page in WebViewActivity and lets
 * the user withdraw privacy consent, which logs the account out. Both link rows go through goPage
 * with a page code. The cancel row opens a DesDialog whose confirm button posts to the logout
 * endpoint. Only when that returns status 0 does the callback wipe the "sp.name" preferences, log
 * out of the core manager, clear the api cache database and close every activity in the task.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.common.util.getAgreementUrl
import com.cysavik.non_zhirui_android.common.util.getPrivacyUrl
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityPrivacyBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.manager.RenvatixManager as ApiRenvatixManager

class PrivacyActivity : BaseActivity() {
    /**
     * Page codes compared in goPage: any code other than TERMS_OFF_USE selects the privacy page.
     */
    private var TERMS_OFF_USE = 0
    private val PRIVACY_AGREEMENT = 1
    private lateinit var binding: ActivityPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.llTermsOfUse.setOnClickListener {
            goPage(TERMS_OFF_USE)
        }
        binding.llPrivacyAgreement.setOnClickListener {
            goPage(PRIVACY_AGREEMENT)
        }
        binding.ivBack.setOnClickListener{
            finish()
        }
        binding.tvCancelPrivacy.setOnClickListener {
            // The title and message are set in setOnCreate, the confirm listener starts the logout
            // request, and showNow shows the dialog at once under the tag "privacy".
            DesDialog()
                .setOnCreate { it ->
                    it.setTitle(R.string.cancel_privacy)
                        .setMessage(R.string.confirm_cancel_privacy)
                }.setOnConfirmListener {
                    // The header uses the core manager's header name and token, and the body is an
                    // empty JSON array.
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/logout"))
                        .addHeader(
                            RenvatixManager.getInstance().headerAuthTokenName, RenvatixManager.getInstance().token
                        )
                        .addJSON(HttpUtils.getRequestJson(JSONArray())).excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {
                                val response = JSON.parseObject(
                                    result, object : TypeReference<Response<String?>>() {})
                                // Any non-zero status clears nothing, so the user stays logged in
                                // with local data intact.
                                if (response.result.status == 0) {
                                    // commit writes synchronously, so the preferences are already
                                    // empty before the logout and before the activities close.
                                    getSharedPreferences("sp.name", MODE_PRIVATE).edit().clear().commit()
                                    //清除用户
                                    RenvatixManager.getInstance().loginOut()

                                    // The api-package manager is imported under this alias to keep
                                    // it apart from the core RenvatixManager; its database cache
                                    // is cleared as a separate step.
                                    ApiRenvatixManager.cacheManager.clearDatabase()
                                    // finishAffinity closes this activity and every activity below
                                    // it in the task that shares its affinity, ending the
                                    // session's screens.
                                    finishAffinity()
                                }
                            }
                        })
                }
                .showNow(supportFragmentManager, "privacy")
        }
    }

    private fun goPage(page: Int) {
        val intent = Intent(this, WebViewActivity::class.java)
        // Page 0 gets getAgreementUrl with the terms_of_use title; page 1, or any other value,
        // gets getPrivacyUrl with privacy_policy.
        intent.putExtra("url", if (page == TERMS_OFF_USE) getAgreementUrl() else getPrivacyUrl())
        intent.putExtra(
            "title",
            if (page == TERMS_OFF_USE) getString(R.string.terms_of_use) else getString(R.string.privacy_policy)
        )
        startActivity(intent)
    }
}
