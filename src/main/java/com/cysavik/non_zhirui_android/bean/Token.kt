package com.cysavik.non_zhirui_android.bean

/**
 * The payload of a session token; exp is in seconds.
 */
data class Token(var exp: Long = 0)
