/*
 * Groups a numeric app id with secret, namespace, access token and MAC key and algorithm strings.
 */
package com.cysavik.non_zhirui_android.bean.result

data class ThirdInfo(
    val appId: Long,
    val secret: String,
    val nameSpace: String,
    val accessToken: String,
    val macKey: String,
    val macAlgorithm: String
)
