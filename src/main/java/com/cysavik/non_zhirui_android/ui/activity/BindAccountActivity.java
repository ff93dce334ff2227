/*
 * Binds a third-party sign-in to a phone account. The phone number is checked first, and then a
 * verification code is requested while a countdown runs on a main-looper Handler. Next either
 * binds an existing account, or logs in with the code, stores the token and binds the third-party
 * id. Both success paths finish this affinity's activities and restart at SplashActivity. The
 * intent extras thirdPartyId, platform and exist decide which path is taken.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.bean.result.Data;
import com.cysavik.non_zhirui_android.bean.result.LoginData;
import com.cysavik.non_zhirui_android.bean.result.Response;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends BaseActivity {
    /**
     * Message codes for mHandler: one countdown tick, and a request to run getVerification on the
     * main thread.
     */
    private static final int VERIFICATION_COUNT_DOWN = 200;
    private static final int GET_VERIFICATION = 300;

    private TextView mTvLocation, mTvLocationNum, mTvGetVerification, mTvGetCountDown;
    private ImageView mIvMore;
    private EditText mEtPhone, mEtVerification;
    private Button mBtnNext;

    /**
     * Seconds left on the countdown. 0 means no countdown is running and a new code may be
     * requested.
     */
    private int getCodeNum = 0;
    /**
     * Region sent with the code request. It stays CN because nothing here changes it.
     */
    private String phoneLocation = "CN";
    private String thirdPartyId;
    private String platform;
    private boolean exist;

    /**
     * Runs on the main looper, so the view changes here happen on the UI thread even when the
     * message is sent from a network callback. Each tick decrements getCodeNum. At 0 the get-code
     * link comes back; otherwise the next tick is scheduled.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), message -> {
        switch (message.what) {
            case VERIFICATION_COUNT_DOWN:
                getCodeNum--;
                if (getCodeNum == 0) {
                    mTvGetCountDown.setVisibility(View.GONE);
                    mTvGetVerification.setVisibility(View.VISIBLE);
                } else {
                    doCountDown();
                }
                break;

            case GET_VERIFICATION:
                getVerification();
                break;

            default:
                break;
        }
        return true;
    });

    /**
     * Schedules the next tick one second later and shows the count. Starting from
     * getVerification's 60, the first immediate tick shows 59, and the link reappears about 59
     * seconds later.
     */
    private void doCountDown() {
        mHandler.sendEmptyMessageDelayed(VERIFICATION_COUNT_DOWN, 1000);
        mTvGetCountDown.setText(String.format(getString(R.string.count_down), getCodeNum));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        initView();
        // The views are bound before the extras are read; the extras are only used later, when a
        // button is clicked.
        initData();
    }

    private void initData() {
        thirdPartyId = getIntent().getStringExtra("thirdPartyId");
        platform = getIntent().getStringExtra("platform");
        // exist defaults to false when the extra is missing, which selects the code-login path.
        exist = getIntent().getBooleanExtra("exist", false);
    }

    private void initView() {
        mTvLocation = findViewById(R.id.tv_location);
        mIvMore = findViewById(R.id.iv_more);
        mTvLocationNum = findViewById(R.id.tv_location_num);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerification = findViewById(R.id.et_verification);
        mTvGetVerification = findViewById(R.id.tv_get_verification);
        mTvGetCountDown = findViewById(R.id.tv_get_count_down);
        mBtnNext = findViewById(R.id.btn_next);

        mTvGetVerification.setOnClickListener(this::onClick);
        mBtnNext.setOnClickListener(this::onClick);
    }

    /**
     * The phone is trimmed once and used by both buttons. An empty phone stops either button with
     * a toast before any request is sent.
     */
    private void onClick(View v) {
        String phone = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_verification:
                if (TextUtils.isEmpty(phone)) {
                    LogUtils.showToast(this, R.string.phone);
                    return;
                }

                // The region is fixed to CN here, while getVerification sends phoneLocation.
                Map<String, Object> checkMap = new HashMap<>();
                checkMap.put("phoneRegion", "CN");
                checkMap.put("phoneNumber", phone);
                checkMap.put("platform", platform);

                HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/checkUser")).addJSON(HttpUtils.getRequestJson(checkMap)).excute((body) -> {
                    Response<Data> checkResult = JSON.parseObject(body, new TypeReference<Response<Data>>() {
                    });
                    // Status 12 shows the already-bound toast. Any other status, or an unparsable
                    // body, goes on to request a code. The request is posted to mHandler because
                    // getVerification changes views.
                    if (checkResult == null || checkResult.getResult().getStatus() != 12) {
                        mHandler.sendEmptyMessage(GET_VERIFICATION);
                    } else {
                        // The toast is wrapped in runOnUiThread because this runs inside the
                        // request callback.
                        runOnUiThread(() -> LogUtils.showToast(this, R.string.alreary_bind));
                    }
                });
                break;

            case R.id.btn_next:
                String verification = mEtVerification.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    LogUtils.showToast(this, R.string.phone);
                    return;
                }
                if (TextUtils.isEmpty(verification)) {
                    LogUtils.showToast(this, R.string.input_code);
                    return;
                }

                // The same phone-and-code map serves both the self-bind request and the code-login
                // request.
                Map<String, Object> map = new HashMap<>(3);
                map.put("phoneRegion", "CN");
                map.put("phoneNumber", phone);
                map.put("code", verification);

                // An existing account is bound through the self endpoint and then goes straight to
                // the signed-in start, which opens MainActivity.
                if (exist) {
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/users/self/bind")).addJSON(HttpUtils.getRequestJson(map)).excute((response) -> {
                        Response<LoginData> loginResponse = JSON.parseObject(response, new TypeReference<Response<LoginData>>() {
                        });
                        if (loginResponse == null || loginResponse.getResult().getStatus() != 0) {
                            runOnUiThread(() -> LogUtils.showToast(BindAccountActivity.this, R.string.bind_fail));
                            return;
                        }
                        // Only the user is saved on this path; no token is read or stored.
                        RenvatixManager.getInstance().savePeople(loginResponse.getResult().getData().getUser());

                        // Finishes this activity and those below it with the same affinity, then
                        // runs the signed-in start, which opens MainActivity.
                        finishAffinity();
                        Intent intent = new Intent(BindAccountActivity.this, SplashActivity.class);
                        startActivity(intent);
                    });
                    return;
                }

                // An empty body returns with no message. On success, the user and token are kept
                // in RenvatixManager, and the token is also committed synchronously to the sp.name
                // preferences under sp.token.
                HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/code/login")).addJSON(HttpUtils.getRequestJson(map)).excute((loginBody) -> {
                    if (TextUtils.isEmpty(loginBody)) return;
                    Response<LoginData> loginResponse = JSON.parseObject(loginBody, new TypeReference<Response<LoginData>>() {
                    });
                    if (loginResponse == null || loginResponse.getResult().getStatus() != 0) {
                        runOnUiThread(() -> {
                            LogUtils.showToast(BindAccountActivity.this, R.string.login_failed);
                        });
                        return;
                    }

                    RenvatixManager.getInstance().savePeople(loginResponse.getResult().getData().getUser());
                    RenvatixManager.getInstance().setAccessToken(loginResponse.getToken());
                    SharedPreferences sharedPreferences = getSharedPreferences("sp.name", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putString("sp.token", loginResponse.getToken()).commit();
                    // Binds the third-party id to the user id from the login reply, sending the
                    // new token in x-auth-token.
                    Map<String, Object> bindMap = new HashMap<>(3);
                    bindMap.put("dmUserId", loginResponse.getResult().getData().getUser().getId());
                    bindMap.put("platform", platform);
                    bindMap.put("thirdPartyId", thirdPartyId);

                    HttpUtils.post(HttpConfig.getLocalUrl("/api/users/bind")).addHeader("x-auth-token", loginResponse.getToken()).addJSON(HttpUtils.getRequestJson(bindMap)).excute((bind) -> {
                        Response<Data> result = JSON.parseObject(bind, new TypeReference<Response<Data>>() {
                        });
                        if (result == null || result.getResult().getStatus() != 0) {
                            runOnUiThread(() -> {
                                LogUtils.showToast(BindAccountActivity.this, R.string.bind_fail);
                            });
                            return;
                        }

                        // Same ending as the existing-account path: clear this affinity's
                        // activities and restart at SplashActivity.
                        finishAffinity();
                        Intent intent = new Intent(BindAccountActivity.this, SplashActivity.class);
                        startActivity(intent);
                    });
                });
                break;

            default:

                break;
        }
    }

    /**
     * Guarded by getCodeNum, so taps during a countdown send nothing. The countdown starts before
     * the request, and a failed or unparsable reply only shows a phone-error toast without
     * resetting it.
     */
    public void getVerification() {
        if (getCodeNum != 0) {
            return;
        }

        getCodeNum = 60;
        mTvGetCountDown.setText(String.format(getString(R.string.count_down), getCodeNum));
        mTvGetCountDown.setVisibility(View.VISIBLE);
        mTvGetVerification.setVisibility(View.INVISIBLE);
        mHandler.sendEmptyMessage(VERIFICATION_COUNT_DOWN);

        Map<String, Object> map = new HashMap<>(3);
        map.put("phoneRegion", phoneLocation);
        map.put("phoneNumber", mEtPhone.getText().toString());
        // locale is taken from the language string resource.
        map.put("locale", getString(R.string.language));

        HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/validateCode")).addJSON(HttpUtils.getRequestJson(map)).excute(
                (body) -> {
                    Response<Data> response = JSON.parseObject(body, new TypeReference<Response<Data>>() {
                    });
                    if (response == null || response.getResult().getStatus() != 0) {
                        runOnUiThread(() -> LogUtils.showToast(BindAccountActivity.this, R.string.phone_error));
                        return;
                    }
                });
    }
}
