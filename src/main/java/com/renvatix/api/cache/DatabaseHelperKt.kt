@file:JvmName("DatabaseHelperKt")

package com.renvatix.api.cache

/**
 * 台灯
 */
val TAB_LAMP = "lamp"
/**
 * lamp属性
 */
val TAB_PROPERTY = "property"
/**
 * lamp和属性之间的关系表
 */
val TAB_LAMP_PROPERTY = "lamp_property"

/**
 * 首页设备
 */
val TAB_HOME_DEVICE = "home_device"
/**
 * 首页设备分组列表
 */
val TAB_HOME_DEVICE_GROUP = "home_device_group"
/**
 * 设备属性缓存表
 */
val TAB_DEVICE_PROPERTY = "device_property"
/**
 * 图标
 */
val TAB_ICON_INFO = "icon_info"
/**
 * 设备缓存数据表
 */
val TAB_DEVICE_CACHE = "device_cache"
