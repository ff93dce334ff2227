/*
 * Holds a room whose name, icon path and node count can change in place.
 */
package com.renvatix.api.device

data class Room(val id: String, var name: String, var iconPath: String?, var nodeCount: Int)
