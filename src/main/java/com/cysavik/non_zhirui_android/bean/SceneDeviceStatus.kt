package com.cysavik.non_zhirui_android.bean

/**
 * 场景子项设备状态
 * @param deviceId 设备id
 * @param name 设备名
 * @param online 是否在线
 * @param powerOn 是否开启
 * @param bright 亮度
 * @param cct 色温
 * @param color 色彩
 */
data class SceneDeviceStatus(
    val deviceId:String,  //设备id
    val name:String, //设备名
    var online:Boolean, //是否在线
    var powerOn: Boolean,//是否开启
    var bright: Int, //亮度
    var cct: Int, //色温
    var color: Int   //色彩
)
