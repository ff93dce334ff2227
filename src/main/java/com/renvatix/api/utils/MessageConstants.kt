package com.renvatix.api.utils

/**
 * 设备管理完成消息
 */
const val DEVICE_MANAGE_COMPLETE = "device.manage.complete"

/**
 * 设备选择变化通知
 */
const val DEVICE_SELECT_CHANGE = "device.select.change"
