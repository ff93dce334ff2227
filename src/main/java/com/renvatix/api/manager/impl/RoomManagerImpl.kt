/*
 * Supplies one RoomManagerImpl, created on the first call to get() and returned by every later
 * call.
 */
package com.renvatix.api.manager.impl

import com.renvatix.api.device.Room
import com.renvatix.api.manager.RoomManager

class RoomManagerImpl private constructor() : RoomManager {

    companion object {
        private var instance: RoomManagerImpl ?= null
        /**
         * The constructor is private, so this is the only place an instance is made.
         */
        private fun getInstance(): RoomManagerImpl {
            if (instance == null) {
                instance = RoomManagerImpl()
            }
            return instance!!
        }

        fun get(): RoomManagerImpl {
            return getInstance()
        }
    }

    override fun loadRoom(room: List<Room>, callback: (Int, String) -> Unit) {
    }
}
