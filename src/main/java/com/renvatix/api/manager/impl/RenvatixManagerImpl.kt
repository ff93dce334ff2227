package com.renvatix.api.manager.impl

import android.content.Context

import com.renvatix.api.manager.RenvatixManager

/**
 * Holds process-wide settings; get() lazily creates one shared instance on first call.
 */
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
     * Each value stays null until its setter runs.
     */
    private var context: Context? = null
    private var accessToken: String? = null
    private var ossAccessHost: String? = null
    private var deviceAuthUrl: String? = null
    private var headerAuthTokenName: String? = null
    /**
     * Logging stays off until switchLog(true).
     */
    private var logEnable: Boolean = false

    override fun setHeaderAuthTokenName(headerAuthTokenName: String) {
        this.headerAuthTokenName = headerAuthTokenName
    }

    /**
     * Accepts null, which clears the stored token.
     */
    override fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken
    }

    override fun setOssAccessHost(ossAccessHost: String) {
        this.ossAccessHost = ossAccessHost
    }

    override fun getHeaderAuthTokenName() = headerAuthTokenName
    override fun getAccessToken() = accessToken
    override fun getOssAccessHost() = ossAccessHost
    override fun setDeviceAuthUrl(deviceAuthUrl: String) {
        this.deviceAuthUrl = deviceAuthUrl
    }

    override fun getDeviceAuthUrl() = deviceAuthUrl
    override fun logEnable() = logEnable
    override fun switchLog(on: Boolean) {
        logEnable = on
    }

    override fun initialize(context: Context) {
        this.context = context
    }

    /**
     * initialize() must run first, or this throws IllegalStateException.
     */
    override fun getContext(): Context {
        return context ?: throw IllegalStateException("not initialize ")
    }

}
