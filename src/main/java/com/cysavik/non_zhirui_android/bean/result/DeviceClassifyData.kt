/*
 * Holds a classification's id, name and type as private fields, extending Data.
 */
package com.cysavik.non_zhirui_android.bean.result

data class DeviceClassifyData(
    private val classifyId: String,
    private val classifyName: String,
    private val classifyType: String
): Data()
