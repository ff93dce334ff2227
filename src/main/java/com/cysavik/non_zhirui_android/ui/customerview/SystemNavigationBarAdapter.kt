/*
 * Measures its children with the height reduced by the system navigation bar height whenever it
 * decides that a navigation bar is shown. For three brand strings it decides from a global
 * setting, where a value of 1 counts as not shown. On other devices it compares the real display
 * metrics with the app display metrics.
 */
package com.cysavik.non_zhirui_android.ui.customerview

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout

class SystemNavigationBarAdapter : FrameLayout {

    private val TAG = "SystemNavigationBarAdapter"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isNavigationBarHasShown(context)) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            val size = MeasureSpec.getSize(heightMeasureSpec)
            // Keeps the parent's mode and only reduces the size, for example AT_MOST 2000 px with
            // a 126 px bar becomes AT_MOST 1874 px.
            super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(size - getNavigateHeight(context), mode))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun isNavigationBarHasShown(context: Context): Boolean {
        val navigateToSettingName: String?
        val brand = Build.BRAND
        navigateToSettingName = if (brand.equals("HUAWEI", true) || brand.equals("HONOR", true)) {
            "navigationbar_is_min"
        } else if (brand.equals("XIAOMI", true)) {
            "force_fsg_nav_bar"
        } else {
            null
        }

        // A missing setting reads as 0, which counts as shown.
        if (!navigateToSettingName.isNullOrEmpty()) {
            return Settings.Global.getInt(
                context.contentResolver,
                navigateToSettingName,
                0
            ) != 1
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE)
        windowManager?.let {
            val display = (windowManager as WindowManager).defaultDisplay

            val realDisplayMetrics = DisplayMetrics()
            display.getRealMetrics(realDisplayMetrics)
            val realHeight = realDisplayMetrics.heightPixels
            val realWidth = realDisplayMetrics.widthPixels
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            val displayHeight = displayMetrics.heightPixels
            val displayWidth = displayMetrics.widthPixels
            // The longer side is the one a bar would take: height in portrait, width in landscape.
            // If that side plus the bar exceeds the real size, no bar fits, for example 2280 + 126
            // > 2400. Otherwise any gap between real and app metrics counts as a bar, for example
            // 2274 + 126 = 2400 with a 126 px gap.
            return if (displayHeight > displayWidth) {
                if (displayHeight + getNavigateHeight(context) > realHeight) {
                    false
                } else {
                    (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0
                }
            } else {
                if (displayWidth + getNavigateHeight(context) > realWidth) {
                    false
                } else {
                    (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0
                }
            }
        }

        // Reached only when no window service is returned.
        return false
    }

    /**
     * Reads the platform dimension named navigation_bar_height and returns 0 if it is absent or
     * the lookup throws, which leaves onMeasure's height unchanged.
     */
    private fun getNavigateHeight(context: Context): Int {
        return try {
            val resources = context.resources
            val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        } catch (e: Exception) {
            Log.e(TAG, "Navigation bar height")
            0
        }
    }
}
