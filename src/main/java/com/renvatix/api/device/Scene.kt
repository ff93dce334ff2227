/*
 * Holds a mutable scene with its device lists and selection flag.
 */
package com.renvatix.api.device

import java.util.ArrayList

class Scene(
    var id: String?,
    var title: String,
    var description: String? = "",
    var sceneType: Int,
    var refId: String? = "",
    var topDisplay: Int,
    var firePower: Int,
    var beFavorite: Boolean?,
    var favorite: Int,
    var picPath: String?,
    var sceneDevices: ArrayList<SceneProperty>?,
    var metaDevices: ArrayList<SceneProperty>?
) {
    var isSelect: Boolean = false

    /**
     * Skips id, refId, beFavorite, metaDevices and isSelect; sceneDevices is assigned by
     * reference, so both scenes then share one list.
     */
    fun copyFrom(other: Scene) {
        title = other.title
        description = other.description
        sceneType = other.sceneType
        topDisplay = other.topDisplay
        firePower = other.firePower
        favorite = other.favorite
        picPath = other.picPath
        sceneDevices = other.sceneDevices
    }
}
