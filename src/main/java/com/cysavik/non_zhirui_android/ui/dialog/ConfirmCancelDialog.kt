/*
 * Two-button confirm and cancel dialog that reuses BaseDialog's window settings. onCreateDialog
 * inflates the layout into a platform AlertDialog and wires both buttons. Each button dismisses
 * the dialog and then calls its optional listener with the tapped view.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.cysavik.non_zhirui_android.databinding.DialogConfirmCancelBinding

/**
 * 确认取消Dialog
 *
 */
class ConfirmCancelDialog : BaseDialog() {

    private lateinit var binding: DialogConfirmCancelBinding
    private var confirmClickListener : View.OnClickListener? = null
    private var cancelClickListener : View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return android.app.AlertDialog.Builder(activity).apply {
            binding = DialogConfirmCancelBinding.inflate(requireActivity().layoutInflater)

            // Listener fields are read at click time, so setters called after creation still take
            // effect; a null listener only dismisses.
            binding.tvCancel.setOnClickListener {
                dismiss()
                cancelClickListener?.onClick(it)
            }
            binding.tvConfirm.setOnClickListener {
                dismiss()
                confirmClickListener?.onClick(it)
            }

            setView(binding.root)
        }.create()
    }

    /**
     * Returns this so the setters can be chained.
     */
    fun setCancelClickListener(listener: View.OnClickListener):ConfirmCancelDialog{
        this.cancelClickListener = listener
        return this
    }

    fun setConfirmClickListener(listener: View.OnClickListener):ConfirmCancelDialog{
        this.confirmClickListener = listener
        return this
    }
}
