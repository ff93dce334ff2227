/*
 * Shows a list of icons as a four-column grid in a sheet pinned to the bottom of the screen, and
 * hands the tapped icon back to the caller. The adapter reports each tap to this dialog, which
 * forwards it to the item-click callback and then dismisses. The cancel button runs the cancel
 * callback and dismisses as well. Both paths end in onDismiss, which runs the dismiss callback
 * first. Setters return the dialog for chaining; setTitle needs the view to exist, so it belongs
 * in the create callback or later.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.DialogTitleIconGridBinding
import com.renvatix.api.device.IconProperty

/**
 * Bottom-anchored sheet showing the icons in data as a grid. The default gives the no-argument
 * constructor that the fragment manager needs to recreate the sheet (with no icons) after a
 * rotation or a process restore.
 */
class TitleIconGridDialog(val data: ArrayList<IconProperty> = ArrayList()) : DialogFragment() {
    private lateinit var binding: DialogTitleIconGridBinding

    private var cancelListener: (() -> Unit)? = null
    private var confirmListener: ((TitleIconGridDialog) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null
    private var onCreateListener: ((TitleIconGridDialog) -> Unit)? = null
    private var itemClickListener: ((IconProperty) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTitleIconGridBinding.inflate(layoutInflater)
        if (onCreateListener != null) {
            // Runs after inflation but before the grid is set up, so setTitle can already be
            // called from it.
            onCreateListener!!.invoke(this)
        }
        binding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = TitleIconGridDialogAdapter(requireContext(), data).apply {
            setOnItemClickListener {
                this@TitleIconGridDialog.itemClickListener?.invoke(it)
                // Dismisses after every tap, even when no item-click callback is registered.
                dismiss()
            }
        }

        val dialog = dialog!!
        val window = dialog.window!!
        //使背景覆盖整个屏幕
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawable(ColorDrawable())
        val attributes = window.attributes
        //设置宽高
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        attributes.windowAnimations = R.style.BottomDialogAnimation
        // Writing the attributes back is what makes the width, gravity and animation take effect.
        window.attributes = attributes


        binding.tvCancel.setOnClickListener { v: View? ->
            if (cancelListener != null) cancelListener!!.invoke()
            dismiss()
        }
        return binding.root
    }

    fun setTitle(resId: Int): TitleIconGridDialog {
        // Throws if called before onCreateView, because binding is lateinit.
        binding.tvTitle.text = requireContext().getString(resId)
        return this
    }


    fun setOnCancelListener(listener: () -> Unit): TitleIconGridDialog {
        cancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: (TitleIconGridDialog) -> Unit): TitleIconGridDialog {
        confirmListener = listener
        return this
    }

    fun setOnCreate(listener: (TitleIconGridDialog) -> Unit): TitleIconGridDialog {
        onCreateListener = listener
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reached on both the cancel and the item-click paths, since each of them calls dismiss().
        if (dismissListener != null) dismissListener!!.invoke()
        super.onDismiss(dialog)
    }

    fun setOnDismissListener(listener: () -> Unit): TitleIconGridDialog {
        dismissListener = listener
        return this
    }

    fun setOnItemClickListener(listener: (IconProperty) -> Unit): TitleIconGridDialog {
        itemClickListener = listener
        return this
    }
}
