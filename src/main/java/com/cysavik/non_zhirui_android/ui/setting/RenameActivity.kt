/*
 * Lets the user change their display name and save it to the server. The field is pre-filled from
 * the cached user profile in RenvatixManager. On confirm, saveData checks the trimmed text, then
 * posts it as "fullName" to the self basic-info endpoint with the session token. The callback
 * parses the JSON reply. On status 0 it writes the new name back into the cached profile and
 * closes the screen; on any other status it shows a failure toast.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityRenameBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.common.utils.EmojiInputFilter

class RenameActivity: BaseActivity() {

    private var _binding: ActivityRenameBinding? = null
    /**
     * Throws if read before onCreate assigns _binding, so every use must come after inflation;
     * _binding is never set back to null here.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityRenameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // TextUtils.isEmpty is true for both null and "", so a profile with no name shows the
        // phone number, and confirming without edits saves that number as the name.
        if (TextUtils.isEmpty(RenvatixManager.getInstance().people.fullName)) {
            binding.etNickName.setText(RenvatixManager.getInstance().people.phoneNumber.toString())
        } else {
            binding.etNickName.setText(RenvatixManager.getInstance().people.fullName.toString())
        }
        // Assigning the array replaces any filters the layout put on the field, leaving only the
        // EmojiInputFilter.
        binding.etNickName.filters = arrayOf<InputFilter>(EmojiInputFilter())
        binding.ivBack.setOnClickListener { finish() }
        binding.tvConfirm.setOnClickListener { saveData() }
    }

    private fun saveData() {
        // Trimming first means a field of only spaces, such as "   ", is rejected as empty.
        if (TextUtils.isEmpty(binding.etNickName.text.trim())) {
            Toast.makeText(this, R.string.name_not_null,Toast.LENGTH_SHORT).show()
            return
        } else {
            // The limit counts trimmed characters: 21 visible characters are rejected, while "
            // abc  " passes with length 3.
            if (binding.etNickName.text.trim().length > 20) {
                showToast(this, R.string.name_too_long, Toast.LENGTH_SHORT)
                return
            }
        }
        val map = HashMap<String, String>()
        // The untrimmed text is sent, so "  abc  " reaches the server with its spaces even though
        // it was checked as "abc".
        map["fullName"] = binding.etNickName.text.toString()
        Log.i("nick_log", "text = ${binding.etNickName.text}")
        HttpUtils.post(HttpConfig.getLocalUrl("/api/users/self/basic"))
            .addHeader("x-auth-token", RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(map))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    Log.i("nick_log", "result = $result")
                    val response = JSON.parseObject(result, object : TypeReference<Response<String>>() {})
                    // Only status 0 counts as success; any other status keeps the screen open with
                    // the user's text intact.
                    if (response.result.status == 0) {
                        // The cached name is updated only once the server took it, and from the
                        // field's text at that moment rather than the map sent.
                        RenvatixManager.getInstance().people.fullName =
                            binding.etNickName.text.toString()
                        finish()
                    } else {
                        // The toast call is wrapped in runOnUiThread so it runs on the main thread
                        // whatever thread delivers the callback.
                        runOnUiThread { showToast(this@RenameActivity, R.string.update_data_failure) }
                    }
                }
            })
    }
}
