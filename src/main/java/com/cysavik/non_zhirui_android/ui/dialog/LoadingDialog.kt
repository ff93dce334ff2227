/*
 * Shows a small loading view as a dialog fragment sized to its content over a transparent window.
 * Touches outside the dialog do not dismiss it, so it stays until the caller dismisses it;
 * cancellation by the back key is not turned off here.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cysavik.non_zhirui_android.databinding.ToastLoadingBinding

class LoadingDialog : DialogFragment() {
    private lateinit var binding: ToastLoadingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the hosting activity's inflater rather than the one passed in;
        // requireActivity throws if the fragment is not attached.
        binding = ToastLoadingBinding.inflate(requireActivity().layoutInflater)
        val window = dialog!!.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        dialog!!.setCanceledOnTouchOutside(false)
        return binding.root
    }
}
