/*
 * Keeps the most recent property values reported for one device. The identity fields are fixed per
 * instance, and copyFrom moves only the state values from another instance. getProperty builds the
 * JSON array that names one device id and the set of property keys to ask for.
 */
package com.renvatix.api.device

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

import java.util.HashSet

/**
 * 用于缓存设备最近的一次的属性值
 */
class DeviceProperty(
        var deviceId: String,
        var model: String,
        var productId: String,
        var power:Boolean,
        var bright:Int,
        /**
        * 冷暖,有范围
        */
        var cct:Int = -1,
        /**
         * 颜色
        */
        var color:Int = -1,
        var sceneId:Int = -1,
        var online:Boolean = false
) {
    /**
     * 颜色模式
     */
    var colorMode = 0x00

    /**
     * deviceId, model and productId are not copied, so the target keeps its identity and takes
     * only the other instance's values.
     */
    fun copyFrom(other: DeviceProperty) {
        this.apply {
            power = other.power
            bright = other.bright
            color = other.color
            cct = other.cct
            sceneId = other.sceneId
            online = other.online
            colorMode = other.colorMode
        }
    }

    override fun toString(): String {
        return "DeviceProperty(deviceId='$deviceId', model='$model', productId='$productId', power=$power, bright=$bright, cct=$cct, color=$color, sceneId=$sceneId, online=$online, colorMode=$colorMode)"
    }
}

/**
 *  property format helper
 */
fun getProperty(id: String, properties: HashSet<String>): JSONArray = JSONArray().apply {
    // For id "d1" and properties {"POWER"} the result is
    // [{"id":"d1","properties":[{"property":"POWER"}]}]. The order of the keys follows HashSet
    // iteration and is not defined.
    add(JSONObject().apply {
        put("id", id)
        put("properties", JSONArray().apply {
            properties.forEach {
                add(JSONObject().apply {
                    put("property", it)
                })
            }
        })
    })
}
