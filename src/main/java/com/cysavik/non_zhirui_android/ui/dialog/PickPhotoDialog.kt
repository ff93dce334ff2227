/*
 * Shows a two-item list dialog. Before showing it, the caller registers a lambda for each choice
 * through the chained setters; the dialog then invokes the lambda for the item picked and
 * dismisses itself.
 */
package com.cysavik.non_zhirui_android.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.cysavik.non_zhirui_android.R

/**
 * Asks whether to take a photo or pick a picture, calls the matching listener, then closes.
 */
class PickPhotoDialog : BaseDialog() {

    /**
     * Both listeners are optional; if one is unset, picking that choice just closes the dialog.
     */
    private var onPhotoListener: (() -> Unit)? = null
    private var onPictureListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alert = AlertDialog.Builder(activity)
        // Item 0 is the camera, item 1 the picture picker.
        alert.setItems(
            arrayOf(getString(R.string.take_photo), getString(R.string.pick_picture))
        ) { _, which ->
            if (which == 0) {
                onPhotoListener?.invoke()
            } else {
                onPictureListener?.invoke()
            }
            dismiss()
        }
        return alert.create()
    }

    /**
     * Returns the dialog itself, so both setters and show can be chained in one expression.
     */
    fun setOnPhotoListener(listener: () -> Unit): PickPhotoDialog {
        this.onPhotoListener = listener
        return this
    }

    fun setOnPictureListener(listener: () -> Unit): PickPhotoDialog {
        this.onPictureListener = listener
        return this
    }
}
