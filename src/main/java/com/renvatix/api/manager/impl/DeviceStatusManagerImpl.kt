/*
 * Keeps one process-wide list of Scene objects behind an instance created on the first call to
 * get(). refreshSceneStatus rebuilds that list from fresh data and keeps the existing objects
 * whose ids match. The other methods read the same list: getScenes returns it as is, and the rest
 * filter it or search it.
 */
package com.renvatix.api.manager.impl

import com.renvatix.api.device.Scene
import com.renvatix.api.manager.DeviceStatusManager

class DeviceStatusManagerImpl private constructor() : DeviceStatusManager {

    companion object {
        private var instance: DeviceStatusManager? = null
        private fun getInstance(): DeviceStatusManager {
            if (instance == null) {
                instance = DeviceStatusManagerImpl()
            }
            return instance!!
        }

        fun get(): DeviceStatusManager {
            return getInstance()
        }
    }

    private val scenes = arrayListOf<Scene>()

    /**
     * The result follows the order of the incoming list, and old scenes whose id is absent from it
     * are dropped. Matched old scenes stay in oldScenes after use, so two incoming scenes with one
     * id both copy into the same old object, and that object is added twice holding the later
     * data.
     */
    override fun refreshSceneStatus(scenes: ArrayList<Scene>) {
        val oldScenes = arrayListOf<Scene>()
        // The snapshot is taken before clear() because matching needs the previous objects.
        oldScenes.addAll(this.scenes)
        this.scenes.clear()

        for (newScene in scenes) {
            if (newScene == null) {
                continue
            }
            var isNew = true
            // Reuse the existing scene object and update it from the new data
            for (oldScene in oldScenes) {
                if (oldScene != null && newScene.id == oldScene.id) {
                    isNew = false
                    oldScene.copyFrom(newScene)
                    this.scenes.add(oldScene)
                    break
                }
            }

            if (isNew) {
                this.scenes.add(newScene)
            }
        }
    }

    override fun getTopScene(): ArrayList<Scene> {
        val scene = arrayListOf<Scene>()

        scenes.forEach {
            if (it.topDisplay == 1) {
                scene.add(it)
            }
        }

        return scene
    }

    /**
     * Returns the backing list itself, so a later refresh changes what callers already hold.
     */
    override fun getScenes() = scenes

    /**
     * Returns the first scene with an equal id, or null when none matches.
     */
    override fun getSceneById(sceneId: String): Scene? {
        scenes.forEach { scene ->
            if (sceneId == scene.id) {
                return scene
            }
        }
        return null
    }

    override fun getCustomScenes(): ArrayList<Scene> {
        val customScenes = arrayListOf<Scene>()

        scenes.forEach {
            if (it.sceneType == 0) {
                customScenes.add(it)
            }
        }

        return customScenes
    }

}
