/*
 * Decides where the app starts. After privacy consent, a stored sign-in goes through a profile
 * check and four parallel data loads before MainActivity opens, while no sign-in leads to the
 * guide screen. The token read from preferences is handed to the core manager before loadData
 * runs, so the requests can carry it in the x-auth-token header. Network callbacks report back by
 * sending REQUEST_SUCCESS or REQUEST_FAIL to a main-looper Handler, which counts successes and
 * opens the main screen on the fourth, or drops to phone sign-in on the first failure.
 * Password-change and deleted-user replies to the profile check go straight to phone sign-in, each
 * with its own message.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.bean.result.LoginData;
import com.cysavik.non_zhirui_android.bean.result.Response;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.dialog.PrivacyDialog;
import com.cysavik.non_zhirui_android.ui.guide.GuideActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.ToastUtilsKt;
import com.miot.api.MiotManager;
import com.miot.common.model.DeviceModel;
import com.miot.common.model.DeviceModelException;
import com.miot.common.model.DeviceModelFactory;
import com.renvatix.api.config.AppConfig;
import com.renvatix.api.config.RequestCode;
import com.renvatix.api.device.DeviceDescribe;
import com.renvatix.api.device.Scene;

import java.util.ArrayList;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    private TextView mTvVersion;
    private static final int GO_MAIN_PAGE = 200;
    private static final int REQUEST_SUCCESS = 300;
    private static final int REQUEST_FAIL = 400;
    private static final String TAG = SplashActivity.class.getSimpleName();
    private PrivacyDialog privacyDialog;
    /**
     * Whether privacy consent has been given; it is read from the cache manager, set on confirm,
     * and checked by the dialog's dismiss listener.
     */
    private boolean isAgree = false;
    /**
     * Preferences file sp.name, which holds the token and receives the apartment list; it must be
     * assigned before loadData because the apartment callback writes through it.
     */
    private SharedPreferences sp;
    private ActivityResultLauncher<String> registerForActivityResult;
    /**
     * Counts success messages from the four follow-up requests. MainActivity opens only when the
     * count reaches exactly 4, in any arrival order. A failed profile, apartment, product or
     * configuration request sends REQUEST_FAIL instead, which opens phone sign-in.
     */
    private int resultCount = 0;
    /**
     * Runs on the main looper, so navigation decided inside network callbacks happens on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), (message) -> {
        if (message.what == REQUEST_SUCCESS) {
            resultCount++;
            if (resultCount == 4) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        } else if (message.what == REQUEST_FAIL && !isFinishing()) {
            ToastUtilsKt.showToast(SplashActivity.this, R.string.login_failed, Toast.LENGTH_SHORT);
            startActivity(new Intent(SplashActivity.this, PhoneLoginActivity.class));
            finish();
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        initData();
    }

    private void initData() {
        // An empty default means no token is stored, and only a non-empty token is passed to the
        // core manager.
        final String token = getSharedPreferences("sp.name", MODE_PRIVATE).getString("sp.token", "");
        sp = getSharedPreferences("sp.name", MODE_PRIVATE);
        if (!TextUtils.isEmpty(token)) {
            RenvatixManager.getInstance().setAccessToken(token);
        }
        isAgree = com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().getSPBoolean("sp.allow.privacy", false);
        if (isAgree) {
            loadData();
        } else {
            // The cancel listener is empty; declining is handled on dismiss, which closes the
            // splash whenever isAgree is still false.
            privacyDialog = new PrivacyDialog(SplashActivity.this).setCancelClickListener(view -> {
            }).setConfirmClickListener(view -> {
                // Consent is written with putSPBooleanNow and isAgree is set before loadData, so a
                // later dismiss of the dialog does not finish the activity.
                com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().putSPBooleanNow("sp.allow.privacy", true);
                isAgree = true;
                SplashActivity.this.loadData();
            }).setDismissListener(dialog -> {
                Log.i(TAG, "initData: " + isAgree);
                if (!isAgree) {
                    finish();
                }
            });
            privacyDialog.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        // Without a login the guide screen opens instead and no request is sent.
        if (RenvatixManager.getInstance().isLogin()) {

            // Profile request; the four follow-up loads start only after it answers with status 0.
            HttpUtils.post(HttpConfig.getLocalUrl("/api/me/information"))
                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                    .addJSON(HttpUtils.getRequestJson(new HashMap<>()))
                    .excute(s -> {
                        Response<LoginData> loginDataResponse = JSON.parseObject(s, new TypeReference<Response<LoginData>>() {
                        });
                        if (loginDataResponse.getResult().getStatus() == 0) {
                            // The user and platform lists are saved before any follow-up request
                            // is sent.
                            RenvatixManager.getInstance().savePeople(loginDataResponse.getResult().getData().getUser());
                            RenvatixManager.getInstance().savePlatforms(loginDataResponse.getResult().getData().getUserPlatforms());
                            //获取空间列表
                            HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/list"))
                                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                    .addJSON(HttpUtils.getRequestJson(new HashMap<>())).excute(new RenvatixCallback<String>() {
                                        @Override
                                        public void onCallback(String data) {
                                            Response<String> response = JSON.parseObject(data, new TypeReference<Response<String>>() {
                                            });
                                            // The apartment list is stored as the raw data string
                                            // under sp.room.key in the same preferences file, then
                                            // counted as a success.
                                            if (response.getResult().getStatus() == 0) {
                                                sp.edit().putString("sp.room.key", response.getResult().getData()).apply();
                                                mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                            } else {
                                                mHandler.sendEmptyMessage(REQUEST_FAIL);
                                            }
                                        }
                                    });
                            //获取所有设备信息
                            HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/products"))
                                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                    .addJSON(HttpUtils.getRequestJson(new HashMap<>(0))).excute((result) -> {
                                        Response<ArrayList<DeviceDescribe>> response = JSON.parseObject(result, new TypeReference<Response<ArrayList<DeviceDescribe>>>() {
                                        });
                                        if (response.getResult().getStatus() == 0) {
                                            // Cached product details are refreshed before any Mi
                                            // models are registered.
                                            com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().refreshProductDetails(response.getResult().getData());
                                            // A DeviceModelException from any Mi product ends the
                                            // loop and leaves later Mi models unregistered, yet
                                            // the request still counts as a success because the
                                            // catch block is empty.
                                            try {
                                                for (DeviceDescribe deviceDescribe : response.getResult().getData()) {
                                                    // Only products whose platform is exactly Mi get a
                                                    // spec model, built from the product's model string
                                                    // and added to MiotManager.
                                                    if ("Mi".equals(deviceDescribe.getPlatform())) {
                                                        DeviceModel model = DeviceModelFactory.createSpecDeviceModel(this, deviceDescribe.getModel());
                                                        MiotManager.getInstance().addModel(model);
                                                    }
                                                }
                                            } catch (DeviceModelException e) {
                                            }
                                            mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                        } else {
                                            mHandler.sendEmptyMessage(REQUEST_FAIL);
                                        }
                                    });

                            //获取个人场景数据
                            HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/own"))
                                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                    .addJSON(HttpUtils.getRequestJson(new HashMap<>(0))).excute((result) -> {
                                        Response<ArrayList<Scene>> response = JSON.parseObject(result, new TypeReference<Response<ArrayList<Scene>>>() {
                                        });
                                        if (response.getResult().getStatus() == 0) {
                                            com.renvatix.api.manager.RenvatixManager.Companion.getDeviceStatusManager().refreshSceneStatus(response.getResult().getData());
                                        }
                                        // Scenes count as a success whatever the status, so this
                                        // load never causes REQUEST_FAIL; scene status is
                                        // refreshed only on status 0.
                                        mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                    });
                            //获取应用配置
                            HttpUtils.post(HttpConfig.getLocalUrl("/api/application/configuration"))
                                    .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                    .addJSON(HttpUtils.getRequestJson(new HashMap<>()))
                                    .excute((result) -> {
                                        Response<AppConfig> response = JSON.parseObject(result, new TypeReference<Response<AppConfig>>() {
                                        });
                                        // A failed request has no data to read.
                                        if (response.getResult().getStatus() != 0) {
                                            mHandler.sendEmptyMessage(REQUEST_FAIL);
                                            return;
                                        }
                                        RenvatixManager.getInstance().setOssAccessHost(response.getResult().getData().getOssAccessHost());
                                        RenvatixManager.getInstance().setHeaderAuthTokenName(response.getResult().getData().getHeaderAuthTokenName());
                                        // The device auth URL is the configured base with
                                        // /v3/device/auth appended, so a base of host becomes
                                        // host/v3/device/auth.
                                        RenvatixManager.getInstance().setDeviceAuthUrl(response.getResult().getData().getDeviceAuthUrl() + "/v3/device/auth");
                                        mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                    });


                        } else if (loginDataResponse.getResult().getStatus() == RequestCode.PASSWORD_CHANGED) {
                            // Password-change and deleted-user replies open phone sign-in directly
                            // with their own toast rather than going through REQUEST_FAIL, so no
                            // login_failed toast appears.
                            runOnUiThread(() -> ToastUtilsKt.showToast(getBaseContext(), R.string.change_password_alert, Toast.LENGTH_SHORT));
                            startActivity(new Intent(SplashActivity.this, PhoneLoginActivity.class));
                            finish();
                        } else if (loginDataResponse.getResult().getStatus() == RequestCode.USER_DELETE) {
                            runOnUiThread(() -> ToastUtilsKt.showToast(SplashActivity.this, R.string.user_delete_alert, Toast.LENGTH_SHORT));
                            startActivity(new Intent(SplashActivity.this, PhoneLoginActivity.class));
                            finish();
                        } else {
                            // Any other status goes through the handler as a failure.
                            mHandler.sendEmptyMessage(REQUEST_FAIL);
                        }
                    });
        } else {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            finish();
        }
    }

    private void initView() {
        mTvVersion = findViewById(R.id.tv_version);
        try {
            // The label reads V- followed by versionName; if the lookup fails, the error is only
            // logged and the label keeps its layout text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mTvVersion.setText(String.format("V-%s", version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from leaking its window once the
        // activity is destroyed.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }
}
