/*
 * Builds and sends one asynchronous HTTP call through the shared OkHttp client from HttpUtils,
 * using chained setters. The constructor fixes the URL and method and seeds the default headers.
 * The method decides whether addParameter writes to the query string or to the parameter map.
 * excute turns the collected state into an OkHttp Request, enqueues it, and processes each text
 * response in order: PBEEcryption.decode unless it starts with a brace or bracket, then checkLogin
 * for forced logout, then updateToken, then the caller's callback. downLoad uses only the URL and
 * hands back the raw byte stream.
 */
package com.cysavik.non_zhirui_android.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.common.util.LocaleUtilKt;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.core.NoBodyCallback;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.encrypt.PBEEcryption;
import com.cysavik.non_zhirui_android.core.manager.AppManager;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity;
import com.cysavik.non_zhirui_android.ui.activity.PhoneLoginActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.ToastUtilsKt;
import com.renvatix.api.config.RequestCode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The four int constants are the only values that the switch statements in addParameter and excute
 * handle.
 */
public class HttpRequest {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    /**
     * Maps header name to value. A key added later overwrites an earlier one, and entries with
     * empty or null values are skipped when the request is built.
     */
    private Map<String,String> headers;
    /**
     * Created lazily on the first POST or PUT parameter and stays null for GET and DELETE. Because
     * it is a HashMap, form fields go out in no guaranteed order.
     */
    private Map<String,String> parameters;
    private File file;
    private String url;
    /**
     * Media type of whichever of addFile or addJSON ran last. It is used both for the multipart
     * file part and for the raw JSON body.
     */
    private MediaType jsonType;
    /**
     * Holds the PBEEcryption.encode output, not the caller's text; null means no JSON body was
     * set.
     */
    private String json = null;
    private NoBodyCallback noBodyCallback;
    private int method;


    public HttpRequest(String url,int method){
        // Capacity 2 fits the two default headers, User-Agent and the optional User-Id.
        this.headers = new HashMap<>(2);
        this.url = url;
        this.method = method;
        headers.put("User-Agent",HttpConfig.getUserAgent());
        // User-Id is only sent when the manager has a current person at construction time; later
        // logins do not update an existing instance.
        if (RenvatixManager.getInstance().getPeople() != null) {
            headers.put("User-Id", RenvatixManager.getInstance().getPeople().getId());
        }

    }

    /**
     * Reusing a default key such as User-Agent replaces the value set by the constructor.
     */
    public HttpRequest addHeader(String key,String value){
        headers.put(key,value);
        return this;
    }

    public HttpRequest onErrorCode(NoBodyCallback wrongRequestCallback){
        this.noBodyCallback = wrongRequestCallback;
        return this;
    }

    public HttpRequest addParameter(String key, String value){
        Log.i("RenvaTixSDK",key+"==="+value);
        // GET and DELETE append to the URL by plain string concatenation. For example, "h/a" plus
        // ("x","1") and ("y","2") becomes "h/a?x=1&y=2", with the separator chosen by whether "?"
        // is already present.
        switch (method){
            case GET:
            case DELETE:{
                if (url.contains("?")) {
                    url = url+"&"+key+"="+value;
                }else {
                    url = url+"?"+key+"="+value;
                }
                break;
            }
            case POST:
            case PUT:{
                // A repeated key overwrites the earlier value, so each form field is sent once.
                if (parameters == null){
                    parameters = new HashMap<>();
                }
                parameters.put(key,value);
                break;
            }
        }
        return this;
    }




    public HttpRequest addFile(File file){
        this.file = file;
        // Calling addJSON after this replaces the octet-stream type, and the file part would then
        // carry the JSON media type.
        jsonType = MediaType.parse("application/octet-stream");
        return this;
    }

    public HttpRequest addJSON(String json){
        // The encoded string is what excute sends as the body; the decoded form is only written to
        // the log.
        this.json =   PBEEcryption.encode(json) ;
        jsonType = MediaType.parse("application/json; charset=utf-8");
        return this;
    }



    public HttpRequest setMethod(){
        return null;
    }
    public HttpRequest addJSON(JSONObject json){
        this.json = PBEEcryption.encode(json.toJSONString());
        jsonType = MediaType.parse("application/json; charset=utf-8");
        return this;
    }

    /**
     * Returns as soon as the call is queued. The result arrives later on OkHttp's callback thread,
     * so the callback must switch threads itself before touching views.
     */
    public void excute(final RenvatixCallback<String> callback){
        okhttp3.Request.Builder builder = null;
        okhttp3.Request request;
        switch (method){
            case GET :{
                Log.i("RenvaTixSDK","-----------GET------------");
                StringBuilder sb = new StringBuilder();
                sb.append(url);
                // Only GET gets the locale, region and platform parameters. For example "h/a?x=1"
                // becomes "h/a?x=1&locale=..&region=..&platform=Android". DELETE keeps the URL
                // exactly as addParameter built it.
                sb.append(url.contains("?") ? "&locale=" : "?locale=").append(LocaleUtilKt.getLocalLanguage()).append("&region=").append(Locale.getDefault().getCountry()).append("&platform=Android");
                Log.i("HttpRequest", "excute: " + sb.toString());
                builder = new okhttp3.Request.Builder()
                        .url(sb.toString());
                builder.get();
                break;
            }
            case POST:{
                Log.i("RenvaTixSDK","-----------POST------------");
                builder = new okhttp3.Request.Builder()
                        .url(url);
                // Zero-length default, so a POST with no file, parameters or JSON still has a
                // body.
                RequestBody body = RequestBody.create(new byte[0]);
                // POST body precedence is file, then parameters, then JSON. Parameters go into the
                // multipart form only when a file is present. If none of the three is set, the
                // body is empty.
                if (file != null) {
                    MultipartBody.Builder multiBody = new MultipartBody.Builder();
                    if (parameters != null) {
                        Iterator it = parameters.keySet().iterator();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            multiBody.addFormDataPart(key, parameters.get(key));
                        }
                    }
                    // The file part takes jsonType, normally octet-stream set by addFile, and is
                    // added after all parameter fields.
                    RequestBody fileBody = RequestBody.create(jsonType, file);
                    body = multiBody.setType(MultipartBody.FORM)
                            .addFormDataPart("file", file.getName(), fileBody)
                            .build();
                }else if (parameters != null){

                    Log.i("RenvaTixSDK","-----------parameters------------");
                    okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
                    Iterator it = parameters.keySet().iterator();
                    while (it.hasNext()){
                        String key = (String)it.next();
                        formBody.add(key,parameters.get(key));
                        Log.i("RenvaTixSDK",key+"==="+parameters.get(key));
                    }
                    body = formBody.build();
                }else if (json != null){
                    Log.i("RenvaTixSDK", PBEEcryption.decode(json));
                    body = RequestBody.create(jsonType, json);
                }
                builder.post(body);
                break;
            }
            case PUT:{
                Log.i("RenvaTixSDK","-----------PUT------------");
                builder = new okhttp3.Request.Builder()
                        .url(url);
                // PUT reads only parameters or JSON, with parameters taking precedence; a file set
                // with addFile is not sent here.
                RequestBody body = RequestBody.create(new byte[0]);
                if (parameters != null){
                    Log.i("RenvaTixSDK","-----------parameters------------");
                    okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
                    Iterator it = parameters.keySet().iterator();
                    while (it.hasNext()){
                        String key = (String)it.next();
                        formBody.add(key,parameters.get(key));
                        Log.i("RenvaTixSDK",key+"==="+parameters.get(key));
                    }
                    body = formBody.build();
                }else if (json != null){
                    Log.i("RenvaTixSDK", PBEEcryption.decode(json));
                    body = RequestBody.create(jsonType, json);
                }
                builder.put(body);
                break;
            }
            case DELETE:{
                Log.i("RenvaTixSDK","-----------GET------------");
                builder = new okhttp3.Request.Builder()
                        .url(url);
                builder.delete();
                break;
            }
        }


        // The constructor always creates headers, so this loop always runs. TextUtils.isEmpty
        // filters out entries such as an empty User-Id.
        if (headers != null){
            Log.i("RenvaTixSDK","-----------header------------");
            Iterator it = headers.keySet().iterator();
            while (it.hasNext()){
                String key = (String)it.next();
                Log.i("RenvaTixSDK",key+"==="+headers.get(key));
                if (TextUtils.isEmpty(headers.get(key)))
                    continue;
                builder.addHeader(key,headers.get(key));
            }
        }

        request = builder
                .build();
        // The request is enqueued on the singleton client from HttpUtils, so it shares that
        // client's configuration with other calls.
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("RenvaTixSDK","error"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    // The body can be read as a string only once, so the single msg value is
                    // reused for decoding, logging and both checks.
                    String msg = response.body().string();
                    // Plain JSON is passed through, anything else is encrypted
                    if (!msg.startsWith("{") && !msg.startsWith("[")) {
                        msg = PBEEcryption.decode(msg);
                        Log.i("RenvaTixSDK:","url "+url+"\nresult "+msg);
                        // When checkLogin handles a logout status it returns true, so the token
                        // update and the caller's callback are both skipped.
                        if (checkLogin(msg)) return;
                        updateToken(msg);
                        callback.onCallback(msg);
                    } else {
                        Log.i("RenvaTixSDK", "url " + url + "result\n" + msg);
                        // Plain JSON goes through the same logout check and token update as the
                        // decoded branch.
                        if (checkLogin(msg)) return;
                        updateToken(msg);
                        callback.onCallback(msg);
                    }
                }
            }
        });
    }

    // Logs the user out and returns to the login screen on status 901004 or 901005; then the caller's
    // callback does not run
    public boolean checkLogin(String json) {
        // The reply is parsed as the generic Response wrapper only to read its status; the data
        // itself is ignored here.
        com.cysavik.non_zhirui_android.bean.result.Response<String> response = JSON.parseObject(json,new TypeReference<com.cysavik.non_zhirui_android.bean.result.Response<String>>(){});
        if (response != null && response.getResult() != null){
            if (response.getResult().getStatus() == RequestCode.PASSWORD_CHANGED || response.getResult().getStatus() == RequestCode.USER_DELETE){
                // The top activity from AppManager is the one used to launch the login screen and
                // then closed.
                BaseActivity activity = AppManager.Companion.getInstance().peek();
                activity.startActivity(new Intent(activity.getApplicationContext(), PhoneLoginActivity.class));
                activity.finish();
                AppManager.Companion.getInstance().finishBackendActivity();
                // The cached database, the in-memory login state and the stored "sp.token" value
                // are cleared together. A later start does not find a saved token.
                com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().clearDatabase();
                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().loginOut();
                com.renvatix.api.manager.RenvatixManager.Companion.get().getContext()
                        .getSharedPreferences("sp.name", Context.MODE_PRIVATE).edit().putString("sp.token",null).commit();

                // This runs on the OkHttp callback thread, so the toast is posted to the main thread.
                new Handler(Looper.getMainLooper()).post(() ->
                ToastUtilsKt.showToast(activity.getApplicationContext(),response.getResult().getStatus() == RequestCode.PASSWORD_CHANGED ? R.string.change_password_alert : R.string.user_delete,Toast.LENGTH_SHORT));
                activity.finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a bare GET to the URL with no custom headers, locale parameters or decoding. The
     * callback receives the response byte stream on OkHttp's callback thread, and nothing here
     * closes it.
     */
    public void downLoad(final RenvatixCallback<InputStream> callback){
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response without a body does not reach the callback.
                if (callback != null && response.body() != null) {
                    callback.onCallback(response.body().byteStream());
                }

            }
        });
    }

    /**
     * Stores a token only when the reply's status is 0 and it carries a non-null token. The token
     * is written both to the in-memory manager and to the cache manager, so the next request and a
     * later restart can use it.
     */
    private void updateToken(String result) {
        com.cysavik.non_zhirui_android.bean.result.Response<String> response = JSON.parseObject(result,new TypeReference<com.cysavik.non_zhirui_android.bean.result.Response<String>>(){});
        if (response != null && response.getResult() != null){
            if (response.getResult().getStatus() == 0){
                if (response.getToken() != null){
                    RenvatixManager.getInstance().setAccessToken(response.getToken());
                    com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().saveToken(response.getToken());
                }
            }
        }
    }
}
