/*
 * Holds process-wide settings in one instance created on the first call to get(): the access
 * token, host and URL strings, a log switch and the Context. The Context must be supplied through
 * initialize before anything reads it.
 */
package com.renvatix.api.manager.impl

import android.content.Context

import com.renvatix.api.manager.RenvatixManager

class RenvatixManagerImpl : RenvatixManager {
    private val TAG: String = "RenvatixManagerImpl"

    companion object {
        private var instance: RenvatixManagerImpl? = null
        private fun getInstance(): RenvatixManagerImpl {
            if (instance == null) {
                instance = RenvatixManagerImpl()
            }
            return instance!!
        }

        fun get(): RenvatixManager {
            return getInstance()
        }
    }

    /**
     * The token stays null until its setter runs; the other strings stay empty.
     */
    private var mContext: Context? = null
    override var accessToken: String? = null
    override var ossAccessHost: String = ""
    override var deviceAuthUrl: String = ""
    override var headerAuthTokenName: String = ""
    private var logEnable: Boolean = false

    /**
     * Reports the value last passed to switchLog, which is false until then.
     */
    override fun logEnable() = logEnable
    override fun switchLog(on: Boolean) {
        logEnable = on
    }

    override fun initialize(context: Context) {
        this.mContext = context
    }

    /**
     * Reading this before initialize throws IllegalStateException.
     */
    override val context: Context
        get() = mContext ?: throw IllegalStateException("not initialize ")

}
