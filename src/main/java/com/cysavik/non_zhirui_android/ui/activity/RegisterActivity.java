/*
 * Runs the phone-number registration screen. The user enters a number, asks for a verification
 * code, types the code and moves on to set a password, or switches to e-mail registration or
 * sign-in instead. Asking for a code starts a 60-step countdown driven by delayed messages to a
 * main-thread Handler, which swaps the code link for a countdown label until the count returns to
 * 0. The shared getCodeNum field is both that counter and the guard against a second request.
 * Pressing next first asks the server whether the number is taken, and opens the password screen
 * only when the answer is no.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;

public class RegisterActivity extends BaseActivity {
    private TextView mTvService, mTvPhoneRegister, mTvEmailRegister, mTvLocation, mTvLocationNum, mTvGetVerification;
    private TextView mGetCountDown, mTvLogin;
    private EditText mEtPhone, mEtVerification;
    private ImageView mIvMore;
    private Button mBtnNext;
    private static final int VERIFICATION_COUNT_DOWN = 200;
    /**
     * Seconds left before another code can be requested; 0 means no countdown is running and the
     * code link is usable.
     */
    private int getCodeNum = 0;
    /**
     * Region sent with the code request and passed on to the password screen; nothing in this
     * class changes it from its initial value.
     */
    private String phoneLocation = "CN";
    /**
     * Bound to the main looper, so countdown view updates run on the main thread; returning true
     * marks each message as handled.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), (message) -> {
        if (message.what == VERIFICATION_COUNT_DOWN) {
            // Each tick decrements first, so the first, immediate message moves 60 to 59, and the
            // link reappears on the tick that reaches 0, about 59 seconds after the request.
            getCodeNum = getCodeNum - 1;
            if (getCodeNum == 0) {
                mGetCountDown.setVisibility(View.GONE);
                mTvGetVerification.setVisibility(View.VISIBLE);
            } else {
                doCountDown();
            }
        }
        return true;
    });

    /**
     * Schedules the next tick one second out and shows the current count; it is called only from
     * the handler while the count is above 0, so each tick queues at most one follow-up.
     */
    private void doCountDown() {
        mHandler.sendEmptyMessageDelayed(VERIFICATION_COUNT_DOWN, 1000);
        mGetCountDown.setText(String.format(getString(R.string.count_down), getCodeNum));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getWindow().setStatusBarColor(getColor(R.color.login_bg));
        initView();
    }

    private void initView() {
        mTvService = findViewById(R.id.tv_service);
        mTvPhoneRegister = findViewById(R.id.tv_phone_register);
        mTvEmailRegister = findViewById(R.id.tv_email_register);
        mTvLocation = findViewById(R.id.tv_location);
        mGetCountDown = findViewById(R.id.tv_get_count_down);
        mIvMore = findViewById(R.id.iv_more);
        mTvLocationNum = findViewById(R.id.tv_location_num);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerification = findViewById(R.id.et_verification);
        mTvGetVerification = findViewById(R.id.tv_get_verification);
        mBtnNext = findViewById(R.id.btn_next);
        mTvLogin = findViewById(R.id.tv_login);
        initLoginText();
        mTvGetVerification.setOnClickListener(this::onClick);
        mBtnNext.setOnClickListener(this::onClick);
        mTvEmailRegister.setOnClickListener(this::onClick);
    }

    /**
     * Shared click handler for the code link, the next button and the e-mail link, dispatching on
     * view id; the phone number is trimmed once up front for the two cases that check it.
     */
    private void onClick(View view) {
        String phoneNum = mEtPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_next:
                String code = mEtVerification.getText().toString().trim();
                // Checks run in order: an empty number is reported before an empty code, and no
                // request is sent while either is missing.
                if (TextUtils.isEmpty(phoneNum)) {
                    LogUtils.showToast(this, getString(R.string.phone));
                } else if (TextUtils.isEmpty(code)) {
                    LogUtils.showToast(this, R.string.input_code);
                } else {
                    // The lookup body uses the fixed region CN and the untrimmed text of the phone
                    // field.
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("phoneRegion","CN");
                    jsonObject.put("phoneNumber",mEtPhone.getText().toString());
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/checkUser"))
                            .addJSON(jsonObject.toJSONString())
                            .excute((result) -> {
                                JSONObject object = JSONObject.parseObject(result);
                                // The data field is read as three states: false means the number
                                // is free, true means it is taken, and a missing value counts as
                                // failure.
                                Boolean hasRegister = object.getBoolean("data");
                                if (hasRegister == null) {
                                    // An error reply carries no data.
                                    runOnUiThread(() -> LogUtils.showToast(this, R.string.register_failure));
                                } else if (!hasRegister) {
                                    // The verification code travels under the password key,
                                    // together with the phone and region, for the next screen to
                                    // use.
                                    Intent intent = new Intent(RegisterActivity.this, PhonePasswordActivity.class);
                                    intent.putExtra("phone", mEtPhone.getText().toString());
                                    intent.putExtra("password", mEtVerification.getText().toString());
                                    intent.putExtra("phoneLocation", phoneLocation);
                                    startActivity(intent);
                                } else {
                                    // Toasts are posted through runOnUiThread so they reach the
                                    // main thread whichever thread runs the callback.
                                    runOnUiThread(()-> LogUtils.showToast(this, R.string.phone_exists));
                                }
                            });
                }
                break;
            case R.id.tv_email_register:
                startActivity(new Intent(this, EmailRegisterActivity.class));
                break;
            case R.id.tv_get_verification:
                if (TextUtils.isEmpty(phoneNum)) {
                    LogUtils.showToast(RegisterActivity.this, R.string.phone);
                } else if (getCodeNum == 0) {
                    getCodeNum = 60;
                    mGetCountDown.setText(String.format(getString(R.string.count_down), getCodeNum));
                    mGetCountDown.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the link's layout space while the countdown label is shown
                    // in its place.
                    mTvGetVerification.setVisibility(View.INVISIBLE);
                    mHandler.sendEmptyMessage(VERIFICATION_COUNT_DOWN);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("phoneRegion", phoneLocation);
                    jsonObject.put("phoneNumber", mEtPhone.getText().toString());
                    jsonObject.put("locale", getString(R.string.language));
                    // The countdown has already started before this request is sent, and the reply
                    // is ignored, so the link stays blocked for the full count whatever the server
                    // answers.
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/validateCode"))
                            .addHeader("User-Agent", HttpConfig.getUserAgent())
                            .addJSON(jsonObject.toJSONString())
                            .excute((str) -> {
                            });
                }
                break;
        }
    }

    /**
     * Builds the sign-in prompt with only the go_login substring clickable and coloured; that
     * substring must occur in register_login, since indexOf would return -1 and setSpan rejects a
     * negative start.
     */
    private void initLoginText() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String tipString = getString(R.string.register_login);
        String click = getString(R.string.go_login);
        spannableString.append(tipString);
        int index = tipString.indexOf(click);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(getColor(R.color.main_yellow));
                                    }
                                },
                index, index + click.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLogin.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight hides
        // the span's press background.
        mTvLogin.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLogin.setHighlightColor(Color.TRANSPARENT);
    }

}
