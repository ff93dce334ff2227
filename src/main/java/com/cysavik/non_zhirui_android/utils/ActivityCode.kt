/*
 * Holds one shared integer request code constant, BIND_THIRD.
 */
package com.cysavik.non_zhirui_android.utils

class ActivityCode {

    companion object{
        const val BIND_THIRD = 10086
    }

}
