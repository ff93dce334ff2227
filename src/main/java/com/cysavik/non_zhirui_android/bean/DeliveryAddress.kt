package com.cysavik.non_zhirui_android.bean

//我的收货地址
data class DeliveryAddress(
    var id: String?,
    val userId: String,
    var name: String,
    var phone: String,
    var country: String,
    var province: String,
    var city: String,
    var area: String,
    var street: String,
    var address: String,
    var isDefault: Boolean = false,
    val createTime: String,
    val updateTime: String
)
