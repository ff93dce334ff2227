/*
 * Carries a registered device's id, MAC address and status as read-only strings.
 */
package com.cysavik.non_zhirui_android.bean.result

data class RegisterDevice(
    val deviceId: String,
    val macAddress: String,
    val status: String
)
