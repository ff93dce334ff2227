/*
 * Robolectric tests of the home page, run against a live backend. Each test creates the account's
 * lamps, groups, rooms and scenes through HTTP calls under its own token, then starts the app and
 * checks the grid, the room menu, the scene strip and the plus menu. Changes made after the app
 * starts stand for edits from another phone; they show only once idleFor runs the clock past the
 * page's 6 s poll. popup reads the menus, which appear in a popup window rather than among the
 * activity's views.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.ui.activity.MainActivity;
import com.cysavik.non_zhirui_android.ui.activity.PhoneLoginActivity;
import com.cysavik.non_zhirui_android.ui.activity.SplashActivity;
import com.cysavik.non_zhirui_android.ui.device.AddDeviceActivity;
import com.cysavik.non_zhirui_android.ui.group.AddGroupNameActivity;
import com.cysavik.non_zhirui_android.ui.scene.AddSceneActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends LampAppTest {

    /**
     * Two lamps, one of them moved into a new Study room, should give two tiles on the All page, a
     * Study tab at position 1, and a room menu that counts 2 for All and 1 for Study.
     */
    @Test
    public void gridShowsTheServersLampsByRoom() throws Exception {
        token = signIn("13800080001");
        String desk = addLamp("AA:00:00:08:00:01", "philips.light.premium", token);
        addLamp("AA:00:00:08:00:02", "philips.light.bulb", token);
        // Creating a room returns its id in result.data, and the move call takes that id in its
        // path.
        String study = post("/api/apartment/create", new JSONObject().fluentPut("name", "Study"), token).getJSONObject("result").getString("data");
        post("/api/apartment/move/node/" + study, new JSONArray().fluentAdd(new JSONObject().fluentPut("nodeId", desk).fluentPut("nodeType", "lamp")), token);
        post("/api/users/self/basic", Map.of("fullName", "null"), token); // a name of "null" counts as none
        Activity main = startApp();
        waitFor(() -> tile(main, "Bulb") != null);
        assertNotNull(tile(main, "Desk Lamp"));
        // With no usable full name, the header shows the phone number used to sign in.
        assertEquals("13800080001", text(main, R.id.tv_name));
        assertEquals(main.getString(R.string.home_des, 2, 0), text(main, R.id.tv_home_des));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("Study", tabs.getTabAt(1).getText().toString());

        main.findViewById(R.id.iv_menu).performClick();
        RecyclerView rooms = popup().findViewById(R.id.recycler_view);
        // The popup's list is not laid out here on its own, so it is measured and laid out at 600
        // by 600 before its view holders are read.
        rooms.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 600, 600);
        View all = rooms.findViewHolderForAdapterPosition(0).itemView, room = rooms.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(main.getString(R.string.all) + " 2", text(all, R.id.tv_title) + " " + text(all, R.id.tv_count));
        assertEquals("Study 1", text(room, R.id.tv_title) + " " + text(room, R.id.tv_count));
        // Picking Study selects tab 1 and shows that room only: the Bulb tile, which is outside
        // the room, leaves the grid while the desk lamp stays.
        room.performClick();
        waitFor(() -> tile(main, "Bulb") == null);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertNotNull(tile(main, "Desk Lamp"));
    }

    /**
     * A lamp renamed on the server is shown once; a fresh start must then show the same name while
     * the backend is down.
     */
    @Test
    public void offlineStartShowsTheCachedNames() throws Exception {
        token = signIn("13800080007");
        String lamp = addLamp("AA:00:00:08:00:07", "philips.light.bulb", token);
        post("/v3/infra/device/rename", new JSONObject().fluentPut("id", lamp).fluentPut("name", "Tom's lamp"), token);
        Activity first = startApp();
        waitFor(() -> tile(first, "Tom's lamp") != null);

        // A new process whose home page opens as the phone goes offline: it shows the lamps it cached.
        com.renvatix.api.manager.RenvatixManager.Companion.getDeviceManager().refreshDevices(new java.util.ArrayList<>());
        // The splash screen picks the screen that follows. Its started intent is captured while
        // the backend is still up, and it is launched after the backend stops.
        android.content.Intent home = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        backend.stop();
        try {
            Activity main = launch(home);
            assertNotNull(tile(main, "Tom's lamp"));
        } finally {
            // The backend is started again even when the test fails, so the tests after it still
            // have a server.
            backend = Backend.start(8360);
        }
    }

    /**
     * Robolectric records the latest popup window the app showed; its content view holds the
     * menu's items.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Each round reopens the plus menu, taps one item and checks the screen that item started,
     * pairing items[i] with screens[i].
     */
    @Test
    public void plusMenuOpensAddLampSceneAndGroup() throws Exception {
        Activity main = startSignedIn("13800080004");
        int[] items = {R.id.ll_add_device, R.id.ll_add_scene, R.id.ll_add_group};
        Class<?>[] screens = {AddDeviceActivity.class, AddSceneActivity.class, AddGroupNameActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(R.id.iv_more).performClick();
            popup().findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    /**
     * Morning is unpinned, so the default scene view lists only Evening. The switch shows both
     * scenes and stores view type 1 under sp.key.home.scene.type.
     */
    @Test
    public void scenesOfTheAllPageSwitchAndRun() throws Exception {
        token = signIn("13800080005");
        addLamp("AA:00:00:08:00:05", "philips.light.bulb", token);
        scene("Evening");
        post("/v3/scene/pin/" + scene("Morning") + "?pin=false", new JSONObject(), token);
        Activity main = startApp();
        RecyclerView scenes = main.findViewById(R.id.rv_scene);
        waitFor(() -> scenes.getChildCount() == 1);
        assertEquals(1, scenes.getChildCount());
        assertEquals("Evening", text(scenes.getChildAt(0), R.id.tv_name));
        main.findViewById(R.id.iv_switch_scene).performClick();
        waitFor(() -> scenes.getChildCount() == 2);
        assertEquals(2, scenes.getChildCount());
        assertEquals(1, main.getSharedPreferences("sp.name", 0).getInt("sp.key.home.scene.type", 0));

        scene("Night"); // made on another phone: the page's 6 s poll shows it
        // Running past 6 s lets the poll fetch Night, so the strip counts 3; tapping the first
        // scene then ends in the run_scene_success toast.
        idleFor(6);
        waitFor(() -> scenes.getChildCount() == 3);
        assertEquals(3, scenes.getChildCount());
        scenes.getChildAt(0).performClick();
        waitFor(() -> main.getString(R.string.run_scene_success).equals(toast()));
        assertEquals(main.getString(R.string.run_scene_success), toast());
    }

    /**
     * The scene strip stays gone while the account has no scenes and appears after a poll once one
     * exists. The activity is then destroyed while a run request is in flight, and no exception
     * may follow from the late reply.
     */
    @Test
    public void sceneMadeLaterShowsOnTheScenePollAndRunsUntilTheAppCloses() throws Exception {
        token = signIn("13800080007");
        addLamp("AA:00:00:08:00:07", "philips.light.bulb", token);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The controller is kept so the activity can be paused, stopped and destroyed later in the
        // test.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup();
        Activity main = app.get();
        waitFor(() -> tile(main, "Bulb") != null);
        RecyclerView scenes = main.findViewById(R.id.rv_scene);
        assertEquals(View.GONE, scenes.getVisibility());
        scene("Evening"); // made on another phone
        tile(main, "Bulb").findViewById(R.id.iv_power).performClick(); // the lamp grid's poll then keeps still for 3 s
        idleFor(6);
        waitFor(() -> scenes.getVisibility() == View.VISIBLE && scenes.getChildCount() == 1);
        assertEquals(View.VISIBLE, scenes.getVisibility());

        // crashesDuring collects what is thrown while the block runs. awaitReplies and the short
        // sleep let the run reply land after the destroy, before the list is compared with an
        // empty one.
        List<Throwable> crashes = crashesDuring(() -> {
            scenes.getChildAt(0).performClick();
            app.pause().stop().destroy(); // the user leaves before the reply
            awaitReplies();
            Thread.sleep(200);
        });
        assertEquals(List.of(), crashes);
    }

    /**
     * Creates a scene of type 0 with icon 1 under the current token and returns its id from
     * result.data.
     */
    private String scene(String name) throws Exception {
        JSONObject scene = new JSONObject().fluentPut("sceneName", name).fluentPut("sceneType", "0").fluentPut("icon", "1");
        return post("/v3/scene", scene, token).getJSONObject("result").getString("data");
    }

    /**
     * A password reset made outside the app, with a code read back from the backend, should send
     * the signed-in app to phone login with the change_password_alert toast on the next 6 s poll.
     */
    @Test
    public void pollAfterPasswordChangeSendsToSignIn() throws Exception {
        Activity main = startSignedIn("13800080006");
        Map<String, String> reset = new HashMap<>();
        reset.put("phoneNumber", "13800080006");
        post("/api/mobile/validateCode", reset, null);
        reset.put("code", backend.lastCode("13800080006"));
        reset.put("password", "secret12");
        reset.put("repeatPassword", "secret12");
        post("/api/mobile/resetPassword", reset, null);
        idleFor(6);
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        waitFor(() -> main.getString(R.string.change_password_alert).equals(toast()));
        assertEquals(main.getString(R.string.change_password_alert), toast());
    }

    /**
     * An account with no lamps shows the empty view, whose bind button opens AddDeviceActivity; a
     * lamp added later arrives on the poll and brings in the device grid.
     */
    @Test
    public void lampAddedLaterShowsAfterThePoll() throws Exception {
        token = signIn("13800080002");
        Activity main = startApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_device).getVisibility());
        main.findViewById(R.id.btn_go_bind).performClick();
        assertEquals(AddDeviceActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        addLamp("AA:00:00:08:00:03", "philips.light.bulb", token);
        idleFor(6);
        waitFor(() -> tile(main, "Bulb") != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_all_device).getVisibility());
    }

    /**
     * With a group holding the bulb and an empty group: the group's power button turns the bulb
     * off, the bulb's own button turns it back on, and the empty group refuses control with
     * device_offline.
     */
    @Test
    public void tilePowerReachesTheServer() throws Exception {
        token = signIn("13800080003");
        String bulb = addLamp("AA:00:00:08:00:04", "philips.light.bulb", token);
        addGroup("Group", List.of(bulb), token);
        addGroup("Empty", List.of(), token);
        Activity main = startApp();
        waitFor(() -> tile(main, "Group") != null);
        tile(main, "Group").findViewById(R.id.iv_power).performClick();
        waitFor(() -> "false".equals(prop(bulb, "POWER")));
        assertEquals("false", prop(bulb, "POWER"));
        tile(main, "Bulb").findViewById(R.id.iv_power).performClick();
        waitFor(() -> "true".equals(prop(bulb, "POWER")));
        assertEquals("true", prop(bulb, "POWER"));
        tile(main, "Empty").performClick();
        assertEquals(main.getString(R.string.device_offline), toast());
        tile(main, "Bulb").performLongClick(); // the main screen's edit mode
        // Edit mode shows a select mark on every tile and hides its power button.
        waitFor(() -> tile(main, "Group").findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tile(main, "Group").findViewById(R.id.iv_power).getVisibility());
    }
}
