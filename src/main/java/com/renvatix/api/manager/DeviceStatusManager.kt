package com.renvatix.api.manager

import com.renvatix.api.device.Scene

interface DeviceStatusManager {

    fun refreshSceneStatus(scenes: ArrayList<Scene>)

    fun getScenes(): ArrayList<Scene>

    fun getTopScene(): ArrayList<Scene>

    fun getCustomScenes(): ArrayList<Scene>

    /**
     * May return null, so callers must check the result.
     */
    fun getSceneById(sceneId: String): Scene?

}
