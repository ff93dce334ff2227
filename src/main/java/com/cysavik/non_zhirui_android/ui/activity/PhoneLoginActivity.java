/*
 * Runs a phone-number login screen that takes a verification code: the user picks a calling area,
 * asks for a code (starting a 60-second countdown), then submits the number and code. A successful
 * login saves the user, platforms and token, then fires four authenticated requests in parallel
 * (apartment list, product catalogue, own scenes, app configuration). Each reply posts a success
 * or failure message to a main-looper Handler. MainActivity opens only after four successes with
 * no failure in between. The same Handler drives the countdown, and all taps reach one onClick
 * switch keyed by view id.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.bean.result.LoginData;
import com.cysavik.non_zhirui_android.bean.result.Response;
import com.cysavik.non_zhirui_android.common.bean.TwoItem;
import com.cysavik.non_zhirui_android.common.util.LocaleUtilKt;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.customerview.PhoneEditText;
import com.cysavik.non_zhirui_android.ui.login.SelectPhoneAreaActivity;
import com.cysavik.non_zhirui_android.ui.setting.WebViewActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;
import com.cysavik.non_zhirui_android.utils.TextClickInfo;
import com.cysavik.non_zhirui_android.utils.ZYGTextUtils;
import com.miot.api.MiotManager;
import com.miot.common.model.DeviceModel;
import com.miot.common.model.DeviceModelException;
import com.miot.common.model.DeviceModelFactory;
import com.renvatix.api.config.AppConfig;
import com.renvatix.api.device.DeviceDescribe;
import com.renvatix.api.device.Scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhoneLoginActivity extends BaseActivity {

    private static final String TAG = "PhoneLoginActivity";

    /**
     * Message codes for the Handler; each follow-up request after login posts one of these when
     * its reply arrives.
     */
    private static final int REQUEST_SUCCESS = 300;
    private static final int REQUEST_FAILURE = 400;

    /**
     * Handler message code for one countdown tick; it is re-posted every 1000 ms until getCodeNum
     * reaches 0.
     */
    private static final int VERIFICATION_COUNT_DOWN = 200;

    private TextView mTvGetCountDown;
    private TextView mTvPrivacy;
    private CheckBox mCbPrivacy;
    private EditText mEtVerification;
    private TextView mTvGetVerification;
    private PhoneEditText mEtPhone;
    private TextView mTvLocation;
    private TextView mTvLocationNum;
    /**
     * Time in milliseconds of the last accepted login tap, used to drop taps closer than 3000 ms
     * apart.
     */
    private long lastLoginTime = 0;
    /**
     * Pairs built by index from two string arrays (area name, calling code); countryCode indexes
     * into this list.
     */
    private ArrayList<TwoItem<String, String>> areas;
    /**
     * Counts REQUEST_SUCCESS messages for the current attempt; reset to 0 on each login tap.
     */
    private int requestSuccessCount = 0;
    /**
     * Set false by any REQUEST_FAILURE; while false, reaching four successes no longer opens
     * MainActivity.
     */
    private boolean requestStatus = true;
    private SharedPreferences sp;
    /**
     * Seconds left in the code countdown; 0 means no countdown is running and a new code may be
     * requested.
     */
    private int getCodeNum = 0;
    private ActivityResultLauncher<Intent> settingAreaActivityResultLauncher;
    /**
     * Index into areas; 0 is sent as region "CN" and any other value as "TW".
     */
    private int countryCode = -1;
    /**
     * Bound to the main looper, so every state change below runs on the UI thread whatever thread
     * posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case VERIFICATION_COUNT_DOWN:
                // Pre-decrement: starting at 60, the first tick shows 59. When it hits 0 the
                // countdown text is swapped back for the request-code button.
                if (--getCodeNum == 0) {
                    mTvGetCountDown.setVisibility(View.GONE);
                    mTvGetVerification.setVisibility(View.VISIBLE);
                } else
                    doCountDown();
                break;
            case REQUEST_SUCCESS: {
                requestSuccessCount++;
                // Four is the number of follow-up requests fired after login, so this opens
                // MainActivity only once all of them have reported success.
                if (requestStatus && requestSuccessCount == 4) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
            break;
            case REQUEST_FAILURE: {
                // Marks the attempt as failed so later successes can't open MainActivity, and
                // tells the user with a toast.
                requestStatus = false;
                LogUtils.showToast(this, R.string.validate_error);
            }
            break;
        }
        // Returning true marks the message as handled by this callback.
        return true;
    });

    /**
     * Schedules the next tick before updating the label, so the text shows the value getCodeNum
     * already holds after this tick's decrement.
     */
    private void doCountDown() {
        mHandler.sendEmptyMessageDelayed(VERIFICATION_COUNT_DOWN, 1000);
        mTvGetCountDown.setText(String.format(getString(R.string.count_down), getCodeNum));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // initData must run first: initView calls refreshAreaCode, which reads areas and
        // countryCode.
        initData();
        initView();
    }

    private void initData() {
        sp = getSharedPreferences("sp.name", Context.MODE_PRIVATE);
        areas = new ArrayList<TwoItem<String, String>>();
        String[] areaCountry = this.getResources().getStringArray(R.array.service_location);
        String[] areaCountryNumber = this.getResources().getStringArray(R.array.area_code_list);
        // Walks the service_location array and takes the code at the same index. area_code_list
        // must hold at least as many entries, or this throws.
        for (int i = 0; i < areaCountry.length; i++) {
            areas.add(new TwoItem<String, String>(areaCountry[i], areaCountryNumber[i]));
        }
        // Defaults to the first area on Chinese-mainland locales and to the second elsewhere.
        countryCode = LocaleUtilKt.isChineseMainLand() ? 0 : 1;
        settingAreaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getData() != null) {
                    Intent data = result.getData();
                    // A missing "index" extra falls back to 0. The phone field is refreshed only
                    // when the chosen area differs from the current one.
                    int index = data.getExtras().getInt("index", 0);
                    if (countryCode != index) {
                        countryCode = index;
                        refreshAreaCode();
                    }
                }
            }
        });
    }

    /**
     * Shows the selected area name and code, clears the typed number, and sets the phone field
     * length: 13 for index 0 and 11 for any other index.
     */
    private void refreshAreaCode() {
        mTvLocation.setText(areas.get(countryCode).getFirst());
        mTvLocationNum.setText(areas.get(countryCode).getSecond());
        mEtPhone.setText("");
        if (countryCode == 0)
            mEtPhone.setTextLength(13);
        else
            mEtPhone.setTextLength(11);
    }

    private void initView() {
        TextView mTvService = findViewById(R.id.tv_service);
        mTvLocation = findViewById(R.id.tv_location);
        ImageView ivMore = findViewById(R.id.iv_more);
        mTvLocationNum = findViewById(R.id.tv_location_num);
        mEtPhone = findViewById(R.id.et_phone);
        // Called only after mTvLocation, mTvLocationNum and mEtPhone are bound, because it writes
        // to all three.
        refreshAreaCode();
        mEtVerification = findViewById(R.id.et_verification);
        mTvGetVerification = findViewById(R.id.tv_get_verification);
        mTvGetCountDown = findViewById(R.id.tv_get_count_down);
        Button mBtnLogin = findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this::onClick);
        mTvGetVerification.setOnClickListener(this::onClick);
        TextView mTvPasswordLogin = findViewById(R.id.tv_password_login);
        ImageView mIvMiLogo = findViewById(R.id.iv_mi_logo);
        mCbPrivacy = findViewById(R.id.cb_privacy);
        mTvPrivacy = findViewById(R.id.tv_privacy);
        // The privacy box starts unchecked; login, code request and the Mi login all refuse to
        // proceed until it is ticked.
        mCbPrivacy.setChecked(false);
        mTvPasswordLogin.setOnClickListener(this::onClick);
        mIvMiLogo.setOnClickListener(this::onClick);
        // Makes the terms-of-use and privacy-policy phrases in the privacy text clickable. Each
        // phrase opens WebViewActivity with a title and the locale-specific URL.
        ZYGTextUtils.setTextClick(mTvPrivacy, new TextClickInfo(
                        getColor(R.color.main_yellow),
                        false,
                        v -> {
                            Intent termsOfUseServiceIntent = new Intent(PhoneLoginActivity.this, WebViewActivity.class);
                            termsOfUseServiceIntent.putExtra("title", getString(R.string.terms_of_use));
                            termsOfUseServiceIntent.putExtra("url", LocaleUtilKt.getAgreementUrl());
                            startActivity(termsOfUseServiceIntent);
                        },
                        getString(R.string.terms_of_use), -1, 2)
                , new TextClickInfo(getColor(R.color.main_yellow),
                        false,
                        v -> {
                            Intent privacyPolicyIntent = new Intent(PhoneLoginActivity.this, WebViewActivity.class);
                            privacyPolicyIntent.putExtra("title", getString(R.string.privacy_policy));
                            privacyPolicyIntent.putExtra("url", LocaleUtilKt.getPrivacyUrl());
                            startActivity(privacyPolicyIntent);
                        },
                        getString(R.string.privacy_policy), -1, 1));
        mCbPrivacy.setOnCheckedChangeListener(this::onCheckedChangeListener);
        findViewById(R.id.tv_location).setOnClickListener(this::onClick);
    }


    private void onCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_privacy:
                // Colours the privacy text blue when accepted and gray otherwise.
                mTvPrivacy.setTextColor(getColor(isChecked ? R.color.main_blue : R.color.assist_gray_6
                ));
                break;
        }
    }


    private void onClick(View v) {
        int id = v.getId();
        // Read for every tapped view. Spaces are removed after trimming, so the value checked and
        // sent is digits only as typed, with no separators.
        String phone = mEtPhone.getText().toString().trim();
        phone = phone.replace(" ", "");
        switch (id) {
            case R.id.btn_login:
                if (!mCbPrivacy.isChecked()) {
                    LogUtils.showToast(this, R.string.read_privacy);
                    return;
                }
                //登录频率检测
                long nowTime = System.currentTimeMillis();
                // Taps within 3000 ms of the last accepted one are ignored silently.
                if (nowTime - lastLoginTime < 3000) {
                    return;
                }
                // Updated before the phone and code checks, so a tap rejected for an empty field
                // still blocks another tap for 3 seconds.
                lastLoginTime = nowTime;
                String code = mEtVerification.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    LogUtils.showToast(this, this.getString(R.string.phone));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    LogUtils.showToast(this, R.string.input_code);
                    return;
                }
                // Resets the failure flag and the success count from any earlier attempt.
                requestStatus = true;
                requestSuccessCount = 0;
                Map<String, String> params = new HashMap<>();
                // Region is derived from the area index, not from the displayed calling code.
                params.put("phoneRegion", countryCode == 0 ? "CN" : "TW");
                params.put("phoneNumber", phone.replace(" ", ""));
                params.put("code", code);
                HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/code/login"))
                        .addJSON(HttpUtils.getRequestJson(params))
                        .excute(result -> {
                            // An empty reply ends the attempt with no message posted, so neither
                            // navigation nor a failure toast follows.
                            if (TextUtils.isEmpty(result)) return;
                            Response<LoginData> response = JSON.parseObject(result, new TypeReference<Response<LoginData>>() {
                            });
                            // A non-zero status rejects the login; the four follow-up requests are
                            // never sent.
                            if (response.getResult().getStatus() != 0) {
                                mHandler.sendEmptyMessage(REQUEST_FAILURE);
                                return;
                            }
                            // Stores the user, platforms and token before the follow-up requests,
                            // because each of them reads the token for its x-auth-token header.
                            RenvatixManager.getInstance().savePeople(response.getResult().getData().getUser());
                            RenvatixManager.getInstance().savePlatforms(response.getResult().getData().getUserPlatforms());
                            RenvatixManager.getInstance().setAccessToken(response.getToken());
                            // commit writes the token synchronously, unlike the apply used for the
                            // room key below.
                            sp.edit().putString("sp.token", response.getToken()).commit();
                            com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().putSPBooleanNow("sp.allow.privacy", true);
                            // First of four independent requests. Their replies may arrive in any
                            // order, and each posts exactly one success or failure message.
                            HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/list"))
                                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                    .addJSON(HttpUtils.getRequestJson(new HashMap<>()))
                                    .excute(new RenvatixCallback<String>() {
                                        @Override
                                        public void onCallback(String result) {
                                            Response<String> roomKeyResponse = JSON.parseObject(result, new TypeReference<Response<String>>() {
                                            });
                                            if (roomKeyResponse == null || roomKeyResponse.getResult().getStatus() != 0) {
                                                mHandler.sendEmptyMessage(REQUEST_FAILURE);
                                                return;
                                            }
                                            // The apartment list reply's data string is stored
                                            // under "sp.room.key".
                                            sp.edit().putString("sp.room.key", roomKeyResponse.getResult().getData()).apply();
                                            mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                        }
                                    });
                            HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/products"))
                                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                    .addJSON(HttpUtils.getRequestJson(new HashMap<>()))
                                    .excute(productsBody -> {
                                        Response<ArrayList<DeviceDescribe>> productResponse = JSON.parseObject(productsBody, new TypeReference<Response<ArrayList<DeviceDescribe>>>() {
                                        });
                                        if (productResponse == null || productResponse.getResult().getStatus() != 0) {
                                            mHandler.sendEmptyMessage(REQUEST_FAILURE);
                                            return;
                                        }
                                        com.renvatix.api.manager.RenvatixManager.Companion
                                                .getCacheManager()
                                                .refreshProductDetails(productResponse.getResult().getData());
                                        // The product list is cached first. Then each product
                                        // whose platform is "Mi" has its model registered with
                                        // MiotManager.
                                        try {
                                            ArrayList<DeviceDescribe> data = productResponse.getResult().getData();
                                            // A DeviceModelException ends the loop, so later Mi
                                            // products are skipped, but the request still counts
                                            // as a success.
                                            for (DeviceDescribe deviceDescribe : data) {
                                                if ("Mi".equals(deviceDescribe.getPlatform())) {
                                                    DeviceModel deviceModel = DeviceModelFactory.createSpecDeviceModel(this, deviceDescribe.getModel());
                                                    MiotManager.getInstance().addModel(deviceModel);
                                                }
                                            }
                                        } catch (DeviceModelException ignored) {
                                        }
                                        mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                    });
                            HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/own"))
                                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                    .addJSON(HttpUtils.getRequestJson(new HashMap<>(0)))
                                    .excute(scenesBody -> {
                                        Response<ArrayList<Scene>> sceneResponse = JSON.parseObject(scenesBody, new TypeReference<Response<ArrayList<Scene>>>() {
                                        });
                                        if (sceneResponse == null || sceneResponse.getResult().getStatus() != 0) {
                                            mHandler.sendEmptyMessage(REQUEST_FAILURE);
                                            return;
                                        }
                                        com.renvatix.api.manager.RenvatixManager.Companion
                                                .getDeviceStatusManager()
                                                .refreshSceneStatus(sceneResponse.getResult().getData());
                                        mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                    });
                            HttpUtils.post(HttpConfig.getLocalUrl("/api/application/configuration"))
                                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                    .addJSON(HttpUtils.getRequestJson(new HashMap<>()))
                                    .excute(configBody -> {
                                        Response<AppConfig> configResponse = JSON.parseObject(configBody, new TypeReference<Response<AppConfig>>() {
                                        });
                                        if (configResponse == null || configResponse.getResult().getStatus() != 0) {
                                            mHandler.sendEmptyMessage(REQUEST_FAILURE);
                                            return;
                                        }
                                        RenvatixManager.getInstance().setOssAccessHost(configResponse.getResult().getData().getOssAccessHost());
                                        RenvatixManager.getInstance().setHeaderAuthTokenName(configResponse.getResult().getData().getHeaderAuthTokenName());
                                        // The fixed path "/v3/device/auth" is appended to the host
                                        // returned by the server.
                                        RenvatixManager.getInstance().setDeviceAuthUrl(configResponse.getResult().getData().getDeviceAuthUrl() + "/v3/device/auth");
                                        mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                    });
                        });
                break;
            case R.id.iv_mi_logo:
                if (!mCbPrivacy.isChecked()) {
                    LogUtils.showToast(this, R.string.read_privacy);
                    return;
                }
                Intent webViewIntent = new Intent(this, OAuthActivity.class);
                webViewIntent.putExtra("title", "小米账号登录");
                // Opens the server's authorize endpoint for the Mi platform in OAuthActivity; this
                // path also requires the privacy box to be ticked.
                webViewIntent.putExtra("url", HttpConfig.getLocalUrl("/api/authorize") + "/Mi");
                startActivity(webViewIntent);
                break;
            case R.id.tv_get_verification:
                if (!mCbPrivacy.isChecked()) {
                    LogUtils.showToast(this, R.string.read_privacy);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    LogUtils.showToast(this, R.string.input_phone);
                    return;
                }
                // The number must pass the format check for the current area index, not just be
                // non-empty.
                if (!ZYGTextUtils.isPhoneNumber(phone, countryCode)) {
                    LogUtils.showToast(this, R.string.input_phone);
                    return;
                }
                // Clears any previously typed code even when a countdown is already running.
                mEtVerification.setText("");
                // A new code is requested only when no countdown is running; otherwise the tap
                // does nothing further.
                if (getCodeNum == 0) {
                    getCodeNum = 60;
                    mTvGetCountDown.setText(String.format(getString(R.string.count_down), getCodeNum));
                    mTvGetCountDown.setVisibility(View.VISIBLE);
                    mTvGetVerification.setVisibility(View.INVISIBLE);
                    // Sent without delay, so the first decrement (60 to 59) happens at once and
                    // later ticks follow every second.
                    mHandler.sendEmptyMessage(VERIFICATION_COUNT_DOWN);
                    Map<String, String> codeParams = new HashMap<>(3);
                    codeParams.put("phoneRegion", countryCode == 0 ? "CN" : "TW");
                    codeParams.put("phoneNumber", phone);
                    codeParams.put("locale", getString(R.string.language));
                    // The code request's reply is ignored; the countdown runs whether or not the
                    // server accepted it.
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/validateCode"))
                            .addJSON(HttpUtils.getRequestJson(codeParams))
                            .excute(s -> {
                            });
                }
                break;
            case R.id.tv_location:
                Intent intent = new Intent(this, SelectPhoneAreaActivity.class);
                // Passes the current index so the picker can show it; the result comes back
                // through settingAreaActivityResultLauncher.
                intent.putExtra("countryCode", countryCode);
                settingAreaActivityResultLauncher.launch(intent);
                break;
            case R.id.tv_password_login:
                // Switches to the password login screen and closes this one.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }
}
