/*
 * Collects a Wi-Fi name and password and forwards them to ConnectStatusActivity, together with the
 * device details this activity received in its own intent. onCreate builds the screen and a
 * dropdown PopupWindow whose WifiListAdapter shares the wifiNames list. onResume runs after
 * onCreate and refills that list from the latest scan results. When is24GHzWifi accepts the
 * current connection's frequency, onResume also fills the name field with that network's name,
 * then refreshes the adapter. Picking a row copies the name into the name field and closes the
 * popup, and the next button checks both fields before starting the next screen.
 */
package com.cysavik.non_zhirui_android.ui.device

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ActivitySendWifiInfoBinding
import com.cysavik.non_zhirui_android.databinding.PopupWifiListBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.DisplayUtils
import com.renvatix.api.utils.getWifiEncryptType
import com.renvatix.api.utils.is24GHzWifi
import com.renvatix.api.utils.logI

class SendWifiInfoActivity : BaseActivity() {
    private val TAG = "SendWifiInfoActivity"
    private lateinit var binding: ActivitySendWifiInfoBinding

    /**
     * The popup's adapter reads this same list instance, so the list is cleared and refilled in
     * place rather than replaced.
     */
    private val wifiNames = arrayListOf<String>()

    private lateinit var moreWifiPopup: PopupWindow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySendWifiInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logI(TAG,"macaddress width == " + intent.getStringExtra("macAddress"))

        // The popup width is the display width less DisplayUtils.dip2px of 48, and its height
        // wraps the list content.
        moreWifiPopup = PopupWindow(windowManager.defaultDisplay.width - DisplayUtils.dip2px(this, 48f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.ivBack.setOnClickListener {
            finish()
        }
        val popupRootBinding = PopupWifiListBinding.inflate(layoutInflater)
        val moreWifiRoot = popupRootBinding.root
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        popupRootBinding.recyclerView.layoutManager = layoutManager

        popupRootBinding.recyclerView.adapter = WifiListAdapter(wifiNames) {
            binding.etWifiName.setText(it)
            moreWifiPopup.dismiss()
        }

        moreWifiPopup.contentView = moreWifiRoot
        moreWifiPopup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Being focusable and outside-touchable with a background drawable lets a tap outside the
        // popup, or the back key, dismiss it.
        moreWifiPopup.isFocusable = true
        moreWifiPopup.isTouchable = true
        moreWifiPopup.isOutsideTouchable = true

        binding.ivShowPassword.setOnClickListener {
            it.isSelected = !it.isSelected
            // Both states combine the text class with the visible or the hidden password variation.
            binding.etWifiPassword.inputType =
                if (it.isSelected) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Changing the input type can move the cursor, so it is put back at the end of the
            // typed password.
            binding.etWifiPassword.setSelection(binding.etWifiPassword.text.length)
        }

        binding.ivSelectWifi.setOnClickListener {
            showMoreWifi()
        }

        binding.btnNext.setOnClickListener {
            // The name is checked first, so with both fields empty only the name message is shown.
            if (TextUtils.isEmpty(binding.etWifiName.text)) {
                Toast.makeText(this, R.string.please_input_name, Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(binding.etWifiPassword.text)) {
                Toast.makeText(this, R.string.password_not_null, Toast.LENGTH_SHORT).show()
            } else {
                val toIntent = Intent(this, ConnectStatusActivity::class.java)
                toIntent.putExtra(
                    "macAddress",
                    intent.getStringExtra("macAddress")
                )
                toIntent.putExtra("wifiName", binding.etWifiName.text.toString())
                // Coordinates missing from the incoming intent are passed on as 0.0.
                toIntent.putExtra("lat",intent.getDoubleExtra("lat",0.0))
                toIntent.putExtra("lon",intent.getDoubleExtra("lon",0.0))
                toIntent.putExtra("wifiPassword", binding.etWifiPassword.text.toString())
                toIntent.putExtra("name", intent.getStringExtra("name"))
                toIntent.putExtra("iconPath", intent.getStringExtra("iconPath"))
                toIntent.putExtra("title", intent.getStringExtra("title"))
                startActivity(toIntent)
                // Finishing here means that going back from the next screen skips this form.
                finish()
            }

        }

    }

    /**
     * Toggles the popup, dropping it down below the name field when it is closed.
     */
    private fun showMoreWifi() {
        if (moreWifiPopup.isShowing) {
            moreWifiPopup.dismiss()
        } else {
            moreWifiPopup.showAsDropDown(binding.etWifiName)
        }
    }

    override fun onResume() {
        super.onResume()
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectionInfo = wifiManager.connectionInfo
        if (is24GHzWifi(connectionInfo.frequency)) {
            // Removes the double quotes the platform puts around readable network names, so "Home"
            // with quotes becomes Home.
            val ssid = connectionInfo.ssid.replace("\"", "")
            binding.etWifiName.setText(ssid)
        }
        logI(TAG, "wifi size " + wifiManager.scanResults.size)
        // Only 2.4 GHz WPA networks with a name are offered in the list, each name once
        wifiNames.clear()
        for (item in wifiManager.scanResults) {
            logI(TAG, "name = " + item.SSID + " frequency =" + item.frequency + " encodeType =" + item.capabilities)
            if (is24GHzWifi(item.frequency)) {
                val encodeType = getWifiEncryptType(item)
                // Duplicates are caught by a contains check on the list, so a name seen from
                // several access points appears once.
                if ("WPA" == encodeType && !TextUtils.isEmpty(item.SSID) && !wifiNames.contains(item.SSID)) {
                    wifiNames.add(item.SSID)
                    logI(
                        TAG,
                        "name = " + item.SSID + " frequency =" + item.frequency + " encodeType =" + item.capabilities
                    )
                }
            }
        }
        // Binding the popup's content view reaches the RecyclerView set up in onCreate, so
        // moreWifiPopup must already have its content view; the whole list is then redrawn after
        // the rebuild.
        PopupWifiListBinding.bind(moreWifiPopup.contentView).recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing an open popup here keeps it from outliving the activity's window.
        if (moreWifiPopup.isShowing) moreWifiPopup.dismiss()
    }

}
