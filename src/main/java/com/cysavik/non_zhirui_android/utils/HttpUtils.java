/*
 * Builds HTTP requests and their JSON bodies. A single OkHttpClient is created on first use and
 * then reused. The verb helpers wrap a URL in an HttpRequest with a method code. The
 * getRequestJson overloads wrap a payload in a common envelope: platform, app version, API
 * version, locale, region and the current token from RenvatixManager.
 */
package com.cysavik.non_zhirui_android.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.bean.HttpRequest;
import com.cysavik.non_zhirui_android.common.util.LocaleUtilKt;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

public class HttpUtils {

    private static OkHttpClient client;

    /**
     * Creates the client on the first call and returns that same instance on later calls, so all
     * callers share its connection pool.
     */
    public static OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    // Request methods: 0 GET, 1 POST, 2 PUT, 3 DELETE
    public static HttpRequest get(String url) {
        return new HttpRequest(url, HttpRequest.GET);
    }

    public static HttpRequest put(String url) {
        return new HttpRequest(url, HttpRequest.PUT);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, HttpRequest.POST);
    }

    public static HttpRequest delete(String url) {
        return new HttpRequest(url, HttpRequest.DELETE);
    }


    /**
     * Keys are converted with String.valueOf, and the copied map is serialised. "data" therefore
     * holds a JSON string, not a nested object: {"id":5} becomes "data":"{\"id\":5}". A null map
     * leaves "data" out, and a null token leaves "token" out.
     */
    public static JSONObject getRequestJson(Map<?,?> params){

        JSONObject jo=new JSONObject();
        jo.put("platform","Android");
        jo.put("appVersion", "3.1.14");
        jo.put("apiVersion",Constants.API_VERSION);
        jo.put("locale", LocaleUtilKt.getLocalLanguage());
        jo.put("region",Locale.getDefault().getCountry());
        String token=RenvatixManager.getInstance().getToken();
        if(token!=null) {
            jo.put("token", token);
        }
        if(params!=null){
            JSONObject data=new JSONObject();
            Set<?> set=params.keySet();
            for(Object s:set){
                Object val=params.get(s);
                data.put(String.valueOf(s),val);
            }
            jo.put("data",data.toJSONString());
        }
        return jo;

    }
    /**
     * The array is also sent as a serialised string under "data", and a null array leaves "data"
     * out.
     */
    public static JSONObject getRequestJson(JSONArray array) {
        JSONObject jo=new JSONObject();
        jo.put("platform","Android");
        jo.put("appVersion", "3.1.14");
        jo.put("apiVersion",Constants.API_VERSION);
        jo.put("locale", LocaleUtilKt.getLocalLanguage());
        jo.put("region",Locale.getDefault().getCountry());
        String token=RenvatixManager.getInstance().getToken();
        if(token!=null){
            jo.put("token",token);
        }
        if(array!=null){
            jo.put("data",array.toJSONString());
        }
        return jo;
    }
    /**
     * Takes data that is already serialised and stores it under "data" unchanged. Unlike the other
     * two overloads, it sets no "region" field.
     */
    public static JSONObject getRequestJson(String data){
        JSONObject jo=new JSONObject();
        jo.put("platform","Android");
        jo.put("appVersion","3.1.14");
        jo.put("apiVersion",Constants.API_VERSION);
        jo.put("locale",LocaleUtilKt.getLocalLanguage());
        String token=RenvatixManager.getInstance().getToken();
        if(token!=null){
            jo.put("token",token);
        }
        if(data!=null){
            jo.put("data",data);
        }
        return jo;
    }
}
