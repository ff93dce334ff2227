/*
 * Shows a full-width dialog with a title, a message, a name input field and cancel and confirm
 * buttons, with setters that chain by returning the dialog. onCreateView inflates the layout, runs
 * the create callback, sizes the window, wires the buttons and finally limits the input to 20
 * characters with emoji filtered out. Confirm goes through only when the trimmed input has at most
 * 20 characters; otherwise a toast is shown and the dialog stays open. The confirm callback
 * receives the dialog, so it can read getInputText before dismissal.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.DialogDesInputAlertBinding
import com.renvatix.common.utils.EmojiInputFilter

//公用说明弹窗
class DesInputAlertDialog : DialogFragment() {
    private lateinit var binding : DialogDesInputAlertBinding

    private val TAG = "DesInputAlertDialog"

    private var onCreateListener: ((DesInputAlertDialog)->Unit)? = null
    private var cancelListener: (()->Unit)? = null
    private var confirmListener: ((DesInputAlertDialog)->Unit)? = null
    private var dismissListener: (()->Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDesInputAlertBinding.inflate(layoutInflater)

        // Runs before the input filters below are installed, so text given to setInput from this
        // callback is neither length-limited nor emoji-filtered; the confirm check still rejects
        // more than 20 characters.
        onCreateListener?.invoke(this)

        val window = dialog!!.window!!
        window.decorView.setPadding(0, 0, 0, 0)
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
            //名称限制20英文字母
            val name = binding.etName.text

            // Whitespace at either end does not count: "  abc  " has length 3 here, while 21
            // characters show the toast and keep the dialog open.
            val trim = name.trim();
            if (trim.length  > 20) {
                Toast.makeText(requireContext(),R.string.name_too_long,Toast.LENGTH_SHORT).show()
            } else {
                confirmListener?.invoke(this)
                dismiss()
            }
        }

        //限制长度
        binding.etName.filters = arrayOf<InputFilter>(
            EmojiInputFilter(),
            InputFilter.LengthFilter(20)
        )


        return binding.root
    }



    /**
     * Runs for every dismissal, including the ones the two buttons trigger after their own
     * callbacks.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }

    /**
     * Reads the field's current text; works only after onCreateView, and the confirm callback runs
     * before dismiss, so the entered text can be read there.
     */
    fun getInputText(): Editable {
        return binding.etName.text
    }

    fun setOnCancelListener(listener:()->Unit): DesInputAlertDialog {
        cancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: (DesInputAlertDialog)->Unit): DesInputAlertDialog {
        confirmListener = listener
        return this
    }

    fun setOnDismissListener(listener: () -> Unit): DesInputAlertDialog {
        dismissListener = listener
        return this
    }

    fun setOnCreateListener(listener: (DesInputAlertDialog) -> Unit): DesInputAlertDialog {
        onCreateListener = listener
        return this
    }

    fun setTitle(@StringRes resId:Int): DesInputAlertDialog {
        binding.tvTitle.setText(resId)
        return this
    }
    fun setTitle(title:String):DesInputAlertDialog{
        binding.tvTitle.setText(title)
        return this
    }

    fun setMessage(@StringRes resId: Int): DesInputAlertDialog {
        binding.tvDes.setText(resId)
        return this
    }

    fun setMessage(message: String): DesInputAlertDialog {
        binding.tvDes.setText(message)
        return this
    }

    /**
     * 设置初始input
     */
    fun setInput(@StringRes resId: Int): DesInputAlertDialog {
        binding.etName.setText(resId)
        return this
    }

    fun setInput(name: String): DesInputAlertDialog {
        binding.etName.setText(name)
        return this
    }
}
