package com.renvatix.api.utils

/**
 * 蓝牙地址转wifi地址
 * @param bluetoothMacAddress String  蓝牙MAC地址
 * @return String                     WIFI MAC地址
 */
fun bluetoothMacAddress2wifiMacAddress(bluetoothMacAddress: String): String {
    // Subtracts one from the last octet: "AA:BB:CC:DD:EE:FF" gives "aa-bb-cc-dd-ee-fe".
    val list = bluetoothMacAddress.split(":").toMutableList()
    val hex = list[list.size - 1].toInt(16)
    list[list.size - 1] = (hex - 1).toString(16)
    return list.joinToString("-") { it.lowercase() }
}
