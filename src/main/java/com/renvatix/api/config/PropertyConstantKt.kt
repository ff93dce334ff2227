/*
 * Names the device property keys; SCENE maps to the key "MODE".
 */
@file:JvmName("PropertyConstantKt")

package com.renvatix.api.config

const val POWER = "POWER"
const val COLOR = "COLOR"
const val SCENE = "MODE"
const val CCT = "CCT"
const val BRIGHT = "BRIGHT"
