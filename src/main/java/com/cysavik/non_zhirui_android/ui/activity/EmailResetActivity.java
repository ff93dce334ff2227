/*
 * Sends a reset code to an email address and, when the server reports status 0, moves on to
 * BindPasswordActivity in its email flow ("from" 3) and finishes, so back navigation skips this
 * screen. A failed request shows a toast, and the phone-reset link swaps to ForgetPasswordActivity
 * the same way.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.bean.result.GetPhoneValidateCodeData;
import com.cysavik.non_zhirui_android.bean.result.Response;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class EmailResetActivity extends BaseActivity {

    private EditText mEtPhone;
    private ImageView mIvAlert;
    private TextView mTvSendDes;
    private Button mBtnNext;
    private TextView mTvPhoneReset;
    private TextView mTvHello;
    private TextView mTvThere;
    private TextView mTvService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_reset);
        initView();
    }

    private void initView() {
        mTvService = findViewById(R.id.tv_service);
        mTvHello = findViewById(R.id.tv_hello);
        mTvThere = findViewById(R.id.tv_there);
        mTvPhoneReset = findViewById(R.id.tv_phone_reset);
        mEtPhone = findViewById(R.id.et_phone);
        mIvAlert = findViewById(R.id.iv_alert);
        mTvSendDes = findViewById(R.id.tv_send_des);
        mBtnNext = findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this::onClick);
        mTvPhoneReset.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        // mEtPhone holds the email address here; it is trimmed before the empty check and the
        // request.
        String email = mEtPhone.getText().toString().trim();
        int id = view.getId();
        if (id == R.id.btn_next) {
            if (TextUtils.isEmpty(email)) {
                LogUtils.showToast(this, R.string.input_email);
                return;
            }

            // The alert icon and sent message are shown before the request, whatever its outcome.
            mIvAlert.setVisibility(View.VISIBLE);
            mTvSendDes.setVisibility(View.VISIBLE);
            // The address is substituted into the reset_code_email format string.
            mTvSendDes.setText(String.format(getString(R.string.reset_code_email), email));

            Map<String, String> params = new HashMap<>(2);
            params.put("email", email);
            params.put("locale", getString(R.string.language));
            HttpUtils.post(HttpConfig.getLocalUrl("/api/email/validateCode"))
                    .addJSON(HttpUtils.getRequestJson(params))
                    .excute(s -> {
                        // The anonymous TypeReference keeps the generic type, so fastjson parses
                        // the nested data as GetPhoneValidateCodeData instead of a plain map.
                        Response<GetPhoneValidateCodeData> response = JSON.parseObject(s, new TypeReference<Response<GetPhoneValidateCodeData>>() {
                        });
                        // Status 0 is the only success value; a null parse result falls through to
                        // the error toast.
                        if (response != null && response.getResult().getStatus() == 0) {//验证码获取成功
                            Intent intent = new Intent(this, BindPasswordActivity.class);
                            intent.putExtra("phone", email);
                            intent.putExtra("from", 3);
                            startActivity(intent);
                            finish();
                        } else {
                            // runOnUiThread brings the toast to the main thread whichever thread
                            // runs the callback.
                            runOnUiThread(() -> LogUtils.showToast(EmailResetActivity.this, R.string.email_error));
                        }
                    });
        } else if (id == R.id.tv_phone_reset) {
            // Finishing here means the two reset screens replace each other instead of piling up
            // on the back stack.
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
