package com.renvatix.api.device

/**
 *   官方场景
 */
data class OfficialScene(
    val id: String,
    val name: String,
    val description: String,
    val iconPath: String,
    val createTime: String,
    val quoterId: String?,
    val firepower: Int? = 0,
    val favorite: Int? = 0,
    val beFavorite: Boolean? = false,
    val favoriteId: Int? = 0,
    val topDisplay: Int? = 0
)
