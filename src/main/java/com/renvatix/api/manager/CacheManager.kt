/*
 * Declares the cache the managers use: lookups by model string for product capabilities, ranges
 * and icons, plus stored home devices, device properties, rooms, scene icons and per-device scene
 * text. It also holds simple boolean and long flags, the token and a full database wipe. In
 * CacheManagerImpl, rooms, the token and the flags live in one SharedPreferences file, and
 * everything else goes to DatabaseManager.
 */
package com.renvatix.api.manager

import com.renvatix.api.device.DeviceDescribe
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.IconProperty
import com.renvatix.api.device.Room
import com.renvatix.api.device.SearchDevice
import com.renvatix.api.device.RenvatixDevice

interface CacheManager {

    fun refreshProductDetails(devices: ArrayList<DeviceDescribe>)

    fun loadRooms(): ArrayList<Room>

    fun refreshHomeDevices(devices: ArrayList<RenvatixDevice>)

    fun loadHomeDevices(): ArrayList<RenvatixDevice>

    fun isSupportCCt(model: String): Boolean

    fun isSupportColor(model: String): Boolean

    fun isSupportBright(model: String): Boolean
    fun isSupportMode(model: String): Boolean

    fun getProductIdByModel(model: String): String
    fun getCctRangeByModel(model: String): Array<Int>
    fun getIconPathByModel(model: String): String


    fun getSPBoolean(key: String, defaultValue: Boolean = false): Boolean

    fun putSPBoolean(key: String, value: Boolean)
    /**
     * Same as putSPBoolean, but the implementation writes with commit, so the value is on disk
     * when the call returns.
     */
    fun putSPBooleanNow(key: String, value: Boolean)

    fun getSPLong(key: String): Long

    fun putSPLong(key: String, value: Long)

    fun updateDeviceIngo(deviceInfo: DeviceProperty)

    fun findDeviceInfo(did: String): DeviceProperty?

    fun getDeviceDescribeById(id: Long): SearchDevice?

    fun saveRooms(rooms: String)

    fun loadSceneIcons(): ArrayList<IconProperty>

    fun refreshSceneIcons(data: ArrayList<IconProperty>)

    fun loadScenesById(did: String): String

    fun saveScenesById(did: String, scenes: String)

    fun getDeviceDescribeByModel(productModel: String?): DeviceDescribe?

    fun removeDevices(devices: ArrayList<RenvatixDevice>)

    fun loadDeviceInfos(): ArrayList<DeviceProperty>

    fun saveToken(token: String?)

    fun clearDatabase()
}
