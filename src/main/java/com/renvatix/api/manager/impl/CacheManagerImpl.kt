/*
 * Implements CacheManager by splitting storage in two. Rooms, the token and caller-keyed booleans
 * and longs go to the private SharedPreferences file "sp.name", and every other call is passed
 * straight to the DatabaseManager singleton. Capability checks turn a property lookup into a
 * boolean, and the CCT range and the room list are parsed from JSON text with fastjson. Each
 * preference method fetches the file again through RenvatixManager.get().context, so that context
 * must exist first. One instance is created on the first get() call and returned afterwards.
 */
package com.renvatix.api.manager.impl

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.renvatix.api.cache.DatabaseManager
import com.renvatix.api.device.DeviceDescribe
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.IconProperty
import com.renvatix.api.device.Room
import com.renvatix.api.device.SearchDevice
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.CacheManager
import com.renvatix.api.manager.RenvatixManager

class CacheManagerImpl private constructor() : CacheManager {


    /**
     * 刷新产品详细数据
     */
    override fun refreshProductDetails(devices: ArrayList<DeviceDescribe>) {
        DatabaseManager.get().refreshProductDetails(devices)
    }


    /**
     * Returns rooms parsed from the JSON that saveRooms stored; when nothing is stored, the
     * default "[]" gives an empty list. saveRooms keeps any string it is given, so rooms come back
     * only if that string is a JSON array of Room.
     */
    override fun loadRooms(): ArrayList<Room> {
        val spPreferences =
            RenvatixManager.get().context.getSharedPreferences("sp.name", Context.MODE_PRIVATE)
        return spPreferences.getString("sp.room.key", "[]")
            .let {
                JSON.parseObject(
                    it,
                    object : TypeReference<ArrayList<Room>>() {})
            }
    }

    override fun refreshHomeDevices(devices: ArrayList<RenvatixDevice>) {
        DatabaseManager.get().refreshHomeDevices(devices)
    }


    override fun loadHomeDevices(): ArrayList<RenvatixDevice> {
        return DatabaseManager.get().loadHomeDevices()
    }


    /**
     * 查询是否支持色温
     */
    override fun isSupportCCt(model: String): Boolean {
        // True when the model has a "CCT" property row; the return inside let exits the method
        // directly, so the let block's own value is never used. The three checks below follow the
        // same pattern with other property names.
        return DatabaseManager.get().findProperty(model, "CCT").let {
            return it != null
        }
    }

    /**
     * 查询是否支持彩光
     */
    override fun isSupportColor(model: String): Boolean {
        return DatabaseManager.get().findProperty(model, "COLOR").let {
            return it != null
        }
    }

    override fun isSupportBright(model: String): Boolean {
        return DatabaseManager.get().findProperty(model, "BRIGHT").let {
            return it != null
        }
    }

    override fun isSupportMode(model: String): Boolean {
        return DatabaseManager.get().findProperty(model, "MODE").let {
            return it != null
        }
    }

    override fun getProductIdByModel(model: String): String {
        return DatabaseManager.get().getProductIdByModel(model)
    }

    override fun getCctRangeByModel(model: String): Array<Int> {
        // The stored range is JSON text for an int array, so for example "[100,200]" becomes an
        // array holding 100 and 200.
        return DatabaseManager.get().getPropertyRangeByModel(model, "CCT").let {
            JSON.parseObject<Array<Int>>(it, object : TypeReference<Array<Int>>() {})
        }
    }

    override fun getSPBoolean(key: String, defaultValue: Boolean): Boolean {
        val spPreferences =
            RenvatixManager.get().context.getSharedPreferences("sp.name", Context.MODE_PRIVATE)
        // Returns defaultValue, which is false unless a caller passes one, when the key has never
        // been written.
        return spPreferences.getBoolean(key, defaultValue)
    }

    override fun putSPBoolean(key: String, value: Boolean) {
        val spPreferences =
            RenvatixManager.get().context.getSharedPreferences("sp.name", Context.MODE_PRIVATE)
        // apply updates the in-memory values at once and writes to disk in the background;
        // putSPBooleanNow uses commit to write before returning.
        spPreferences.edit().putBoolean(key, value).apply()
    }

    override fun putSPBooleanNow(key: String, value: Boolean) {
        val spPreferences =
            RenvatixManager.get().context.getSharedPreferences("sp.name", Context.MODE_PRIVATE)
        spPreferences.edit().putBoolean(key, value).commit()
    }

    override fun getSPLong(key: String): Long {
        val spPreferences =
            RenvatixManager.get().context.getSharedPreferences("sp.name", Context.MODE_PRIVATE)
        // Returns 0 for a key that was never written, so a missing key cannot be told apart from a
        // stored zero.
        return spPreferences.getLong(key, 0)
    }

    override fun putSPLong(key: String, value: Long) {
        val spPreferences =
            RenvatixManager.get().context.getSharedPreferences("sp.name", Context.MODE_PRIVATE)
        spPreferences.edit().putLong(key, value).apply()
    }


    override fun updateDeviceIngo(deviceInfo: DeviceProperty) {
        // Upsert keyed by deviceId: an existing row is updated, otherwise the property is inserted
        // as a new row.
        return if (DatabaseManager.get().isDeviceInfoExist(deviceInfo.deviceId)) {
            DatabaseManager.get().updateDeviceInfo(deviceInfo)
        } else {
            DatabaseManager.get().insertDeviceInfo(deviceInfo)
        }

    }

    override fun findDeviceInfo(did: String): DeviceProperty? {
        return DatabaseManager.get().findDeviceInfo(did)
    }

    override fun getDeviceDescribeById(id: Long): SearchDevice? {
        return DatabaseManager.get().getDeviceDescribeById(id)
    }

    override fun saveRooms(rooms: String) {

        val spPreferences = RenvatixManager.get().context.getSharedPreferences(
            "sp.name",
            Context.MODE_PRIVATE
        )
        // Stored without validation, under the same key that loadRooms reads.
        spPreferences.edit().putString("sp.room.key", rooms).apply()
    }

    override fun loadSceneIcons(): ArrayList<IconProperty> {
        return DatabaseManager.get().loadSceneIcons()
    }

    override fun refreshSceneIcons(data: ArrayList<IconProperty>) {
        return DatabaseManager.get().refreshSceneIcons(data)
    }

    override fun loadScenesById(did: String): String {
        // Scenes are per-device text stored under the data kind "scene"; saveScenesById writes to
        // the same slot.
        return DatabaseManager.get().loadDeviceData(did, "scene")
    }

    override fun saveScenesById(did: String, scenes: String) {
        DatabaseManager.get().saveDeviceData(did, "scene", scenes)
    }

    override fun getDeviceDescribeByModel(productModel: String?): DeviceDescribe? {
        return DatabaseManager.get().getDeviceDescribeByModel(productModel)
    }

    override fun removeDevices(devices: ArrayList<RenvatixDevice>) {
        return DatabaseManager.get().removeDevices(devices)
    }

    override fun loadDeviceInfos(): ArrayList<DeviceProperty> {
        return DatabaseManager.get().loadDeviceInfos()
    }

    override fun saveToken(token: String?) {
        val spPreferences = RenvatixManager.get().context.getSharedPreferences(
            "sp.name",
            Context.MODE_PRIVATE
        )
        // Under Android's SharedPreferences rules, a null token removes the "sp.token" entry
        // instead of storing a value.
        spPreferences.edit().putString("sp.token", token).apply()
    }

    override fun clearDatabase() {
        DatabaseManager.get().clearDatabase()
    }

    override fun getIconPathByModel(model: String): String {
        return DatabaseManager.get().getIconPathByModel(model)
    }

    companion object {


        /**
         * Created on the first get() call; the private constructor means instances come only from
         * getInstance.
         */
        private var instance: CacheManagerImpl? = null

        private fun getInstance(): CacheManagerImpl? {
            if (instance == null) {
                instance = CacheManagerImpl()
            }
            return instance
        }

        fun get(): CacheManagerImpl {
            return getInstance()!!
        }
    }
}
