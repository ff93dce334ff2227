/*
 * Declares room loading, with the outcome reported through an Int and a String callback.
 */
package com.renvatix.api.manager

import com.renvatix.api.device.Room

interface RoomManager {
    fun loadRoom(room: List<Room>, callback: (Int, String) -> Unit)

}
