/*
 * Signs a user in with account and password, then loads the data the main screen needs before
 * opening it. A login tap posts the credentials; on status 0 the token and user are stored, and
 * four follow-up requests (apartments, product descriptions, scenes, app configuration) are issued
 * back to back without waiting on each other. Each reply posts a success or failure message to
 * mHandler, which counts successes and opens MainActivity only when all four succeed and none has
 * failed. The other clickable views open password recovery, Mi account sign-in through
 * OAuthActivity, or phone login, and all but phone login require the privacy checkbox to be
 * ticked.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.bean.result.LoginData;
import com.cysavik.non_zhirui_android.bean.result.Response;
import com.cysavik.non_zhirui_android.common.util.LocaleUtilKt;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.setting.WebViewActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;
import com.miot.api.MiotManager;
import com.miot.common.model.DeviceModel;
import com.miot.common.model.DeviceModelException;
import com.miot.common.model.DeviceModelFactory;
import com.renvatix.api.config.AppConfig;
import com.renvatix.api.device.DeviceDescribe;
import com.renvatix.api.device.Scene;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private CheckBox mCbPrivacy;
    private TextView mTvPrivacy;
    private ImageView mIvMiLogo;
    private TextView mTvPasswordLogin;
    private Button mBtnLogin;
    private TextView mForgetPassword;
    private EditText mEtPassword;
    private CheckBox mIvShow;
    private EditText mEtName;
    private TextView mTvService;
    /**
     * Preferences file "sp.name", the same file OAuthActivity writes "sp.token" to, so both
     * sign-in paths keep the token in one place.
     */
    private SharedPreferences sp;
    /**
     * Time of the last login tap that passed the three-second throttle in onClick; the starting
     * value 0 lets the first tap through.
     */
    private long lastLoginTime = 0L;
    /**
     * Message codes that each request callback sends to mHandler; only the fact that they differ
     * matters.
     */
    private final static int REQUEST_SUCCESS = 300;
    private final static int REQUEST_FAILURE = 400;
    /**
     * Number of REQUEST_SUCCESS messages seen for the current attempt; it is reset to 0 when a
     * login request starts and compared with 4 in mHandler.
     */
    private int requestSuccessCount = 0;
    //当某一个异步操作失败时，它将无法再成功。
    private boolean requestStatus = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sp = getSharedPreferences("sp.name", Context.MODE_PRIVATE);
        initView();

    }

    private void initView() {
        mCbPrivacy = findViewById(R.id.cb_privacy);
        mTvPrivacy = findViewById(R.id.tv_privacy);
        mIvMiLogo = findViewById(R.id.iv_mi_logo);
        mTvPasswordLogin = findViewById(R.id.tv_password_login);
        mBtnLogin = findViewById(R.id.btn_login);
        mForgetPassword = findViewById(R.id.forget_password);
        mEtPassword = findViewById(R.id.et_password);
        mIvShow = findViewById(R.id.iv_show);
        mEtName = findViewById(R.id.et_name);
        mTvService = findViewById(R.id.tv_service);
        // All five views share onClick, which tells them apart by view id.
        mTvService.setOnClickListener(this::onClick);
        mForgetPassword.setOnClickListener(this::onClick);
        mBtnLogin.setOnClickListener(this::onClick);
        mTvPasswordLogin.setOnClickListener(this::onClick);
        mIvMiLogo.setOnClickListener(this::onClick);
        // The box starts unchecked each time the screen is created, so the user must tick it
        // before any view except the phone-login link responds.
        mCbPrivacy.setChecked(false);
        initPrivacy();
        // Registered after the setChecked(false) above, so that reset does not call
        // checkChangeListener and the label colour is first set on the user's first toggle.
        mCbPrivacy.setOnCheckedChangeListener(this::checkChangeListener);
        mIvShow.setOnCheckedChangeListener(this::checkChangeListener);
    }

    /**
     * Handles every click. The privacy checkbox gates all views except the phone-login link, and
     * then the view id selects login, password recovery, Mi sign-in or the switch to phone login.
     */
    private void onClick(View view) {
        if (view.getId() != R.id.tv_password_login) {
            if (!mCbPrivacy.isChecked()) {
                LogUtils.showToast(LoginActivity.this, R.string.read_privacy);
                return;
            }
        }

        switch (view.getId()) {
            case R.id.btn_login:

                if (!mCbPrivacy.isChecked()) {
                    LogUtils.showToast(this, R.string.read_privacy);
                    return;
                }

                // A tap within 3000 ms of the last accepted one is dropped. For example, taps at
                // 10,000 and 12,500 ms are 2,500 ms apart, which is less than 3,000, so the second
                // tap does nothing.
                long curTime = System.currentTimeMillis();
                if (curTime - lastLoginTime < 3000) {
                    return;
                }
                // Stamped before the empty-field checks, so a tap that only shows the missing-name
                // or missing-password toast also starts a new three-second window.
                lastLoginTime = curTime;
                String userName = mEtName.getText().toString().trim();
                // Only the name is trimmed; the password is sent exactly as typed, spaces
                // included.
                String pwd = mEtPassword.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    LogUtils.showToast(this, R.string.phone_email);
                } else if (TextUtils.isEmpty(pwd)) {
                    LogUtils.showToast(this, R.string.password);
                } else {
                    //重置请求
                    requestStatus = true;
                    // Each new attempt clears the failure flag and the success count, so a failure
                    // in an earlier attempt does not block this one.
                    requestSuccessCount = 0;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("account", userName);
                    jsonObject.put("password", pwd);
                    // The login request comes first; the four data requests are sent only from
                    // inside its success branch, because they need the token it returns in their
                    // x-auth-token header.
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/account/login"))
                            .addJSON(HttpUtils.getRequestJson(jsonObject.toJSONString()))
                            .excute(response -> {
                                Response<LoginData> result = JSON.parseObject(response, new TypeReference<Response<LoginData>>() {
                                });
                                // Status 0 is the only success case. A null parse result or any
                                // other status posts one REQUEST_FAILURE, and no follow-up request
                                // is sent.
                                if (result != null && result.getResult().getStatus() == 0) {
                                    RenvatixManager.getInstance().savePeople(result.getResult().getData().getUser());
                                    RenvatixManager.getInstance().setAccessToken(result.getToken());
                                    // The token goes to RenvatixManager, which supplies it to the
                                    // headers below, and it is committed synchronously to
                                    // preferences before the follow-up requests are built.
                                    sp.edit().putString("sp.token", result.getToken()).commit();
                                    // Records in the library cache that the privacy terms were
                                    // accepted; this happens only after a successful login.
                                    com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().putSPBooleanNow("sp.allow.privacy", true);
                                    RenvatixManager.getInstance().savePlatforms(result.getResult().getData().getUserPlatforms());
                                    //apartment list
                                    HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/list"))
                                            .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                            .addJSON(HttpUtils.getRequestJson(new HashMap<>()))
                                            .excute(new RenvatixCallback<String>() {
                                                @Override
                                                public void onCallback(@org.jetbrains.annotations.Nullable String result) {
                                                    // For the apartment list, the data field is stored
                                                    // as a raw string under "sp.room.key" and is not
                                                    // parsed here.
                                                    Response<String> roomListData = JSON.parseObject(result, new TypeReference<Response<String>>() {
                                                    });
                                                    if (roomListData != null && roomListData.getResult().getStatus() == 0) {
                                                        sp.edit().putString("sp.room.key", roomListData.getResult().getData()).apply();
                                                        mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                                    } else {
                                                        //失败
                                                        mHandler.sendEmptyMessage(REQUEST_FAILURE);

                                                    }
                                                }
                                            });

                                    //获取说明书
                                    HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/products"))
                                            .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                            .addJSON(HttpUtils.getRequestJson(new HashMap<>()))
                                            .excute(productsBody -> {
                                                // For product descriptions, the whole list refreshes
                                                // the library cache, and then each entry whose
                                                // platform is exactly "Mi" has its model registered
                                                // with MiotManager.
                                                Response<ArrayList<DeviceDescribe>> products = JSON.parseObject(productsBody, new TypeReference<Response<ArrayList<DeviceDescribe>>>() {
                                                });
                                                if (products != null && products.getResult().getStatus() == 0) {
                                                    com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().refreshProductDetails(products.getResult().getData());
                                                    // A DeviceModelException stops the loop at that
                                                    // model, so later Mi models are not added, yet the
                                                    // step still posts a success below.
                                                    try {
                                                        for (DeviceDescribe describe : products.getResult().getData()) {
                                                            if ("Mi".equals(describe.getPlatform())) {
                                                                DeviceModel deviceModel = DeviceModelFactory.createSpecDeviceModel(this, describe.getModel());
                                                                MiotManager.getInstance().addModel(deviceModel);
                                                            }
                                                        }
                                                    } catch (DeviceModelException e) {
                                                    }
                                                    mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                                } else {
                                                    //失败
                                                    mHandler.sendEmptyMessage(REQUEST_FAILURE);
                                                }
                                            });

                                    //获取场景
                                    HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/own"))
                                            .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                            .addJSON(HttpUtils.getRequestJson(new HashMap<>(0)))
                                            .excute(scenesBody -> {
                                                Response<ArrayList<Scene>> sceneList = JSON.parseObject(scenesBody, new TypeReference<Response<ArrayList<Scene>>>() {
                                                });
                                                if (sceneList != null && sceneList.getResult().getStatus() == 0) {
                                                    // The scene list replaces the scene state held by
                                                    // the device status manager, and then the step
                                                    // counts as a success.
                                                    com.renvatix.api.manager.RenvatixManager.Companion.getDeviceStatusManager().refreshSceneStatus(sceneList.getResult().getData());
                                                    mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                                } else {
                                                    //失败
                                                    mHandler.sendEmptyMessage(REQUEST_FAILURE);
                                                }
                                            });

                                    //获取应用配置
                                    HttpUtils.post(HttpConfig.getLocalUrl("/api/application/configuration"))
                                            .addHeader("x-auth-token", RenvatixManager.getInstance().getToken())
                                            .addJSON(HttpUtils.getRequestJson(new HashMap<>()))
                                            .excute(configBody -> {
                                                Response<AppConfig> configResponse = JSON.parseObject(configBody, new TypeReference<Response<AppConfig>>() {
                                                });
                                                if (configResponse != null && configResponse.getResult().getStatus() == 0) {
                                                    // The app configuration sets the storage access
                                                    // host, the auth header name and the device auth URL
                                                    // on RenvatixManager.
                                                    RenvatixManager.getInstance().setOssAccessHost(configResponse.getResult().getData().getOssAccessHost());
                                                    RenvatixManager.getInstance().setHeaderAuthTokenName(configResponse.getResult().getData().getHeaderAuthTokenName());
                                                    // The device auth URL is the configured base with
                                                    // "/v3/device/auth" appended, so a base B becomes
                                                    // B/v3/device/auth.
                                                    RenvatixManager.getInstance().setDeviceAuthUrl(configResponse.getResult().getData().getDeviceAuthUrl()+"/v3/device/auth");
                                                    mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                                                } else {
                                                    //失败
                                                    mHandler.sendEmptyMessage(REQUEST_FAILURE);
                                                }
                                            });

                                } else {
                                    //失败
                                    mHandler.sendEmptyMessage(REQUEST_FAILURE);
                                }
                            });
                }
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.iv_mi_logo:
                //小米授权登录
                Intent intent = new Intent(this, OAuthActivity.class);
                // Opens the Mi sign-in page in OAuthActivity. No bindType extra is set, so
                // OAuthActivity treats the result as a login and appends the saved token only
                // because this URL is on the local server.
                intent.putExtra("title", "小米账号登录");
                intent.putExtra("url", HttpConfig.getLocalUrl("/api/authorize") + "/Mi");
                startActivity(intent);
                break;
            case R.id.tv_password_login:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                // Finishes this screen so the phone login screen replaces it instead of stacking
                // on top of it.
                finish();
                break;
        }
    }

    /**
     * Runs on the main looper, so the counter and the flag are changed on one thread whatever
     * thread the request callbacks use, and the next screen is started from there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                requestSuccessCount++;
                // Exactly four successes are needed, one per follow-up request. If any failure has
                // set requestStatus to false, navigation is blocked even when all four later
                // succeed, and a count past 4 never matches again.
                if (requestStatus && requestSuccessCount == 4) {
                    // 4个网络请求都成功了，再执行你的逻辑
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case REQUEST_FAILURE:
                // Each failure shows its own toast, so several failed requests in one attempt
                // produce several toasts.
                requestStatus = false;
                LogUtils.showToast(this, R.string.login_failed);
                break;
        }
        // Returning true marks every message as handled.
        return true;
    });


    /**
     * 监听变化
     */
    private void checkChangeListener(CompoundButton buttonView, boolean isChecked) {
        // Shared by the password-visibility toggle and the privacy checkbox, which it tells apart
        // by id.
        switch (buttonView.getId()) {
            case R.id.iv_show:
                // When checked, the password is shown as visible text; when unchecked, it is
                // masked again.
                mEtPassword.setInputType(
                        isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Places the cursor after the last character once the input type has changed.
                mEtPassword.setSelection(mEtPassword.getText().length());

                break;
            case R.id.cb_privacy:
                // The privacy label turns main_blue when the box is ticked and assist_gray_6 when
                // it is not.
                mTvPrivacy.setTextColor(getColor(isChecked ? R.color.main_blue : R.color.assist_gray_6));
                break;
        }
    }


    /**
     * Builds the privacy sentence with two clickable titles, each of which opens WebViewActivity
     * with that title and a locale-dependent URL from LocaleUtilKt.
     */
    private void initPrivacy() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String des = getString(R.string.privacy_des);
        String termsOfUse = getString(R.string.terms_of_use);
        String privacyPolicy = getString(R.string.privacy_policy);
        spannableStringBuilder.append(des);
        // privacy_des must contain terms_of_use with at least one character before it and two
        // after it; otherwise indexOf gives -1 or the range runs past the text, and setSpan
        // throws. The span covers one character before the title up to two characters past its
        // end.
        int termsOfUseStart = des.indexOf(termsOfUse);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", termsOfUse);
                intent.putExtra("url",LocaleUtilKt.getAgreementUrl());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in main_yellow with no underline.
                ds.setUnderlineText(false);
                ds.setColor(getColor(R.color.main_yellow));
            }
        }, termsOfUseStart - 1, termsOfUseStart + termsOfUse.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same rule for the privacy policy, except this span ends one character past the title
        // instead of two.
        int privacyPolicyStart = des.indexOf(privacyPolicy);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", privacyPolicy);
                intent.putExtra("url", LocaleUtilKt.getPrivacyUrl());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.main_yellow));
                ds.setUnderlineText(false);
            }
        }, privacyPolicyStart - 1, privacyPolicyStart + privacyPolicy.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvPrivacy.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mTvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the press background on the tapped link.
        mTvPrivacy.setHighlightColor(Color.TRANSPARENT);
    }
}
