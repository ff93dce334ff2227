/*
 * Handles the phone step of password reset. pageType, read from the launching intent in initData,
 * picks between an editable number with a region picker and the signed-in user's number shown
 * read-only. areaCode indexes the region list and drives the label, input length, number check and
 * request fields. Next checks the number, allows at most one code request per 60 seconds through a
 * timestamp in a shared cache, posts to validateCode, and on status 0 opens BindPasswordActivity
 * with "from" 2 and the region index. The email link swaps to EmailResetActivity and finishes this
 * screen.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.bean.User;
import com.cysavik.non_zhirui_android.bean.result.Data;
import com.cysavik.non_zhirui_android.bean.result.GetPhoneValidateCodeData;
import com.cysavik.non_zhirui_android.bean.result.Response;
import com.cysavik.non_zhirui_android.common.bean.TwoItem;
import com.cysavik.non_zhirui_android.common.util.LocaleUtilKt;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.customerview.PhoneEditText;
import com.cysavik.non_zhirui_android.ui.login.SelectPhoneAreaActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.cysavik.non_zhirui_android.utils.LogUtils;
import com.cysavik.non_zhirui_android.utils.ZYGTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    private PhoneEditText mEtPhone;
    private TextView mTvLocation, mTvLocationNum;
    private ImageView mIvMore;
    private TextView mTvPhone;
    private TextView mTvEmailRegister;
    private Button mBtnNext;
    private TextView mTvService;
    /**
     * Recomputed at the start of every click; getValidaeCode reads it too.
     */
    String phone;
    /**
     * Index into areas; 0 sends region CN and any other value sends TW, and it also selects the
     * number check and the input length.
     */
    private int areaCode = 0;
    private ActivityResultLauncher<Intent> settingAreaActivityResultLauncher;
    private TextView mTvPhoneReset;
    /**
     * Taken from the "type" extra: 0 lets the user type a number and pick a region, and any other
     * value shows the signed-in user's number read-only.
     */
    private int pageType = 0;
    /**
     * Pairs of region name and dialing code, built in initData from two string arrays.
     */
    private ArrayList<TwoItem<String, String>> areas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // initData must run first, because refreshAreaCode, called at the end of initView, indexes
        // areas with areaCode.
        initData();

        initView();
    }

    private void initView() {

        // Registered in onCreate, as AndroidX requires before the activity is started. The picker
        // returns its choice in the "index" extra (0 if absent), and the display is refreshed only
        // when it changed, because refreshAreaCode also clears the typed number.
        settingAreaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getData() != null) {
                    Bundle extras = result.getData().getExtras();
                    int index = extras.getInt("index", 0);
                    if (areaCode != index) {
                        areaCode = index;
                        refreshAreaCode();
                    }
                }
            }
        });


        mTvPhone = findViewById(R.id.tv_phone);
        mTvService = findViewById(R.id.tv_service);
        mTvPhoneReset = findViewById(R.id.tv_phone_reset);
        mTvEmailRegister = findViewById(R.id.tv_email_register);
        mTvLocation = findViewById(R.id.tv_location);
        mIvMore = findViewById(R.id.iv_more);
        mTvLocationNum = findViewById(R.id.tv_location_num);
        mEtPhone = findViewById(R.id.et_phone);
        mBtnNext = findViewById(R.id.btn_next);
        // Exactly one of the two number views is visible; INVISIBLE keeps the hidden one's space
        // in the layout.
        mEtPhone.setVisibility(pageType == 0 ? View.VISIBLE : View.INVISIBLE);
        mTvPhone.setVisibility(pageType == 0 ? View.INVISIBLE : View.VISIBLE);
        User user = RenvatixManager.getInstance().getPeople();
        // With no signed-in user the label is empty, and Next then rejects it as an empty number.
        mTvPhone.setText(user == null ? "" : user.getPhoneNumber());
        mBtnNext.setOnClickListener(this::onClick);
        mTvEmailRegister.setOnClickListener(this::onClick);
        mTvLocation.setOnClickListener(this::onClick);

        refreshAreaCode();
    }

    private void initData() {
        Log.i(TAG, "initData: " + RenvatixManager.getInstance().getPeople());
        Intent intent = getIntent();
        pageType = intent.getIntExtra("type", 0);
        // The default region is 0 for mainland-China locales and 1 otherwise; in read-only mode it
        // follows the user's phone region, 1 for TW and 0 for anything else.
        if (pageType == 0) areaCode = LocaleUtilKt.isChineseMainLand() ? 0 : 1;
        else {
            areaCode = "TW".equals(RenvatixManager.getInstance().getPeople().getPhoneRegion()) ? 1 : 0;
        }
        String[] areaCountry = getResources().getStringArray(R.array.service_location);
        String[] areaCountryNumber = getResources().getStringArray(R.array.area_code_list);

        areas = new ArrayList<>();
        // Entries are paired by position, so area_code_list needs at least as many items as
        // service_location.
        for (int i = 0; i < areaCountry.length; i++) {
            areas.add(new TwoItem<>(areaCountry[i], areaCountryNumber[i]));
        }
    }


    private void refreshAreaCode() {
        // areaCode must be a valid index into areas.
        mTvLocation.setText(areas.get(areaCode).getFirst());
        mTvLocationNum.setText(areas.get(areaCode).getSecond());
        mEtPhone.setText("");
        // The length limit is 13 for index 0 and 11 otherwise; the field is cleared so a number
        // typed for one region is not kept under another.
        mEtPhone.setTextLength(areaCode == 0 ? 13 : 11);
    }

    /**
     * Uses the phone value set by the last onClick; unlike the Next path, this request has no
     * locale entry and the intent carries no areaCode.
     */
    private void getValidaeCode(Response<Data> result) {
        Map<String, String> params = new HashMap<>(3);
        params.put("phoneRegion", areaCode == 0 ? "CN" : "TW");
        params.put("phoneNumber", phone.replace(" ", ""));
        HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/validateCode"))
                .addJSON(HttpUtils.getRequestJson(params)).excute(s -> {
                    Response<GetPhoneValidateCodeData> response = JSON.parseObject(s, new TypeReference<Response<GetPhoneValidateCodeData>>() {
                    });
                    if (response != null && response.getResult().getStatus() == 0) {//验证码获取成功
                        if (result != null && result.getResult().getStatus() == 10) {
                            Intent intent = new Intent(this, BindPasswordActivity.class);
                            intent.putExtra("phone", phone.replace(" ", ""));
                            intent.putExtra("from", 2);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, BindPasswordActivity.class);
                            intent.putExtra("phone", phone.replace(" ", ""));
                            intent.putExtra("from", 2);
                            startActivity(intent);
                        }
                    } else {
                        runOnUiThread(() -> LogUtils.showToast(ForgetPasswordActivity.this, R.string.phone_error));
                    }
                });
    }

    private void onClick(View view) {
        // Spaces are stripped, so "138 1234 5678" becomes "13812345678" and phone holds digits
        // only for the checks and the request.
        phone = (pageType == 0 ? mEtPhone.getText().toString() : mTvPhone.getText().toString()).replace(" ", "").trim();
        int id = view.getId();
        if (id == R.id.tv_location) {
            // The region can be changed only in editable mode; in read-only mode it stays at the
            // user's stored region.
            if (pageType == 0) {
                Intent intent = new Intent(this, SelectPhoneAreaActivity.class);
                // The picker receives the current index under "countryCode".
                intent.putExtra("countryCode", areaCode);
                settingAreaActivityResultLauncher.launch(intent);
            }
        } else if (id == R.id.tv_email_register) {
            Intent intent = new Intent(this, EmailResetActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.btn_next) {
            if (TextUtils.isEmpty(phone)) {
                LogUtils.showToast(this, R.string.input_phone);
                return;
            }

            // The format check depends on the selected region through areaCode.
            if (!ZYGTextUtils.isPhoneNumber(phone, areaCode)) {
                LogUtils.showToast(this, R.string.input_phone);
                return;
            }

            // The last request time is kept in a shared cache rather than in this activity, so the
            // 60-second limit still applies after the screen is reopened. Example: a request at
            // time T and another click at T+45 s gives 45000 < 60000 and a toast, while a click at
            // T+61 s proceeds.
            long lastGetVerificationTime = com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().getSPLong("sp.last.get.verification.time.key");
            if (System.currentTimeMillis() - lastGetVerificationTime < 60000) {
                LogUtils.showToast(this, R.string.get_verification_too_fast);
                return;
            }
            // The time is stored before the request is sent, so a failed request still starts the
            // 60-second window.
            com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().putSPLong("sp.last.get.verification.time.key", System.currentTimeMillis());


            Map<String, String> params = new HashMap<>(3);
            params.put("phoneRegion", areaCode == 0 ? "CN" : "TW");
            params.put("phoneNumber", phone.replace(" ", ""));
            // The locale uses the same region code as phoneRegion.
            params.put("locale", (areaCode == 0 ? "CN" : "TW"));
            HttpUtils.post(HttpConfig.getLocalUrl("/api/mobile/validateCode"))
                    .addJSON(HttpUtils.getRequestJson(params)).excute(s -> {
                        Response<GetPhoneValidateCodeData> response = JSON.parseObject(s, new TypeReference<Response<GetPhoneValidateCodeData>>() {
                        });
                        if (response != null && response.getResult().getStatus() == 0) {// 验证码获取成功
                            Intent intent = new Intent(this, BindPasswordActivity.class);
                            intent.putExtra("phone", phone.replace(" ", ""));
                            intent.putExtra("from", 2);
                            // The chosen region index is passed along with the number.
                            intent.putExtra("areaCode", areaCode);
                            startActivity(intent);
                        } else {
                            // runOnUiThread brings the error toast to the main thread whichever
                            // thread runs the callback.
                            runOnUiThread(() -> LogUtils.showToast(this, R.string.phone_error));
                        }
                    });
        }
    }
}
