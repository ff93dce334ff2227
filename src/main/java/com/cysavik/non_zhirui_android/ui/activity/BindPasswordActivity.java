/*
 * Sets a password after a verification code, for binding (from 1), a phone reset (from 2) or an
 * email reset (from 3). Opening the screen starts a countdown on a main-looper Handler, and the
 * get-code link can only send a new request once the count reaches 0. Next validates the fields,
 * asks checkUser about the account and passes the result to resetPassword. resetPassword calls a
 * reset or register endpoint and, on success, clears the stored session and opens
 * PhoneLoginActivity. The phone extra holds the email address when from is not 2.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.bean.result.Data;
import com.cysavik.non_zhirui_android.bean.result.GetPhoneValidateCodeData;
import com.cysavik.non_zhirui_android.bean.result.Response;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;
import com.cysavik.non_zhirui_android.utils.ZYGTextUtils;
import com.renvatix.api.manager.RenvatixManager;
import com.renvatix.common.utils.PasswordInputFilter;

import java.util.HashMap;
import java.util.Map;

public class BindPasswordActivity extends BaseActivity {
    private static final int VERIFICATION_COUNT_DOWN = 200;
    /**
     * getCodeNum starts at 60 because initData starts the countdown on opening. from chooses the
     * titles, endpoints and fields.
     */
    private int getCodeNum = 60, from;
    /**
     * 0 maps to region CN, and any other value maps to TW.
     */
    private int areaCode = 0; //  区号标识
    private String phone;
    private TextView mTvService, mTvGetVerification, mTvGetCountDown, mTvHello, mTvThere;
    private Button mBtnNext;
    private CheckBox mIvShow;
    private CheckBox mIvShowConfirm;
    private EditText mEtPassword, mEtPasswordConfirm, mEtVerification;

    /**
     * Each tick decrements getCodeNum and, through doCountDown, reschedules itself every second
     * until the count hits 0, when the get-code link is shown again.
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

            default:
                break;
        }
        return true;
    });

    /**
     * Shows the current count and queues the next tick one second later.
     */
    private void doCountDown() {
        mHandler.sendEmptyMessageDelayed(VERIFICATION_COUNT_DOWN, 1000);
        mTvGetCountDown.setText(String.format(getString(R.string.count_down), getCodeNum));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_password);
        initView();
        initData();
    }

    /**
     * The views must be bound first because the titles are set here. A from other than 1, 2 or 3
     * leaves the titles as laid out. The last line starts the countdown from 60, so a new code
     * cannot be requested for about the first minute.
     */
    private void initData() {
        from = getIntent().getIntExtra("from", 0);
        // phone holds the number for from 2 and an email address otherwise. Spaces are removed
        // from it wherever it is sent.
        phone = getIntent().getStringExtra("phone");
        areaCode = getIntent().getIntExtra("areaCode", 0);

        switch (from) {
            case 1:
                mTvHello.setText(R.string.bind);
                mTvThere.setText(R.string.account);
                break;

            case 2:
            case 3:
                mTvHello.setText(R.string.reset);
                mTvThere.setText(R.string.en_password);
                break;
        }
        mHandler.sendEmptyMessage(VERIFICATION_COUNT_DOWN);
    }

    private void initView() {
        // One filter array is shared by both password fields.
        InputFilter[] filters = {new PasswordInputFilter()};
        mTvService = findViewById(R.id.tv_service);
        mEtPassword = findViewById(R.id.et_password);
        mEtPassword.setFilters(filters);
        mIvShow = findViewById(R.id.iv_show);
        mEtPasswordConfirm = findViewById(R.id.et_password_confirm);
        mEtPasswordConfirm.setFilters(filters);
        mIvShowConfirm = findViewById(R.id.iv_show_confirm);
        mBtnNext = findViewById(R.id.btn_next);
        mTvHello = findViewById(R.id.tv_hello);
        mTvThere = findViewById(R.id.tv_there);
        mEtVerification = findViewById(R.id.et_verification);
        mTvGetVerification = findViewById(R.id.tv_get_verification);
        mTvGetCountDown = findViewById(R.id.tv_get_count_down);
        mBtnNext.setOnClickListener(this::onClick);
        mTvGetVerification.setOnClickListener(this::onClick);
        mIvShow.setOnCheckedChangeListener(this::onCheckChangeListener);
        mIvShowConfirm.setOnCheckedChangeListener(this::onCheckChangeListener);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            // Checks run in this order: code, password, confirmation, no spaces, match, then
            // ZYGTextUtils.isPwd. The first failure shows its toast and stops.
            case R.id.btn_next:
                String password = mEtPassword.getText().toString();
                String confirmPassword = mEtPasswordConfirm.getText().toString();
                String verification = mEtVerification.getText().toString().trim();
                // The code is trimmed, but the passwords are used exactly as typed, so leading or
                // trailing spaces fail the space check.
                if (TextUtils.isEmpty(verification)) {
                    LogUtils.showToast(BindPasswordActivity.this, R.string.input_code);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    LogUtils.showToast(BindPasswordActivity.this, getString(R.string.input_password));
                    return;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    LogUtils.showToast(BindPasswordActivity.this, getString(R.string.confirm_password));
                    return;
                }

                // Runs before the match check, so a password with a space gets this toast even
                // when the two entries differ.
                if (password.contains(" ")) {
                    LogUtils.showToast(BindPasswordActivity.this, R.string.can_not_contain_space);
                    return;
                }

                if (!password.equals(confirmPassword)) {
                    LogUtils.showToast(BindPasswordActivity.this, getString(R.string.confirm_password_same));
                    return;
                }

                if (!ZYGTextUtils.isPwd(password)) {
                    LogUtils.showToast(BindPasswordActivity.this, getString(R.string.password_rule));
                    return;
                }

                // from 2 sends region and phone, and from 3 sends the email address. Any other
                // from sends only platform, which is fixed to Mi. Spaces are removed from the
                // phone or address.
                Map<String, Object> map = new HashMap<>(3);
                if (from == 2) {
                    map.put("phoneRegion", areaCode == 0 ? "CN" : "TW");
                    map.put("phoneNumber", phone.replace(" ", ""));
                } else if (from == 3) {
                    map.put("email", phone.replace(" ", ""));
                }
                map.put("platform", "Mi");

                // from 2 uses the mobile checkUser endpoint and every other from uses the email
                // one, sent with the current access token.
                HttpUtils.post(HttpConfig.getLocalUrl(from == 2 ? "/api/mobile/checkUser" : "/api/email/checkUser")).addHeader(RenvatixManager.Companion.get().getHeaderAuthTokenName(),RenvatixManager.Companion.get().getAccessToken()).addJSON(HttpUtils.getRequestJson(map)).excute((body) -> {
                    // An empty body ends with no message; a body without a result shows the failure.
                    if (TextUtils.isEmpty(body)) return;
                    Response<Data> result = JSON.parseObject(body, new TypeReference<Response<Data>>() {
                    });
                    // A reply with no result shows set_password_failure. A reply with a result
                    // goes on, whatever its status.
                    if (result == null || result.getResult() == null) {
                        runOnUiThread(() -> LogUtils.showToast(BindPasswordActivity.this, R.string.set_password_failure));
                        return;
                    }
                    // Status 10 leads to the register call, and any other status leads to the
                    // reset call. The code and passwords passed on are the ones read when Next was
                    // tapped.
                    resetPassword(result.getResult().getStatus() != 10, verification, password, confirmPassword);
                });
                break;

            case R.id.tv_get_verification:
                // Ignored while a countdown runs. The countdown restarts at 60 before the request
                // is sent.
                if (getCodeNum != 0) {
                    return;
                }
                getCodeNum = 60;
                mTvGetCountDown.setText(String.format(getString(R.string.count_down), getCodeNum));
                mTvGetCountDown.setVisibility(View.VISIBLE);
                mTvGetVerification.setVisibility(View.INVISIBLE);
                mHandler.sendEmptyMessage(VERIFICATION_COUNT_DOWN);

                JSONObject object = new JSONObject();
                // Only from 2 sends phone fields. from 1 and from 3 both send the email field to
                // the email endpoint.
                if (from == 2) {
                    object.put("phoneRegion", areaCode == 0 ? "CN" : "TW");
                    object.put("phoneNumber", phone.replace(" ", ""));
                } else {
                    object.put("email", phone.replace(" ", ""));

                }

                // This request carries no auth header, unlike checkUser.
                HttpUtils.post(HttpConfig.getLocalUrl(from == 2 ? "/api/mobile/validateCode" : "/api/email/validateCode")).addJSON(HttpUtils.getRequestJson(object.toJSONString())).excute(
                        (body) -> {
                            Response<GetPhoneValidateCodeData> response = JSON.parseObject(body, new TypeReference<Response<GetPhoneValidateCodeData>>() {
                            });
                            // A failed reply shows phone_error for from 2 and email_error
                            // otherwise. The countdown keeps running.
                            if (response == null || response.getResult().getStatus() != 0) {
                                runOnUiThread(() -> {
                                    LogUtils.showToast(BindPasswordActivity.this, from == 2 ? R.string.phone_error : R.string.email_error);
                                });
                                return;
                            }
                        });
                break;

            default:
                break;
        }
    }

    /**
     * isReset picks the resetPassword endpoint with the auth header; otherwise the register
     * endpoint is called without it; from 3 uses the email endpoints. Both send the phone fields
     * (the email address when from is 3), the code and both passwords.
     */
    private void resetPassword(boolean isReset, String verification, String password, String confirmPassword) {
        Map<String, Object> map = new HashMap<>(5);
        String url;
        if (isReset) {
            url = from == 3 ? "/api/email/resetPassword" : "/api/mobile/resetPassword";
        } else {
            url = from == 3 ? "/api/email/register" : "/api/mobile/register";
        }
        // Spaces are stripped from the phone before sending. areaCode 0 gives CN, and anything
        // else gives TW. from 3 sends the email address instead.
        if (from == 3) {
            map.put("email", phone.replace(" ", ""));
        } else {
            map.put("phoneRegion", areaCode == 0 ? "CN" : "TW");
            map.put("phoneNumber", phone.replace(" ", ""));
        }
        map.put("code", verification);
        map.put("password", password);
        map.put("repeatPassword", confirmPassword);

        // The two branches differ only in the auth header: the reset call sends the current access
        // token and the register call sends none. Their reply handling is the same.
        if (isReset) {
            HttpUtils.post(HttpConfig.getLocalUrl(url)).addHeader(RenvatixManager.Companion.get().getHeaderAuthTokenName(),RenvatixManager.Companion.get().getAccessToken()).addJSON(HttpUtils.getRequestJson(map)).excute(
                    (body) -> {
                        Response<GetPhoneValidateCodeData> response = JSON.parseObject(body, new TypeReference<Response<GetPhoneValidateCodeData>>() {
                        });
                        // Success needs a non-null reply and result with status 0. It then clears
                        // sp.token with a synchronous commit, logs out, clears the cache database,
                        // and opens PhoneLoginActivity with the space-free phone before finishing
                        // this affinity's activities.
                        if (response != null && response.getResult() != null && response.getResult().getStatus() == 0) {
                            SharedPreferences sharedPreferences = getSharedPreferences("sp.name", Context.MODE_PRIVATE);
                            // Passing null to putString removes the sp.token key.
                            sharedPreferences.edit().putString("sp.token", null).commit();
                            // Two RenvatixManager classes are used here: the app's own for
                            // loginOut, and the library's companion for the cache database.
                            com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().loginOut();
                            RenvatixManager.Companion.getCacheManager().clearDatabase();
                            Intent intent = new Intent(BindPasswordActivity.this, PhoneLoginActivity.class);

                            intent.putExtra("phone", phone.replace(" ", ""));
                            startActivity(intent);
                            finishAffinity();
                        } else {
                            // Status 900032 shows validate_error for from 2 and email_error
                            // otherwise, so from 1 also gets email_error. Any other failure,
                            // including an unparsable reply, shows set_password_failure.
                            if (response != null && response.getResult() != null && response.getResult().getStatus() == 900032) {
                                runOnUiThread(() -> {
                                    LogUtils.showToast(BindPasswordActivity.this, from == 2 ? R.string.validate_error : R.string.email_error);
                                });
                            } else {
                                runOnUiThread(() -> {

                                    LogUtils.showToast(BindPasswordActivity.this, R.string.set_password_failure);
                                });
                            }
                        }
                    });
        } else {
            // Register path: same fields and same reply handling as the reset path above, but
            // without the token header.
            HttpUtils.post(HttpConfig.getLocalUrl(url)).addJSON(HttpUtils.getRequestJson(map)).excute(
                    (body) -> {
                        Response<GetPhoneValidateCodeData> response = JSON.parseObject(body, new TypeReference<Response<GetPhoneValidateCodeData>>() {
                        });
                        if (response != null && response.getResult() != null && response.getResult().getStatus() == 0) {
                            SharedPreferences sharedPreferences = getSharedPreferences("sp.name", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putString("sp.token", null).commit();
                            com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().loginOut();
                            RenvatixManager.Companion.getCacheManager().clearDatabase();
                            Intent intent = new Intent(BindPasswordActivity.this, PhoneLoginActivity.class);
                            intent.putExtra("phone", phone.replace(" ", ""));
                            startActivity(intent);
                            finishAffinity();
                        } else {
                            if (response != null && response.getResult() != null && response.getResult().getStatus() == 900032) {
                                runOnUiThread(() -> {
                                    LogUtils.showToast(BindPasswordActivity.this, from == 2 ? R.string.validate_error : R.string.email_error);
                                });
                            } else {
                                runOnUiThread(() -> {
                                    LogUtils.showToast(BindPasswordActivity.this, R.string.set_password_failure);
                                });
                            }
                        }
                    });
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void onCheckChangeListener(CompoundButton compoundButton, boolean isChecked) {
        int inputType;
        switch (compoundButton.getId()) {
            case R.id.iv_show:
                inputType = isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                mEtPassword.setInputType(inputType);
                // Moves the cursor to the end of the text after the input type changes.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;

            case R.id.iv_show_confirm:
                inputType = isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                mEtPasswordConfirm.setInputType(inputType);
                mEtPasswordConfirm.setSelection(mEtPasswordConfirm.getText().length());
                break;

            default:

                break;
        }
    }
}
