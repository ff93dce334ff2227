package com.cysavik.non_zhirui_android.ui.devicedetail

import com.cysavik.non_zhirui_android.core.RenvatixCallback

/**
 * Wraps an optional lambda as a RenvatixCallback; if the lambda is null, the result is ignored.
 */
class SetPropertyCallback(private val callback: ((String) -> Unit)?) : RenvatixCallback<String> {
    override fun onCallback(result: String) {
        callback?.invoke(result)
    }
}
