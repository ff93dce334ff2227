/*
 * Bottom-anchored dialog that lets the user pick an hour and a minute from two vertical lists and
 * reports the pair on confirm. Each list's selection callback parses the selected text into the
 * hour or min field. The confirm button passes those two fields to the confirm callback and then
 * dismisses. Callers register callbacks through setOnListener before the view is created. They can
 * preset values with setHour and setMin once the binding exists, for example from the create
 * callback.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.DialogTimePickerBinding

class TimePickerDialog : DialogFragment() {
    private lateinit var binding: DialogTimePickerBinding
    /**
     * Last selected hour, and the value confirm reports; it stays 0 until setHour or a selection
     * in the hour list changes it.
     */
    private var hour = 0
    private var min = 0
    private var onShowListener: ((TimePickerDialog) -> Unit)? = null
    private var onDismissListener: ((TimePickerDialog) -> Unit)? = null
    private var onCreateListener: ((TimePickerDialog) -> Unit)? = null
    private var onConfirmListener: ((dialog: TimePickerDialog, hour: Int, min: Int) -> Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTimePickerBinding.inflate(layoutInflater)
        // Runs right after inflation, so the callback can already call setHour or setMin, which
        // both read the binding.
        if (onCreateListener != null) onCreateListener?.invoke(this)
        // Both non-null assertions rely on this fragment being shown as a dialog; otherwise they
        // throw.
        val window = dialog!!.window!!
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //使背景覆盖整个屏幕
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawable(ColorDrawable())
        val attributes = window.attributes
        //设置宽高
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        attributes.windowAnimations = R.style.BottomDialogAnimation
        val mgr = LinearLayoutManager(context)
        mgr.orientation = RecyclerView.VERTICAL
        binding.rvHour.layoutManager = mgr
        binding.rvHour.adapter = HourPickerAdapter(requireContext())
        binding.rvMin.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvMin.adapter = MinPickerAdapter(requireContext())
        val dialog = dialog
        if (dialog != null) {
            // Show events are forwarded with this fragment as the argument; nothing happens when
            // no callback is set.
            dialog.setOnShowListener {
                if (onShowListener != null) {
                    onShowListener!!.invoke(this@TimePickerDialog)
                }
            }
            dialog.setOnDismissListener {
                if (onDismissListener != null) {
                    onDismissListener!!.invoke(this@TimePickerDialog)
                }
            }
        }
        binding.tvCancel.setOnClickListener {
            this.dismiss()
        }
        // Confirm reports the current fields even when nothing was selected, e.g. (dialog, 0, 0)
        // on a fresh dialog, then closes it.
        binding.tvConfirm.setOnClickListener {
            if (onConfirmListener != null) {
                onConfirmListener?.invoke(this@TimePickerDialog, hour, min)
            }
            this.dismiss()
        }
        // The selected text must be a plain integer; anything else makes toInt throw
        // NumberFormatException.
        binding.rvMin.setOnSelectText { text: String ->
            min = text.toInt()
        }
        binding.rvHour.setOnSelectText { text: String ->
            hour = text.toInt()
        }
        requireDialog().setOnDismissListener {
            dismiss()
        }
        return binding.root
    }

    /**
     * Requires onCreateView to have run, because binding is lateinit and is read first; for hour 7
     * the list receives 24007 and hour becomes 7.
     */
    fun setHour(hour: Int): TimePickerDialog {
        binding.rvHour.setSelect(24000 + hour)
        this.hour = hour
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (onDismissListener != null) {
            onDismissListener!!.invoke(this)
        }
        super.onDismiss(dialog)
    }

    /**
     * Same precondition as setHour; minute 30 passes 60030 to the minute list.
     */
    fun setMin(min: Int): TimePickerDialog {
        binding.rvMin.setSelect(60000 + min)
        this.min = min
        return this
    }

    /**
     * Replaces all four callbacks at once, so any argument left out resets that callback to null;
     * returns this for chaining.
     */
    fun setOnListener(
        onCreateListener: ((TimePickerDialog) -> Unit)? = null,
        onShowListener: ((TimePickerDialog) -> Unit)? = null,
        onDismissListener: ((TimePickerDialog) -> Unit)? = null,
        onConfirmListener: ((dialog: TimePickerDialog, hour: Int, min: Int) -> Unit)? = null
    ): TimePickerDialog {
        this.onCreateListener = onCreateListener
        this.onShowListener = onShowListener
        this.onDismissListener = onDismissListener
        this.onConfirmListener = onConfirmListener
        return this
    }

}
