/*
 * Static helpers over the DatabaseManager singleton for the cached properties table.
 * hasPropertyList reports whether any rows exist, getPropertyByDeviceType reads the rows for one
 * device type, and reloadProperties deletes every row and always returns true.
 */
package com.cysavik.non_zhirui_android.core.manager;

import android.content.Context;

import com.cysavik.non_zhirui_android.core.device.Property;

import java.util.List;

public class CacheManager {

    public static boolean hasPropertyList(Context context){
        DatabaseManager manager=DatabaseManager.getInstance(context);
        if(manager.getPropertySize()>0) return true;
        return false;
    }

    public static List<Property> getPropertyByDeviceType(String type, Context context){
        DatabaseManager manager=DatabaseManager.getInstance(context);
        return manager.getPropertyByDeviceType(type);
    }

    public static boolean reloadProperties(Context context){
        DatabaseManager manager=DatabaseManager.getInstance(context);
        manager.clearProperties();
        return true;
    }

}
