/*
 * Builds request addresses from the server_url resource, read through RenvatixManager's context,
 * and a User-Agent naming the Android release and device model.
 */
package com.cysavik.non_zhirui_android.config;

import android.os.Build;

import com.cysavik.non_zhirui_android.R;
import com.renvatix.api.manager.RenvatixManager;

/**
 * Backend addresses: the base address is the server_url setting (scheme://host[:port], no trailing /).
 */
public class HttpConfig {

    /**
     * The base address followed by path, joined as they are: callers may append to the result.
     */
    public static String getLocalUrl(String path) {
        // Because no / is inserted, a path such as "login" would run straight into the host or
        // port.
        return RenvatixManager.Companion.get().getContext().getString(R.string.server_url) + path;
    }

    public static String getUserAgent() {
        return "non_zhirui_android/3.1.14 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
