package com.renvatix.api.device

/**
 * 搜索设备对象
 **/
data class SearchDevice(
    var address: String?,

    var name: String?,

    var iconPath: String,

    var describe: String?,

    var title: String?
)
