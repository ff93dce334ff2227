package com.cysavik.non_zhirui_android.bean

/**
 * 固件信息
 * @param deviceId 设备id
 * @param deviceName 设备名
 * @param firmwareVersion 当前版本
 * @param latestVersion 最新版本
 * @param content 说明
 */
data class FirmwareInfo(
    val deviceId:String,  //设备id
    val deviceName: String?, //设备名
    val firmwareVersion: String?, //当前版本
    val latestVersion: String?, //最新版本
    val content: String?,  //说明

)
