package com.cysavik.non_zhirui_android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

object ImageUtils {
    /**
     * Reads the picture behind a content or file Uri.
     */
    fun convertUri(uri: Uri, context: Context): Bitmap =
        context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
}
