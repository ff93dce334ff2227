/*
 * Describes one property, with its range, data type and unit all kept as plain strings.
 */
package com.cysavik.non_zhirui_android.bean

data class Property(
    var property:String,
    var range: String,
    var dataType: String,
    var description: String,
    var unit: String)
