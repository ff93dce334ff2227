/*
 * Defines three constants. The argument s is not stored as a property, so only name and ordinal
 * can be read.
 */
package com.cysavik.non_zhirui_android.data.common

enum class PropertyDataType(s: String) {
        BOOL("BOOL"), STRING("STRING"), INT("INT")
}
