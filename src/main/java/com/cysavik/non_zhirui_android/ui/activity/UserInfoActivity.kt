/*
 * Fills a profile screen from RenvatixManager's people record and sends taps to the rename and
 * header screens. onCreate inflates the view binding, sets the nickname and account, and wires the
 * clicks. onResume refreshes the nickname and avatar, so edits made in RenameActivity or
 * HeaderActivity show once the user comes back here. The nickname falls back to the phone number
 * whenever fullName is empty.
 */
package com.cysavik.non_zhirui_android.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityUserInfoBinding
import com.cysavik.non_zhirui_android.ui.setting.HeaderActivity
import com.cysavik.non_zhirui_android.ui.setting.RenameActivity
import com.renvatix.api.utils.logI

/**
 * Shows the current user's nickname, account and avatar, all read from RenvatixManager's people
 * record.
 */
class UserInfoActivity : BaseActivity() {

    private var _binding: ActivityUserInfoBinding? = null

    /**
     * Throws if read before onCreate assigns _binding, so every view access must come after that
     * point.
     */
    private val binding get() = _binding!!
    private val TAG = UserInfoActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            this.finish()
        }
        if (TextUtils.isEmpty(RenvatixManager.getInstance().people.fullName)){
            binding.tvNickName.text = RenvatixManager.getInstance().people.phoneNumber
        }else {
            binding.tvNickName.text = RenvatixManager.getInstance().people.fullName
        }
        // The account is set only here and not in onResume, so it keeps the value read when the
        // screen was created.
        binding.tvAccount.text = RenvatixManager.getInstance().people.account

        binding.ivNameMore.setOnClickListener {
            startActivity(Intent(this,RenameActivity::class.java))
        }

        binding.tvNickName.setOnClickListener {
            startActivity(Intent(this,RenameActivity::class.java))
        }

        binding.acivHeader.setOnClickListener {
            startActivity(Intent(this,HeaderActivity::class.java))
        }

    }

    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(RenvatixManager.getInstance().people.fullName)){
            binding.tvNickName.text = RenvatixManager.getInstance().people.phoneNumber
        }else {
            binding.tvNickName.text = RenvatixManager.getInstance().people.fullName
        }

        logI(TAG,"picture = ${RenvatixManager.getInstance().people.picture}")
        // With no picture, the Glide load is skipped and the view keeps whatever image it already
        // shows.
        if (!TextUtils.isEmpty(RenvatixManager.getInstance().people.picture)){
            // A value containing "http" anywhere is loaded as it is. Otherwise it is treated as a
            // path under ossAccessHost, e.g. the host plus "a/b.png". The placeholder shows until
            // the load finishes.
            Glide.with(this)
                .load(if (RenvatixManager.getInstance().people.picture.contains("http")) RenvatixManager.getInstance().people.picture else RenvatixManager.getInstance().ossAccessHost + RenvatixManager.getInstance().people.picture)
                .placeholder(R.mipmap.user_header)
                .into(binding.acivHeader)
        }
    }
}
