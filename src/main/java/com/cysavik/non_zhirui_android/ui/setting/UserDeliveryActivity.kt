/*
 * Lets the user view and edit their default delivery address. On create it fetches the address
 * list, keeps the first entry flagged as default and sends a message to a main-looper handler that
 * fills the form. The location field is filled by a bottom-sheet area picker as a dash-joined
 * string, which submit later splits back into province, city, area and an optional street. Submit
 * checks each field in turn, stopping at the first failure with a toast, then posts the values
 * with the auth header.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.DeliveryAddress
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityUserDeliveryBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.cysavik.non_zhirui_android.utils.ZYGTextUtils
import com.smarttop.library.widget.BottomDialog
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI

class UserDeliveryActivity : BaseActivity() {
    private val TAG = "UserDeliveryActivity"
    /**
     * Message code that loadData sends to mHandler once a default address has been stored.
     */
    private val LOAD_SUCESS = 200
    /**
     * Stays null until loadData finds a default entry; when set, submit adds its id to the save
     * request.
     */
    private var address: DeliveryAddress? = null
    private lateinit var binding: ActivityUserDeliveryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserDeliveryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener { finish() }
        binding.btnComplete.setOnClickListener { submit() }
        binding.etLocation.setOnClickListener {
            selectArea()
        }
        loadData()
    }

    /**
     * Runs updateData on the main looper so views are only touched from the UI thread; messages
     * with any other code are consumed and ignored.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            LOAD_SUCESS -> {
                updateData()
            }
        }
        true
    }

    private fun updateData() {
        address?.let {
            binding.etName.setText(it.name)
            binding.etPhone.setText(it.phone)
            // Example: province A, city B, area C and street "_" give "A-B-C", while street D
            // gives "A-B-C-D"; "_" is the same placeholder submit sends when there is no street.
            val locationStr = "${it.province}-${it.city}-${it.area + (if (TextUtils.isEmpty(it.street) || it.street == "_") "" else "-${it.street}")}"
            binding.etLocation.setText(locationStr)
            binding.etAddress.setText(it.address)
        }
    }

    private fun loadData() {
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/address/list"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
            .addJSON(HttpUtils.getRequestJson(mapOf<String, String>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val data =
                        JSON.parseObject(
                            result,
                            object : TypeReference<Response<ArrayList<DeliveryAddress>>>() {})
                    // Only status 0 is handled; any other status, or a list with no default entry,
                    // leaves the form empty and sends no message.
                    if (data.result.status == 0) {
                        for (address in data.result.data) {
                            if (address.isDefault) {
                                this@UserDeliveryActivity.address = address
                                mHandler.sendEmptyMessage(LOAD_SUCESS)
                                // Stops at the first default entry, so later entries flagged
                                // default are ignored.
                                break
                            }
                        }
                    }
                }
            })
    }

    /**
     * 选择地址
     */
    private fun selectArea() {
        val dialog = BottomDialog(this)
        // A street segment is appended only when the picker returns one with a non-null name, so
        // the text has three or four dash-separated parts.
        dialog.setOnAddressSelectedListener { province, city, county, street ->
            val locationStr =
                "${province.name}-${city.name}-${county.name}${if (street?.name == null) "" else "-${street.name}"}"
            binding.etLocation.setText(locationStr)
        }
        dialog.setDialogDismisListener {
            logI(TAG, "setDialogDismisListener")
            dialog.dismiss()
        }
        dialog.setSelectorAreaPositionListener { provincePosition, cityPosition, countyPosition, streetPosition ->
            logI(
                TAG,
                "$provincePosition , $cityPosition , $countyPosition , $streetPosition"
            )
        }
        dialog.show()
    }

    /**
     * 提交
     */
    private fun submit() {
        if (binding.etName.text.isEmpty()) {
            showToast(this, R.string.name_not_null)
            return
        }
        if (binding.etPhone.text?.isEmpty() == true) {
            showToast(this, R.string.phone_not_null)
            return
        }
        // Spaces are removed before the format check, and the same stripping is applied to the
        // value that is sent.
        val phone = binding.etPhone.text?.toString()?.replace(" ", "")
        if (!ZYGTextUtils.isPhoneNumber(phone, 0)) {
            showToast(this, R.string.input_phone)
            return
        }

        if (binding.etLocation.text.isEmpty()) {
            showToast(this, R.string.location_not_null)
            return
        }

        if (binding.etAddress.text.isEmpty()) {
            showToast(this, R.string.address_not_null)
            return
        }

        // Expects the three- or four-part format written by the picker or updateData; a fourth
        // part becomes the street, otherwise the "_" placeholder is sent.
        val areas = binding.etLocation.text.split("-")
        val paramMap = hashMapOf(
            "name" to binding.etName.text.toString().trim(),
            "phone" to binding.etPhone.text.toString().replace(" ", ""),
            "country" to getString(R.string.country),
            "province" to (areas[0]),
            "city" to (areas[1]),
            "area" to (areas[2]),
            "street" to (if (areas.size == 4) areas[3] else "_"),
            "address" to binding.etAddress.text.toString().trim(),
            "isDefault" to "true"
        )
        // The id is included only when a default address was loaded, so the save refers to that
        // existing record.
        if (null != address) {
            paramMap["id"] = address!!.id.toString()
        }
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/address/save"))
            .addHeader(RenvatixManager.get().headerAuthTokenName, RenvatixManager.get().accessToken)
            .addJSON(HttpUtils.getRequestJson(paramMap))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val data = JSON.parseObject(result, object : TypeReference<Response<String>>() {})
                    // On status 0 the success toast is posted to the UI thread and the screen
                    // closes; any other status shows the failure toast and keeps the form open.
                    if (data.result.status == 0) {
                        runOnUiThread {
                            showToast(this@UserDeliveryActivity, R.string.save_success)
                        }
                        finish()
                    }else{
                        runOnUiThread {
                            showToast(this@UserDeliveryActivity, R.string.save_failed)
                        }
                    }
                }
            })
    }
}
