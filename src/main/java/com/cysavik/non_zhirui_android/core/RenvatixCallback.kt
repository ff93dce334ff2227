/*
 * A single-method callback that passes one result of type T.
 */
package com.cysavik.non_zhirui_android.core

interface RenvatixCallback<T> {
	fun onCallback(result: T)
}
