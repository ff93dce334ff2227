/*
 * Mutable product record that pairs its identifying and display strings with a list of Property
 * entries.
 */
package com.cysavik.non_zhirui_android.bean

import java.util.ArrayList

data class ProductProperty(
    var id:String,
    var connType:String,
    var iconPath:String,
    var model: String,
    var productDesc: String,
    var productName: String,
    var properties: ArrayList<Property>
)
