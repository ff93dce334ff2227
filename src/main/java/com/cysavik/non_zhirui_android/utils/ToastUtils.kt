package com.cysavik.non_zhirui_android.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows a string resource through the shared RenvatixToast. Duration defaults to short.
 */
fun showToast(context: Context, strId: Int, showTime: Int = Toast.LENGTH_SHORT) {
    RenvatixToast.get(context).show(strId, showTime)
}

@JvmName("showToastOn")
fun Context.showToast(strId: Int, showTime: Int = Toast.LENGTH_SHORT) {
    showToast(this, strId, showTime)
}
