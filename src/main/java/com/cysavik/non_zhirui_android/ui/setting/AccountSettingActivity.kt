/*
 * Account settings screen that links to the binding, password, privacy and delivery pages, keeps a
 * private-data consent switch in the cache manager's preferences, and offers logout and account
 * closing. Both exit paths POST with the auth header from the core manager. Only when the server
 * reports status 0 do they wipe local state and restart at PhoneLoginActivity, finishing the
 * task's activities. Two RenvatixManager classes are in play: the imported one supplies
 * cacheManager, and the fully qualified core one supplies the token and loginOut.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.bean.result.Result
import com.cysavik.non_zhirui_android.common.util.isChineseMainLand
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityAccountSettingBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.activity.ForgetPasswordActivity
import com.cysavik.non_zhirui_android.ui.activity.PhoneLoginActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.manager.RenvatixManager

class AccountSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityAccountSettingBinding
    /**
     * Opened on the "sp.name" file, which is the same file AboutUsActivity writes its experience
     * flag to, so clearing it on logout also resets that flag.
     */
    lateinit var sp: SharedPreferences
    private val TAG = "AccountSettingActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sp = getSharedPreferences("sp.name", Context.MODE_PRIVATE)
        // A missing key reads as true, so consent stays on until the user turns it off. Each
        // toggle is written at once with no confirmation.
        binding.sPrivateData.isChecked = RenvatixManager.cacheManager.getSPBoolean("sp.is.allow.use.private.data", true)
        binding.sPrivateData.setOnCheckedChangeListener { buttonView, isChecked ->
            RenvatixManager.cacheManager.putSPBoolean("sp.is.allow.use.private.data", isChecked)
        }
        binding.llBindAccount.setOnClickListener {
            startActivity(Intent(this, BindManagerActivity::class.java))
        }
        binding.llSettingPwd.setOnClickListener {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        // The method-reference form requires loginOut to take the clicked View, which it ignores.
        binding.btnExit.setOnClickListener(this::loginOut)
        binding.llUnsubscribeAccount.setOnClickListener { unSubscribeAccount() }
        binding.ivBack.setOnClickListener { finish() }
        binding.llcPrivacy.setOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }
        binding.llcDeliveryLocation.setOnClickListener {
            startActivity(Intent(this, UserDeliveryActivity::class.java))
        }
        // Outside mainland China the delivery and private-data rows are hidden. Their listeners
        // stay attached but cannot be reached.
        if(!isChineseMainLand()){
            binding.llcDeliveryLocation.visibility = View.GONE
            binding.llcPrivateData.visibility = View.GONE
        }
    }

    private fun unSubscribeAccount() {
        val desDialog = DesDialog()
            .setOnCreate {
                it.setTitle(R.string.unsubscribe_account)
                    .setMessage(R.string.unsubscribe_account_des)
            }.setOnConfirmListener {
                // Account closing runs only after the dialog is confirmed. The auth header comes
                // from `core.manager.RenvatixManager`, while the imported `RenvatixManager` owns
                // `cacheManager`.
                HttpUtils.post(HttpConfig.getLocalUrl("/api/users/self/close"))
                    .addHeader(
                        com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().headerAuthTokenName,
                        com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                    )
                    .addJSON(HttpUtils.getRequestJson(JSONArray()))
                    .excute(object : RenvatixCallback<String> {
                        override fun onCallback(result: String) {
                            // The close endpoint's reply is parsed as a flat Result with status at
                            // the top level, unlike logout, which nests it inside Response.result.
                            // Any non-zero status leaves the user signed in and shows no message.
                            val resultObject : Result<String> = JSON.parseObject(result, object : TypeReference<Result<String>>() {})
                            val status = resultObject.status
                            if (status == 0){
                                RenvatixManager.cacheManager.clearDatabase()
                                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().loginOut()
                                // Putting null through the editor removes the token key, the same
                                // as calling remove. commit writes synchronously before the login
                                // screen starts.
                                sp.edit().putString("sp.token", null).commit()
                                sp.edit().remove("sp.is.allow.use.private.data").commit()
                                startActivity(Intent(this@AccountSettingActivity, PhoneLoginActivity::class.java))
                                // finishAffinity closes this activity and those beneath it in the
                                // task, so Back from the login screen cannot return to signed-in
                                // screens.
                                finishAffinity()
                            }
                        }
                    })
            }
        desDialog.showNow(supportFragmentManager, "ubSubscribeAccount")
    }

    private fun loginOut(v : View) {
        HttpUtils.post(HttpConfig.getLocalUrl("/api/logout"))
            .addHeader(
                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().headerAuthTokenName,
                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
            )
            .addJSON(HttpUtils.getRequestJson(JSONArray()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val resultObject : Response<String> = JSON.parseObject(result, object : TypeReference<Response<String>>() {})
                    val status = resultObject.result.status
                    if (status == 0){
                        // Wipes every key in "sp.name" and goes on only if commit reports that the
                        // write succeeded. If the write fails, the server session has already
                        // ended but local state and the current screen stay as they are.
                        if (sp.edit().clear().commit()){
                            com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().loginOut()
                            RenvatixManager.cacheManager.clearDatabase()
                            startActivity(Intent(baseContext, PhoneLoginActivity::class.java))
                            finishAffinity()
                        }
                    }
                }
            })
    }
}
