/*
 * Declares device scanning, with each found SearchDevice passed to a listener, and connectToCloud,
 * whose result comes back as an Int and a String.
 */
package com.renvatix.api.manager

import com.renvatix.api.device.SearchDevice

interface ConnectManager {
    fun startScan(listener: (SearchDevice) -> Unit): Int

    fun stopScan()


    fun isPhilipsDevice(id: Long): SearchDevice?


    fun connectToCloud(
        wifiName: String,
        wifiPassword: String,
        address: String,
        deviceAuthUrl: String,
        callback: (Int, String) -> Unit
    )

}
