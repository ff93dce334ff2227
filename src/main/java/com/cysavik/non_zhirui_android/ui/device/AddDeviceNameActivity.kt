/*
 * Shows a confirmation screen for a named device, filled from intent extras such as the ones
 * AddDeviceSuccessActivity puts: icon, device name, function title and description. It also shows
 * the signed-in user's name and a summary of the SDK's device and scene counts. Tapping the
 * underlined link opens HighendDeskLampActivity for the device and closes this screen.
 */
package com.cysavik.non_zhirui_android.ui.device

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityAddDeviceNameBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.devicedetail.HighendDeskLampActivity

class AddDeviceNameActivity : BaseActivity() {

    private lateinit var binding: ActivityAddDeviceNameBinding

    private val TAG = "AddDeviceNameActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddDeviceNameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every extra may be null; a missing "deviceId" is not checked here and is passed on as
        // null under "did".
        val deviceId = intent.getStringExtra("deviceId")
        val functionName = intent.getStringExtra("name")
        val deviceName = intent.getStringExtra("deviceName")
        val iconPath = intent.getStringExtra("iconPath")
        val title = intent.getStringExtra("title")

        Glide.with(this@AddDeviceNameActivity).load(iconPath).into(binding.ivBrandPic)
        binding.tvLampName.text = deviceName
        // functionName is nullable, so a missing "name" extra shows the text "null" before the
        // function_introduce string.
        binding.tvFunctionTitle.text = functionName + this@AddDeviceNameActivity.getString(R.string.function_introduce)
        binding.tvFunctionDes.text = title
        // Assigning flags replaces all existing paint flags, so anti-aliasing has to be switched
        // back on afterwards.
        binding.tvExperience.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvExperience.paint.isAntiAlias = true

        // 名字
        binding.tvName.text =
            if (!TextUtils.isEmpty(RenvatixManager.getInstance().people.getFullName()) && RenvatixManager.getInstance().people.getFullName() != "null") {
                // The full name is used only when it is non-empty and is not the literal text
                // "null"; otherwise the phone number is shown.
                RenvatixManager.getInstance().people.getFullName()
            } else {
                RenvatixManager.getInstance().people.getPhoneNumber()
            }

        // This reads counts from com.renvatix.api's RenvatixManager, not the imported one, and
        // fills home_des in order: device count first, then scene count.
        binding.tvDes.text = java.lang.String.format(this.getString(R.string.home_des),com.renvatix.api.manager.RenvatixManager.getDeviceManager().devices.size,com.renvatix.api.manager.RenvatixManager.getDeviceStatusManager().scenes.size)

        binding.tvExperience.setOnClickListener {
            startActivity(Intent(this, HighendDeskLampActivity::class.java).apply {
                putExtra("did", deviceId)
            })
            // Finishing means Back from the lamp screen does not return here.
            finish()
        }
    }
}
