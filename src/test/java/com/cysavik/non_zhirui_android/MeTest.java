/*
 * Drives the "me" tab of a running app under Robolectric against the local test backend, and
 * checks both what the screens show and what the server stores afterwards. Each test signs in with
 * its own phone number, so no two tests share an account. meTab and showTab bring the main screen
 * to the tab. open, tapIntent and started tap a view and take the intent it fired from the
 * activity's shadow. Server state is read back through me(), which uses the token the app itself
 * holds, so it only works after sign-in. Tests that change something leave the tab and come back
 * before checking it, so the tab shows fresh data.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.activity.MainActivity;
import com.cysavik.non_zhirui_android.ui.activity.SplashActivity;
import com.cysavik.non_zhirui_android.ui.activity.UserInfoActivity;
import com.cysavik.non_zhirui_android.ui.fragment.MeFragment;
import com.cysavik.non_zhirui_android.ui.group.GroupManagerActivity;
import com.cysavik.non_zhirui_android.ui.scene.SceneManagerActivity;
import com.cysavik.non_zhirui_android.ui.setting.AboutUsActivity;
import com.cysavik.non_zhirui_android.ui.setting.AccountSettingActivity;
import com.cysavik.non_zhirui_android.ui.setting.AppUpdateActivity;
import com.cysavik.non_zhirui_android.ui.setting.HelpActivity;
import com.cysavik.non_zhirui_android.ui.setting.LabActivity;
import com.cysavik.non_zhirui_android.ui.setting.UserDeliveryActivity;
import com.cysavik.non_zhirui_android.ui.setting.WebNoTitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

/** The "me" tab and the profile screens behind it. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTest {

    /** Signs a user in and opens the main screen's third tab. */
    protected Activity meTab(String phone) throws Exception {
        Activity main = startSignedIn(phone);
        showTab(main, 2);
        return main;
    }

    /**
     * Taps child index of the bottom bar, then waits until ll_about_us is found exactly when index
     * is 2. For index 0 that means waiting for the view to be gone. The final settle gives the new
     * tab's own requests time to land.
     */
    protected static void showTab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.ll_switch_container)).getChildAt(index).performClick();
        waitFor(() -> (main.findViewById(R.id.ll_about_us) != null) == (index == 2));
        settle();
    }

    /** Lets the main looper and quick network replies run for a moment. */
    protected static void settle() {
        // The counter lives in a one-element array because a lambda may only capture effectively
        // final locals. The condition first holds on its seventh check, so settle always spends
        // seven of waitFor's rounds, however quickly the app answers.
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 6);
    }

    /** Taps a view and returns the activity it started, launched. */
    protected static <T extends Activity> T open(Activity from, int id) throws Exception {
        // T is inferred from the caller's variable, so a different activity class shows up as a
        // ClassCastException at the caller's assignment.
        from.findViewById(id).performClick();
        return launch(nextStarted(from));
    }

    /**
     * Unlike open, this does not launch the started activity, so a test can inspect the target
     * class or the extras without running that screen.
     */
    protected static Intent tapIntent(Activity from, int id) {
        from.findViewById(id).performClick();
        return nextStarted(from);
    }

    protected static String started(Activity from, int id) {
        // getComponent is null for an intent with no explicit target, so a tap that fires an
        // implicit intent ends in a NullPointerException here.
        return tapIntent(from, id).getComponent().getClassName();
    }

    protected static String backendUrl(String path) {
        // Every URL the app is expected to load is built on the test backend's base, so only the
        // path differs between checks.
        return "http://127.0.0.1:8360" + path;
    }

    /** The signed-in user as the server holds it. */
    protected static JSONObject me() {
        // Checked exceptions are wrapped so that me() can be called inside waitFor lambdas, as the
        // avatar test does. The user record sits under "user" in the returned object.
        try {
            return post("/api/me/information", new HashMap<>(), RenvatixManager.getInstance().getToken())
                    .getJSONObject("result").getJSONObject("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void meTabShowsUserAndItsRowsOpenTheirScreens() throws Exception {
        // No name has been saved for the new account yet, so both lines show the phone number it
        // signed in with.
        Activity main = meTab("13700000001");
        assertEquals("13700000001", text(main, R.id.tv_name));
        assertEquals("13700000001", text(main, R.id.tv_account));
        // Each started call only pops the fired intent and launches nothing, so main stays on the
        // me tab for the next tap.
        assertEquals(UserInfoActivity.class.getName(), started(main, R.id.iv_head));
        assertEquals(GroupManagerActivity.class.getName(), started(main, R.id.cl_group_manager));
        assertEquals(SceneManagerActivity.class.getName(), started(main, R.id.cl_scene_manager));
        assertEquals(HelpActivity.class.getName(), started(main, R.id.ll_help_callback));
        assertEquals(AccountSettingActivity.class.getName(), started(main, R.id.ll_setting));
        assertEquals(AboutUsActivity.class.getName(), started(main, R.id.ll_about_us));
        assertEquals(AppUpdateActivity.class.getName(), started(main, R.id.ll_update));
        // Outside mainland China the lab and the collectibles are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.llc_lab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.siv_nft).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void labFollowsThePrivateDataSwitch() throws Exception {
        // The zh-rCN qualifier makes the lab reachable; the first test runs without it and finds
        // the lab hidden.
        Activity main = meTab("13700000002");
        LabActivity lab = open(main, R.id.ll_lab);
        ShadowWebView web = shadowOf((WebView) lab.findViewById(R.id.web_view));
        // The test waits for the shadow to record any load before comparing it with the lab's path
        // on the backend.
        waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals(backendUrl("/web/ai"), web.getLastLoadedUrl());
        ((LabActivity) web.getJavascriptInterface("ZR")).closeWin();
        assertTrue(lab.isFinishing());

        AccountSettingActivity settings = open(main, R.id.ll_setting);
        ((CompoundButton) settings.findViewById(R.id.s_private_data)).setChecked(false);
        // Leaving for the home tab and coming back makes the me tab pick up the changed setting
        // before the lab row is tapped again.
        showTab(main, 0);
        showTab(main, 2);
        main.findViewById(R.id.ll_lab).performClick();
        assertEquals(text(R.string.alert_alllow_use_private_data), toast());
        // A refused tap shows the toast and starts nothing, so the shadow's queue of started
        // activities is empty.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void collectiblesAskForAnAddressFirstThenOpenTheClientPage() throws Exception {
        Activity main = meTab("13700000003");
        // With no delivery address on the account, the collectibles row first sends the user to
        // enter one.
        assertEquals(UserDeliveryActivity.class.getName(), started(main, R.id.siv_nft));

        HashMap<String, String> address = new HashMap<>();
        // Each field is filled with its own name and the address is marked as default. It is saved
        // straight on the backend with the app's token, not through the UI.
        for (String f : new String[]{"name", "phone", "country", "province", "city", "area", "street", "address"}) address.put(f, f);
        address.put("isDefault", "true");
        post("/v3/address/save", address, RenvatixManager.getInstance().getToken());
        showTab(main, 0);
        showTab(main, 2);
        // Now that an address exists, the same row leads to the client page, and the page's URL
        // travels in the url extra.
        Intent web = tapIntent(main, R.id.siv_nft);
        assertEquals(WebNoTitleActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backendUrl("/web/nft"), web.getStringExtra("url"));

        WebNoTitleActivity page = launch(web);
        ShadowWebView shadow = shadowOf((WebView) page.findViewById(R.id.web_view));
        assertEquals(backendUrl("/web/nft"), shadow.getLastLoadedUrl());
        // The client page never lets an HTTPS page load plain HTTP content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.<WebView>findViewById(R.id.web_view).getSettings().getMixedContentMode());
        // A long press on an image offers to save it.
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "data:image/png;base64,iVBORw0KGgo="));
        // Granting storage first keeps the long press from turning into a permission request, so
        // the save dialog appears straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View view = page.findViewById(R.id.web_view);
        // A true return means the listener consumed the long press. The settle that follows lets
        // the dialog show before its confirm button is looked up.
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(text(R.string.save_success), toast());
        // A linked image's address holds no picture: nothing is saved, and the toast says so.
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, backendUrl("/oss/a.png")));
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(text(R.string.save_failed), toast());
        ((WebNoTitleActivity) shadow.getJavascriptInterface("ZR")).closeWin();
        assertTrue(page.isFinishing());
    }

    @Test
    public void renameReachesTheServerAndTheMeTabShowsIt() throws Exception {
        Activity main = meTab("13700000004");
        // Tapping the avatar opens the profile screen, whose nickname line also shows the phone
        // number before any rename.
        UserInfoActivity info = open(main, R.id.iv_head);
        assertEquals("13700000004", text(info, R.id.tv_nick_name));
        Activity rename = open(info, R.id.iv_name_more);
        ((EditText) rename.findViewById(R.id.et_nick_name)).setText("Han Meimei");
        rename.findViewById(R.id.tv_confirm).performClick();
        // The rename screen closes once the save goes through. The assertion after the wait fails
        // the test if it has not closed.
        waitFor(rename::isFinishing);
        assertTrue(rename.isFinishing());
        // The server's copy is read through me() first, independently of the app's cache; only
        // then is the tab refreshed to show the new name.
        assertEquals("Han Meimei", me().getJSONObject("user").getString("fullName"));
        showTab(main, 0);
        showTab(main, 2);
        assertEquals("Han Meimei", text(main, R.id.tv_name));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void collectiblesRepliesAfterTheAppClosedOpenNothing() throws Exception {
        // signIn only creates the session. The app is started by hand so that a controller is
        // kept, which can later pause, stop and destroy MainActivity.
        signIn("13700000007");
        // SplashActivity is set up only to capture the intent it fires. That intent then builds
        // MainActivity the way the app would route it.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup();
        MainActivity main = app.get();
        showTab(main, 2);
        // The MeFragment is the primary navigation fragment of the container's child manager. It
        // is kept so that viewNft can be called as a second request next to the row tap.
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        List<Throwable> crashes = crashesDuring(() -> {
            // A slow network: the activity list and the page address come once the user has closed the app.
            synchronized (backend) {
                main.findViewById(R.id.siv_nft).performClick();
                me.viewNft();
                app.pause().stop().destroy();
            }
            awaitReplies();
            settle();
        });
        // Comparing the list's string form prints any caught throwables in the failure message.
        assertEquals("[]", crashes.toString());
        // No late reply may start a screen from the destroyed activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void renameRefusesAnEmptyOrTooLongName() throws Exception {
        Activity main = meTab("13700000005");
        Activity rename = open(open(main, R.id.iv_head), R.id.tv_nick_name);
        EditText name = rename.findViewById(R.id.et_nick_name);
        // A name of only spaces is refused as empty, not sent.
        name.setText("   ");
        rename.findViewById(R.id.tv_confirm).performClick();
        assertEquals(text(R.string.name_not_null), toast());
        // Twenty-one letters is over the limit and gets a toast of its own, distinct from the
        // empty case.
        name.setText("abcdefghijklmnopqrstu");
        rename.findViewById(R.id.tv_confirm).performClick();
        assertEquals(text(R.string.name_too_long), toast());
        // A name the server refuses is told, and neither kept nor closes the screen.
        name.setText("Lamp");
        // answerNext has the backend answer the next call to this path with status 400 and a
        // message, so the test sees how the app handles a refusal.
        backend.answerNext("/api/users/self/basic", "{\"result\":{\"status\":400,\"msg\":\"name rejected\"}}");
        rename.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> text(R.string.update_data_failure).equals(toast()));
        assertEquals(text(R.string.update_data_failure), toast());
        settle();
        assertFalse(rename.isFinishing());
        // The account never had a name, so an empty fullName on the server shows that the refused
        // name was not stored.
        assertEquals("", me().getJSONObject("user").getString("fullName"));
        assertNotEquals("Illegal Lamp", RenvatixManager.getInstance().getPeople().getFullName());
    }

    @Test
    public void pickedPictureIsUploadedAndSavedAsTheAvatar() throws Exception {
        Activity main = meTab("13700000006");
        Activity header = open(open(main, R.id.iv_head), R.id.aciv_header);
        // Without storage and camera permissions a tap asks for them; a refusal is told.
        header.findViewById(R.id.iv_header).performClick();
        // The tap asks for its permissions in one request. The reply denies the first requested
        // one (-1) and grants the second (0), and this alone must bring the refusal toast.
        ShadowActivity.PermissionsRequest asked = shadowOf(header).getLastRequestedPermission();
        header.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, 0});
        assertEquals(text(R.string.need_white), toast());

        // With both permissions granted, the tap skips the request and shows the picture-source
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        header.findViewById(R.id.iv_header).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the picker list is the one that opens the system document chooser, as the next
        // intent's action confirms.
        pick.getListView().performItemClick(null, 1, 1);

        // A real 40 by 40 PNG is written to the cache, so the app gets a decodable picture to
        // upload.
        File picture = new File(context().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult request = shadowOf(header).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // The result is handed back by hand, as Robolectric does not return results from started
        // activities. Its data is a file URI pointing at the picture.
        shadowOf(header).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The wait ends once the server's picture path starts with avatar/. The app's cached user
        // and the closed screen are then checked against that same path.
        waitFor(() -> me().getJSONObject("user").getString("picture").startsWith("avatar/"));
        String path = me().getJSONObject("user").getString("picture");
        assertTrue(path, path.startsWith("avatar/"));
        assertEquals(path, RenvatixManager.getInstance().getPeople().getPicture());
        assertTrue(header.isFinishing());
    }
}
