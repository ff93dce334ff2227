/*
 * Thin wrappers over android.util.Log that read RenvatixManager's switch on every call, so a
 * change to the switch applies from the next message.
 */
package com.renvatix.api.utils

import android.util.Log
import com.renvatix.api.manager.RenvatixManager

/**
 * Logs only while RenvatixManager's log switch is on.
 */
fun logI(tag: String, msg: String) {
    if (RenvatixManager.get().logEnable()) Log.i(tag, msg)
}

fun logE(tag: String, msg: String) {
    if (RenvatixManager.get().logEnable()) Log.e(tag, msg)
}
