package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cysavik.non_zhirui_android.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest extends AppTest {

    @Test
    public void storedTokenOpensMainScreen() throws Exception {
        Activity main = startSignedIn("13800000001");
        assertTrue(main instanceof MainActivity);
    }
}
