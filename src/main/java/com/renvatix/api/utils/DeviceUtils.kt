package com.renvatix.api.utils

/**
 * 蓝牙地址转wifi地址
 * @param bluetoothMacAddress String  蓝牙MAC地址
 * @return String                     WIFI MAC地址
 */
fun bluetoothMacAddress2wifiMacAddress(bluetoothMacAddress: String): String {
    // Subtracts one from the last octet: "AA:BB:CC:DD:EE:FF" gives "aa-bb-cc-dd-ee-fe",
    // and an octet 00 wraps to ff.
    val list = bluetoothMacAddress.split(":").toMutableList()
    val hex = list[list.size - 1].toInt(16)
    list[list.size - 1] = "%02x".format((hex - 1) and 0xff)
    return list.joinToString("-") { it.lowercase() }
}
