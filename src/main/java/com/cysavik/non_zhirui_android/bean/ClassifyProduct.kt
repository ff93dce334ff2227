package com.cysavik.non_zhirui_android.bean

//根据分组或类型获取商品
data class ClassifyProduct(
    private val id: String,
    private val connType: String,
    private val iconPath: String,
    private val model: String,
)
