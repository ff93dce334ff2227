/*
 * Checks how the splash screen routes a user who is already signed in. With every start request
 * answered normally it lands on MainActivity. When any one of four start requests gets an error
 * reply (status 500, null data), it opens phone sign-in and shows the login-failed toast. Both
 * tests use helpers and a backend inherited from AppTest.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cysavik.non_zhirui_android.ui.activity.MainActivity;
import com.cysavik.non_zhirui_android.ui.activity.PhoneLoginActivity;
import com.cysavik.non_zhirui_android.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest extends AppTest {

    @Test
    public void storedTokenOpensMainScreen() throws Exception {
        Activity main = startSignedIn("13800000001");
        assertTrue(main instanceof MainActivity);
    }

    @Test
    public void failedStartRequestOpensPhoneSignIn() throws Exception {
        // Each path fails in its own pass, so exactly one request errors at a time. The path
        // doubles as the assertion message, naming the request that broke routing.
        for (String path : Arrays.asList("/api/me/information", "/api/apartment/list", "/v3/infra/products",
                "/api/application/configuration")) {
            signIn("13800000002");
            backend.answerNext(path, "{\"result\":{\"status\":500,\"msg\":\"server error\",\"data\":null}}");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(path, PhoneLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
            assertEquals(text(R.string.login_failed), toast());
            awaitReplies();
        }
    }
}
