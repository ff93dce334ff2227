/*
 * Holds one named property value; status defaults to 0 and description to "success".
 */
package com.cysavik.non_zhirui_android.bean

data class DeviceProperty(
    val property: String,
    var status: Int? = 0,
    val value: String?,
    val description: String? = "success"
)
