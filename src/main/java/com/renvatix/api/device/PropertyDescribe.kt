/*
 * Describes a special property's range, type and unit, and builds the JSON payload that changes
 * one property on one id.
 */
package com.renvatix.api.device

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

/**
 *   特殊属性描述
 */
data class PropertyDescribe(
    val property: String?,
    val range: String?,
    val dataType: String?,
    val description: String?,
    val unit: String?
)


/**
 * The result always has one entry: [{"id": id, "properties": [{"property": propertyName, "value":
 * value}]}].
 */
fun getChangeProperty(id: String, propertyName: String, value: Any): JSONArray = JSONArray().apply {
    add(JSONObject().apply {
        put("id", id)
        put("properties", JSONArray().apply {
            add(JSONObject().apply {
                put("property", propertyName)
                put("value", value)
            })
        })
    })
}
