package com.cysavik.non_zhirui_android.bean

/**设备第三方授权信息
 * id 第三方id
 code 临时code
user_id 	用户id
platform 	第三方标识
third_party_id	第三方用户id
content	        原始json串
third_user_name 	第三方昵称*/
data class UserPlatform(
    val id:String?,
    val code: String?,
    val userId: String?,
    val platform:String?,//第三方标识
    val thirdPartyId:String?, //第三方用户id
    val content:String?,
    val thirdUserName:String?,
)
