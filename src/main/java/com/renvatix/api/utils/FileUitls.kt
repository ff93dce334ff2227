/*
 * Decodes a Base64 string and writes the bytes to a .jpg named with the current time in
 * milliseconds, in the shared Pictures directory. An empty string writes nothing.
 */
package com.renvatix.api.utils

import android.os.Environment
import android.text.TextUtils
import android.util.Base64

import java.io.File
import java.io.FileOutputStream

class FileUitls {

    companion object {
        private const val TAG = "FileUitls"

        /**
         * 将base64 保存成图片图片
         */
        fun saveBase64ToPicture(base64: String) {
            if (TextUtils.isEmpty(base64))
                return

            // Invalid Base64 makes decode throw before any file is created.
            val imageData: ByteArray = Base64.decode(base64, Base64.DEFAULT)
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "renvatix_share${System.currentTimeMillis()}.jpg"
            )
            logI(TAG, "file ${file.path}")
            file.createNewFile()
            val fos = FileOutputStream(file)
            fos.write(imageData)
            fos.close()
        }
    }
}
