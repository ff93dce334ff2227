/*
 * Shows a full-width confirmation dialog with a title, a message and cancel and confirm buttons,
 * configured by chained setters that each return the dialog. Callers register callbacks before
 * showing it. onCreateView inflates the layout, runs the create callback so text can be set on the
 * views that now exist, then sizes the window and wires the buttons. Each button runs its own
 * callback and then dismisses, and every dismissal runs the dismiss callback.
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
import com.cysavik.non_zhirui_android.databinding.DialogDesBinding

//公用说明弹窗
class DesDialog : DialogFragment() {
    /**
     * Set only when onCreateView runs, so setTitle and setMessage throw if called before that; the
     * create callback is the first point where they work.
     */
    private lateinit var binding : DialogDesBinding

    private val TAG = "DesDialog"

    private var onCreateListener: ((DesDialog)->Unit)? = null
    private var cancelListener: (()->Unit)? = null
    private var confirmListener: ((DesDialog)->Unit)? = null
    private var dismissListener: (()->Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDesBinding.inflate(layoutInflater)

        // Runs right after inflation and before the window setup and click wiring, so setters
        // called from this callback find their views.
        onCreateListener?.invoke(this)

        val window = dialog!!.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        // A ColorDrawable with no color is transparent, so only the layout's own background shows,
        // stretched to full screen width below.
        window.setBackgroundDrawable(ColorDrawable())
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes

        binding.tvCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            confirmListener?.invoke(this)
            dismiss()
        }

        return binding.root
    }

    fun setTitle(@StringRes resId:Int):DesDialog{
        binding.tvTitle.setText(requireContext().getString(resId))
        return this
    }

    fun setMessage(@StringRes resId: Int):DesDialog{
        binding.tvDes.setText(requireContext().getString(resId))
        return this
    }

    fun setMessage(msg:String):DesDialog{
        binding.tvDes.setText(msg)
        return this
    }

    fun setOnCreate(listener: (DesDialog)->Unit):DesDialog{
        onCreateListener = listener
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }

    fun setOnCancelListener(listener:()->Unit):DesDialog{
        cancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: (DesDialog)->Unit):DesDialog{
        confirmListener = listener
        return this
    }

    fun setOnDismissListener(listener: () -> Unit): DesDialog {
        dismissListener = listener
        return this
    }
}
