package com.renvatix.api.device

/**
 * One lamp type of a scene: its tag, the tag's display name and the lamp actions under it.
 */
data class SceneProperty(
    var tag: String?,
    var tagName: String?,
    var deviceProps: ArrayList<SceneDevice>?
)
