/*
 * Drives SplashActivity with no stored consent and checks that it shows PrivacyDialog, then checks
 * both answers. Agreeing stores "sp.allow.privacy" through the cache manager, opens GuideActivity
 * and finishes the splash. Refusing finishes the splash without starting anything or storing the
 * flag. A third test builds GuideActivity directly and checks that its login button opens
 * PhoneLoginActivity.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.cysavik.non_zhirui_android.ui.activity.PhoneLoginActivity;
import com.cysavik.non_zhirui_android.ui.activity.SplashActivity;
import com.cysavik.non_zhirui_android.ui.guide.GuideActivity;
import com.cysavik.non_zhirui_android.ui.dialog.PrivacyDialog;
import com.renvatix.api.manager.RenvatixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** First start: the consent dialog, then the guide, then phone sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reads the dialog Robolectric recorded most recently, so it must run after the splash is set
     * up. It fails the test unless that dialog is a PrivacyDialog that is showing.
     */
    private Dialog startWithConsentDialog(SplashActivity splash) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingStoresConsentAndOpensGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        startWithConsentDialog(splash).findViewById(R.id.tv_agree).performClick();
        // Passing false as the default means the assertion holds only if the click wrote true.
        assertTrue(RenvatixManager.Companion.getCacheManager().getSPBoolean("sp.allow.privacy", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingFinishesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        startWithConsentDialog(splash).findViewById(R.id.do_not_agree).performClick();
        assertTrue(splash.isFinishing());
        // Null means the refusal started no activity at all.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertTrue(!RenvatixManager.Companion.getCacheManager().getSPBoolean("sp.allow.privacy", false));
    }

    @Test
    public void guideLoginButtonOpensPhoneLogin() {
        // Built directly, without going through the splash or the consent dialog.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
