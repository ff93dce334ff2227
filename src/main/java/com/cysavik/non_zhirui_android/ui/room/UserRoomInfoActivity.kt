/*
 * Fills in the user's home summary: a display name, a home label made from that name plus the
 * owen_home string, the device count and the scene count. The back icon closes the screen, and the
 * room manager row opens RoomManagerActivity.
 */
package com.cysavik.non_zhirui_android.ui.room

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityUserRoomInfoBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.setting.RoomManagerActivity

class UserRoomInfoActivity: BaseActivity()  {
    private  lateinit var binding: ActivityUserRoomInfoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserRoomInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The phone number stands in for both the name and the home label when fullName is empty
        // or holds the literal text "null".
        if(TextUtils.isEmpty(RenvatixManager.getInstance().people.fullName)|| "null".equals(RenvatixManager.getInstance().people.fullName)){
            binding.tvName.text =  RenvatixManager.getInstance().people.phoneNumber
            binding.tvHome.text =  RenvatixManager.getInstance().people.phoneNumber+getString(
                R.string.owen_home)
        }else{
            binding.tvName.setText( RenvatixManager.getInstance().people.fullName)
            binding.tvHome.text =  RenvatixManager.getInstance().people.fullName +getString(
                R.string.owen_home)
        }
        // The user comes from the app's core RenvatixManager, while device and scene counts come
        // from the api package's RenvatixManager, hence the full name.
        binding.tvDeviceNum.text = com.renvatix.api.manager.RenvatixManager.getDeviceManager().devicesSize.toString()+getString(
            R.string.number_device)
        // Counts the scenes held by the device status manager and appends the num_scene string.
        binding.tvSceneNum.text = com.renvatix.api.manager.RenvatixManager.getDeviceStatusManager().scenes.size.toString() +getString(
            R.string.num_scene)
        binding.ivBack.setOnClickListener {view:View?->
                finish()
        }
        binding.rlRoomManager.setOnClickListener{
            // Opens room management without finishing, so back returns here. This class sets the
            // counts above only in onCreate.
            startActivity(Intent(this,RoomManagerActivity::class.java))
        }
    }
}
