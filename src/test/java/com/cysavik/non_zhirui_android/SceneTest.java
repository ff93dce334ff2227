/*
 * Exercises scenes on a running app against the local backend. It covers the scene tab's official
 * and own scenes, creating and editing scenes, the scene manager, adding a lamp to a scene from
 * its control screen, and running a scene from the home page. Each test first sets up an account
 * and its lamps through account, which stores the login token and lamp ids in fields. A test may
 * then seed scenes with saveScene before app starts the UI; started does both steps in order.
 * Server state is read back with call, which posts with that token and fails the test on any
 * nonzero status.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.ui.activity.MainActivity;
import com.cysavik.non_zhirui_android.ui.customerview.IndicateView;
import com.cysavik.non_zhirui_android.ui.devicedetail.CommonCctFragment;
import com.cysavik.non_zhirui_android.ui.fragment.MeFragment;
import com.cysavik.non_zhirui_android.ui.fragment.RoomDeviceFragment;
import com.cysavik.non_zhirui_android.ui.fragment.SceneFragment;
import com.cysavik.non_zhirui_android.ui.scene.AddSceneActivity;
import com.cysavik.non_zhirui_android.ui.scene.DeviceStatusActivity;
import com.cysavik.non_zhirui_android.ui.scene.MySceneFragment;
import com.cysavik.non_zhirui_android.ui.scene.OfficalSceneFragment;
import com.cysavik.non_zhirui_android.ui.scene.OfficialSceneIntroduceActivity;
import com.cysavik.non_zhirui_android.ui.scene.PublicSceneFragment;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.renvatix.api.device.Scene;
import com.renvatix.api.manager.RenvatixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Scenes: the scene tab, official and own scenes, creating, editing, managing and running them. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest extends AppTest {
    /**
     * Set by account and sent by call with every request. It stays null until account runs, so
     * seeding helpers must come after it.
     */
    private String token;
    /**
     * Ids of the lamps that account joined, in the order of the models given. Tests index into it
     * to name a lamp in a scene or a property query.
     */
    private final List<String> lamps = new ArrayList<>();

    /** Signs the user in and joins one lamp per model to the account. */
    private void account(String phone, String... models) throws Exception {
        Map<String, String> data = new HashMap<>();
        // Logs in the way the app does, without the UI: request a code, read it from the backend,
        // then trade it for a token.
        data.put("phoneRegion", "CN");
        data.put("phoneNumber", phone);
        post("/api/mobile/validateCode", data, null);
        data.put("code", backend.lastCode(phone));
        token = post("/api/mobile/code/login", data, null).getString("token");
        for (int i = 0; i < models.length; i++) {
            // The first argument joins the phone and the index, so every lamp's address differs
            // across tests. addLamp's return value is kept as the lamp's id.
            lamps.add(addLamp(phone + ":" + i, models[i], token));
        }
    }

    /** The app started by that user, with the lamps loaded. */
    private MainActivity app(String phone) throws Exception {
        MainActivity main = (MainActivity) startSignedIn(phone);
        // The wait needs every lamp listed and at least as many property records cached. The >=
        // lets extra cached entries pass.
        waitFor(() -> RenvatixManager.Companion.getDeviceManager().getLightDevices().size() == lamps.size()
                && RenvatixManager.Companion.getDeviceManager().getDeviceInfos().size() >= lamps.size());
        return main;
    }

    private MainActivity started(String phone, String... models) throws Exception {
        account(phone, models);
        return app(phone);
    }

    /** A request as the signed-in user; returns result.data. */
    private <T> T call(String path, Object data) throws Exception {
        // The reply arrives on the HTTP client's thread and is carried back by the future. get
        // then waits up to ten seconds, failing with a TimeoutException if no reply comes.
        CompletableFuture<String> reply = new CompletableFuture<>();
        HttpUtils.post(HttpConfig.getLocalUrl(path)).addHeader("x-auth-token", token)
                .addJSON(data instanceof JSONArray ? HttpUtils.getRequestJson((JSONArray) data)
                        : HttpUtils.getRequestJson(JSON.toJSONString(data)))
                .excute(reply::complete);
        JSONObject result = JSON.parseObject(reply.get(10, TimeUnit.SECONDS)).getJSONObject("result");
        // A nonzero status fails the test, with the server's message as the failure text.
        assertEquals(result.getString("msg"), 0, result.getIntValue("status"));
        // The cast is unchecked, so the data's real type only matters when the caller's variable
        // receives it: a String for saveScene, a JSONArray for the lists.
        @SuppressWarnings("unchecked") T t = (T) result.get("data");
        return t;
    }

    private String saveScene(String name, String lamp, String props) throws Exception {
        // Custom scenes are saved here with sceneType 0 and icon "1". The single device entry
        // carries the given props object as it is, for example {"BRIGHT":50}.
        return call("/v3/scene", new JSONObject().fluentPut("sceneName", name).fluentPut("sceneType", 0)
                .fluentPut("icon", "1").fluentPut("devices", JSON.parseArray("[{\"id\":\"" + lamp + "\",\"props\":" + props + "}]")));
    }

    private JSONArray ownScenes() throws Exception {
        return call("/v3/scene/list/own", new JSONObject());
    }

    private String lampProp(String lamp, String property) throws Exception {
        // Asks for one property of one lamp and returns its value as text, for example "false" for
        // POWER after the lamp is switched off.
        JSONArray info = call("/v3/infra/device/properties/get",
                JSON.parseArray("[{\"id\":\"" + lamp + "\",\"properties\":[{\"property\":\"" + property + "\"}]}]"));
        return info.getJSONObject(0).getJSONArray("properties").getJSONObject(0).getString("value");
    }

    private static void settle() {
        // Unlike a polling wait, this only moves the main looper's clock forward by half a second
        // and runs whatever falls due in that time. It does not wait for network replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        // Searches depth first through each fragment's children. Only a fragment with a view
        // counts, so one whose view is gone is passed over in favour of a live one.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The one-element array lets the lambda store what it found, and the assertion names the
        // type in its failure message.
        T[] found = (T[]) new Fragment[1];
        waitFor(() -> (found[0] = fragment(activity.getSupportFragmentManager(), type)) != null);
        assertNotNull(type.getSimpleName(), found[0]);
        return found[0];
    }

    private static View dialog(FragmentActivity activity, String tag) {
        // Settling first lets a DialogFragment whose show is still a pending commit attach before
        // it is looked up by tag.
        settle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Row i of a list, once the list shows it. */
    private static View row(RecyclerView list, int i) {
        // Once the adapter has the item, a settle lets the list lay it out.
        // findViewHolderForAdapterPosition returns null for an item that is not laid out.
        waitFor(() -> list.getAdapter().getItemCount() > i);
        settle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void assertToast(Activity activity, int id) {
        // A toast may come from a network reply, so the wait comes first and the assertion then
        // reports any mismatch.
        waitFor(() -> activity.getString(id).equals(toast()));
        assertEquals(activity.getString(id), toast());
    }

    private static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        return launch(nextStarted(from));
    }

    /** Delivers the result a finished activity set to the activity that started it for a result. */
    private static void returnTo(Activity caller, Intent request, Activity finished) {
        // Robolectric never hands results back on its own. This passes the finished activity's
        // result code and intent to the caller for the given request.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    private SceneFragment sceneTab(MainActivity main, int page) {
        // The bottom bar is tapped only when no scene tab with a view exists, so repeated calls
        // stay on the same tab.
        if (fragment(main.getSupportFragmentManager(), SceneFragment.class) == null) {
            ((ViewGroup) main.findViewById(R.id.ll_switch_container)).getChildAt(1).performClick();
        }
        SceneFragment tab = fragment(main, SceneFragment.class);
        ((ViewGroup) tab.getView().findViewById(R.id.ll_navigation)).getChildAt(page).performClick();
        settle();
        return tab;
    }

    private RecyclerView myScenes(MainActivity main) {
        sceneTab(main, 1);
        return fragment(main, MySceneFragment.class).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void sceneTabShowsOfficialScenes() throws Exception {
        MainActivity main = started("13810000001");
        SceneFragment tab = sceneTab(main, 0);
        ViewGroup nav = tab.getView().findViewById(R.id.ll_navigation);
        // There is one navigation entry per string in scene_page_item, and the pager has one page
        // per entry.
        assertEquals(main.getResources().getStringArray(R.array.scene_page_item).length, nav.getChildCount());
        assertEquals(nav.getChildCount(), ((ViewPager2) tab.getView().findViewById(R.id.view_pager)).getAdapter().getItemCount());

        View official = fragment(main, OfficalSceneFragment.class).getView();
        RecyclerView grid = official.findViewById(R.id.recycler_view);
        ViewPager2 carousel = official.findViewById(R.id.view_pager);
        IndicateView dots = official.findViewById(R.id.lp_indicator);
        // Two indicator dots mean the carousel holds two official scenes.
        waitFor(() -> dots.getCount() == 2);
        assertEquals("Relax", text(row(grid, 1), R.id.tv_title));
        // The grid lists three official scenes, and row 1 is Relax.
        assertEquals(3, grid.getAdapter().getItemCount());
        int shown = carousel.getCurrentItem();
        // Four seconds of looper time is enough for one automatic turn of the carousel. With two
        // items it wraps around, for example from 1 back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals((shown + 1) % 2, carousel.getCurrentItem());
        // ViewPager2's first child is its inner RecyclerView. The holder at the current item shows
        // the scene's name: Reading at 0, Relax at 1.
        assertEquals(carousel.getCurrentItem() == 0 ? "Reading" : "Relax",
                text(((RecyclerView) carousel.getChildAt(0)).findViewHolderForAdapterPosition(carousel.getCurrentItem()).itemView, R.id.tv_name));

        row(grid, 2).performClick();
        Intent intro = nextStarted(main);
        assertEquals(OfficialSceneIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        // Tapping an official scene the user has not applied opens its introduction, identified by
        // its refId.
        assertEquals("official-movie", intro.getStringExtra("refId"));
    }

    @Test
    public void officialSceneAppliedToCheckedLampAppearsInMyScenes() throws Exception {
        // Two lamps of different models give the intro screen a list of two owned lamps.
        MainActivity main = started("13810000002", "philips.light.bulb", "philips.light.ceiling");
        sceneTab(main, 0);
        row(fragment(main, OfficalSceneFragment.class).getView().findViewById(R.id.recycler_view), 0).performClick();
        OfficialSceneIntroduceActivity intro = next(main);
        waitFor(() -> "Reading".equals(text(intro.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("Bright, cool light for reading.", text(intro.getWindow().getDecorView(), R.id.tv_des));
        View meta = row(intro.findViewById(R.id.recycler_view), 0);
        assertEquals("All lamps", text(meta, R.id.tv_tag));
        // owen_number_device is a format string, here filled with the count 2.
        assertEquals(String.format(intro.getString(R.string.owen_number_device), 2), text(meta, R.id.tv_device_num));
        RecyclerView owned = meta.findViewById(R.id.recycler_view);
        assertEquals(2, owned.getAdapter().getItemCount());
        // The second lamp's box is tapped before adding, and the saved scene then holds one
        // device: that lamp.
        row(owned, 1).findViewById(R.id.iv_checked).performClick();
        intro.findViewById(R.id.btn_add).performClick();
        waitFor(intro::isFinishing);

        JSONObject saved = ownScenes().getJSONObject(0);
        assertEquals("official-reading", saved.getString("refId"));
        assertEquals(1, saved.getJSONArray("sceneDevices").size());
        assertEquals(lamps.get(1), saved.getJSONArray("sceneDevices").getJSONObject(0).getJSONArray("deviceProps").getJSONObject(0).getString("id"));
        assertEquals("Reading", text(row(myScenes(main), 0), R.id.tv_name));
        // The applied scene opens as the user's own scene from then on.
        sceneTab(main, 0);
        row(fragment(main, OfficalSceneFragment.class).getView().findViewById(R.id.recycler_view), 0).performClick();
        // The intent now carries sceneId with the saved scene's id in place of a refId.
        assertEquals(saved.getString("id"), nextStarted(main).getStringExtra("sceneId"));
    }

    @Test
    public void customSceneCreatedFromHomeMenuSetsEachLampState() throws Exception {
        MainActivity main = started("13810000003", "philips.light.cbulb");
        // iv_more opens a popup window. settle lets it show before its add-scene entry is taken
        // from the application's shadow.
        main.findViewById(R.id.iv_more).performClick();
        settle();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_scene).performClick();
        AddSceneActivity add = next(main);
        ((EditText) add.findViewById(R.id.et_name)).setText("Evening");
        // The icon dialog is opened only after getIcons has been filled.
        waitFor(() -> !add.getIcons().isEmpty());
        add.findViewById(R.id.iv_header).performClick();
        // Icon row 1 is saved as scene/icon-2.png. Rows map to icon files numbered from 1, just as
        // row 2 gives icon-3 in the editing test.
        row(dialog(add, "icon").findViewById(R.id.recycler_view), 1).performClick();

        add.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(add);
        Activity select = launch(pick);
        row(select.findViewById(R.id.recycler_view), 0).performClick();
        // The row tap finishes the lamp picker, and its result adds the lamp as row 0 of the
        // scene.
        returnTo(add, pick, select);
        RecyclerView rows = add.findViewById(R.id.recycler_view);
        assertEquals("Colour Bulb", text(row(rows, 0), R.id.tv_name));

        row(rows, 0).findViewById(R.id.content).performClick();
        Intent edit = nextStarted(add);
        Activity status = launch(edit);
        // Toggling power on the state screen switches the real lamp at once, so the server's POWER
        // turns false before anything is saved.
        status.findViewById(R.id.iv_power_status).performClick();
        waitFor(() -> {
            try {
                return "false".equals(lampProp(lamps.get(0), "POWER"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("false", lampProp(lamps.get(0), "POWER"));
        status.findViewById(R.id.iv_back).performClick();
        returnTo(add, edit, status);
        // The row's status text comes from the state screen's result, which here shows power_off.
        assertEquals(add.getString(R.string.power_off), text(row(rows, 0), R.id.tv_device_status));

        add.findViewById(R.id.btn_complete).performClick();
        waitFor(add::isFinishing);
        JSONObject saved = ownScenes().getJSONObject(0);
        assertEquals("Evening", saved.getString("title"));
        assertEquals("scene/icon-2.png", saved.getString("picPath"));
        // The saved device props hold only the POWER value that was changed.
        assertEquals("{\"POWER\":false}", saved.getJSONArray("sceneDevices").getJSONObject(0).getJSONArray("deviceProps").getJSONObject(0).getString("props"));
        assertEquals("Evening", text(row(myScenes(main), 0), R.id.tv_name));
    }

    @Test
    public void editedSceneKeepsItsNewNameAndIconLocally() throws Exception {
        account("13810000004", "philips.light.bulb");
        // The scene is seeded before app starts, so the user's scene list holds it from the first
        // load.
        String id = saveScene("Morning", lamps.get(0), "{\"BRIGHT\":50,\"CCT\":4000}");
        MainActivity main = app("13810000004");
        row(myScenes(main), 0).performClick();
        AddSceneActivity add = next(main);
        assertEquals("Morning", text(add.getWindow().getDecorView(), R.id.et_name));
        // The status line joins labels and values with two spaces on each side, reading bright,
        // 50, cct, 4000.
        assertEquals(add.getString(R.string.bright) + "  50  " + add.getString(R.string.cct) + "  4000",
                text(row(add.findViewById(R.id.recycler_view), 0), R.id.tv_device_status));
        ((EditText) add.findViewById(R.id.et_name)).setText("Dawn");
        waitFor(() -> !add.getIcons().isEmpty());
        add.findViewById(R.id.iv_header).performClick();
        row(dialog(add, "icon").findViewById(R.id.recycler_view), 2).performClick();
        add.findViewById(R.id.btn_complete).performClick();
        waitFor(add::isFinishing);

        // Besides the server, the app's own scene cache must carry the new title and icon path
        // after saving.
        Scene local = RenvatixManager.Companion.getDeviceStatusManager().getSceneById(id);
        assertEquals("Dawn", local.getTitle());
        assertEquals("scene/icon-3.png", local.getPicPath());
        assertEquals("Dawn", ownScenes().getJSONObject(0).getString("title"));
    }

    @Test
    public void lampStateWithoutCachedPropertiesIsStoredAndSet() throws Exception {
        MainActivity main = started("13810000005", "philips.light.bulb");
        main.findViewById(R.id.iv_more).performClick();
        settle();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_scene).performClick();
        AddSceneActivity add = next(main);
        add.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(add);
        Activity select = launch(pick);
        row(select.findViewById(R.id.recycler_view), 0).performClick();
        returnTo(add, pick, select);
        RecyclerView rows = add.findViewById(R.id.recycler_view);
        waitFor(() -> RenvatixManager.Companion.getDeviceManager().getDeviceInfo(lamps.get(0)) != null);
        // No later property reply may land and cache the lamp again.
        awaitReplies();
        // A lamp whose properties the app never cached.
        RenvatixManager.Companion.getDeviceManager().getDeviceInfos().clear();
        // The state screen opens for a lamp with no cached info and must still hand the power
        // change back to the row.
        row(rows, 0).findViewById(R.id.content).performClick();
        Intent edit = nextStarted(add);
        Activity status = launch(edit);
        status.findViewById(R.id.iv_power_status).performClick();
        status.findViewById(R.id.iv_back).performClick();
        returnTo(add, edit, status);
        assertEquals(add.getString(R.string.power_off), text(row(rows, 0), R.id.tv_device_status));
    }

    @Test
    public void showOnHomeSwitchReachesServer() throws Exception {
        account("13810000006", "philips.light.bulb");
        saveScene("Pinned", lamps.get(0), "{\"BRIGHT\":50}");
        MainActivity main = app("13810000006");
        CompoundButton pin = row(myScenes(main), 0).findViewById(R.id.s_show_home);
        // The seeded scene starts pinned to the home page, so the switch is on.
        assertTrue(pin.isChecked());
        // The click is made while the switch is pressed, as a finger tap would leave it, and the
        // switch is released afterwards.
        pin.setPressed(true);
        pin.performClick();
        pin.setPressed(false);
        waitFor(() -> {
            try {
                // A topDisplay of 0 on the server means the scene is no longer shown on the home
                // page.
                return ownScenes().getJSONObject(0).getIntValue("topDisplay") == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(0, ownScenes().getJSONObject(0).getIntValue("topDisplay"));
    }

    @Test
    public void lampStatePageAndItsTabOutliveARecreatedScreen() throws Exception {
        started("13810000014", "philips.light.bulb");
        ActivityController<DeviceStatusActivity> controller = Robolectric.buildActivity(DeviceStatusActivity.class,
                new Intent(context(), DeviceStatusActivity.class).putExtra("did", lamps.get(0))).setup();
        // Picking the CCT page before recreation sets up the state that has to survive.
        controller.get().findViewById(R.id.iv_cct).performClick();
        settle();
        DeviceStatusActivity status = controller.recreate().get();
        settle();
        // Exactly one fragment after recreate shows that the restored page was not stacked on top
        // of a new one.
        List<Fragment> pages = status.getSupportFragmentManager().getFragments();
        assertEquals(1, pages.size());
        assertTrue(pages.get(0) instanceof CommonCctFragment);
        assertTrue(status.findViewById(R.id.iv_cct).isSelected());
        assertFalse(status.findViewById(R.id.iv_bright).isSelected());
    }

    private Activity sceneManager(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.ll_switch_container)).getChildAt(2).performClick();
        // The scene manager is reached from the me tab.
        fragment(main, MeFragment.class).getView().findViewById(R.id.cl_scene_manager).performClick();
        return next(main);
    }

    private void rename(FragmentActivity manager, int position, String name) {
        // A long press on a row opens the rename dialog. The name is then set and confirmed, and
        // the result gets half a second to land.
        row(manager.findViewById(R.id.recycler_view), position).performLongClick();
        View rename = dialog(manager, "rename");
        ((EditText) rename.findViewById(R.id.et_name)).setText(name);
        rename.findViewById(R.id.tv_confirm).performClick();
        settle();
    }

    @Test
    public void sceneManagerRenamesAndDeletes() throws Exception {
        account("13810000007", "philips.light.bulb");
        saveScene("One", lamps.get(0), "{\"BRIGHT\":50}");
        saveScene("Two", lamps.get(0), "{\"BRIGHT\":60}");
        MainActivity main = app("13810000007");
        FragmentActivity manager = (FragmentActivity) sceneManager(main);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rename(manager, 0, "First");
        // row reads the manager's list, so the wait ends once the renamed row shows its new title.
        waitFor(() -> "First".equals(text(row(list, 0), R.id.tv_name)));
        assertEquals("First", ownScenes().getJSONObject(0).getString("title"));

        // Here, and in the other delete tests, tv_cancel is tapped before rows are ticked with
        // iv_check and deleted.
        manager.findViewById(R.id.tv_cancel).performClick();
        settle();
        row(list, 1).findViewById(R.id.iv_check).performClick();
        manager.findViewById(R.id.btn_delete).performClick();
        dialog(manager, "delete").findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> {
            try {
                return ownScenes().size() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("First", ownScenes().getJSONObject(0).getString("title"));
        // The server keeps the first scene under its new name, and the list drops to one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void sceneWithoutPictureShowsNoneInARowThatShowedOne() throws Exception {
        account("13810000015", "philips.light.bulb");
        String first = saveScene("One", lamps.get(0), "{\"BRIGHT\":50}");
        saveScene("Two", lamps.get(0), "{\"BRIGHT\":60}");
        // A third scene, Plain, is saved with no icon and no devices.
        call("/v3/scene", new JSONObject().fluentPut("sceneName", "Plain").fluentPut("sceneType", 0).fluentPut("devices", new JSONArray()));
        MainActivity main = app("13810000015");
        RecyclerView mine = myScenes(main);
        assertEquals("Plain", text(row(mine, 2), R.id.tv_name));
        // The first scene is deleted on the server. Leaving the own-scenes page and returning
        // reloads the list, which moves Plain from row 2 to row 1.
        call("/v3/scene/delete", new JSONArray().fluentAdd(first));
        sceneTab(main, 0);
        sceneTab(main, 1);
        waitFor(() -> mine.getAdapter().getItemCount() == 2);
        assertEquals("Plain", text(row(mine, 1), R.id.tv_name));
        // Row 1 showed Two's icon before, so a null drawable shows the reused row dropped the old
        // image.
        assertNull(((ImageView) row(mine, 1).findViewById(R.id.iv_header)).getDrawable());

        FragmentActivity manager = (FragmentActivity) sceneManager(main);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        ImageView icon = row(list, 0).findViewById(R.id.iv_icon);
        // Row 0 must show an icon first, so the later null check is made on a row that had one.
        waitFor(() -> icon.getDrawable() != null);
        awaitReplies(); // no scene list fetched before the delete lands after it
        manager.findViewById(R.id.tv_cancel).performClick();
        settle();
        row(list, 0).findViewById(R.id.iv_check).performClick();
        manager.findViewById(R.id.btn_delete).performClick();
        dialog(manager, "delete").findViewById(R.id.tv_confirm).performClick();
        awaitReplies();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Plain", text(row(list, 0), R.id.tv_name));
        // After row 0 is deleted, Plain takes its place and must show no icon.
        assertNull(((ImageView) row(list, 0).findViewById(R.id.iv_icon)).getDrawable());
    }

    @Test
    public void lampAddedToCustomSceneFromItsControlScreen() throws Exception {
        account("13810000008", "philips.light.bulb", "philips.light.ceiling");
        saveScene("Both", lamps.get(0), "{\"BRIGHT\":50}");
        MainActivity main = app("13810000008");
        // This is the home page's lamp grid; row 1 is the second lamp, which is not yet in the
        // scene.
        RecyclerView grid = fragment(main, RoomDeviceFragment.class).getView().findViewById(R.id.rv_devices);
        row(grid, 1).performClick();
        FragmentActivity control = next(main);
        control.findViewById(R.id.btn_add_scene).performClick();
        FragmentActivity select = next(control);
        row(select.findViewById(R.id.recycler_view), 0).performClick();
        // Confirming the addScene dialog for scene row 0 adds the lamp to that scene. The server
        // then lists it second among the scene's devices.
        dialog(select, "addScene").findViewById(R.id.tv_confirm).performClick();
        assertToast(select, R.string.already_add);
        JSONArray devices = ownScenes().getJSONObject(0).getJSONArray("sceneDevices");
        assertEquals(2, devices.size());
        assertEquals(lamps.get(1), devices.getJSONObject(1).getJSONArray("deviceProps").getJSONObject(0).getString("id"));
    }

    @Test
    public void sceneRunFromHomePageSetsItsLamps() throws Exception {
        account("13810000009", "philips.light.bulb");
        saveScene("Dim", lamps.get(0), "{\"BRIGHT\":30}");
        MainActivity main = app("13810000009");
        RecyclerView scenes = fragment(main, RoomDeviceFragment.class).getView().findViewById(R.id.rv_scene);
        // Tapping a scene on the home page runs it, and the lamp's BRIGHT on the server becomes
        // the scene's 30.
        row(scenes, 0).performClick();
        assertToast(main, R.string.run_scene_success);
        assertEquals("30", lampProp(lamps.get(0), "BRIGHT"));
    }

    @Test
    public void addSceneRejectsEmptyLongDuplicateAndRefusedNames() throws Exception {
        account("13810000010", "philips.light.bulb");
        saveScene("Taken", lamps.get(0), "{\"BRIGHT\":50}");
        MainActivity main = app("13810000010");
        // AddSceneActivity is launched directly with a deviceId extra instead of through the menu.
        Intent intent = new Intent(main, AddSceneActivity.class).putExtra("deviceId", lamps.get(0));
        AddSceneActivity add = launch(intent);
        EditText name = add.findViewById(R.id.et_name);
        // The names are tried in order: empty, over the length limit, a name another scene already
        // has, and finally a name refused with use_default_name.
        add.findViewById(R.id.btn_complete).performClick();
        assertToast(add, R.string.name_not_null);
        name.setText("A name of more than twenty letters");
        add.findViewById(R.id.btn_complete).performClick();
        assertToast(add, R.string.name_too_long);
        name.setText("Taken");
        add.findViewById(R.id.btn_complete).performClick();
        assertToast(add, R.string.name_exists);
        name.setText("Forbidden light");
        add.findViewById(R.id.btn_complete).performClick();
        assertToast(add, R.string.use_default_name);
        assertFalse(add.isFinishing());
        // None of the four attempts saved anything, so only the seeded scene exists.
        assertEquals(1, ownScenes().size());
    }

    @Test
    public void sceneManagerRejectsBadRenamesAndEmptyDelete() throws Exception {
        account("13810000011", "philips.light.bulb");
        saveScene("One", lamps.get(0), "{\"BRIGHT\":50}");
        saveScene("Two", lamps.get(0), "{\"BRIGHT\":60}");
        // A scene of sceneType 1 made from official-relax lands at row 2 and cannot be renamed.
        call("/v3/scene", JSON.parseObject("{\"refSceneId\":\"official-relax\",\"sceneType\":1,\"devices\":[]}"));
        MainActivity main = app("13810000011");
        FragmentActivity manager = (FragmentActivity) sceneManager(main);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        rename(manager, 0, "");
        assertToast(manager, R.string.name_not_null);
        rename(manager, 0, "Two");
        assertToast(manager, R.string.name_exists);
        // The refused renames left the first scene's title as it was.
        assertEquals("One", ownScenes().getJSONObject(0).getString("title"));
        row(list, 2).performLongClick();
        assertToast(manager, R.string.recommend_scene_cannot_rename);
        manager.findViewById(R.id.tv_cancel).performClick();
        settle();
        manager.findViewById(R.id.btn_delete).performClick();
        // Deleting with no row ticked only shows an alert, and all three scenes remain.
        assertToast(manager, R.string.alert_select_delete_device);
        assertEquals(3, ownScenes().size());
    }

    @Test
    public void officialSceneWithoutCheckedLampIsNotSaved() throws Exception {
        started("13810000012", "philips.light.bulb");
        // Clearing the device selection leaves no lamp ticked on the intro screen.
        RenvatixManager.Companion.getDeviceManager().clearDeviceSelect();
        Activity intro = launch(new Intent(context(), OfficialSceneIntroduceActivity.class).putExtra("refId", "official-relax"));
        waitFor(() -> "Relax".equals(text(intro.getWindow().getDecorView(), R.id.tv_name)));
        intro.findViewById(R.id.btn_add).performClick();
        assertToast(intro, R.string.no_select_device);
        assertFalse(intro.isFinishing());
        assertEquals(0, ownScenes().size());
    }

    @Test
    public void publicScenesPageListsItsPage() throws Exception {
        MainActivity main = started("13810000013");
        // PublicSceneFragment is not reached by navigation here. It is added over the content with
        // commitNow so it is live at once.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PublicSceneFragment()).commitNow();
        RecyclerView list = fragment(main, PublicSceneFragment.class).getView().findViewById(R.id.recycler_view);
        // The list fills with 20 items, one page of public scenes.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
