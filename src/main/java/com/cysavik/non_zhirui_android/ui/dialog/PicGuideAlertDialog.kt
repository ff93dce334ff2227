/*
 * Shows a full-width confirm dialog whose title and message can be set and whose switch state the
 * caller can read. onCreateView inflates the binding, hands the dialog to the create listener,
 * sizes the window and wires the confirm button. Confirming runs the confirm listener and then
 * dismiss(), which reaches onDismiss and the dismiss listener. The text setters and isCheck read
 * the binding, so they work only from the create listener onward.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.cysavik.non_zhirui_android.databinding.DialogPicGuideAlertBinding

class PicGuideAlertDialog : DialogFragment() {

    private val TAG = "PicGuideAlertDialog"
    private lateinit var binding: DialogPicGuideAlertBinding

    private var onCreateListener: ((PicGuideAlertDialog) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null
    private var confirmListener: ((PicGuideAlertDialog) -> Unit)? = null

    fun setOnCancelListener(listener: () -> Unit): PicGuideAlertDialog {
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPicGuideAlertBinding.inflate(layoutInflater)
        // Runs right after the binding exists, so this listener is the place to call setTitle and
        // setMessage. Called before onCreateView, those setters reach the unset lateinit binding
        // and throw.
        onCreateListener?.invoke(this)
        with(dialog!!) {
            // Clearing the decor padding and the default background lets the layout alone set the
            // look, stretched to full width and only as tall as its content.
            window!!.decorView.setPadding(0, 0, 0, 0)
            window!!.setBackgroundDrawable(ColorDrawable())
            window!!.attributes = window!!.attributes.apply {
                this.width = WindowManager.LayoutParams.MATCH_PARENT
                this.height = WindowManager.LayoutParams.WRAP_CONTENT
            }

        }
        with(binding) {
            btnConfirm.setOnClickListener {
                // The listener gets the dialog before it closes, so it can still read isCheck().
                confirmListener?.invoke(this@PicGuideAlertDialog)
                dismiss()
            }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }

    fun setOnConfirmListener(listener: (PicGuideAlertDialog) -> Unit): PicGuideAlertDialog {
        this.confirmListener = listener
        return this
    }

    fun setOnDismissListener(listener: () -> Unit): PicGuideAlertDialog {
        this.dismissListener = listener
        return this
    }

    fun setOnCreateListener(listener: (PicGuideAlertDialog) -> Unit): PicGuideAlertDialog {
        this.onCreateListener = listener
        return this
    }

    fun setTitle(resId: Int): PicGuideAlertDialog {
        binding.tvTitle.setText(resId)
        return this
    }

    fun setTitle(title: String): PicGuideAlertDialog {
        binding.tvTitle.setText(title)
        return this
    }

    fun setMessage(resId: Int): PicGuideAlertDialog {
        binding.tvDes.setText(resId)
        return this
    }

    fun setMessage(message: String): PicGuideAlertDialog {
        binding.tvDes.setText(message)
        return this
    }

    fun isCheck() = binding.sAlert.isChecked

}
