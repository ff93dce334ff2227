/*
 * Holds two mutable values of independent types, compared field by field as a data class.
 */
package com.cysavik.non_zhirui_android.common.bean

data class TwoItem<T,B>(var first: T,var second: B)
