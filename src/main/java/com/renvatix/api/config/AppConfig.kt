/*
 * Holds the OSS host, auth token header name, and optional device-auth and website URLs.
 */
package com.renvatix.api.config

data class AppConfig(
        val ossAccessHost: String,
        val headerAuthTokenName: String,
        val deviceAuthUrl: String?,
        val websiteUrl: String?
)
