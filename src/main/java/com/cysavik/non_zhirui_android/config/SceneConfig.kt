/*
 * One process-wide table of three two-element rows.
 */
package com.cysavik.non_zhirui_android.config

import com.cysavik.non_zhirui_android.R

/**
 * Recommended scenes: each row is the scene's icon number and its picture.
 */
object SceneConfig {
    /**
     * Exposes the array to Java as a static field, with no getter.
     */
    @JvmField
    val recommendedScene = arrayOf(
        intArrayOf(1, R.mipmap.scene1),
        intArrayOf(2, R.mipmap.scene2),
        intArrayOf(3, R.mipmap.scene3)
    )
}
