/*
 * Does nothing; used where a callback is required but no action is needed.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

/**
 * 结束定时夜觉空回调
 *
 */
object SmartNightEndNoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
