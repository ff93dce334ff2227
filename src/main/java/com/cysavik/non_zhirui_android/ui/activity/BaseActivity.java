/*
 * Base for the app's activities. It adds each instance to AppManager in onCreate and removes it in
 * onDestroy, tracks whether the activity is paused, and replaces the animations passed to
 * overridePendingTransition with a fixed slide pair.
 */
package com.cysavik.non_zhirui_android.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.core.manager.AppManager;

public class BaseActivity extends AppCompatActivity {
    private int shieldTime = 3000;
    public Long lastActiveTime = 0L;
    private boolean isPause = false;
    private final String TAG = BaseActivity.class.getSimpleName();

    /**
     * True only when the activity is not paused and more than shieldTime ms have passed since
     * lastActiveTime. For example, lastActiveTime 10000 and a current time of 12500 give 2500,
     * which is not over 3000, so the result is false.
     */
    protected boolean isActive() {
        return !isPause
                && System.currentTimeMillis() - lastActiveTime > shieldTime;
    }

    /**
     * Empty here, so it does nothing unless a subclass overrides it.
     */
    public void notify(int what) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.Companion.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The arguments are ignored, so callers always get slide_left_in and slide_out_right.
        super.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.Companion.getInstance().removeActivity(this);
    }
}
