/*
 * Exercises lamp groups end to end under Robolectric. Each test signs in with its own phone number
 * and registers and renames lamps on the server through send. It then waits for the home page's 6
 * s poll to bring them into the library DeviceManager, and drives the group screens with taps,
 * swipes and dialogs. Outcomes are checked on the server with node and children, which re-read the
 * whole node list on every call, so waitFor can poll until a change lands. The static helpers
 * measure lists before reading rows and pass the lamp picker's result back to its caller by hand.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.ui.group.AddGroupNameActivity;
import com.cysavik.non_zhirui_android.ui.group.GroupDetailActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.renvatix.api.manager.RenvatixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Lamp groups: the group list of the "me" page, the group editor of the home "+" menu, the group detail. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends AppTest {

    /**
     * The token lives in the app's core.manager RenvatixManager; the imported RenvatixManager is
     * the library's, hence the full name.
     */
    static String token() {
        return com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken();
    }

    /** Posts a JSON body through the app's HttpUtils as the signed-in user; returns result.data. */
    static Object send(String path, String json) {
        // excute's callback completes the future, and join then blocks the test thread until the
        // reply comes, with no timeout.
        CompletableFuture<String> reply = new CompletableFuture<>();
        HttpUtils.post(HttpConfig.getLocalUrl(path)).addHeader("x-auth-token", token())
                .addJSON(HttpUtils.getRequestJson(json)).excute(reply::complete);
        JSONObject result = JSON.parseObject(reply.join()).getJSONObject("result");
        // Any status other than 0 fails, with the whole result as the message. data is whatever
        // the path returns: an array for the node list, the new id for a room create.
        assertEquals(result.toString(), 0, result.getIntValue("status"));
        return result.get("data");
    }

    /**
     * Lamps "Lamp 1".."Lamp n" joined by the signed-in user (register, then the lamp's auth), then the home
     * page's 6 s poll.
     */
    static List<String> addLamps(String mac, int n) throws Exception {
        List<String> ids = new ArrayList<>();
        // i runs from 1, so lamp i gets the MAC prefix plus i (0B:11:00:00:00:0 + 1 is
        // 0B:11:00:00:00:01) and sits at ids.get(i - 1).
        for (int i = 1; i <= n; i++) {
            ids.add(addLamp(mac + i, "philips.light.bulb", token()));
            // Each lamp is renamed Lamp i, because pickers and rows are later found by that text.
            send("/v3/infra/device/rename", new JSONObject().fluentPut("id", ids.get(i - 1)).fluentPut("name", "Lamp " + i).toJSONString());
        }
        // Returns only once the library lists as many lights as were added.
        poll(() -> RenvatixManager.Companion.getDeviceManager().getLightDevices().size() == ids.size());
        return ids;
    }

    /** Lets the home page's 6 s poll of the node list run until done holds. */
    static void poll(java.util.function.BooleanSupplier done) {
        // Advances the main looper's clock 6 s so a home poll is due, then waits until its reply
        // satisfies done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(done);
    }

    /** A group made on the server, then polled by the home page. */
    static String addGroup(String name, List<String> lamps) throws Exception {
        // The inherited three-argument addGroup creates the group on the server; the poll then
        // makes the library know its id.
        String id = addGroup(name, lamps, token());
        poll(() -> RenvatixManager.Companion.getDeviceManager().getDeviceById(id) != null);
        return id;
    }

    /** The user's node with this id as the server lists it, or null. */
    static JSONObject node(String id) {
        // A fresh request on every call, scanned linearly; a null result after a delete is how the
        // tests detect removal.
        for (Object o : (JSONArray) send("/api/node/list", "{}")) {
            if (id.equals(((JSONObject) o).getString("nodeId"))) return (JSONObject) o;
        }
        return null;
    }

    /**
     * Rows exist only after a layout pass, so the list is forced to 1080 x 1920 first.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The laid-out row of a list whose view textId shows text, or null. */
    static View find(RecyclerView list, int textId, String text) {
        laidOut(list);
        // Only laid-out children are searched, so a row below 1920 px is not found; every row must
        // contain a view with textId.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (text.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    static View row(RecyclerView list, int textId, String text) {
        View row = find(list, textId, text);
        // Fails with the missing text instead of a NullPointerException later on the row.
        if (row == null) throw new AssertionError("no row " + text);
        return row;
    }

    static View dialog(Activity activity, String tag) {
        // Idles the main looper so a pending dialog show has been committed; requireView still
        // throws if the dialog has no view.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    /** Types a name into the open name dialog and confirms it. */
    static void confirmName(Activity activity, String tag, String name) {
        View dialog = dialog(activity, tag);
        ((TextView) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Runs the work the confirm posted before the caller checks toasts or the server.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes a row to the left as a finger would, which leaves its delete button shown; returns that button. */
    static View swipeOpen(View row) {
        // Moves 400 px left in 20 ms steps at mid-height; the row counts as open when its scroll
        // equals the delete button's width.
        float y = row.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {1000, 950, 600, 600};
        for (int i = 0; i < actions.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, actions[i], xs[i], y, 0));
        }
        View delete = row.findViewById(R.id.btn_delete);
        assertEquals(delete.getWidth(), row.getScrollX());
        return delete;
    }

    /** Picks the named lamps in a lamp grid, completes it and hands its result back to the caller. */
    static void pickLamps(Activity caller, String... names) throws Exception {
        // The picker is launched from the intent the caller started. Its result code and intent
        // are then delivered to the caller with receiveResult, which matches that intent to the
        // caller's request.
        Intent intent = nextStarted(caller);
        Activity picker = launch(intent);
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        for (String name : names) row(grid, R.id.tv_name, name).performClick();
        picker.findViewById(R.id.btn_complete).performClick();
        shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void groupCreatedWithTwoLampsShowsOnHomeAndPowersBoth() throws Exception {
        Activity main = startSignedIn("13811000001");
        List<String> lamps = addLamps("0B:11:00:00:00:0", 2);
        main.findViewById(R.id.iv_more).performClick();
        // The home "+" menu is a popup window; its add-group entry opens the name screen.
        shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_group).performClick();
        Activity add = launch(nextStarted(main));
        ((TextView) add.findViewById(R.id.et_name)).setText("Desk");
        add.findViewById(R.id.iv_add).performClick();
        pickLamps(add, "Lamp 1", "Lamp 2");
        add.findViewById(R.id.iv_header).performClick();
        // Picks the icon at index 1 of the sheet, which the server must later hold as
        // scene/icon-2.png.
        laidOut(dialog(add, "icon").findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        add.findViewById(R.id.btn_complete).performClick();
        waitFor(add::isFinishing);
        assertTrue(add.isFinishing());

        RecyclerView home = main.findViewById(R.id.rv_devices);
        poll(() -> find(home, R.id.tv_name, "Desk") != null);
        // Index 0 is the only group, so it is the one just made.
        String group = RenvatixManager.Companion.getDeviceManager().getGroupDevices().get(0).getNodeId();
        assertEquals(lamps, children(group));
        assertEquals("scene/icon-2.png", node(group).getString("iconPath"));
        // The group row's power icon must switch both member lamps, checked on the server as power
        // false for each.
        row(home, R.id.tv_name, "Desk").findViewById(R.id.iv_power).performClick();
        waitFor(() -> !node(lamps.get(0)).getBooleanValue("power") && !node(lamps.get(1)).getBooleanValue("power"));
        assertTrue(!node(lamps.get(0)).getBooleanValue("power") && !node(lamps.get(1)).getBooleanValue("power"));
    }

    /** The group list of the "me" page. */
    static Activity groupManager(Activity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.ll_switch_container)).getChildAt(2).performClick();
        // The third child of the switch container is the "me" page; the idle lets the switch
        // finish before the group entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cl_group_manager).performClick();
        return launch(nextStarted(main));
    }

    @Test
    public void groupManagerRenamesAndDeletes() throws Exception {
        Activity main = startSignedIn("13811000002");
        List<String> lamps = addLamps("0B:11:00:00:01:0", 2);
        String desk = addGroup("Desk", lamps.subList(0, 1));
        String bed = addGroup("Bed", lamps.subList(1, 2));
        Activity manager = groupManager(main);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        row(list, R.id.tv_name, "Desk").performLongClick();
        // Three renames in order: a name held by another group gives name_exists, a blank " "
        // counts as empty and gives name_not_null, and only Reading reaches the server.
        confirmName(manager, "rename", "Bed");
        assertEquals(context().getString(R.string.name_exists), toast());
        row(list, R.id.tv_name, "Desk").performLongClick();
        confirmName(manager, "rename", " ");
        assertEquals(context().getString(R.string.name_not_null), toast());
        row(list, R.id.tv_name, "Desk").performLongClick();
        confirmName(manager, "rename", "Reading");
        waitFor(() -> "Reading".equals(node(desk).getString("name")));
        assertEquals("Reading", node(desk).getString("name"));

        // tv_cancel is pressed before and after a delete with nothing selected, which only toasts.
        // Each step gets a 1 s idle of the main looper, and afterwards the rows must show their
        // select marks.
        manager.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        manager.findViewById(R.id.btn_delete).performClick();
        assertEquals(context().getString(R.string.alert_select_delete_group), toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        manager.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View select = row(list, R.id.tv_name, "Reading").findViewById(R.id.iv_select);
        assertEquals(View.VISIBLE, select.getVisibility());
        select.performClick();
        row(list, R.id.tv_name, "Bed").findViewById(R.id.iv_select).performClick();
        manager.findViewById(R.id.btn_delete).performClick();
        dialog(manager, "delete").findViewById(R.id.tv_confirm).performClick();
        // Both selected groups go with one confirm, and the laid-out list must then be empty.
        waitFor(() -> node(desk) == null && node(bed) == null);
        assertTrue(node(desk) == null && node(bed) == null);
        assertEquals(0, laidOut(list).getChildCount());
    }

    @Test
    public void groupEditedFromTheList() throws Exception {
        Activity main = startSignedIn("13811000003");
        List<String> lamps = addLamps("0B:11:00:00:02:0", 3);
        String desk = addGroup("Desk", lamps.subList(0, 2));
        Activity manager = groupManager(main);
        row(manager.findViewById(R.id.recycler_view), R.id.tv_name, "Desk").performClick();
        Activity edit = launch(nextStarted(manager));
        // Removing Lamp 1 and adding Lamp 3 in the editor, then completing, must leave the server
        // group named Study with lamps 2 and 3, in that order.
        swipeOpen(row(edit.findViewById(R.id.recycler_view), R.id.tv_name, "Lamp 1")).performClick();
        edit.findViewById(R.id.iv_add).performClick();
        pickLamps(edit, "Lamp 3");
        ((TextView) edit.findViewById(R.id.et_name)).setText("Study");
        edit.findViewById(R.id.btn_complete).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Study", node(desk).getString("name"));
        assertEquals(lamps.subList(1, 3), children(desk));
    }

    static List<String> children(String group) {
        List<String> ids = new ArrayList<>();
        // Ids come in the order of the server's children array, which the tests compare with
        // subList slices of the added ids.
        for (Object child : node(group).getJSONArray("children")) ids.add(((JSONObject) child).getString("nodeId"));
        return ids;
    }

    @Test
    public void groupNameAndLampsAreChecked() throws Exception {
        Activity main = startSignedIn("13811000004");
        List<String> lamps = addLamps("0B:11:00:00:03:0", 1);
        addGroup("Desk", lamps);
        main.findViewById(R.id.iv_more).performClick();
        shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_group).performClick();
        ActivityController<AddGroupNameActivity> screen = Robolectric.buildActivity(AddGroupNameActivity.class, nextStarted(main));
        Activity add = screen.setup().get();
        // Checks run in order: empty name, then no lamps, then a name Desk already uses. Each
        // stops the save, so the screen stays open and only one group exists.
        add.findViewById(R.id.btn_complete).performClick();
        assertEquals(context().getString(R.string.name_not_null), toast());
        ((TextView) add.findViewById(R.id.et_name)).setText("Desk");
        add.findViewById(R.id.btn_complete).performClick();
        assertEquals(context().getString(R.string.device_not_null), toast());
        add.findViewById(R.id.iv_add).performClick();
        pickLamps(add, "Lamp 1");
        add.findViewById(R.id.btn_complete).performClick();
        assertEquals(context().getString(R.string.name_exists), toast());
        assertTrue(!add.isFinishing());
        assertEquals(1, RenvatixManager.Companion.getDeviceManager().getGroupDevices().size());

        add.findViewById(R.id.iv_header).performClick();
        // After recreation the fragment manager must restore the icon sheet under its tag.
        screen.recreate(); // the phone turns while the icon sheet shows
        assertTrue(((FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentByTag("icon") instanceof DialogFragment);
    }

    @Test
    public void groupListRowShowsItsOwnIconOrNone() throws Exception {
        Activity main = startSignedIn("13811000006");
        List<String> lamps = addLamps("0B:11:00:00:05:0", 2);
        // Made with an icon path directly through the server API; data is the new room id.
        String desk = (String) send("/api/room/create", new JSONObject().fluentPut("name", "Desk").fluentPut("iconPath", "scene/icon-2.png")
                .fluentPut("lampIds", lamps.subList(0, 1)).toJSONString());
        addGroup("Bed", lamps.subList(1, 2));
        Activity manager = groupManager(main);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        // The default icon's width tells it apart from a loaded image.
        int placeholder = context().getDrawable(R.mipmap.icon_scene_1).getIntrinsicWidth();
        ImageView deskIcon = row(list, R.id.tv_name, "Desk").findViewById(R.id.iv_icon);
        waitFor(() -> deskIcon.getDrawable().getIntrinsicWidth() != placeholder); // Desk's own icon, loaded
        manager.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list, R.id.tv_name, "Desk").findViewById(R.id.iv_select).performClick();
        manager.findViewById(R.id.btn_delete).performClick();
        dialog(manager, "delete").findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> node(desk) == null);
        ImageView bedIcon = row(list, R.id.tv_name, "Bed").findViewById(R.id.iv_icon); // in the row Desk had
        // Bed has no icon of its own, so the reused row must fall back to the default instead of
        // keeping Desk's image.
        assertEquals(placeholder, bedIcon.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void lampAddedToAGroupElsewhereShowsInItsDetailAfterThePoll() throws Exception {
        startSignedIn("13811000007");
        List<String> lamps = addLamps("0B:11:00:00:06:0", 2);
        String desk = addGroup("Desk", lamps.subList(0, 1));
        send("/api/room/append/lamps/" + desk, JSON.toJSONString(lamps.subList(1, 2))); // from another phone
        // The detail is opened only after the poll shows two children in the library's copy of the
        // group.
        poll(() -> RenvatixManager.Companion.getDeviceManager().getDeviceById(desk).getChildren().size() == 2);
        // position 0 picks the only group.
        Activity detail = launch(new Intent(context(), GroupDetailActivity.class).putExtra("position", 0));
        row(detail.findViewById(R.id.recycler_view), R.id.tv_name, "Lamp 1");
        row(detail.findViewById(R.id.recycler_view), R.id.tv_name, "Lamp 2");
    }

    @Test
    public void groupDetailRemovesAndAppendsLamps() throws Exception {
        startSignedIn("13811000005");
        List<String> lamps = addLamps("0B:11:00:00:04:0", 3);
        String desk = addGroup("Desk", lamps.subList(0, 2));
        Activity detail = launch(new Intent(context(), GroupDetailActivity.class).putExtra("position", 0));
        assertEquals("Desk", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        swipeOpen(row(detail.findViewById(R.id.recycler_view), R.id.tv_name, "Lamp 1")).performClick();
        // Removing a member asks for confirmation, and the server group drops to one lamp only
        // after it.
        dialog(detail, "delete").findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> children(desk).size() == 1);
        detail.findViewById(R.id.iv_add).performClick();
        pickLamps(detail, "Lamp 3");
        waitFor(() -> children(desk).size() == 2);
        // With Lamp 1 removed and Lamp 3 appended, the group holds lamps 2 and 3, and the detail
        // list must show Lamp 3 as well.
        assertEquals(lamps.subList(1, 3), children(desk));
        row(detail.findViewById(R.id.recycler_view), R.id.tv_name, "Lamp 3");
    }
}
