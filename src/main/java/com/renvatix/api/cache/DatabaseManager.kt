/*
 * Caches the product catalogue, the home device tree, per-device light state, scene icons and
 * keyed device data in one local SQLite database reached through a single shared helper. Callers
 * get the one instance from get(), then use refresh methods that empty a group of tables and
 * rewrite them from a list, and load or find methods that read rows back into model objects.
 * Product rows, property rows and a link table form a many-to-many join that findProperty and
 * getPropertyRangeByModel query by model. Many values are written through string templates, so
 * null fields are stored as the text "null" and booleans as "true"/"false", and the readers check
 * for exactly these texts.
 */
package com.renvatix.api.cache

import android.text.TextUtils
import com.renvatix.api.device.DeviceDescribe
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.IconProperty
import com.renvatix.api.device.PropertyDescribe
import com.renvatix.api.device.SearchDevice
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logE

/**
 * Has no per-instance state other than TAG; every method goes through the companion's db helper.
 */
class DatabaseManager {

    private val TAG = "DatabaseManager"

    companion object {
        /**
         * Created lazily by get() and returned on every later call.
         */
        private var instance: DatabaseManager? = null
        /**
         * Assigned in the same branch that creates instance, so any method reached through get()
         * finds it initialised.
         */
        private lateinit var db: DatabaseHelper
        /**
         * The helper is created together with the first instance, so RenvatixManager must already
         * have a context when get() is first called.
         */
        fun get(): DatabaseManager {
            if (instance == null) {
                instance = DatabaseManager()
                // Database name renvatix.db, schema version 1, and a null cursor factory so the
                // default one is used.
                db = DatabaseHelper(RenvatixManager.get().context, "renvatix.db", null, 1)
            }
            return instance!!
        }
    }

    /**
     * Replaces the product catalogue. clearData first empties the lamp, property and link tables;
     * then each device is saved, and each of its properties is either reused or inserted and then
     * linked to the product. Because the tables start empty, the update branch of saveDevice only
     * runs when the same productId appears twice in the list. No transaction wraps this, so each
     * statement commits on its own.
     */
    fun refreshProductDetails(devices: ArrayList<DeviceDescribe>) {
        clearData()
        devices.forEach {
            saveDevice(it)
            it.properties.forEach { p ->
                var pId = hasProperty(p)
                // Properties are shared across products when property, range, datatype and unit
                // are equal. Description is not part of the match, so two products whose property
                // differs only in description share the first description stored.
                if (pId == -1) {
                    pId = saveProperty(p)
                }
                linkProperty(it.productId, pId)
            }
        }
    }

    /**
     * Empties only the three catalogue tables; home devices, icons, cached device data and device
     * state survive a catalogue refresh.
     */
    private fun clearData() {
        val database = db.writableDatabase
        database.execSQL("DELETE FROM $TAB_LAMP_PROPERTY")
        database.execSQL("DELETE FROM $TAB_LAMP")
        database.execSQL("DELETE FROM $TAB_PROPERTY")
    }

    /**
     * 清理数据库
     */
    fun clearDatabase() {
        // Unlike clearData, empties all eight cache tables, including home devices, groups, icons,
        // device state and keyed device data.
        val database = db.writableDatabase
        database.execSQL("DELETE FROM $TAB_LAMP_PROPERTY")
        database.execSQL("DELETE FROM $TAB_LAMP")
        database.execSQL("DELETE FROM $TAB_PROPERTY")
        database.execSQL("DELETE FROM $TAB_ICON_INFO")
        database.execSQL("DELETE FROM $TAB_DEVICE_CACHE")
        database.execSQL("DELETE FROM $TAB_DEVICE_PROPERTY")
        database.execSQL("DELETE FROM $TAB_HOME_DEVICE_GROUP")
        database.execSQL("DELETE FROM $TAB_HOME_DEVICE")
    }

    /**
     * Inserts the property and returns its row id by looking it up again with hasProperty, since
     * execSQL returns nothing. Values go through templates, so a null unit is stored as the text
     * "null", which hasProperty matches the same way.
     */
    private fun saveProperty(p: PropertyDescribe): Int {
        db.writableDatabase.execSQL(
            "insert into $TAB_PROPERTY(property,range,datatype,unit,description) " + "values (?,?,?,?,?)",
            arrayOf("${p.property}", "${p.range}", "${p.dataType}", "${p.unit}", "${p.description}")
        )
        return hasProperty(p)
    }

    private fun linkProperty(productId: String, pId: Int) {
        db.writableDatabase.execSQL("insert into $TAB_LAMP_PROPERTY(id_lamp,id_p) " + "values (?,?)", arrayOf(productId, "$pId"))
    }

    /**
     * Returns the id of the first property row equal on property, range, datatype and unit, or -1
     * when none exists. Nulls are compared as the text "null", matching how saveProperty stored
     * them.
     */
    private fun hasProperty(p: PropertyDescribe): Int {
        val cursor = db.readableDatabase.rawQuery("select id from $TAB_PROPERTY where property =? and range = ? and datatype =? and unit =?", arrayOf("${p.property}", "${p.range}", "${p.dataType}", "${p.unit}"))
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val id = cursor.getInt(0)
            cursor.close()
            return id
        }
        cursor.close()
        return -1
    }

    /**
     * Inserts or updates one lamp row keyed by productId; a null or empty productId skips the
     * device entirely. Any SQL exception is logged and swallowed, so the rest of the refresh
     * continues.
     */
    private fun saveDevice(device: DeviceDescribe) {
        if (TextUtils.isEmpty(device.productId)) {
            return
        }
        val database = db.writableDatabase
        val cursor = database.rawQuery("select productName from $TAB_LAMP where productId = ? limit 1", arrayOf("${device.productId}"))
        // True only when a row with this productId already exists.
        val has = cursor.moveToNext()
        cursor.close()
        try {
            // On insert, a null describe falls back to a fixed default text, and pid is wrapped in
            // commas. For example, "3,12" is stored as ",3,12,", so getDeviceDescribeById can
            // match a single id with LIKE "%,12,%".
            if (!has) {
                database.execSQL(
                    "insert into $TAB_LAMP(productId,productName,model,title,productDesc,iconPath,resetPath,type,connType,describe,platform,pid,buyUrl) " +
                            "values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    arrayOf(
                        "${device.productId}", "${device.productName}", "${device.model}", "${device.title}", "${device.productDesc}", "${device.iconPath}", "${device.resetPath}",
                        "${device.type}", "${device.connType}", device.describe ?: "赶紧去体验吧", "${device.platform}", ",${device.pid},", "${device.buyUrl}"
                    )
                )
            } else {
                // The update binds the raw fields rather than templated strings, so nulls are
                // bound as SQL NULL here, and pid is stored as given without surrounding commas.
                val sql =
                    "update $TAB_LAMP set productName = ? , model = ? , title = ? , productDesc = ? , iconPath = ? , resetPath = ? ,type = ? , connType = ? , describe = ? , platform = ? , pid = ? , buyUrl = ?  where productId = ? "
                // In this branch an empty or null describe becomes the literal text "describe",
                // not the insert branch's default.
                val desc = if (device.describe.isNullOrEmpty()) "describe" else device.describe
                database.execSQL(
                    sql, arrayOf(
                        device.productName, device.model, device.title, device.productDesc, device.iconPath, device.resetPath, device.type,
                        device.connType, desc, device.platform, device.pid, device.buyUrl, device.productId
                    )
                )
            }
        } catch (e: Exception) {
            logE(TAG, e.message.toString())
        }

    }

    /**
     * Replaces the home device list and its room membership inside one transaction, so all the
     * deletes and inserts commit together.
     */
    fun refreshHomeDevices(devices: ArrayList<RenvatixDevice>) {
        val database = db.writableDatabase
        database.beginTransaction()
        database.execSQL("DELETE FROM $TAB_HOME_DEVICE")
        database.execSQL("delete from $TAB_HOME_DEVICE_GROUP")
        devices.forEach {
            // online and power are written through templates as "true"/"false", and a null
            // firepower or missing nodeProperties entries become "null"; loadHomeDevices parses
            // exactly these texts back.
            val sql =
                "insert into $TAB_HOME_DEVICE (nodeId  ,realDid  , name  ,apartmentId  ,apartmentName  ,nodeType   ,model ,online  ,power ,iconPath  ,firepower  ,createTime ,tag ,platform ,defaultIcon) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            database.execSQL(
                sql, arrayOf(
                    "${it.nodeId}", "${it.realDid}", it.name, "${it.apartmentId}", "${it.apartmentName}", "${it.nodeType}", "${it.model}", "${it.online}", "${it.power}",
                    "${it.iconPath}", "${it.firepower}", "${it.createTime}", "${it.nodeProperties?.get("tag")}", "${it.nodeProperties?.get("platform")}",
                    "${it.nodeProperties?.get("defaultIcon")}"
                )
            )
            // Each child of a device becomes one id_g/id_c row. Only top-level entries of devices
            // get a device row, so a child is rebuilt by loadHomeDevices only if it is also in the
            // list.
            it.children?.forEach { child ->
                database.execSQL("insert into $TAB_HOME_DEVICE_GROUP (id_g,id_c) values (?,?)", arrayOf("${it.nodeId}", "${child.nodeId}"))
            }
        }
        // Marking success before endTransaction makes it commit; without this call the whole
        // rewrite would roll back.
        database.setTransactionSuccessful()
        database.endTransaction()
    }

    /**
     * Rebuilds the home list in two passes. First every row becomes a device with no children;
     * then each room node gets its children from the group table, resolved to the same objects
     * already in the list rather than copies.
     */
    fun loadHomeDevices(): ArrayList<RenvatixDevice> {
        val data = ArrayList<RenvatixDevice>()

        val database = db.readableDatabase

        var cursor = database.rawQuery("select * from $TAB_HOME_DEVICE", arrayOf())
        while (cursor.moveToNext()) {
            // Reads the "true"/"false" text written by refreshHomeDevices; any other value,
            // including NULL, reads as false.
            val power = "true" == cursor.getString(cursor.getColumnIndex("power"))
            val online = "true" == cursor.getString(cursor.getColumnIndex("online"))
            val firepower = cursor.getString(cursor.getColumnIndex("firepower"))
            val nodeId = cursor.getString(cursor.getColumnIndex("nodeId"))
            val name = cursor.getString(cursor.getColumnIndex("name"))
            val realDid = cursor.getString(cursor.getColumnIndex("realDid"))
            val model = cursor.getString(cursor.getColumnIndex("model"))
            val apartmentId = cursor.getString(cursor.getColumnIndex("apartmentId"))
            val apartmentName = cursor.getString(cursor.getColumnIndex("apartmentName"))
            val nodeType = cursor.getString(cursor.getColumnIndex("nodeType"))
            val createTime = cursor.getString(cursor.getColumnIndex("createTime"))
            val iconPath = cursor.getString(cursor.getColumnIndex("iconPath"))
            val tag = cursor.getString(cursor.getColumnIndex("tag"))
            val defaultIcon = cursor.getString(cursor.getColumnIndex("defaultIcon"))
            val platform = cursor.getString(cursor.getColumnIndex("platform"))
            var fire = 0
            // A firepower saved as null was stored as "null" and reads back as 0; any other text
            // must parse as an Int, or toInt throws.
            if ("null" != firepower) {
                fire = firepower.toInt()
            }
            // Only tag, defaultIcon and platform are restored into nodeProperties, each as the
            // text "null" if it was missing when saved.
            val map = hashMapOf("tag" to tag, "defaultIcon" to defaultIcon, "platform" to platform)
            data.add(RenvatixDevice(nodeId, name, realDid, model, apartmentId, apartmentName, nodeType, online, power, fire, createTime, iconPath, map, null))
        }
        cursor.close()

        data.forEach {
            // Only nodes whose nodeType is "room" get a children list; all other nodes keep
            // children null.
            if ("room" == it.nodeType) {
                cursor = database.rawQuery("select id_c from $TAB_HOME_DEVICE_GROUP where id_g =? ", arrayOf(it.nodeId))
                it.children = ArrayList()
                val children = it.children
                while (cursor.moveToNext()) {
                    val childId = cursor.getString(cursor.getColumnIndex("id_c"))
                    // The labelled run lets the inner forEach stop at the first device whose
                    // nodeId matches. A child id with no matching device row is silently dropped.
                    run breaking@{
                        data.forEach { device ->
                            if (childId == device.nodeId) {
                                children?.add(device)
                                return@breaking
                            }
                        }
                    }
                }
                cursor.close()
            }
        }

        return data

    }

    /**
     * Looks up one property of a product model by joining lamp, lamp_property and property.
     * Returns the first matching row or null; fields saved as null come back as the text "null".
     */
    fun findProperty(model: String, propertyName: String): PropertyDescribe? {
        val cursor = db.readableDatabase.rawQuery(
            "SELECT  property.datatype,property.range,property.unit,property.description ,property.property   " +
                    "FROM   lamp INNER JOIN lamp_property on lamp.productId  = lamp_property.id_lamp    " +
                    "INNER JOIN  property on lamp_property.id_p = property.id " +
                    "WHERE model = ? AND property.property=?", arrayOf(model, propertyName)
        )
        return if (cursor.moveToNext()) {
            val d = PropertyDescribe(
                property = cursor.getString(cursor.getColumnIndex("property")),
                range = cursor.getString(cursor.getColumnIndex("range")),
                dataType = cursor.getString(cursor.getColumnIndex("datatype")),
                description = cursor.getString(cursor.getColumnIndex("description")),
                unit = cursor.getString(cursor.getColumnIndex("unit"))
            )
            cursor.close()

            d

        } else {
            cursor.close()
            null
        }
    }

    /**
     * Expects a lamp row with this model and returns the productId of the first row the query
     * yields.
     */
    fun getProductIdByModel(model: String): String {
        val cursor = db.readableDatabase.rawQuery("select productId from lamp where model = ?", arrayOf(model))
        cursor.moveToNext()
        val pId = cursor.getString(0)
        cursor.close()
        return pId
    }

    /**
     * Uses the same join as findProperty but returns only range. Like getProductIdByModel, it
     * reads the first row and expects at least one to match.
     */
    fun getPropertyRangeByModel(model: String, property: String): String {
        val cursor = db.readableDatabase.rawQuery(
            "select property.range from lamp " +
                    "inner join  lamp_property on lamp.productId  = lamp_property.id_lamp   " +
                    " INNER JOIN  property on lamp_property.id_p = property.id " +
                    "WHERE model = ? and property.property=?", arrayOf(model, property)
        )
        cursor.moveToNext()
        val range = cursor.getString(0)
        cursor.close()
        return range
    }

    /**
     * Lets callers choose between insertDeviceInfo and updateDeviceInfo, since insert always adds
     * a new row for the id.
     */
    fun isDeviceInfoExist(deviceId: String): Boolean {
        val cursor = db.readableDatabase.rawQuery("select 1 from $TAB_DEVICE_PROPERTY where id=? limit 1", arrayOf(deviceId))
        val result = cursor.count > 0
        cursor.close()
        return result
    }

    /**
     * power is stored as 1 or 0; findDeviceInfo and loadDeviceInfos turn it back into a Boolean by
     * comparing with 1.
     */
    fun insertDeviceInfo(deviceInfo: DeviceProperty) {
        db.writableDatabase.execSQL(
            "insert into $TAB_DEVICE_PROPERTY (id,model,productId,power,bright,cct,color,sceneId ) values (?,?,?,?,?,?,?,?) ",
            arrayOf<Any?>(
                deviceInfo.deviceId, deviceInfo.model, deviceInfo.productId, if (deviceInfo.power) 1 else 0,
                deviceInfo.bright, deviceInfo.cct, deviceInfo.color, deviceInfo.sceneId
            )
        )
    }

    /**
     * Only the state columns change; model and productId keep the values from the first insert.
     */
    fun updateDeviceInfo(device: DeviceProperty) {
        db.writableDatabase.execSQL(
            "update $TAB_DEVICE_PROPERTY set power=?,bright=?,cct=?,color=?,sceneId=? where id=? ",
            arrayOf<Any?>(if (device.power) 1 else 0, device.bright, device.cct, device.color, device.sceneId, device.deviceId)
        )
    }

    /**
     * Returns the cached state for did, or null when no row exists.
     */
    fun findDeviceInfo(did: String): DeviceProperty? {
        var deviceInfo: DeviceProperty? = null
        val cursor = db.readableDatabase.rawQuery("select model,productId,power,bright,cct,color,sceneId from $TAB_DEVICE_PROPERTY where id = ? limit 1", arrayOf(did))
        if (cursor.count > 0) {
            cursor.moveToNext()
            deviceInfo = DeviceProperty(
                did,
                cursor.getString(cursor.getColumnIndex("model")),
                cursor.getString(cursor.getColumnIndex("productId")),
                cursor.getInt(cursor.getColumnIndex("power")) == 1,
                cursor.getInt(cursor.getColumnIndex("bright")),
                cursor.getInt(cursor.getColumnIndex("cct")),
                cursor.getInt(cursor.getColumnIndex("color")),
                cursor.getInt(cursor.getColumnIndex("sceneId"))
            )
        }
        cursor.close()
        return deviceInfo

    }

    /**
     * Matches a numeric id against the comma-wrapped pid list. For example, id 12 gives the
     * pattern "%,12,%", which matches ",3,12," but not ",112,". Returns the first match with
     * address left null, or null when nothing matches.
     */
    fun getDeviceDescribeById(id: Long): SearchDevice? {
        var result: SearchDevice? = null
        val cursor = db.readableDatabase.rawQuery("select productName,iconPath,productDesc,title from $TAB_LAMP  where pid like ? limit 1", arrayOf("%,$id,%"))
        if (cursor.moveToNext()) {
            val name = cursor.getString(cursor.getColumnIndex("productName"))
            val iconPath = cursor.getString(cursor.getColumnIndex("iconPath"))
            val describe = cursor.getString(cursor.getColumnIndex("productDesc"))
            val title = cursor.getString(cursor.getColumnIndex("title"))
            result = SearchDevice(address = null, name = name, iconPath = iconPath, describe = describe, title = title)
            cursor.close()
        } else {
            cursor.close()
        }

        return result
    }

    /**
     * Reads every scene icon row, in the order the query returns them.
     */
    fun loadSceneIcons(): ArrayList<IconProperty> {
        val result = ArrayList<IconProperty>()
        val cursor = db.readableDatabase.rawQuery("select id,name,path from $TAB_ICON_INFO", arrayOf())
        while (cursor.moveToNext()) {
            val id = cursor.getString(cursor.getColumnIndex("id"))
            val name = cursor.getString(cursor.getColumnIndex("name"))
            val path = cursor.getString(cursor.getColumnIndex("path"))
            result.add(IconProperty(id = id, name = name, path = path))
        }
        cursor.close()
        return result
    }

    /**
     * Replaces all scene icons inside one transaction, so the delete and the inserts commit
     * together.
     */
    fun refreshSceneIcons(data: ArrayList<IconProperty>) {
        val database = db.writableDatabase
        database.beginTransaction()
        database.execSQL("delete from $TAB_ICON_INFO")
        data.forEach {
            database.execSQL("insert into $TAB_ICON_INFO (id,name,path) values (?,?,?)", arrayOf(it.id, it.name, it.path))
        }
        database.setTransactionSuccessful()
        database.endTransaction()
    }

    /**
     * Returns the stored text for the did/key pair, or "[]" when nothing is stored.
     */
    fun loadDeviceData(did: String, key: String): String {
        val cursor = db.readableDatabase.rawQuery("select device_data from $TAB_DEVICE_CACHE where did =? and device_key = ? limit 1", arrayOf(did, key))
        return if (cursor.moveToNext()) {
            val data = cursor.getString(cursor.getColumnIndex("device_data"))
            cursor.close()
            data
        } else {
            cursor.close()
            "[]"
        }

    }

    /**
     * Upsert keyed by did and device_key: an existing row has its device_data overwritten,
     * otherwise a new row is inserted. The cursor serves only as the existence check and is closed
     * after the write.
     */
    fun saveDeviceData(did: String, key: String, data: String) {
        val database = db.writableDatabase
        val cursor = database.rawQuery("select device_data from $TAB_DEVICE_CACHE where did =? and device_key = ? limit 1", arrayOf(did, key))
        if (cursor.moveToNext()) {
            database.execSQL(" update $TAB_DEVICE_CACHE set device_data = ? where  did =? and device_key = ?", arrayOf(data, did, key))
        } else {
            database.execSQL("insert into $TAB_DEVICE_CACHE (did,device_key,device_data) values (?,?,?)", arrayOf(did, key, data))
        }
        cursor.close()
    }

    /**
     * Builds a DeviceDescribe from the first lamp row with this model, taking model from the
     * argument. properties is always an empty list here. Returns null for a null model or when no
     * row matches.
     */
    fun getDeviceDescribeByModel(productModel: String?): DeviceDescribe? {
        if (null == productModel) {
            return null
        }
        val cursor = db.readableDatabase.rawQuery(
            "select productId,productName,title,iconPath,productDesc,resetPath,type,connType,describe,pid,buyUrl,platform from lamp where model  = ? limit 1", arrayOf(
                productModel
            )
        )
        if (cursor.moveToNext()) {
            val productId = cursor.getString(cursor.getColumnIndex("productId"))
            val productName = cursor.getString(cursor.getColumnIndex("productName"))
            val title = cursor.getString(cursor.getColumnIndex("title"))
            val iconPath = cursor.getString(cursor.getColumnIndex("iconPath"))
            val productDesc = cursor.getString(cursor.getColumnIndex("productDesc"))
            val resetPath = cursor.getString(cursor.getColumnIndex("resetPath"))
            val type = cursor.getString(cursor.getColumnIndex("type"))
            val connType = cursor.getString(cursor.getColumnIndex("connType"))
            val describe = cursor.getString(cursor.getColumnIndex("describe"))
            val platform = cursor.getString(cursor.getColumnIndex("platform"))
            val pid = cursor.getString(cursor.getColumnIndex("pid"))
            val buyUrl = cursor.getString(cursor.getColumnIndex("buyUrl"))
            val properties = ArrayList<PropertyDescribe>()
            val deviceDescribe = DeviceDescribe(
                productId = productId,
                productName = productName,
                model = productModel,
                title = title,
                iconPath = iconPath,
                productDesc = productDesc,
                resetPath = resetPath,
                type = type,
                connType = connType,
                describe = describe,
                platform = platform,
                pid = pid,
                buyUrl = buyUrl,
                properties = properties
            )
            cursor.close()
            return deviceDescribe
        }
        cursor.close()
        return null
    }

    /**
     * Deletes matching rows from the home device table only, inside one transaction. Group rows
     * that reference them stay, and loadHomeDevices skips child ids it cannot resolve.
     */
    fun removeDevices(devices: ArrayList<RenvatixDevice>) {
        val database = db.writableDatabase
        database.beginTransaction()
        devices.forEach {
            database.execSQL("delete from $TAB_HOME_DEVICE where nodeId = ? ", arrayOf(it.nodeId))
        }
        database.setTransactionSuccessful()
        database.endTransaction()
    }


    /**
     * Presizes the list to the cursor's row count. Each row maps to one DeviceProperty, with power
     * read as true when the stored value is 1.
     */
    fun loadDeviceInfos(): ArrayList<DeviceProperty> {
        val cursor = db.readableDatabase.rawQuery("select id,model,productId,power,bright,cct,color,sceneId from $TAB_DEVICE_PROPERTY", arrayOf())
        val data = ArrayList<DeviceProperty>(cursor.count)
        while (cursor.moveToNext()) {
            data.add(
                DeviceProperty(
                    cursor.getString(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("model")),
                    cursor.getString(cursor.getColumnIndex("productId")),
                    cursor.getInt(cursor.getColumnIndex("power")) == 1,
                    cursor.getInt(cursor.getColumnIndex("bright")),
                    cursor.getInt(cursor.getColumnIndex("cct")),
                    cursor.getInt(cursor.getColumnIndex("color")),
                    cursor.getInt(cursor.getColumnIndex("sceneId"))
                )
            )
        }
        cursor.close()
        return data

    }

    /**
     * Returns the icon of the first lamp row with this model, or a fixed default icon URL when the
     * model is not in the catalogue.
     */
    fun getIconPathByModel(model: String): String {
        val cursor = db.readableDatabase.rawQuery("select iconPath from $TAB_LAMP where model = ? ", arrayOf(model))
        val path = if (cursor.moveToNext()) {
            cursor.getString(0)
        } else {
            "https://cdn.example/common/product/philips.light.bceil2.png"
        }
        cursor.close()
        return path
    }
}
