/*
 * Signs in with a third-party account, or links one, through a web page loaded in a WebView.
 * initData loads the intent's URL and adds the saved token as a query only when the URL points at
 * the local server. Once a finished page's URL contains "code=", the page's mobileCallback() is
 * run, and its result is decrypted with PBEEcryption and parsed as a ThirdLoginResponse. The bind
 * status and bindType then choose the path: open SplashActivity for a bound login, cache the
 * platform and fetch the Mi profile through miLogin for a bound link, open BindAccountActivity for
 * an unbound login, or post a bind request when linking.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.bean.UserPlatform;
import com.cysavik.non_zhirui_android.bean.result.Data;
import com.cysavik.non_zhirui_android.bean.result.Response;
import com.cysavik.non_zhirui_android.bean.result.ThirdInfo;
import com.cysavik.non_zhirui_android.bean.result.ThirdLoginResponse;
import com.cysavik.non_zhirui_android.bean.result.ThirdLoginResult;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.encrypt.PBEEcryption;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;
import com.miot.api.MiotManager;
import com.miot.common.people.People;
import com.miot.common.people.PeopleFactory;
import com.xiaomi.account.openauth.AuthorizeApi;

import java.util.HashMap;
import java.util.Map;

public class OAuthActivity extends BaseActivity {

    private static final String TAG = OAuthActivity.class.getSimpleName();
    private WebView mWebview;
    /**
     * 0, the default when the extra is absent, means sign in. Any non-zero value posts the bind
     * request for an unbound account, but only 1 acts on an account that is already bound.
     */
    private int bindType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth);
        initView();
        initData();
    }


    private void initData() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        bindType = getIntent().getIntExtra("bindType", 0);
        Map<String, String> map = new HashMap<>();
        // Sends the app's User-Agent header with this initial load.
        map.put("User-Agent",HttpConfig.getUserAgent());
        String token = RenvatixManager.getInstance().getToken();
        // The token is appended as "?token=..." only when one is saved and the URL is on the local
        // server. For example, a local URL ending in /api/authorize/Mi with token T becomes
        // .../api/authorize/Mi?token=T, while a URL on any other host loads unchanged.
        token = token == null || !isLocalServerUrl(url) ? "" : ("?token=" + token);
        mWebview.loadUrl(url+token,map);
    }

    /**
     * Compares the scheme exactly, the host ignoring case, and the port. Uri.getPort() gives -1
     * when no port is written, so a URL without a port does not match a base that states one, even
     * the default. A null URL or a URL with no host never matches.
     */
    private static boolean isLocalServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(HttpConfig.getLocalUrl(""));
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && TextUtils.equals(target.getScheme(), base.getScheme())
                && target.getPort() == base.getPort();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mWebview = findViewById(R.id.webview);
        WebSettings settings = mWebview.getSettings();
        // JavaScript must be enabled for evaluateJavascript to call mobileCallback() below.
        settings.setJavaScriptEnabled(true);
        // Pages are always fetched from the network and never from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default lets the WebView load each navigation itself, so the page
                // whose URL carries "code=" also loads here.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only pages whose URL contains "code=" run the callback, and it runs again for
                // each such page that finishes.
                if (url.contains("code=")) {
                    mWebview.evaluateJavascript("javascript:mobileCallback()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (null != value) {
                                // The JavaScript result is decrypted before it is parsed; a null
                                // result skips all handling.
                                String decoded = PBEEcryption.decode("PBE_SALT_PLACEHOLDER", "PBE_PASSWORD_PLACEHOLDER", value);
                                ThirdLoginResponse thirdLoginData = JSON.parseObject(decoded, ThirdLoginResponse.class);
                                // A page without mobileCallback() answers the text "null", which
                                // decodes to nothing.
                                if (thirdLoginData == null) return;
                                // When logging in, the token is replaced before branching, so the
                                // bind screen below works with the token from this response. A bind
                                // (bindType non-zero) keeps the signed-in user's token for the bind
                                // request and miLogin.
                                if (bindType == 0) {
                                    RenvatixManager.getInstance().setAccessToken(thirdLoginData.getToken());
                                }
                                Log.i(TAG, "onReceiveValue: bindType" + bindType);
                                // The bind status "bind" means the third-party account already
                                // belongs to a user on the server.
                                if ("bind".equals(thirdLoginData.getResult().getBindStatus())) {
                                    //已经绑定过
                                    if (bindType == 0) {
                                        //登录
                                        RenvatixManager.getInstance().setAccessToken(thirdLoginData.getToken());
                                        RenvatixManager.getInstance().savePeople(thirdLoginData.getResult().getCurrentUserInfo());
                                        // Uses the same preferences file and "sp.token" key that
                                        // LoginActivity writes, so both sign-in paths store the
                                        // token the same way.
                                        getSharedPreferences("sp.name", Context.MODE_PRIVATE).edit().putString("sp.token", thirdLoginData.getToken()).commit();
                                        // Clears the login screens from the task before the
                                        // signed-in start, which loads what MainActivity reads.
                                        finishAffinity();
                                        startActivity(new Intent(OAuthActivity.this, SplashActivity.class));
                                    } else if (bindType == 1) {
                                        //绑定关联
                                        runOnUiThread(() -> LogUtils.showToast(OAuthActivity.this, R.string.already_bind));
                                        // The bound platform is added to the cached platform list
                                        // with an empty sixth field, and then miLogin fetches the
                                        // Mi profile for the MIoT library.
                                        ThirdLoginResult result = thirdLoginData.getResult();
                                        //缓存
                                        RenvatixManager.getInstance().addPlatforms(new UserPlatform(Long.toString(result.getBindPlatformId()), result.getCurrentUserInfo().getCode(), result.getCurrentUserInfo().getId(), result.getPlatform(), result.getThirdPartyId(), "", result.getCurrentUserInfo().getFullName()));
                                        miLogin();
                                    }
                                } else if ("bindOther".equals(thirdLoginData.getResult().getBindStatus())) {
                                    //小米账号已经绑定该手机号其他Zeeray账号
                                    runOnUiThread(() -> {
                                        // The screen closes without changing the token or the
                                        // user.
                                        LogUtils.showToast(OAuthActivity.this, R.string.check_binded);
                                        finish();
                                    });
                                } else {
                                    if (bindType == 0) {
                                        // exist tells BindAccountActivity whether the response
                                        // already names a current user for this account.
                                        boolean exists = false;
                                        if (thirdLoginData.getResult().getCurrentUserInfo() != null) {
                                            exists = true;
                                        }
                                        //未绑定 跳转至绑定界面
                                        Intent intent = new Intent(OAuthActivity.this, BindAccountActivity.class);
                                        intent.putExtra("exist", exists);
                                        intent.putExtra("thirdPartyId", thirdLoginData.getResult().getThirdPartyId());
                                        intent.putExtra("platform", thirdLoginData.getResult().getPlatform());
                                        startActivity(intent);
                                    } else {
                                        // Links the unbound third-party account to the signed-in
                                        // user, whose id comes from the cached people record.
                                        Map<String, String> bindData = new HashMap<>(3);
                                        bindData.put("dmUserId", RenvatixManager.getInstance().getPeople().getId());
                                        bindData.put("platform", thirdLoginData.getResult().getPlatform());
                                        bindData.put("thirdPartyId", thirdLoginData.getResult().getThirdPartyId());
                                        HttpUtils.post(HttpConfig.getLocalUrl("/api/users/bind"))
                                                .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                                .addJSON(HttpUtils.getRequestJson(bindData))
                                                .excute(new RenvatixCallback<String>() {
                                                    @Override
                                                    public void onCallback(String response) {
                                                        Response<Data> responseData = JSON.parseObject(response, new TypeReference<Response<Data>>() {
                                                        });
                                                        // Status 0 clears the whole task and opens
                                                        // MainActivity; any other reply shows only a toast,
                                                        // and this page stays open.
                                                        if (responseData != null && responseData.getResult().getStatus() == 0) {
                                                            //绑定成功
                                                            finishAffinity();
                                                            startActivity(new Intent(OAuthActivity.this, MainActivity.class));
                                                        } else {
                                                            //绑定失败
                                                            runOnUiThread(() -> LogUtils.showToast(OAuthActivity.this, R.string.bind_fail));
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Asks the server for the signed-in user's Mi access token and MAC key, uses them to read the
     * Mi /user/profile, and saves the result as an OAuth People with MiotManager before closing
     * this screen.
     */
    private void miLogin() {
        HashMap<String, String> params = new HashMap<>(3);
        params.put("platform", "Mi");
        HttpUtils.post(HttpConfig.getLocalUrl("/api/me/accessToken/Mi"))
                .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                .addJSON(HttpUtils.getRequestJson(params))
                .excute(response -> {
                    Response<ThirdInfo> dataResponse = JSON.parseObject(response, new TypeReference<Response<ThirdInfo>>() {
                    });
                    // A non-zero status shows bind_fail and keeps the screen open.
                    if (dataResponse.getResult().getStatus() != 0) {
                        runOnUiThread(() -> LogUtils.showToast(OAuthActivity.this, R.string.bind_fail));
                    } else {
                        String accessToken = dataResponse.getResult().getData().getAccessToken();
                        String macKey = dataResponse.getResult().getData().getMacKey();
                        String macAlgorithm = dataResponse.getResult().getData().getMacAlgorithm();
                        String appId = Long.toString(dataResponse.getResult().getData().getAppId());

                        try {
                            String path = "/user/profile";
                            // The profile request uses the app id from MiotManager's config, not
                            // the one in the server response.
                            String profileJson = AuthorizeApi.doHttpGet(path, MiotManager.getInstance().getAppConfig().getAppId().longValue(), accessToken, macKey, macAlgorithm);
                            Log.i("miprofile", "response== "+profileJson);
                            JSONObject jsonObject = JSON.parseObject(profileJson);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String userId = data.getString("userId");
                            String miliaoNick = data.getString("miliaoNick");
                            String miliaoIcon = data.getString("miliaoIcon");
                            String miliaoIcon75 = data.getString("miliaoIcon_75");
                            String miliaoIcon90 = data.getString("miliaoIcon_90");
                            String miliaoIcon120 = data.getString("miliaoIcon_120");
                            String miliaoIcon320 = data.getString("miliaoIcon_320");
                            Log.i("miprofile", profileJson);
                            // The expiry is passed as 3600 * 24 * 90, which is 7,776,000.
                            People people = PeopleFactory.createOauthPeople(accessToken, userId, 3600 * 24 * 90, macKey, macAlgorithm);
                            people.setUserName(miliaoNick);
                            people.setIcon(miliaoIcon);
                            people.setIcon75(miliaoIcon75);
                            people.setIcon90(miliaoIcon90);
                            people.setIcon120(miliaoIcon120);
                            people.setIcon320(miliaoIcon320);
                            // The people record is saved before finish(), so the library holds the
                            // Mi user once this screen closes.
                            MiotManager.getPeopleManager().savePeople(people);
                            finish();
                        } catch (Exception e) {
                            // Any exception from the profile request, the parsing or the save is
                            // only logged; the screen stays open and shows no toast.
                            Log.e(TAG, e.getMessage());
                        }
                    }
                });
    }
}
