/*
 * Shows the email login layout; nothing else is set up beyond what BaseActivity does.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.os.Bundle;

import com.cysavik.non_zhirui_android.R;

public class EmailLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
    }
}
