/*
 * Robolectric tests of the main screen: switching tabs through the navigation host, the update
 * prompt that follows the backend's app version, and the home page's edit menu, opened by a long
 * press on a tile. Helpers read the current page, find dialogs by tag after idling the main
 * looper, and confirm them. until waits for the backend to show what the app sent. Tiles appear
 * only after tiles runs the clock past the 6 s refresh, so each edit test calls it before touching
 * a tile.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.dialog.AlertDialog;
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog;
import com.cysavik.non_zhirui_android.ui.fragment.HomeFragment;
import com.cysavik.non_zhirui_android.ui.fragment.MeFragment;
import com.cysavik.non_zhirui_android.ui.fragment.SceneFragment;
import com.cysavik.non_zhirui_android.ui.room.SelectRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** The main screen: tabs, the update prompt and the lamp edit menu of the home page. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

    private static Fragment page(Activity main) {
        // The page on show is the primary navigation fragment of the NavHostFragment in
        // fl_container.
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View tab(Activity main, int i) {
        return ((ViewGroup) main.findViewById(R.id.ll_switch_container)).getChildAt(i);
    }

    @Test
    public void tabsSwitchPages() throws Exception {
        Activity main = startSignedIn("13800060001");
        assertTrue(page(main) instanceof HomeFragment);
        Class<?>[] pages = {SceneFragment.class, MeFragment.class, HomeFragment.class};
        int[] order = {1, 2, 0};
        // Tabs are tapped in the order 1, 2, 0, which must show Scene, Me and then Home; after
        // each tap, only the first child of the tapped tab is selected.
        for (int k = 0; k < 3; k++) {
            tab(main, order[k]).performClick();
            // Idling runs the navigation that the click posted, before the page is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[k].isInstance(page(main)));
            for (int i = 0; i < 3; i++) {
                assertEquals(i == order[k], ((ViewGroup) tab(main, i)).getChildAt(0).isSelected());
            }
        }
    }

    @Test
    public void newerVersionPromptsUpdate() throws Exception {
        Activity same = startSignedIn("13800060002");
        // A condition that never holds makes the wait run its full length, which gives the version
        // check time to reply before the test asserts that no update dialog appeared.
        waitFor(() -> false);
        assertNull(dialog(same, "update"));
        try {
            // With the backend at 32, 0, the prompt is a DesDialog whose confirm button opens the
            // store page for this package.
            backend.setAppVersion(32, 0);
            Activity main = startSignedIn("13800060003");
            waitFor(() -> dialog(main, "update") != null);
            assertTrue(dialog(main, "update") instanceof DesDialog);
            confirm(main, "update");
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.cysavik.non_zhirui_android", store.getDataString());

            // With 32, 1, the prompt becomes an AlertDialog that can't be cancelled.
            backend.setAppVersion(32, 1);
            Activity forced = startSignedIn("13800060004");
            waitFor(() -> dialog(forced, "update") != null);
            assertTrue(dialog(forced, "update") instanceof AlertDialog);
            assertFalse(dialog(forced, "update").isCancelable());
        } finally {
            // The version is set back to 31, 0 even when an assertion fails, so later tests see
            // the same version as this test's first part.
            backend.setAppVersion(31, 0);
        }
    }

    private static JSONArray nodes() throws Exception {
        // Lists the account's nodes on the backend as result.data, under the app's current token.
        return post("/api/node/list", new HashMap<>(), RenvatixManager.getInstance().getToken())
                .getJSONObject("result").getJSONArray("data");
    }

    /** The home page's tiles once its 6 s refresh has brought the account's lamps. */
    private static RecyclerView tiles(Activity main, int count) {
        // Runs the clock 6 s so the page's refresh fires, then waits for exactly count tiles; a
        // count of 0 checks a grid that has been emptied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        RecyclerView list = main.findViewById(R.id.rv_devices);
        waitFor(() -> list.getChildCount() == count);
        assertEquals(count, list.getChildCount());
        return list;
    }

    private static DialogFragment dialog(Activity main, String tag) {
        // Idling first lets a pending dialog transaction commit, so findFragmentByTag can see the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void confirm(Activity main, String tag) {
        dialog(main, tag).getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tile(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) return tile;
        }
        // Unlike the tile helper that returns null, this one fails at once when no tile has the
        // name.
        throw new AssertionError("no tile " + name);
    }

    /** Long-press the tile, then the menu's rename, then confirm the name typed. */
    private static void rename(Activity main, RecyclerView list, String from, String to) {
        // The long press enters edit mode, which shows the menu's rename button.
        tile(list, from).performLongClick();
        main.findViewById(R.id.iv_rename).performClick();
        ((EditText) dialog(main, "rename").getDialog().findViewById(R.id.et_name)).setText(to);
        confirm(main, "rename");
    }

    private static void delete(Activity main, RecyclerView list, String name) {
        tile(list, name).performLongClick();
        main.findViewById(R.id.iv_delete).performClick();
        confirm(main, "delete");
    }

    /**
     * Lets until checks call backend helpers that throw checked exceptions.
     */
    interface Check {
        boolean holds() throws Exception;
    }

    /** Waits for the backend stand-in to show what the app sent. */
    private static void until(Check check) throws Exception {
        // Exceptions are wrapped for waitFor. The check is then asserted once more, so a wait that
        // ends without it holding fails the test.
        waitFor(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(check.holds());
    }

    @Test
    public void editMenuRenamesAndDeletesLamp() throws Exception {
        Activity main = startSignedIn("13800060005");
        addLamp("AA:BB:CC:00:60:05", "philips.light.bulb", RenvatixManager.getInstance().getToken());
        RecyclerView list = tiles(main, 1);
        rename(main, list, "Bulb", "Reading lamp");
        // The rename must reach the backend, not only change the tile.
        until(() -> "Reading lamp".equals(nodes().getJSONObject(0).getString("name")));
        tile(list, "Reading lamp");

        delete(main, list, "Reading lamp");
        until(() -> nodes().isEmpty());
        tiles(main, 0);
    }

    @Test
    public void groupRenameRefusesEmptyOrTakenNameAndDeleteGoesByRoom() throws Exception {
        Activity main = startSignedIn("13800060006");
        for (String name : new String[]{"Desk", "Bed"}) addGroup(name, List.of(), RenvatixManager.getInstance().getToken());
        RecyclerView list = tiles(main, 2);
        // Neither a taken name nor a name of spaces is sent: each shows its toast, and the backend
        // still holds Bed as the second node.
        rename(main, list, "Bed", "Desk");
        assertEquals(main.getString(R.string.name_exists), ShadowToast.getTextOfLatestToast());
        rename(main, list, "Bed", "  ");
        assertEquals(main.getString(R.string.name_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals("Bed", nodes().getJSONObject(1).getString("name"));

        delete(main, list, "Bed");
        until(() -> nodes().size() == 1 && "Desk".equals(nodes().getJSONObject(0).getString("name")));
    }

    @Test
    public void selectAllMoveAndBack() throws Exception {
        Activity main = startSignedIn("13800060007");
        addLamp("AA:BB:CC:00:60:07", "philips.light.bulb", RenvatixManager.getInstance().getToken());
        addGroup("Desk", List.of(), RenvatixManager.getInstance().getToken());
        RecyclerView list = tiles(main, 2);
        list.getChildAt(0).performLongClick();
        // Select all marks both tiles; with two selected, the rename button hides while delete
        // stays.
        main.findViewById(R.id.iv_select_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) assertTrue(list.getChildAt(i).findViewById(R.id.iv_select).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.iv_rename).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_delete).getVisibility());

        // Back leaves edit mode and hides the select marks without finishing the main activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_select).getVisibility());

        list.getChildAt(0).performLongClick();
        // A new long press re-enters edit mode, and move then opens the room picker.
        main.findViewById(R.id.iv_move).performClick();
        assertEquals(SelectRoomActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
