/*
 * Checks the AR path from the NFT web page: a signed-in user with a saved address opens the third
 * tab, then the NFT row, whose page exposes embedWebviewArActivate. The first test sets the device
 * brand and model and first serves a truncated download from a local socket, which must show a
 * failure toast and start nothing. It then downloads the page's real model and checks that the AR
 * intent carries a local file with the same bytes, and checks how both AR screens respond. The
 * second test shows that a phone left at Robolectric's defaults is refused until five taps on the
 * version text turn on experience mode.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.setting.WebNoTitleActivity;
import com.cysavik.non_zhirui_android.ui.threemode.GoogleArCoreActivity;
import com.cysavik.non_zhirui_android.ui.threemode.HwArCoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A lamp's model from the NFT page shown in AR (the NFT row shows in mainland China only). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ArTest extends AppTest {

    /** The "me" page of a user with a delivery address (the NFT row asks for one first). */
    private Activity mePage(String phone) throws Exception {
        // Both permissions are granted before anything starts, so the app's permission checks pass
        // without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity main = startSignedIn(phone);
        Map<String, String> address = new HashMap<>();
        address.put("name", "Li Lei");
        address.put("phone", phone);
        address.put("country", "CN");
        address.put("province", "Beijing");
        address.put("city", "Beijing");
        address.put("area", "Haidian");
        address.put("street", "_");
        address.put("address", "1 Lamp Road");
        address.put("isDefault", "true");
        // Saved with the token held by the core manager after sign-in, so the address belongs to
        // this user.
        post("/v3/address/save", address, RenvatixManager.getInstance().getToken());
        ((ViewGroup) main.findViewById(R.id.ll_switch_container)).getChildAt(2).performClick();
        // Never true, so this always waits the full 5 seconds and lets the tab's requests finish.
        waitFor(() -> false);
        return main;
    }

    private static WebNoTitleActivity nftPage(Activity me) throws Exception {
        me.findViewById(R.id.siv_nft).performClick();
        return launch(nextStarted(me));
    }

    /** The model URL of the page's "View in AR" button, which calls ZR.embedWebviewArActivate. */
    private static String model(WebNoTitleActivity page) throws Exception {
        // Robolectric's WebView runs no page script, so the page is fetched again from its last
        // loaded URL. The regex takes the single-quoted argument of the first
        // embedWebviewArActivate call.
        String url = shadowOf(page.<WebView>findViewById(R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            Matcher button = Pattern.compile("ZR\\.embedWebviewArActivate\\('([^']+)'\\)").matcher(new String(in.readAllBytes(), "UTF-8"));
            assertTrue(button.find());
            return button.group(1);
        }
    }

    @Test
    public void nftModelOpensInAr() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        ShadowBuild.setModel("ANA-AN00");
        com.renvatix.api.manager.RenvatixManager.Companion.get().switchLog(true);
        WebNoTitleActivity page = nftPage(mePage("13800120001"));
        // A download cut off partway is told, and opens no AR screen on a missing file.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    // The header announces 4096 bytes but only four follow before the socket
                    // closes, so the download ends short.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\nglTF".getBytes("UTF-8"));
                } catch (Exception ignored) {
                }
            }).start();
            page.embedWebviewArActivate("http://127.0.0.1:" + cut.getLocalPort() + "/model/cut.glb");
            waitFor(() -> page.getString(R.string.model_load_failed).equals(toast()));
        }
        assertEquals(page.getString(R.string.model_load_failed), toast());
        // No AR screen was started after the failed download.
        assertNull(shadowOf(page).getNextStartedActivity());
        String model = model(page);
        page.embedWebviewArActivate(model);
        Intent ar = nextStarted(page);
        try (InputStream in = new URL(model).openStream()) {
            // The modelUrl extra is a local file path; its bytes must equal what the server
            // returns for the model URL.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(ar.getStringExtra("modelUrl"))));
        }
        // This phone's OS is no HarmonyOS: ARCore's screen, whose stand-in finds no ARCore on it.
        assertEquals(GoogleArCoreActivity.class.getName(), ar.getComponent().getClassName());
        // Launching ARCore's screen shows the not-available toast and finishes at once.
        Activity arCore = launch(ar);
        assertEquals(page.getString(R.string.xr_not_available), toast());
        assertTrue(arCore.isFinishing());

        // On HarmonyOS the page opens the same file in the AR kit's screen, which loads it.
        HwArCoreActivity kit = launch(new Intent(page, HwArCoreActivity.class).putExtras(ar));
        // One child in cl_content means the loaded model's view was added.
        assertEquals(1, kit.<ViewGroup>findViewById(R.id.cl_content).getChildCount());
        assertTrue(ShadowLog.getLogsForTag("HwArCoreActivity").stream().anyMatch(l -> l.msg.contains("successfully load mode. renvatix")));
    }

    @Test
    public void unlistedPhoneNeedsExperienceMode() throws Exception {
        Activity me = mePage("13800120002");
        WebNoTitleActivity page = nftPage(me);
        // With brand and model left at Robolectric's defaults, the request is refused by toast,
        // and no activity starts.
        page.embedWebviewArActivate(model(page));
        assertEquals(page.getString(R.string.xr_not_available), toast());
        assertNull(shadowOf(page).getNextStartedActivity());

        me.findViewById(R.id.ll_about_us).performClick();
        Activity about = launch(nextStarted(me));
        // Five taps on the version text switch experience mode on, which the toast confirms.
        for (int i = 0; i < 5; i++) about.findViewById(R.id.tv_version).performClick();
        assertEquals(page.getString(R.string.in_experience), toast());
        page.embedWebviewArActivate(model(page));
        // Once experience mode is on, the same model opens ARCore's screen.
        assertEquals(GoogleArCoreActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }
}
