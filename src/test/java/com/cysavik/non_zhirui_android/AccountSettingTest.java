/*
 * Robolectric tests for the account settings screen, reached by signing in with startSignedIn,
 * showing the main screen's tab 2 and tapping ll_setting. Each test uses its own phone number. The
 * tests check the activity each row starts, the sp.name preferences and the token RenvatixManager
 * holds after sign-out or closing the account, and bound-account state on the server and in
 * MiotManager. They also cover consent withdrawal and the delivery address form. Dialogs are
 * answered with confirm() and the region picker with pickRegion().
 */
package com.cysavik.non_zhirui_android;

import static com.cysavik.non_zhirui_android.MeTest.me;
import static com.cysavik.non_zhirui_android.MeTest.open;
import static com.cysavik.non_zhirui_android.MeTest.showTab;
import static com.cysavik.non_zhirui_android.MeTest.tapIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.activity.ForgetPasswordActivity;
import com.cysavik.non_zhirui_android.ui.activity.OAuthActivity;
import com.cysavik.non_zhirui_android.ui.activity.PhoneLoginActivity;
import com.cysavik.non_zhirui_android.ui.activity.SplashActivity;
import com.cysavik.non_zhirui_android.ui.dialog.PrivacyDialog;
import com.cysavik.non_zhirui_android.ui.setting.BindManagerActivity;
import com.cysavik.non_zhirui_android.ui.setting.PrivacyActivity;
import com.cysavik.non_zhirui_android.ui.setting.UserDeliveryActivity;
import com.cysavik.non_zhirui_android.ui.setting.WebViewActivity;
import com.miot.api.MiotManager;
import com.miot.common.people.PeopleFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** Account settings: the rows, sign-out, closing the account, bound accounts, privacy, delivery address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AccountSettingTest extends AppTest {

    private Activity settings(String phone) throws Exception {
        Activity main = startSignedIn(phone);
        showTab(main, 2);
        return open(main, R.id.ll_setting);
    }

    /**
     * The preferences file that the tests seed before an action and inspect after it.
     */
    private SharedPreferences sp() {
        return context().getSharedPreferences("sp.name", Context.MODE_PRIVATE);
    }

    private static void confirm() {
        MeTest.settle();
        // Clicks tv_confirm on the most recent dialog once MeTest.settle() has run, answering yes
        // to the prompt the last click raised.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        Activity settings = settings("13600000001");
        // Each row is checked by the component class of the intent its tap produces.
        assertEquals(BindManagerActivity.class.getName(), tapIntent(settings, R.id.ll_bind_account).getComponent().getClassName());
        Intent password = tapIntent(settings, R.id.ll_setting_pwd);
        assertEquals(ForgetPasswordActivity.class.getName(), password.getComponent().getClassName());
        // The password row reuses the forgotten-password screen with type 1; an absent extra would
        // read as 0.
        assertEquals(1, password.getIntExtra("type", 0));
        assertEquals(PrivacyActivity.class.getName(), tapIntent(settings, R.id.llc_privacy).getComponent().getClassName());
        assertEquals(UserDeliveryActivity.class.getName(), tapIntent(settings, R.id.llc_delivery_location).getComponent().getClassName());
    }

    @Test
    public void signOutReturnsToSignInWithEverythingCleared() throws Exception {
        Activity settings = settings("13600000002");
        settings.findViewById(R.id.btn_exit).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Both stores must be empty afterwards: sp.token in the file and the token RenvatixManager
        // keeps in memory.
        assertFalse(sp().contains("sp.token"));
        assertNull(RenvatixManager.getInstance().getToken());
    }

    @Test
    public void closingTheAccountAsksFirstThenReturnsToSignIn() throws Exception {
        Activity settings = settings("13600000003");
        // Seeded so the test can show that closing the account removes this consent flag as well
        // as the token.
        sp().edit().putBoolean("sp.is.allow.use.private.data", false).commit();
        settings.findViewById(R.id.ll_unsubscribe_account).performClick();
        confirm();
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(sp().getString("sp.token", null));
        assertFalse(sp().contains("sp.is.allow.use.private.data"));
        assertNull(RenvatixManager.getInstance().getToken());
    }

    @Test
    public void boundMiAccountIsShownAndUnbound() throws Exception {
        Activity settings = settings("13600000004");
        HashMap<String, String> bind = new HashMap<>();
        // The binding is made in two places: on the server through /api/users/bind under the
        // signed-in user's id, and as OAuth people saved in MiotManager. This lets the test check
        // that unbinding clears both.
        bind.put("dmUserId", RenvatixManager.getInstance().getPeople().getId());
        bind.put("platform", "Mi");
        bind.put("thirdPartyId", "mi-20004");
        post("/api/users/bind", bind, RenvatixManager.getInstance().getToken());
        MiotManager.getPeopleManager().savePeople(PeopleFactory.createOauthPeople("t", "mi-20004", 1L, "k", "HmacSHA1"));

        Activity manager = open(settings, R.id.ll_bind_account);
        // The bound status is filled in after the screen opens, so the test waits for the text
        // before asserting it.
        waitFor(() -> text(R.string.already_bind).equals(text(manager, R.id.tv_bind_status)));
        assertEquals(text(R.string.already_bind), text(manager, R.id.tv_bind_status));
        Activity bound = open(manager, R.id.ll_mi);
        assertEquals("mi-20004", text(bound, R.id.tv_account));
        bound.findViewById(R.id.btn_un_bind).performClick();
        confirm();
        waitFor(bound::isFinishing);
        assertTrue(bound.isFinishing());
        // Unbinding must empty userPlatforms in the user data from me() and leave MiotManager
        // logged out.
        assertTrue(me().getJSONArray("userPlatforms").isEmpty());
        assertFalse(MiotManager.getPeopleManager().isLogin());

        // Unbound, the row opens the Mi binding.
        Intent oauth = tapIntent(manager, R.id.ll_mi);
        assertEquals(OAuthActivity.class.getName(), oauth.getComponent().getClassName());
        assertEquals(1, oauth.getIntExtra("bindType", 0));
    }

    @Test
    public void withdrawingConsentSignsOutAndTheNextStartAsksAgain() throws Exception {
        Activity privacy = open(settings("13600000005"), R.id.llc_privacy);
        WebViewActivity terms = open(privacy, R.id.ll_terms_of_use);
        assertEquals(text(R.string.terms_of_use), text(terms, R.id.tv_title));
        // The terms row opens WebViewActivity titled terms_of_use, whose WebView has loaded an
        // http or https address.
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("http"));

        privacy.findViewById(R.id.tv_cancel_privacy).performClick();
        confirm();
        waitFor(privacy::isFinishing);
        assertTrue(privacy.isFinishing());
        // Withdrawing consent must clear every key in the file; a new SplashActivity then shows
        // PrivacyDialog as its latest dialog.
        assertTrue(sp().getAll().isEmpty());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    /** Picks one entry on each level of the address picker stand-in. */
    private static void pickRegion(int... positions) {
        // Finds the first ListView in the latest dialog's views and clicks each position in turn;
        // the same list is expected to show the next level after every click.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (int p : positions) {
            list.performItemClick(null, p, p);
        }
    }

    private static <T> T find(View v, Class<T> type) {
        // Searches depth-first in child order, checking the root itself first, and returns the
        // first view of the given type or null if none matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void deliveryAddressIsSavedAndReadBack() throws Exception {
        Activity delivery = open(settings("13600000006"), R.id.llc_delivery_location);
        ((EditText) delivery.findViewById(R.id.et_name)).setText("Li Lei");
        ((EditText) delivery.findViewById(R.id.et_phone)).setText("13912345678");
        delivery.findViewById(R.id.et_location).performClick();
        // Picks three levels at positions 0, 0 and 2; the saved location reads back as those three
        // names joined by hyphens.
        pickRegion(0, 0, 2);
        ((EditText) delivery.findViewById(R.id.et_address)).setText("No. 1 Road");
        delivery.findViewById(R.id.btn_complete).performClick();
        waitFor(delivery::isFinishing);
        // Saving finishes the screen and shows save_success.
        assertEquals(text(R.string.save_success), toast());

        Activity again = launch(new Intent(context(), UserDeliveryActivity.class));
        // A fresh screen fills its fields after launch, so the test waits for et_address before
        // reading any field.
        waitFor(() -> !text(again, R.id.et_address).isEmpty());
        assertEquals("Li Lei", text(again, R.id.et_name));
        // Spaces are removed first, so the number matches however the field groups its digits.
        assertEquals("13912345678", text(again, R.id.et_phone).replace(" ", ""));
        assertEquals("北京市-北京市-朝阳区", text(again, R.id.et_location));
        assertEquals("No. 1 Road", text(again, R.id.et_address));
    }

    @Test
    public void deliveryAddressRefusesMissingOrWrongFields() throws Exception {
        Activity delivery = open(settings("13600000007"), R.id.llc_delivery_location);
        EditText name = delivery.findViewById(R.id.et_name), phone = delivery.findViewById(R.id.et_phone);
        View save = delivery.findViewById(R.id.btn_complete);
        // Each save reports only the first problem, in this order: name, phone, phone format,
        // location, then street address.
        save.performClick();
        assertEquals(text(R.string.name_not_null), toast());
        name.setText("Li Lei");
        save.performClick();
        assertEquals(text(R.string.phone_not_null), toast());
        // A number beginning with 2 is refused with input_phone.
        phone.setText("23912345678");
        save.performClick();
        assertEquals(text(R.string.input_phone), toast());
        phone.setText("13912345678");
        save.performClick();
        assertEquals(text(R.string.location_not_null), toast());
        delivery.findViewById(R.id.et_location).performClick();
        // A four-level pick is accepted too and is shown as four hyphen-joined names.
        pickRegion(0, 0, 0, 1);
        assertEquals("北京市-北京市-东城区-景山街道", text(delivery, R.id.et_location));
        save.performClick();
        assertEquals(text(R.string.address_not_null), toast());
        MeTest.settle();
        assertFalse(delivery.isFinishing());
    }
}
