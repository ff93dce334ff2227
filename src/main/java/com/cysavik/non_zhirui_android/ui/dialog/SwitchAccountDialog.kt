/*
 * Confirm-or-cancel dialog that shows a masked phone number. setPhone stores the text, and
 * onCreateDialog reads it once while building the AlertDialog, so the phone must be set before the
 * dialog is shown. Each button runs its listener and then dismisses.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.cysavik.non_zhirui_android.databinding.DialogSwitchAccountBinding

class SwitchAccountDialog(
) : BaseDialog() {

    private var phone: String? = null

    private var onCancelListener: View.OnClickListener? = null
    private var onConfirmListener: View.OnClickListener? = null

    /**
     * Non-null view of _binding; reading it before onCreateDialog has run throws.
     */
    private val binding: DialogSwitchAccountBinding get() = _binding!!

    private var _binding: DialogSwitchAccountBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alert = AlertDialog.Builder(activity)
        _binding = DialogSwitchAccountBinding.inflate(requireActivity().layoutInflater)
        binding.btnBind.setOnClickListener {
            onConfirmListener?.onClick(it)
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            onCancelListener?.onClick(it)
            dismiss()
        }
        binding.tvPhone.text = phone
        alert.setView(binding.root).setCancelable(false)
        return alert.create()
    }

    fun setOnConfirmListener(listener: View.OnClickListener): SwitchAccountDialog {
        this.onConfirmListener = listener
        return this
    }

    fun setOnCancelListener(listener: View.OnClickListener): SwitchAccountDialog {
        this.onCancelListener = listener
        return this
    }

    /**
     * With "+86" and "13812345678", the joined text "+86 13812345678" has characters 7 to 10
     * replaced, giving "+86 138****5678". A null part becomes "null", and joined text shorter than
     * 7 characters makes replace throw.
     */
    fun setPhone(phoneRegion: String?, phoneNumber: String?): SwitchAccountDialog {
        // Masks part of the phone number for display
        this.phone = StringBuilder("$phoneRegion $phoneNumber")
            .replace(7, 11, "****").toString()
        return this
    }
}
