/*
 * Runs the email sign-up screen: every clickable view goes through one onClick that dispatches by
 * view id, and the privacy checkbox gates every action except the switch to password login.
 * Requesting a code starts a countdown, and codeNum is shared between onClick and a main-looper
 * Handler that re-posts a COUNT_DOWN message each second until the count reaches zero. The logo
 * button opens OAuthActivity on the authorize endpoint, and the two spans in the privacy text open
 * OAuthActivity as well.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.content.Intent;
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

import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;
import com.cysavik.non_zhirui_android.utils.TextClickInfo;
import com.cysavik.non_zhirui_android.utils.ZYGTextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Email registration screen. It requests a verification code for the typed address, and Next hands
 * the address on to BindPasswordActivity, but only after the privacy box is ticked.
 */
public class EmailRegisterActivity extends BaseActivity {

    private EditText mEtEmail;
    private EditText mEtVerification;
    private TextView mTvGetVerification;

    private Button mBtnNext;

    /**
     * This is only the what value of the countdown messages; the Handler ignores any other what.
     */
    private final static int COUNT_DOWN = 200;

    private TextView mTvGetCountDown;
    private ImageView mIvAlert;
    private TextView mTvSendDes;
    private TextView mTvPasswordLogin;
    private ImageView mIvMiLogo;
    private CheckBox mCbPrivacy;
    private TextView mTvPrivacy;
    /**
     * Seconds left in the countdown; 0 means no countdown is running, and it is the condition
     * onClick checks before sending another code request.
     */
    private int codeNum = 0;
    private TextView mTvService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_register);
        getWindow().setStatusBarColor(getColor(R.color.login_bg));
        initView();
    }

    private void initView() {
        mTvService = findViewById(R.id.tv_service);
        mEtEmail = findViewById(R.id.et_email);
        mEtVerification = findViewById(R.id.et_verification);
        mTvGetVerification = findViewById(R.id.tv_get_verification);
        mBtnNext = findViewById(R.id.btn_next);
        mTvGetCountDown = findViewById(R.id.tv_get_count_down);
        mIvAlert = findViewById(R.id.iv_alert);
        mTvSendDes = findViewById(R.id.tv_send_des);
        mTvPasswordLogin = findViewById(R.id.tv_password_login);
        mIvMiLogo = findViewById(R.id.iv_mi_logo);
        mCbPrivacy = findViewById(R.id.cb_privacy);
        mTvPrivacy = findViewById(R.id.tv_privacy);
        // All four views share onClick, which tells them apart by view id.
        mTvGetVerification.setOnClickListener(this::onClick);
        mBtnNext.setOnClickListener(this::onClick);
        mTvPasswordLogin.setOnClickListener(this::onClick);
        mIvMiLogo.setOnClickListener(this::onClick);
        // Both clickable spans, the terms text and the privacy text, open OAuthActivity with no
        // extras.
        ZYGTextUtils.setTextClick(mTvPrivacy,
                new TextClickInfo(getColor(R.color.main_yellow), false, v -> {
                    Intent intent = new Intent(EmailRegisterActivity.this, OAuthActivity.class);
                    EmailRegisterActivity.this.startActivity(intent);
                }, getString(R.string.terms_of_use), -1, 2),
                new TextClickInfo(getColor(R.color.main_yellow), false, v -> {
                    Intent intent = new Intent(EmailRegisterActivity.this, OAuthActivity.class);
                    EmailRegisterActivity.this.startActivity(intent);
                }, getString(R.string.privacy_policy), -1, 2));
        mCbPrivacy.setOnCheckedChangeListener(this::onCheckedChangeListener);
    }

    private void onCheckedChangeListener(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.cb_privacy) {
            // The text turns blue when the box is ticked and gray when it is not, so the link text
            // mirrors the checkbox state.
            mTvPrivacy.setTextColor(getColor(isChecked ? R.color.main_blue : R.color.assist_gray_6));
        }
    }

    /**
     * Bound to the main looper so the view updates run on the UI thread. Trace: onClick sets
     * codeNum to 60 and sends an undelayed message, so the first tick drops it to 59 at once. Each
     * later tick comes a second after the previous one, and the tick that reaches 0 hides the
     * countdown and shows the request link again, about 59 seconds after the click.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == COUNT_DOWN) {
            codeNum--;
            if (codeNum == 0) {
                mTvGetCountDown.setVisibility(View.GONE);
                mTvGetVerification.setVisibility(View.VISIBLE);
            } else {
                doCountDown();
            }
        }
        return true;
    });

    private void doCountDown() {
        // Schedules the next tick one second later, then shows the current value through the
        // count_down format string.
        mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
        mTvGetCountDown.setText(String.format(getString(R.string.count_down), codeNum));
    }

    private void onClick(View view) {
        // Read on every click, although only the code request and Next use it.
        String email = mEtEmail.getText().toString().trim();
        int id = view.getId();
        if (id == R.id.tv_password_login) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {

            // This check runs before the logo, empty-address and Next branches, so none of them
            // proceeds while the box is unticked.
            if (!mCbPrivacy.isChecked()) {
                LogUtils.showToast(this, R.string.read_privacy);
                return;
            }

            if (id == R.id.iv_mi_logo) {
                Intent intent = new Intent(this, OAuthActivity.class);
                intent.putExtra("title", "小米账号登录");
                intent.putExtra("url", HttpConfig.getLocalUrl("/api/authorize") + "/Mi");
                startActivity(intent);
                return;
            }

            // An empty address stops both Next and the code request; the toast uses the
            // input_phone string.
            if (TextUtils.isEmpty(email)) {
                LogUtils.showToast(this, R.string.input_phone);
                return;
            }

            if (id == R.id.btn_next) {
                // The email flow of BindPasswordActivity: the address under "phone", "from" = 3.
                // Its checkUser answers 10 for a new address, which leads to register.
                Intent intent = new Intent(this, BindPasswordActivity.class);
                intent.putExtra("phone", email);
                intent.putExtra("from", 3);
                startActivity(intent);
                return;
            }

            // Only the request link reaches this point; any code already typed is cleared even
            // when a running countdown blocks a new request.
            mEtVerification.setText("");
            // Guards against a second request while a countdown runs; the link is also made
            // invisible for that time.
            if (codeNum == 0) {
                codeNum = 60;
                // Shows 60 right away, so the view is not blank before the first tick.
                mTvGetCountDown.setText(String.format(getString(R.string.count_down), codeNum));
                mTvGetCountDown.setVisibility(View.VISIBLE);
                mTvGetVerification.setVisibility(View.INVISIBLE);

                mHandler.sendEmptyMessage(COUNT_DOWN);


                // The request body carries the address and the locale string from resources.
                Map<String, String> params = new HashMap<>(3);
                params.put("email", email);
                params.put("locale", getString(R.string.language));
                HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/validateCode"))
                        .addJSON(HttpUtils.getRequestJson(params)).excute(s -> {

                });
            }
        }
    }
}
