/*
 * Static entry points for reading and writing device properties. Only the pid/value form of
 * setProperty does any work, building a params object; the other overloads have empty bodies.
 */
package com.cysavik.non_zhirui_android.core.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.device.Property;

public class PropertyManager {

    public static void setProperty(String pid,Object value,RenvatixCallback<String> callback){
        // The shape is {"properties":[{"pid":pid,"value":value}]}, with one entry per call; the
        // callback is not called.
        JSONObject params=new JSONObject();
        JSONArray array=new JSONArray();
        JSONObject arrayJson=new JSONObject();
        arrayJson.put("pid",pid);
        arrayJson.put("value",value);
        array.add(arrayJson);
        params.put("properties",array);
    }

    public static void setProperties(String params,RenvatixCallback<String> callback){

    }

    public static void setProperty(Property property, RenvatixCallback callback){

    }

    public static void getProperty(String did,RenvatixCallback<String> callback){

    }

}
