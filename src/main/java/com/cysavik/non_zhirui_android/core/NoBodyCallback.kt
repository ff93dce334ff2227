/*
 * A single-method callback that carries no value.
 */
package com.cysavik.non_zhirui_android.core

interface NoBodyCallback {
	fun callback()
}
