/*
 * Sets the password for a phone registration: reads the phone number, verification code and region
 * passed in the launching Intent, checks that the two typed passwords match, and posts them to the
 * mobile register endpoint. On success it saves the returned user and platforms and starts
 * SplashActivity; on failure it shows a toast.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.bean.User;
import com.cysavik.non_zhirui_android.bean.UserPlatform;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;
import com.cysavik.non_zhirui_android.utils.TextClickInfo;
import com.cysavik.non_zhirui_android.utils.ZYGTextUtils;

import java.util.ArrayList;

public class PhonePasswordActivity extends BaseActivity {

    private TextView mTvService;
    private TextView mTvPhoneRegister;
    private TextView mTvEmailRegister;
    private EditText mEtPassword;
    private CheckBox mIvShow;
    private EditText mEtPasswordConfirm;
    private CheckBox mIvShowConfirm;
    private Button mBtnNext;
    private TextView mTvLogin;
    /**
     * Filled from the "password" extra, but sent to the server as the "code" field.
     */
    private String code;
    private String phone;
    private String phoneRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_password);
        getWindow().setStatusBarColor(getColor(R.color.login_bg));

        // initView only binds views and listeners; initData only reads Intent extras, so the two
        // don't depend on each other.
        initView();
        initData();
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("password");
        phoneRegion = getIntent().getStringExtra("phoneLocation");
    }

    private void initView() {
        mTvService = findViewById(R.id.tv_service);
        mTvPhoneRegister = findViewById(R.id.tv_phone_register);
        mTvEmailRegister = findViewById(R.id.tv_email_register);
        mEtPassword = findViewById(R.id.et_password);
        mIvShow = findViewById(R.id.iv_show);
        mEtPasswordConfirm = findViewById(R.id.et_password_confirm);
        mIvShowConfirm = findViewById(R.id.iv_show_confirm);
        mBtnNext = findViewById(R.id.btn_next);
        mTvLogin = findViewById(R.id.tv_login);
        mBtnNext.setOnClickListener(this::onClick);
        // Tapping the go-login phrase opens LoginActivity without finishing this screen.
        ZYGTextUtils.setTextClick(mTvLogin, new TextClickInfo(getColor(R.color.main_yellow), false, v -> startActivity(new Intent(this, LoginActivity.class)), getString(R.string.go_login), 0, 0));
        mIvShow.setOnCheckedChangeListener(this::onCheckChangeListener);
        mIvShowConfirm.setOnCheckedChangeListener(this::onCheckChangeListener);
    }

    private void onCheckChangeListener(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.iv_show:
                // Switching between visible-password and password input types shows or masks the
                // text.
                mEtPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Moves the cursor to the end of the text after the input type changes.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.iv_show_confirm:
                mEtPasswordConfirm.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEtPasswordConfirm.setSelection(mEtPasswordConfirm.getText().length());
                break;
        }
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            String password = mEtPassword.getText().toString().trim();
            String passwordConfirm = mEtPasswordConfirm.getText().toString().trim();
            // Emptiness and equality are checked on trimmed text.
            if (TextUtils.isEmpty(password)) {
                LogUtils.showToast(this, getString(R.string.input_password));
                return;
            }
            if (TextUtils.isEmpty(passwordConfirm)) {
                LogUtils.showToast(this, getString(R.string.confirm_password));
                return;
            }
            if (!password.equals(passwordConfirm)) {
                LogUtils.showToast(this, getString(R.string.confirm_password_same));
                return;
            }
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("phoneRegion", phoneRegion);
            json.put("phoneNumber", phone);
            // The untrimmed field text is what gets sent, so passwords that differ only by
            // surrounding spaces pass the check above but are sent as typed.
            json.put("password", mEtPassword.getText().toString());
            json.put("repeatPassword", mEtPasswordConfirm.getText().toString());
            HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/register"))
                    .addJSON(json.toJSONString())
                    .excute(result -> {
                        JSONObject reply = JSON.parseObject(result);
                        // The "success" flag alone picks the outcome; data is read only when it is
                        // true.
                        boolean success = reply.getBoolean("success");
                        if (success) {
                            JSONObject data = reply.getJSONObject("data");
                            JSONObject userJson = data.getJSONObject("user");
                            ArrayList<String> pictures = new ArrayList<String>();
                            JSONArray pictureArray = userJson.getJSONArray("picture");
                            // Copies the user's "picture" JSON array into a list of strings.
                            for (int i = 0; i < pictureArray.size(); i++) {
                                String picture = pictureArray.getString(i);
                                pictures.add(picture);
                            }
                            // The user is mapped from the JSON first, then its picture is
                            // overwritten from the list built above.
                            User user = userJson.toJavaObject(User.class);
                            // picture arrives as a list; the user keeps its first entry.
                            user.setPicture(pictures.isEmpty() ? null : pictures.get(0));
                            RenvatixManager.getInstance().savePeople(user);
                            ArrayList<UserPlatform> userPlatforms = new ArrayList<>();
                            // Platforms are mapped from the "userPlatforms" array into
                            // UserPlatform objects and saved alongside the user.
                            userPlatforms.addAll(data.getJSONArray("userPlatforms").toJavaList(UserPlatform.class));
                            RenvatixManager.getInstance().savePlatforms(userPlatforms);
                            // Starts SplashActivity without finishing this screen.
                            startActivity(new Intent(this, SplashActivity.class));
                        } else {
                            // The toast is posted through runOnUiThread rather than shown directly
                            // from the callback.
                            runOnUiThread(() -> LogUtils.showToast(this, getString(R.string.register_failure)));
                        }
                    });
        }
    }
}
