/*
 * Defines the message key string used for a device power click.
 */
@file:JvmName("MessageConstantKt")

package com.renvatix.api.config

const val DEVICE_POWER_CLICK = "device.power.click"
