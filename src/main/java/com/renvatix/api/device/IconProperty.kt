/*
 * Holds an icon's id, name and path as an immutable value.
 */
package com.renvatix.api.device

data class IconProperty(val id: String, val name: String, val path: String)
