/*
 * Shows whether the account is linked to the "Mi" platform. From there it sends the user either to
 * the unbind screen or to an OAuth flow that links it. onCreate registers the result launcher and
 * sets the status from the stored platforms. Each onResume sets the status from storage again,
 * then fetches the user's information from the server, saves the returned user and platforms, and
 * refreshes the label. When OAuthActivity reports BIND_THIRD, a dialog offers to switch to the
 * returned account. Only confirming that dialog replaces the stored token and user.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.User
import com.cysavik.non_zhirui_android.bean.result.LoginData
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityBindManagerBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.activity.OAuthActivity
import com.cysavik.non_zhirui_android.ui.dialog.SwitchAccountDialog
import com.cysavik.non_zhirui_android.utils.ActivityCode
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.utils.logI

class BindManagerActivity : BaseActivity() {

    private lateinit var binding: ActivityBindManagerBinding
    private lateinit var startActivitylaunch: ActivityResultLauncher<Intent>

    override fun onResume() {
        super.onResume()
        // The label is set from the stored platforms first, so it shows a status while the request
        // runs. On the first start this repeats what onCreate has already done.
        val isBind = if (RenvatixManager.getInstance().getPlatform("Mi") != null) 1 else 0
        binding.tvBindStatus.setText(
            if (isBind == 1)
                R.string.already_bind
            else
                R.string.un_bind
        )
        HttpUtils.post(HttpConfig.getLocalUrl("/api/me/information"))
            .addHeader(
                RenvatixManager.getInstance().headerAuthTokenName,
                RenvatixManager.getInstance().token
            ).addJSON(
                HttpUtils.getRequestJson(HashMap<String,Any>())
            ).excute(object:RenvatixCallback<String>{
                override fun onCallback(result: String) {
                    val loginDataResponse = JSON.parseObject(result, object : TypeReference<Response<LoginData>>() {})
                    // On a non-zero status nothing is saved, and the label keeps the value set
                    // from storage.
                    if(loginDataResponse.result.status == 0){
                        // The user and platforms are saved before the label is set again, because
                        // the label reads getPlatform from that stored state.
                        RenvatixManager.getInstance().savePeople(loginDataResponse.result.data.user)
                        RenvatixManager.getInstance().savePlatforms(loginDataResponse.result.data.userPlatforms)
                        runOnUiThread {
                            binding.tvBindStatus.setText(
                                if (RenvatixManager.getInstance().getPlatform("Mi") != null)
                                    R.string.already_bind
                                else
                                    R.string.un_bind
                            )
                        }
                    }

                }

            })
    }

    private val TAG = "BindManagerActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launcher is registered in onCreate because the activity result API requires
        // launchers to be registered before the activity is started.
        startActivitylaunch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val data = it.data
                val resultCode = it.resultCode
                logI(TAG, "$data , $resultCode")
                // OAuthActivity returned a bound user and token to switch to
                if(resultCode == ActivityCode.BIND_THIRD){
                    // Either value may be null when data or the extra is missing, and both are
                    // passed on as they are.
                    val user = data?.getParcelableExtra("user") as User?
                    val bindToken = data?.getStringExtra("bindUserToken")

                    SwitchAccountDialog()
                        .setOnConfirmListener {
                            RenvatixManager.getInstance()
                                .setAccessToken(bindToken)
                            RenvatixManager.getInstance().savePeople(
                                user
                            )

                        }
                        .setPhone("+86",user?.phoneNumber)
                        .show(supportFragmentManager, "switchDialog")


                }
            }

        val isBind = RenvatixManager.getInstance().getPlatform("Mi") != null
        binding.tvBindStatus.setText(
            if (isBind)
                R.string.already_bind
            else
                R.string.un_bind
        )

        binding.llMi.setOnClickListener {
            handleClick(isBind)
        }

        binding.ivBack.setOnClickListener {
            finish()
        }


    }


    /**
     * Decides from the stored platforms at the moment of the click. A linked account opens
     * BindSettingActivity. Otherwise OAuthActivity is started through the registered launcher, so
     * its result comes back to the callback set in onCreate.
     */
    private fun handleClick(isBind:Boolean){
        if(RenvatixManager.getInstance().getPlatform("Mi") != null){
            startActivity(Intent(this,BindSettingActivity::class.java))
        }else{
            val intent =  Intent(this, OAuthActivity::class.java)

            intent.putExtra("title",getString(R.string.bind_third))
            intent.putExtra(
                "url",
                HttpConfig.getLocalUrl("/api/authorize") + "/Mi"
            )
            intent.putExtra("bindType",1)
            startActivitylaunch.launch(intent)


        }
    }
}
