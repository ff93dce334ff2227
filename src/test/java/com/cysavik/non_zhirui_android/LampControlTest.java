/*
 * Robolectric tests of the lamp control screen. Each test adds lamps through the backend, opens
 * the control screen from the lamp's home tile, and moves the slider or colour ring with a single
 * release touch. It then waits until the backend holds the value that was sent. Slider values are
 * read back from tv_progress, as a percentage for brightness and with a trailing k for colour
 * temperature.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cysavik.non_zhirui_android.ui.device.DeviceControlActivity;
import com.cysavik.non_zhirui_android.ui.scene.SelectCustomSceneActivity;
import com.renvatix.api.manager.RenvatixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LampControlTest extends LampAppTest {

    /** The control screen of a lamp or group, opened by a tap on its home tile. */
    private Activity open(String name) throws Exception {
        Activity main = startApp();
        waitFor(() -> tile(main, name) != null);
        tile(main, name).performClick();
        // The tap starts the control screen by intent; launch makes it a live activity, and the
        // class check fails at once if the tile opened anything else.
        Activity control = launch(nextStarted(main));
        assertEquals(DeviceControlActivity.class, control.getClass());
        return control;
    }

    /** A release on a page's vertical slider at the given share of its height from the top. */
    private static String slide(Activity control, float share) {
        View slider = control.findViewById(R.id.vsl_bright);
        // Only the release is sent, at the slider's horizontal middle. The slider counts up from
        // its bottom, so a release 0.6 of the height down from the top reads 40%.
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f, slider.getHeight() * share);
        return text(control, R.id.tv_progress);
    }

    @Test
    public void brightnessIsReadBackAndSent() throws Exception {
        token = signIn("13800081001");
        String bulb = addLamp("AA:00:00:08:10:01", "philips.light.bulb", token);
        Activity control = open("Bulb");
        setProp(bulb, "BRIGHT", 30); // from another phone: the 6 s poll reads it back
        idleFor(6);
        waitFor(() -> text(control, R.id.tv_progress).equals("30%"));
        assertEquals("30%", text(control, R.id.tv_progress));

        String shown = slide(control, 0.6f);
        assertEquals("40%", shown);
        waitFor(() -> "40".equals(prop(bulb, "BRIGHT")));
        assertEquals("40", prop(bulb, "BRIGHT"));
    }

    @Test
    public void groupColourTemperatureSetsTheLampsColourTemperature() throws Exception {
        token = signIn("13800081002");
        String one = addLamp("AA:00:00:08:10:02", "philips.light.bulb", token);
        String two = addLamp("AA:00:00:08:10:03", "philips.light.bulb", token);
        addGroup("Desk", List.of(one, two), token);
        Activity control = open("Desk");
        // The brightness is recorded before the colour temperature change, so the last assert
        // shows that the change leaves it as it was.
        int bright = RenvatixManager.Companion.getDeviceManager().getDeviceInfo(one).getBright();
        control.findViewById(R.id.iv_cct).performClick();
        // The slider holds colour temperature only once its label ends in k, so the slide waits
        // for that.
        waitFor(() -> text(control, R.id.tv_progress).endsWith("k"));
        String cct = slide(control, 0.3f).replace("k", "");
        // Waiting on the second lamp and then reading the first shows that the group sent the
        // value to each lamp; the device manager's copy of the first lamp must match too.
        waitFor(() -> cct.equals(prop(two, "CCT")));
        assertEquals(cct, prop(one, "CCT"));
        assertEquals(cct, String.valueOf(RenvatixManager.Companion.getDeviceManager().getDeviceInfo(one).getCct()));
        assertEquals(bright, RenvatixManager.Companion.getDeviceManager().getDeviceInfo(one).getBright());
    }

    @Test
    public void colourPowerAndAddToScene() throws Exception {
        token = signIn("13800081003");
        String lamp = addLamp("AA:00:00:08:10:04", "philips.light.cbulb", token);
        Activity control = open("Colour Bulb");
        control.findViewById(R.id.iv_color).performClick();
        waitFor(() -> control.findViewById(R.id.corona_pick_color) != null);
        idleFor(1);
        View ring = control.findViewById(R.id.corona_pick_color);
        // A release at the ring's right edge, halfway down, picks pure red. The label reads
        // #FF0000, and the backend holds COLOR as the decimal integer of 0xFF0000.
        touch(ring, MotionEvent.ACTION_UP, ring.getWidth() - 1, ring.getHeight() / 2f);
        assertEquals("#FF0000", text(control, R.id.tv_color));
        waitFor(() -> String.valueOf(0xFF0000).equals(prop(lamp, "COLOR")));
        assertEquals(String.valueOf(0xFF0000), prop(lamp, "COLOR"));

        // The power button turns the lamp off, which the backend shows as POWER false.
        control.findViewById(R.id.iv_power_status).performClick();
        waitFor(() -> "false".equals(prop(lamp, "POWER")));
        assertEquals("false", prop(lamp, "POWER"));

        // Add to scene opens the custom scene picker, with the lamp's id as the deviceId extra.
        control.findViewById(R.id.btn_add_scene).performClick();
        Intent next = nextStarted(control);
        assertEquals(SelectCustomSceneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lamp, next.getStringExtra("deviceId"));
    }
}
