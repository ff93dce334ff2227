/*
 * Full-width dialog fragment with a title, a message and one confirm button, configured through
 * chainable setters. Listeners are kept in fields and read when events fire. The create listener
 * runs once the layout is inflated. The confirm listener runs on a button tap and is followed by
 * dismissal, so the dismiss listener also runs after a confirm.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.cysavik.non_zhirui_android.databinding.DialogAlertBinding

class AlertDialog : DialogFragment() {
    private val TAG = "AlertDialog"

    private lateinit var binding: DialogAlertBinding
    private var confirmListener: ((AlertDialog) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null
    private var onCreateListener: ((AlertDialog) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAlertBinding.inflate(layoutInflater)
        // Runs right after inflation, so this listener is where setTitle and setMessage can first
        // be called.
        onCreateListener?.invoke(this)
        // The fragment must be shown as a dialog, because both the dialog and its window are
        // asserted non-null.
        val dialog = dialog!!
        val dialogWindow = dialog.window!!
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        dialogWindow.setBackgroundDrawable(ColorDrawable())
        val layoutParams = dialogWindow.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = layoutParams
        binding.btnConfirm.setOnClickListener {
            confirmListener?.invoke(this)
            dismiss()
        }
        return binding.root
    }

    /**
     * Text setters write straight to binding, so call them only after onCreateView has inflated
     * it, for example from the create listener.
     */
    fun setTitle(@StringRes resId: Int): AlertDialog {
        binding.tvTitle.setText(resId)
        return this
    }

    fun setTitle(title: String): AlertDialog {
        binding.tvTitle.text = title
        return this
    }

    fun setMessage(@StringRes resId: Int): AlertDialog {
        binding.tvDes.setText(resId)
        return this
    }

    fun setMessage(msg: String): AlertDialog {
        binding.tvDes.text = msg
        return this
    }

    fun setOnCreate(listener: (AlertDialog) -> Unit): AlertDialog {
        onCreateListener = listener
        return this
    }

    /**
     * Calls the dismiss listener before the framework's own dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }

    fun setOnConfirmListener(listener: (AlertDialog) -> Unit): AlertDialog {
        confirmListener = listener
        return this
    }

    fun setOnDismissListener(listener: () -> Unit): AlertDialog {
        dismissListener = listener
        return this
    }

}
