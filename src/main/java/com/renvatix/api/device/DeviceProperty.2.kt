package com.renvatix.api.device

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

import java.util.HashSet

/**
 *  property format helper
 */
fun getProperty(id: String, properties: HashSet<String>): JSONArray = JSONArray().apply {
    add(JSONObject().apply {
        put("id", id)
        // An empty set still yields one entry with an empty properties array.
        put("properties", JSONArray().apply {
            properties.forEach {
                add(JSONObject().apply {
                    put("property", it)
                })
            }
        })
    })
}
