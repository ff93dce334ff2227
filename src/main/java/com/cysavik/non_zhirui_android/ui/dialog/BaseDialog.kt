/*
 * Base dialog fragment that adjusts its window before the content view is created. It removes the
 * title bar and padding, sizes the window to wrap its content, gives it a transparent background
 * and applies the bottom dialog animation style.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.cysavik.non_zhirui_android.R

open class BaseDialog : DialogFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogWindow = dialog?.window!!
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.windowAnimations = R.style.BottomDialogAnimation
        dialogWindow.attributes = lp
        dialogWindow.setBackgroundDrawable(ColorDrawable())
        // Returns DialogFragment's default view, so subclasses supply their content elsewhere, for
        // example in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
