/*
 * Checks home rooms, stored as apartments on the backend, from end to end. This covers the screen
 * reached from the user name on the home page, the room manager with its new-room and room-detail
 * screens, and moving selected lamps from the home page's lamp list into a room. Server state is
 * set up and read back with GroupTest's send and addLamps helpers, while the UI is driven by taps.
 * Screens built with a controller are paused before another screen launches and resumed
 * afterwards, and resuming the room manager makes it load its list again. The tests rely on that
 * reload to see server changes.
 */
package com.cysavik.non_zhirui_android;

import static com.cysavik.non_zhirui_android.GroupTest.addLamps;
import static com.cysavik.non_zhirui_android.GroupTest.confirmName;
import static com.cysavik.non_zhirui_android.GroupTest.dialog;
import static com.cysavik.non_zhirui_android.GroupTest.laidOut;
import static com.cysavik.non_zhirui_android.GroupTest.node;
import static com.cysavik.non_zhirui_android.GroupTest.row;
import static com.cysavik.non_zhirui_android.GroupTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.ui.setting.RoomManagerActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Home rooms: "my home", the room manager, a new room, a room's lamps, and moving lamps from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest extends AppTest {

    static JSONArray rooms() {
        // send returns the reply's data untyped. For this path it is the array of the user's rooms
        // in the order they were created.
        return (JSONArray) send("/api/apartment/list", "{}");
    }

    /** "My home" opened from the name on the home page. */
    static Activity myHome(Activity main) throws Exception {
        // The name at the top of the home page leads to "my home"; its intent is launched at once
        // and the screen returned.
        main.findViewById(R.id.tv_name).performClick();
        return launch(nextStarted(main));
    }

    /** The room manager of "my home", once it shows the server's n rooms; kept to pause and resume it. */
    static ActivityController<RoomManagerActivity> roomManager(Activity main, int n) throws Exception {
        Activity info = myHome(main);
        info.findViewById(R.id.rl_room_manager).performClick();
        // Built with a controller rather than launch, so callers can pause it before another
        // screen and resume it to make it fetch rooms again.
        ActivityController<RoomManagerActivity> manager =
                Robolectric.buildActivity(RoomManagerActivity.class, nextStarted(info)).setup();
        // The wait counts laid-out rows, not adapter items, so the returned manager already shows
        // n rows. n is 0 for a new account.
        waitFor(() -> laidOut(manager.get().findViewById(R.id.rv_help)).getChildCount() == n);
        return manager;
    }

    /** The home page again, as the user leaves it for the "me" tab and comes back: it fetches rooms and lamps. */
    static void backHome(Activity main) {
        ViewGroup tabs = main.findViewById(R.id.ll_switch_container);
        // Visiting tab 2 first forces a real switch back to tab 0. That switch is what makes the
        // home page fetch rooms and lamps again.
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(0).performClick();
        waitFor(() -> page(main, 0) != null);
    }

    /** The lamp list of the home page's pager page, once that page exists. */
    static RecyclerView page(Activity main, int index) {
        // Walks from the navigation container through the home fragment's child manager to the
        // pager's page.
        Fragment nav = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_container);
        Fragment home = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        // The page is looked up by the tag "f" plus its index. It is null until the pager has
        // created that page, which is why callers wait on a non-null result.
        Fragment page = home.getChildFragmentManager().findFragmentByTag("f" + index);
        return page == null ? null : laidOut(page.requireView().findViewById(R.id.rv_devices));
    }

    @Test
    public void myHomeShowsNameAndCounts() throws Exception {
        Activity main = startSignedIn("13811000011");
        // Two lamps are joined before "my home" opens, so its device count reads 2 while the scene
        // count stays at 0.
        addLamps("0B:11:00:00:10:0", 2);
        Activity info = myHome(main);
        assertEquals("13811000011", text(info, R.id.tv_name));
        assertEquals("13811000011's home", text(info, R.id.tv_home));
        assertEquals("2 devices", text(info, R.id.tv_device_num));
        assertEquals("0 scenes", text(info, R.id.tv_scene_num));
        info.findViewById(R.id.rl_room_manager).performClick();
        // Only the target class is checked; the room manager itself is not launched here.
        assertEquals(RoomManagerActivity.class.getName(), nextStarted(info).getComponent().getClassName());
    }

    @Test
    public void roomCreatedRenamedAndDeleted() throws Exception {
        Activity main = startSignedIn("13811000012");
        ActivityController<RoomManagerActivity> controller = roomManager(main, 0);
        Activity manager = controller.get();
        manager.findViewById(R.id.iv_add).performClick();
        Intent next = nextStarted(manager);
        // The manager is paused before the new-room screen launches, as a real screen switch would
        // do, so resuming it later reloads the list.
        controller.pause();
        Activity newRoom = launch(next);
        // Suggestion row 0 is picked and its name confirmed unchanged in the "name" dialog, which
        // creates a room called Living room.
        laidOut(newRoom.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        dialog(newRoom, "name").findViewById(R.id.tv_confirm).performClick();
        waitFor(newRoom::isFinishing);
        assertEquals("Living room", rooms().getJSONObject(0).getString("name"));

        // Resuming the manager reloads its list, which now holds the one new room.
        controller.resume();
        RecyclerView list = manager.findViewById(R.id.rv_help);
        waitFor(() -> laidOut(list).getChildCount() == 1);
        // A long press on a room row opens the rename dialog.
        row(list, R.id.tv_room_name, "Living room").performLongClick();
        confirmName(manager, "rename", "Study");
        waitFor(() -> "Study".equals(rooms().getJSONObject(0).getString("name")));
        assertEquals("Study", rooms().getJSONObject(0).getString("name"));

        // iv_edit puts the list into edit mode, where each row shows its delete button.
        manager.findViewById(R.id.iv_edit).performClick();
        View delete = row(list, R.id.tv_room_name, "Study").findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        dialog(manager, "delete").findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> rooms().isEmpty());
        assertTrue(rooms().isEmpty());
    }

    @Test
    public void roomListChangesOnTheMainThreadOnly() throws Exception {
        Activity main = startSignedIn("13811000016");
        // The first room exists before the manager opens. The second is created on the server only
        // after the manager shows one row.
        send("/api/apartment/create", "{\"name\":\"Study\"}");
        ActivityController<RoomManagerActivity> controller = roomManager(main, 1);
        send("/api/apartment/create", "{\"name\":\"Hall\"}");
        // Pausing and resuming makes the manager ask for the list again.
        controller.pause().resume();
        // The reply lands on OkHttp's thread while the main thread waits: the list the view shows is unchanged.
        while (HttpUtils.getInstance().dispatcher().runningCallsCount() > 0) Thread.sleep(20);
        RecyclerView list = controller.get().findViewById(R.id.rv_help);
        // The adapter still counts 1, which shows the reply did not change the list from OkHttp's
        // thread.
        assertEquals(1, list.getAdapter().getItemCount());
        // waitFor lets the main looper run, and the posted update brings the list to two rows.
        waitFor(() -> laidOut(list).getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void roomNamesEmptyOrTakenAreRefused() throws Exception {
        Activity main = startSignedIn("13811000013");
        send("/api/apartment/create", "{\"name\":\"Study\"}");
        send("/api/apartment/create", "{\"name\":\"Hall\"}");
        ActivityController<RoomManagerActivity> controller = roomManager(main, 2);
        Activity manager = controller.get();
        RecyclerView list = manager.findViewById(R.id.rv_help);
        // Renaming Study to the other room's name is refused as taken. The second attempt, a
        // single space, is refused as empty.
        row(list, R.id.tv_room_name, "Study").performLongClick();
        confirmName(manager, "rename", "Hall");
        assertEquals(context().getString(R.string.name_exists), toast());
        row(list, R.id.tv_room_name, "Study").performLongClick();
        confirmName(manager, "rename", " ");
        assertEquals(context().getString(R.string.name_not_null), toast());

        manager.findViewById(R.id.iv_add).performClick();
        Intent next = nextStarted(manager);
        controller.pause();
        Activity newRoom = launch(next);
        RecyclerView names = laidOut(newRoom.findViewById(R.id.recycler_view));
        // The last suggestion row is picked and its name replaced with Hall, which is already
        // taken, so the new-room screen must stay open.
        names.getChildAt(names.getChildCount() - 1).performClick();
        confirmName(newRoom, "name", "Hall");
        assertEquals(context().getString(R.string.name_exists), toast());
        assertTrue(!newRoom.isFinishing());
        // The server still holds exactly the two seeded rooms in creation order, so neither
        // refused name reached it.
        assertEquals("[Study, Hall]", rooms().stream().map(r -> ((JSONObject) r).getString("name")).toList().toString());
    }

    @Test
    public void roomDetailAddsAndRemovesLamps() throws Exception {
        Activity main = startSignedIn("13811000014");
        List<String> lamps = addLamps("0B:11:00:00:11:0", 2);
        // send returns the new room's id as data; the lamps' apartmentId field is compared with it
        // later.
        String room = (String) send("/api/apartment/create", "{\"name\":\"Study\"}");
        ActivityController<RoomManagerActivity> controller = roomManager(main, 1);
        row(controller.get().findViewById(R.id.rv_help), R.id.tv_room_name, "Study").performClick();
        Intent next = nextStarted(controller.get());
        controller.pause();
        Activity detail = launch(next);
        assertEquals("Study", text(detail, R.id.tv_title));
        detail.findViewById(R.id.iv_add).performClick();
        // pickLamps ticks both lamps by name on the picker that the add button opened.
        GroupTest.pickLamps(detail, "Lamp 1", "Lamp 2");
        // Both lamps are checked in the same wait, because the two assignments may land in either
        // order.
        waitFor(() -> room.equals(node(lamps.get(0)).getString("apartmentId")) && room.equals(node(lamps.get(1)).getString("apartmentId")));
        assertEquals(room, node(lamps.get(1)).getString("apartmentId"));

        // Swiping Lamp 1's row open reveals its remove action. Clicking it clears the lamp's
        // apartmentId on the server.
        GroupTest.swipeOpen(row(detail.findViewById(R.id.recycler_view), R.id.tv_name, "Lamp 1")).performClick();
        waitFor(() -> node(lamps.get(0)).getString("apartmentId") == null);
        assertEquals(null, node(lamps.get(0)).getString("apartmentId"));
        // Only Lamp 2 stays in the room's list.
        assertEquals(1, laidOut(detail.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void lampsMovedToARoomShowUnderItsTab() throws Exception {
        Activity main = startSignedIn("13811000015");
        List<String> lamps = addLamps("0B:11:00:00:12:0", 2);
        String room = (String) send("/api/apartment/create", "{\"name\":\"Study\"}");
        // The room was created on the server after the home page loaded, so backHome is needed
        // before the tab bar can show it.
        backHome(main);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // There are two tabs: the all-lamps page at index 0 and Study at index 1.
        waitFor(() -> tabs.getTabCount() == 2);
        RecyclerView all = page(main, 0);
        // A long press on Lamp 1 starts selection. Lamp 2 is then added with its select button,
        // after which the move button appears.
        row(all, R.id.tv_name, "Lamp 1").performLongClick();
        row(all, R.id.tv_name, "Lamp 2").findViewById(R.id.iv_select).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_move).getVisibility());
        main.findViewById(R.id.iv_move).performClick();
        Activity select = launch(nextStarted(main));
        // Picking Study on the room picker moves both selected lamps and closes the picker.
        row(select.findViewById(R.id.recycler_view), R.id.tv_title, "Study").performClick();
        waitFor(select::isFinishing);
        assertEquals(room, node(lamps.get(0)).getString("apartmentId"));
        assertEquals(room, node(lamps.get(1)).getString("apartmentId"));

        assertEquals("Study", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        // Selecting the Study tab makes the pager create page 1. The wait covers both that
        // creation and the two lamp rows being laid out.
        waitFor(() -> page(main, 1) != null && page(main, 1).getChildCount() == 2);
        RecyclerView study = page(main, 1);
        // row is used here only to find each lamp by name on the Study page.
        row(study, R.id.tv_name, "Lamp 1");
        row(study, R.id.tv_name, "Lamp 2");
    }
}
