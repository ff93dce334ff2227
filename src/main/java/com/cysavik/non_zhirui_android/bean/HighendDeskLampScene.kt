package com.cysavik.non_zhirui_android.bean

/**主动发起/触发场景数据类
*id 	事件id
 *  name 	事件描述
 *  property	属性
 *  value	值
 *  sceneIcon	场景图标
 * */
data class HighendDeskLampScene(
    val id:String? = "",
    val name:String? = "",
    val property:String? = "",
    val value: String? = "",
    val sceneIcon: Int
)
