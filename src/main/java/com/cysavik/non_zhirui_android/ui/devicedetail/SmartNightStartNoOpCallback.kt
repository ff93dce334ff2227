/*
 * Does nothing; used where a callback is required but no action is needed.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

/**
 * 开启定时夜觉空回调
 *
 */
object SmartNightStartNoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
