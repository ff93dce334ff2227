/*
 * Pairs a title of any type with a mutable selected flag.
 */
package com.cysavik.non_zhirui_android.common.bean

data class SingleOption<T>(var title: T,var select: Boolean)
