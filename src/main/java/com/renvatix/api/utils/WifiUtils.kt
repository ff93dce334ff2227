/*
 * Sorts Wi-Fi scan results by security type and tests a frequency for the 2.4 GHz band.
 */
package com.renvatix.api.utils

import android.net.wifi.ScanResult

fun getWifiEncryptType(wifi: ScanResult): String {
    val capabilities = wifi.capabilities
    return when {
        // WPA is tested first, so a capabilities string naming both WPA and WEP gives "WPA".
        capabilities.contains("WPA") || capabilities.contains("wpa") -> "WPA"
        capabilities.contains("WEP") || capabilities.contains("wep") -> "WEP"
        else -> ""
    }
}

/**
 * 是否是24Ghz wifi
 */
fun is24GHzWifi(frequency: Int) = frequency in 2401..2499
