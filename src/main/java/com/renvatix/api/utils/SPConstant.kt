/*
 * Key strings for shared-preference entries. Each value must stay unchanged, because entries
 * stored under the old string are not found under a new one.
 */
package com.renvatix.api.utils

const val SP_NAME_KEY = "sp.name"

const val SP_IS_ALLOW_USE_PRIVATE_DATA = "sp.is.allow.use.private.data"

/**
 * 第一次操作柔光格式的key
 */
const val SP_FIRST_CCT_OPERATE_KEY = "sp.first.cct.operate.key"
/**
 * 第一次操作自定义格式的key
 */
const val SP_FIRST_COLOR_OPERATE_KEY = "sp.first.color.operate.key"
/**
 * 第一次操作亮度格式的key
 */
const val SP_FIRST_BRIGHT_OPERATE_KEY = "sp.first.bright.operate.key"

/**
 * 增益调节指引
 */
const val SP_IS_AMB_ADJUST_GUIDE = "sp.is.amb.adjust.guide.key"

/**
 * 最近一次获取用户验证到现在的时间key
 */
const val SP_LAST_GET_VERIFICATION_TIME_KEY = "sp.last.get.verification.time.key"

/**
 * 上一次改变的时间
 */
const val SP_LAST_CHANGE_TIME_KEY = "sp.last.change.time.key"

/**
 * 房间key
 */
const val SP_ROOMS_KEY = "sp.room.key"
