/*
 * Builds a privacy-consent dialog as soon as it is constructed: the init block inflates the
 * layout, wires agree and disagree, makes the policy text open a web page and sizes the window.
 * Each button runs its click listener and then dismiss(). The overridden dismiss() closes the
 * dialog and then calls the listener stored by setDismissListener. The setters return the dialog,
 * so a caller can chain them before show().
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.common.util.getPrivacyUrl
import com.cysavik.non_zhirui_android.databinding.DialogPrivacyBinding
import com.cysavik.non_zhirui_android.ui.setting.WebViewActivity
import com.cysavik.non_zhirui_android.utils.TextClickInfo
import com.cysavik.non_zhirui_android.utils.ZYGTextUtils
import com.miot.common.utils.DisplayUtils

class PrivacyDialog constructor(context: Context) : Dialog(context) {

    private val TAG = "PrivacyDialog"
    private lateinit var binding: DialogPrivacyBinding


    private var cancelClickListener: View.OnClickListener? = null
    private var confirmClickListener: View.OnClickListener? = null
    private var listener: DialogInterface.OnDismissListener? = null

    init {
        binding = DialogPrivacyBinding.inflate(LayoutInflater.from(context))
        // The confirm or cancel listener runs first, then dismiss() calls the stored dismiss
        // listener, so that listener sees the consent the confirm listener recorded.
        binding.tvAgree.setOnClickListener {
            confirmClickListener?.onClick(it)
            dismiss()
        }

        binding.doNotAgree.setOnClickListener {
            cancelClickListener?.onClick(it)
            dismiss()
        }

        // Makes the policy text tappable in the main blue colour. A tap opens WebViewActivity with
        // the policy title and the URL from getPrivacyUrl(), passed as the "title" and "url"
        // extras.
        ZYGTextUtils.setTextClick(
            binding.tvPrivacy, TextClickInfo(
                context.getColor(R.color.main_blue),
                false,
                {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("title", context.getString(R.string.privacy_policy))
                    intent.putExtra("url", getPrivacyUrl())
                    context.startActivity(intent)
                },
                context.getString(R.string.privacy_policy),
                -1,
                1
            )
        )
        // The transparent background, 16 dp padding on every side and full-screen layout together
        // make the content fill the screen, inset by 16 dp.
        window?.setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(
            DisplayUtils.dp2px(context, 16f),
            DisplayUtils.dp2px(context, 16f),
            DisplayUtils.dp2px(context, 16f),
            DisplayUtils.dp2px(context, 16f)
        )
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The listener from setDismissListener runs only through this override, after the base dialog
     * has closed. A listener given to setOnDismissListener goes to the base Dialog instead and is
     * kept apart from it.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onDismiss(this)
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

    fun setCancelClickListener(listener: View.OnClickListener): PrivacyDialog {
        this.cancelClickListener = listener
        return this
    }

    fun setConfirmClickListener(listener: View.OnClickListener): PrivacyDialog {
        this.confirmClickListener = listener
        return this
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener): PrivacyDialog {
        this.listener = listener
        return this
    }

}
