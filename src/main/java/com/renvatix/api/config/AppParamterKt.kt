/*
 * Defines the shared interval constant INTERVAL_TIME as the Long value 6000.
 */
@file:JvmName("AppParamterKt")

package com.renvatix.api.config

const val INTERVAL_TIME = 6000L
