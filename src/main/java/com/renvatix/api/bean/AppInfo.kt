/*
 * Holds an app's platform, version, inner version, update description and forced-upgrade flag,
 * with Android defaults.
 */
package com.renvatix.api.bean

class AppInfo(
        val platform: String = "android",
        val version: String = "1.0.0",
        val innerVersion: Int = 0,
        val descr: String = "我们更新了版本号",
        val forcedUpgrade:Int = 0       //强制更新标志
)
