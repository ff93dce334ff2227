/*
 * Logging and toast helpers. logI writes to Logcat only when the app's debuggable flag is set.
 * showToast shows a short toast from either plain text or a string resource id.
 */
package com.cysavik.non_zhirui_android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

public class LogUtils {

    /**
     * Logs only in debuggable builds.
     */
    static void logI(Context context, String tag, String msg) {
        if((context.getApplicationInfo().flags& ApplicationInfo.FLAG_DEBUGGABLE)!=0)
            Log.i(tag, msg);
    }

    public static void showToast(Context context,String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
    public static void showToast(Context context,int strRes){
        Toast.makeText(context,context.getText(strRes),Toast.LENGTH_SHORT).show();
    }
}
