/*
 * Drives the desk lamp's screens under Robolectric through LampAppTest's inherited helpers. open
 * signs in, registers a lamp, taps its home tile and waits for the update dialog; each test then
 * taps, drags or long-presses views and checks the lamp's properties on the server with prop.
 * Replies arrive asynchronously, so a property is asserted only after waitFor has seen it. Each
 * test signs in with its own phone number, so accounts and lamps never collide, and the lamp field
 * holds the current test's lamp id for prop and setProp.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavik.non_zhirui_android.ui.devicedetail.DeviceUpdateActivity;
import com.cysavik.non_zhirui_android.ui.devicedetail.HighendDeskLampActivity;
import com.cysavik.non_zhirui_android.ui.devicedetail.HighendDeskLampSceneActivity;
import com.cysavik.non_zhirui_android.ui.devicedetail.HighendDeskLampSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeskLampTest extends LampAppTest {
    private String lamp;

    /** The desk lamp's screen, opened by a tap on its home tile. */
    private HighendDeskLampActivity open(String phone) throws Exception {
        // The MAC ends in the phone's last two digits, e.g. 13800082001 gives AA:00:00:08:20:01,
        // so every test adds a different lamp.
        token = signIn(phone);
        lamp = addLamp("AA:00:00:08:20:" + phone.substring(9), "philips.light.premium", token);
        Activity main = startApp();
        waitFor(() -> tile(main, "Desk Lamp") != null);
        tile(main, "Desk Lamp").performClick();
        HighendDeskLampActivity desk = launch(nextStarted(main));
        // open returns only once the update dialog shows; firmwareUpdateEndsInSuccess confirms it,
        // and the other tests leave it open.
        waitFor(() -> dialog(desk, "update") != null);
        return desk;
    }

    /**
     * Null when no fragment carries the tag, which lets waitFor poll for a dialog to appear.
     */
    private static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void confirm(Activity activity, String tag) {
        // requireView throws if the dialog has no view yet, so where a dialog appears late the
        // tests wait for it first.
        dialog(activity, tag).requireView().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * RecyclerView creates its rows only during layout, so the grid is measured and laid out at
     * 1080 x 2000 first. A position with no bound holder gives null and a NullPointerException
     * here.
     */
    private static View scene(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, as the user gives it (the switches send only while pressed). */
    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    @Test
    public void customSceneIsAddedAndDeleted() throws Exception {
        HighendDeskLampActivity desk = open("13800082001");
        View bright = desk.findViewById(R.id.hsv_bright);
        // A full press at half the slider's width; the exact brightness is read back from the
        // label rather than assumed.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            touch(bright, action, bright.getWidth() * 0.5f, 1);
        }
        String value = text(desk, R.id.tv_bright_value).replace("%", "");
        waitFor(() -> value.equals(prop(lamp, "BRIGHT")));
        // Position 5 is the custom slot: with a new state a tap opens the name dialog, a long
        // press opens the delete dialog, and while empty it shows the custom label.
        scene(desk, 5).performClick();
        ((EditText) dialog(desk, "name").requireView().findViewById(R.id.et_name)).setText("Read");
        confirm(desk, "name");
        assertEquals(desk.getString(R.string.favour_success), toast());
        waitFor(() -> "Read".equals(text(scene(desk, 5), R.id.tv_name)));
        assertEquals("Read", text(scene(desk, 5), R.id.tv_name));
        // The saved scene is a comma string of 0, name, brightness, colour temperature and 0, the
        // same shape sceneScreenStartedByIntent presets as 0,Read,40,3000,0.
        assertEquals("0,Read," + value + "," + prop(lamp, "CCT") + ",0", prop(lamp, "myModel"));

        scene(desk, 5).performLongClick();
        confirm(desk, "delete");
        // Deleting clears myModel to an empty string; the success toast follows the reply, hence
        // its own wait.
        waitFor(() -> "".equals(prop(lamp, "myModel")));
        assertEquals("", prop(lamp, "myModel"));
        waitFor(() -> desk.getString(R.string.delete_success).equals(toast()));
        assertEquals(desk.getString(R.string.delete_success), toast());
        assertEquals(desk.getString(R.string.custom), text(scene(desk, 5), R.id.tv_name));
    }

    @Test
    public void slidersScenesAndPowerReachTheLamp() throws Exception {
        HighendDeskLampActivity desk = open("13800082006");
        View cct = desk.findViewById(R.id.hsv_cct);
        // Releasing at x = 0 picks the slider's low end, 2700 K, which the label shows at once and
        // which is then sent as CCT.
        touch(cct, MotionEvent.ACTION_UP, 0, 1);
        assertEquals("2700K", text(desk, R.id.tv_cct_value));
        waitFor(() -> "2700".equals(prop(lamp, "CCT")));
        assertEquals("2700", prop(lamp, "CCT"));
        // Scene 0 sends MODE 57. The power tap turns the lamp off, so the label offers power_on
        // and POWER reads false.
        scene(desk, 0).performClick();
        waitFor(() -> "57".equals(prop(lamp, "MODE")));
        assertEquals("57", prop(lamp, "MODE"));
        desk.findViewById(R.id.rl_power).performClick();
        assertEquals(desk.getString(R.string.power_on), text(desk, R.id.tv_power));
        waitFor(() -> "false".equals(prop(lamp, "POWER")));
        assertEquals("false", prop(lamp, "POWER"));
    }

    @Test
    public void addingASceneNeedsPowerANewStateAndAName() throws Exception {
        HighendDeskLampActivity desk = open("13800082007");
        desk.findViewById(R.id.rl_power).performClick();
        // The checks run in order. With power off, a new scene is refused; with a state matching
        // scene 0, it is refused as existing; after the brightness moves, the name dialog opens
        // but an empty name is refused.
        scene(desk, 5).performClick();
        assertEquals(desk.getString(R.string.power_on_delay_off), toast());
        desk.findViewById(R.id.rl_power).performClick();
        scene(desk, 0).performClick();
        scene(desk, 5).performClick();
        assertEquals(desk.getString(R.string.scene_exists), toast());
        View bright = desk.findViewById(R.id.hsv_bright);
        touch(bright, MotionEvent.ACTION_MOVE, bright.getWidth() * 0.3f, 1);
        scene(desk, 5).performClick();
        confirm(desk, "name");
        assertEquals(desk.getString(R.string.name_not_null), toast());
    }

    @Test
    public void firmwareUpdateEndsInSuccess() throws Exception {
        HighendDeskLampActivity desk = open("13800082002");
        confirm(desk, "update");
        // Built through a controller rather than launch, so the test can pause and resume this
        // screen during the upgrade.
        ActivityController<DeviceUpdateActivity> screen = Robolectric.buildActivity(DeviceUpdateActivity.class, nextStarted(desk)).setup();
        DeviceUpdateActivity update = screen.get();
        // Before the upgrade the screen must show 2_1 installed and 2_3 offered; afterwards the
        // current version must read 2_3.
        waitFor(() -> text(update, R.id.tv_current_version).equals("2_1"));
        assertEquals("2_1", text(update, R.id.tv_current_version));
        assertEquals(update.getString(R.string.new_version, "2_3"), text(update, R.id.tv_new_version));
        update.findViewById(R.id.btn_update).performClick();
        screen.pause().resume(); // the user looks away during the upgrade and comes back
        idleFor(2); // the upgrade request lands first, then the 1.8 s tick checks the version
        waitFor(() -> text(update, R.id.tv_update_status).equals(update.getString(R.string.update_success)));
        assertEquals(update.getString(R.string.update_success), text(update, R.id.tv_update_status));
        assertEquals("2_3", text(update, R.id.tv_current_version));
    }

    @Test
    public void settingsSendEachSwitchAsItsProperty() throws Exception {
        HighendDeskLampActivity desk = open("13800082003");
        desk.findViewById(R.id.rl_more).performClick();
        HighendDeskLampSettingActivity settings = launch(nextStarted(desk));
        // Parallel arrays: the switch at index i must write the property at index i, e.g. s_lab
        // writes calibrationFunction. Only the property's presence is checked, not its value.
        int[] switches = {R.id.s_sit_notify, R.id.s_ambient_adjust, R.id.s_lab, R.id.s_power_anim, R.id.s_smart_night, R.id.s_rest_remind};
        String[] properties = {"proximitySensing", "tomatoModeFunction", "calibrationFunction", "WarningTone", "nightLight", "remindTheSwitch"};
        for (int i = 0; i < switches.length; i++) {
            tap(settings, switches[i]);
            String property = properties[i];
            waitFor(() -> prop(lamp, property) != null);
            assertNotNull(property, prop(lamp, property));
        }
        // A guide dialog is showing by now; confirming it stores false under the guide key, whose
        // absence reads as true here.
        dialog(settings, "guide").requireView().findViewById(R.id.btn_confirm).performClick();
        assertFalse(settings.getSharedPreferences("sp.name", 0).getBoolean("sp.is.amb.adjust.guide.key", true));

        tap(settings, R.id.et_start_time);
        waitFor(() -> dialog(settings, "time") != null);
        confirm(settings, "time");
        // Confirming the time dialog without changes sends its default start time, which the
        // server must store as 1380.
        waitFor(() -> "1380".equals(prop(lamp, "nightLightStartTime")));
        assertEquals("1380", prop(lamp, "nightLightStartTime"));
    }

    @Test
    public void pollKeepsTheChosenDelayOffLength() throws Exception {
        HighendDeskLampActivity desk = open("13800082004");
        desk.findViewById(R.id.rl_more).performClick();
        HighendDeskLampSettingActivity settings = launch(nextStarted(desk));
        waitFor(() -> "true".equals(prop(lamp, "POWER")));
        tap(settings, R.id.s_delay_off);
        // Switching delay-off on sends 30, the same default the preference read below falls back
        // to.
        waitFor(() -> "30".equals(prop(lamp, "delayCloseTime")));
        idleFor(1);
        View bar = settings.findViewById(R.id.sb_delay_off);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.75f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.75f, bar.getHeight() / 2f);
        // The length chosen at three quarters of the bar is read from the per-lamp preference lamp
        // + ".delayOffTime" rather than computed from the bar's scale.
        String chosen = String.valueOf(settings.getSharedPreferences("sp.name", 0).getInt(lamp + ".delayOffTime", 30));
        waitFor(() -> chosen.equals(prop(lamp, "delayCloseTime")));
        assertEquals(chosen, prop(lamp, "delayCloseTime"));

        setProp(lamp, "delayCloseTime", 5); // the lamp counts down
        Thread.sleep(3100); // the screen takes no poll for 3 s after a change
        idleFor(6);
        waitFor(() -> text(settings, R.id.tv_delay_off_des).equals(settings.getString(R.string.delay_off_time, 5)));
        assertEquals(settings.getString(R.string.delay_off_time, 5), text(settings, R.id.tv_delay_off_des));
        // Off sends 0; on again must send the stored choice, not the 5 the poll just displayed.
        tap(settings, R.id.s_delay_off);
        waitFor(() -> "0".equals(prop(lamp, "delayCloseTime")));
        tap(settings, R.id.s_delay_off);
        waitFor(() -> chosen.equals(prop(lamp, "delayCloseTime")));
        assertEquals(chosen, prop(lamp, "delayCloseTime"));
    }

    @Test
    public void sceneScreenStartedByIntent() throws Exception {
        token = signIn("13800082005");
        lamp = addLamp("AA:00:00:08:20:05", "philips.light.premium", token);
        // Presets a custom scene, so slot 5 holds Read at brightness 40 and 3000 K.
        setProp(lamp, "myModel", "0,Read,40,3000,0");
        startApp();
        // The scene screen is opened straight from an intent that carries the lamp id as did, not
        // through the lamp screen.
        Intent intent = new Intent(context(), HighendDeskLampSceneActivity.class).putExtra("did", lamp);
        HighendDeskLampSceneActivity screen = Robolectric.buildActivity(HighendDeskLampSceneActivity.class, intent).setup().get();
        waitFor(() -> screen.getAdapter().getItemCount() == 7);
        assertEquals(7, screen.getAdapter().getItemCount());
        scene(screen, 5).performClick();
        waitFor(() -> "40".equals(prop(lamp, "BRIGHT")));
        assertEquals("3000", prop(lamp, "CCT"));
        assertEquals("Read", text(screen, R.id.tv_name));
        // Tapping and long-pressing position 6 must leave the screen's first tv_name reading Read.
        scene(screen, 6).performClick();
        scene(screen, 6).performLongClick();
        assertEquals("Read", text(screen, R.id.tv_name));

        awaitReplies();
        // Built with create only, without start or resume, after awaitReplies has let earlier
        // replies finish, so the count can only come from state already cached.
        HighendDeskLampSceneActivity again = Robolectric.buildActivity(HighendDeskLampSceneActivity.class, intent).create().get();
        assertEquals(7, again.getAdapter().getItemCount()); // the custom scene the poll cached, before this screen polls
    }
}
