/*
 * Defines the response codes for a changed password and a deleted user.
 */
package com.renvatix.api.config

class RequestCode {
    companion object {
        /**
         * 密码被修改
         */
        const val PASSWORD_CHANGED = 901004
        /**
         * 用户被删除
         */
        const val USER_DELETE = 901005
    }

}
