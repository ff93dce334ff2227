package com.cysavik.non_zhirui_android.utils

import android.content.Context

object DisplayUtils {
    /**
     * dp to pixels by the display's density.
     */
    fun dip2px(context: Context, dpValue: Float): Float = dpValue * context.resources.displayMetrics.density
}
