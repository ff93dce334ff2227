/*
 * Shows the linked third-party account and removes the link after the user confirms. The account
 * name comes from the first stored platform, and if none is stored the label keeps its layout
 * text. The unbind button opens a confirm dialog, and only that dialog's confirm action sends the
 * unbind request. The request's callback clears the local link and closes the screen.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Bundle
import android.util.Log

import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityBindSettingBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.ConfirmCancelDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.miot.api.MiotManager

class BindSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityBindSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if(RenvatixManager.getInstance().getPlatforms().isNotEmpty()){
            binding.tvAccount.text = RenvatixManager.getInstance().getPlatforms()[0].thirdUserName
        }
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.btnUnBind.setOnClickListener {
            unBind()
        }
    }


    private fun unBind(){
        ConfirmCancelDialog()
            .setCancelClickListener {  }
            .setConfirmClickListener {
                postUnBind()
            }.show(supportFragmentManager,"unbind")
    }


    /**
     * Builds the unbind path from the id of the first stored platform, so it expects at least one
     * platform to be stored. The empty map becomes the JSON body.
     */
    private fun postUnBind(){
        val map = HashMap<String, Any>()
        Log.i("devlog","id = " +  RenvatixManager.getInstance().getPlatforms()[0].id.toString())
        HttpUtils.post(HttpConfig.getLocalUrl("/api/users/unbind/" +  RenvatixManager.getInstance().getPlatforms()[0].id.toString()))
            .addHeader("x-auth-token", RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(map))
            .excute(object: RenvatixCallback<String>{
                // The local state is cleared whenever this runs, without reading result. Afterwards the
                // Mi link, the stored platforms and the Miot people are gone, and the screen
                // closes.
                override fun onCallback(result: String) {
                    Log.i("devlog","result = " + result)

                    RenvatixManager.getInstance().getPlatforms().set(0,null)
                    RenvatixManager.getInstance().savePlatforms(null)
                    MiotManager.getPeopleManager().deletePeople()
                    // When this screen was opened from BindManagerActivity, closing it runs that
                    // screen's onResume. That re-reads the stored platforms and refreshes the bind
                    // label.
                    finish()
                }
            })
    }
}
