/*
 * Gives the application context to RenvatixManager, then to CrashHandler.
 */
package com.cysavik.non_zhirui_android

import android.app.Application
import com.cysavik.non_zhirui_android.utils.CrashHandler
import com.renvatix.api.manager.RenvatixManager

/**
 * Sets up, once per process, what every screen relies on: the managers' context and the crash handler.
 */
class RenvatixApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // HttpConfig.getLocalUrl reads its context from RenvatixManager, so this must run before
        // any address is built.
        RenvatixManager.get().initialize(this)
        CrashHandler.Instance.init(this)
    }
}
