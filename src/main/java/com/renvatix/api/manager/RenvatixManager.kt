/*
 * Defines the library entry point: an object holding the app Context, the auth header name, hosts
 * and the access token, and a companion that hands out the manager objects. Each companion getter
 * delegates to its impl class's get(), so callers reach the same shared instance each time.
 * CacheManagerImpl reads context through get() on every preference call, so context must be
 * available before those calls run.
 */
package com.renvatix.api.manager

import android.content.Context
import com.renvatix.api.manager.impl.CacheManagerImpl
import com.renvatix.api.manager.impl.ConnectManagerImpl
import com.renvatix.api.manager.impl.DeviceManagerImpl
import com.renvatix.api.manager.impl.DeviceStatusManagerImpl
import com.renvatix.api.manager.impl.RoomManagerImpl
import com.renvatix.api.manager.impl.RenvatixManagerImpl

interface RenvatixManager {
    val context: Context

    var headerAuthTokenName: String

    var ossAccessHost: String

    var deviceAuthUrl: String

    var accessToken: String?

    fun initialize(context: Context)

    companion object {

        // Returns RenvatixManagerImpl's instance; the manager getters below don't go through it.
        fun get(): RenvatixManager {
            return RenvatixManagerImpl.get()
        }

        // Property forms of the get…() functions below; @JvmName keeps their JVM getters from clashing with them
        val deviceManager: DeviceManager @JvmName("deviceManager") get() = getDeviceManager()
        val cacheManager: CacheManager @JvmName("cacheManager") get() = getCacheManager()
        val deviceStatusManager: DeviceStatusManager @JvmName("deviceStatusManager") get() = getDeviceStatusManager()

        fun getDeviceManager(): DeviceManager {
            return DeviceManagerImpl.get()
        }

        fun getRoomManager(): RoomManager {
            return RoomManagerImpl.get()
        }

        fun getCacheManager(): CacheManager {
            return CacheManagerImpl.get()
        }

        fun getDeviceStatusManager(): DeviceStatusManager {
            return DeviceStatusManagerImpl.get()
        }

        fun getConnectManager(): ConnectManager {
            return ConnectManagerImpl.get()
        }


    }

    fun logEnable(): Boolean

    fun switchLog(on: Boolean)


}
