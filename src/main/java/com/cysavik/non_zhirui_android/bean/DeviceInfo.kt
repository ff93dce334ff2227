/*
 * Pairs a device id with its list of properties, which may be null.
 */
package com.cysavik.non_zhirui_android.bean

import java.util.ArrayList

data class DeviceInfo(
    val id: String,
    val properties: ArrayList<DeviceProperty>?
)
