/*
 * Shows the account from the cached profile and a password-change form, plus a link that opens
 * ForgetPasswordActivity. Save runs changePassword, which runs three checks in order: all fields
 * filled, new password equal to its confirmation, new password accepted by ZYGTextUtils.isPwd. The
 * first failing check shows its toast and returns.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivitySettingPasswordBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.activity.ForgetPasswordActivity
import com.cysavik.non_zhirui_android.utils.LogUtils
import com.cysavik.non_zhirui_android.utils.ZYGTextUtils

class SettingPasswordActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { changePassword() }
        binding.tvAccount.text = RenvatixManager.getInstance().people.account
        binding.tvForgetPassword.setOnClickListener {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            startActivity(intent)
        }
    }

    // Only validates the input fields; no request is sent.
    private fun changePassword() {
        val etCurrentPassword = binding.etCurrentPassword.text
        val etNewPassword = binding.etNewPassword.text
        val etConfirmNewPassword = binding.etConfirmNewPassword.text
        // isEmpty looks at the raw text, so a field of only spaces counts as filled.
        if (TextUtils.isEmpty(etCurrentPassword) || TextUtils.isEmpty(etNewPassword) ||
                TextUtils.isEmpty(etConfirmNewPassword)) {
            LogUtils.showToast(this, R.string.password_not_null)
            return
        }
        // The Editables are compared through toString because that compares their characters;
        // "abc" against "abd" shows the mismatch toast.
        if (etNewPassword.toString() != etConfirmNewPassword.toString()) {
            LogUtils.showToast(this, R.string.confirm_password_same)
            return
        }
        // The rule is applied only to the new password; the current password is only checked for
        // being non-empty.
        if (!ZYGTextUtils.isPwd(etNewPassword.toString())) {
            LogUtils.showToast(this, R.string.password_rule)
            return
        }
    }
}
