/*
 * dp-to-pixel conversion: 4dp at density 2.625 gives 10.5 + 0.5 = 11.0, truncated to 11 px.
 */
package com.renvatix.common.utils

import android.content.Context

/**
 * Converts dp to whole pixels, rounded to the nearest pixel.
 */
fun dp2px(context: Context, dp: Float): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Receiver form of [dp2px], for calls made inside a Context such as an Activity.
 */
@JvmName("dp2pxOf")
fun Context.dp2px(dp: Float): Int {
    // Both forms compile to a static dp2px(Context, float) in one class, hence the JvmName dp2pxOf
    // that Java callers see.
    return dp2px(this, dp)
}
