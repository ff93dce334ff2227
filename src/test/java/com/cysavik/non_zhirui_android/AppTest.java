/*
 * Shared setup and helpers for Robolectric tests that drive the app against a local backend.
 * Before each test the backend is started if needed and left with no queued answer, earlier
 * requests are waited out, and the SDK's session, devices, scenes and cache are emptied. Request
 * helpers post through the app's own HttpUtils and block on a CompletableFuture for the JSON
 * reply, so accounts, lamps and groups are set up over the same HTTP path the app uses. UI helpers
 * pump the main looper in short sleeps until a condition holds, which lets OkHttp replies reach
 * their main-thread callbacks. signIn and startApp build on these to reach the main screen through
 * the splash screen.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.ui.activity.SplashActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Backend;

/**
 * Base of the tests that go through the backend stand-in: it runs once per test JVM on the port that
 * the server_url setting names.
 */
public abstract class AppTest {
    /**
     * Static, so one server outlives the per-test instances; created lazily by the first test and
     * never stopped here.
     */
    protected static Backend backend;

    @Before
    public void startBackend() {
        if (backend == null) {
            backend = Backend.start(8360);
        }
        backend.answerNext(null, null); // none left from an earlier test
    }

    @Before
    public void freshProcess() {
        awaitReplies(); // an earlier test's replies land before, not in, this process
        // What a new app process holds: no session or configuration, no lamps or scenes in memory or in the cache.
        com.renvatix.api.manager.RenvatixManager.Companion.get().setAccessToken(null);
        com.renvatix.api.manager.RenvatixManager.Companion.get().setHeaderAuthTokenName("");
        com.renvatix.api.manager.RenvatixManager.Companion.getDeviceManager().refreshDevices(new java.util.ArrayList<>());
        com.renvatix.api.manager.RenvatixManager.Companion.getDeviceManager().refreshDeviceInfos(new java.util.ArrayList<>());
        com.renvatix.api.manager.RenvatixManager.Companion.getDeviceStatusManager().refreshSceneStatus(new java.util.ArrayList<>());
        com.renvatix.api.manager.RenvatixManager.Companion.getCacheManager().clearDatabase();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until done holds (network replies arrive on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier done) {
        // At most 100 rounds of idling plus a 50 ms sleep, about 5 seconds. It never fails on
        // timeout; callers assert afterwards. A condition that never holds, such as () -> false,
        // always runs the full 5 seconds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The last idle runs main-thread work posted by the callback that made done true, or
        // whatever is pending after a timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike Runnable, this lets test steps throw checked exceptions straight through
     * crashesDuring.
     */
    interface Steps {
        void run() throws Exception;
    }

    /** What the app's threads throw while steps run, caught instead of ending the process. */
    protected static List<Throwable> crashesDuring(Steps steps) throws Exception {
        // Copy-on-write, because the handler adds from whichever thread crashed while the test
        // thread may read the list.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            // Restored even when steps throw, so crashes outside this window are not silently
            // collected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    /** Waits until the app's requests in flight have their replies handled. */
    protected static void awaitReplies() {
        // OkHttp's runningCallsCount counts only calls executing on the HttpUtils client's
        // dispatcher, not calls still queued behind its limits.
        waitFor(() -> HttpUtils.getInstance().dispatcher().runningCallsCount() == 0);
    }

    /** A string of the app's resources. */
    protected static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static String text(View root, int id) {
        // The id must name a TextView in root. Any other view type gives a ClassCastException, and
        // an absent id gives a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast: the app's own toast view, or a plain one. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown.
        if (t == null) return null;
        // With no custom view, or one without tv_title, this falls back to the text of a plain
        // makeText toast.
        TextView title = t.getView() == null ? null : t.getView().findViewById(R.id.tv_title);
        return title != null ? title.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The next activity that activity started, waited for. */
    protected static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent it returns, so it cannot simply be polled again after the wait.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no activity started", next[0]);
        return next[0];
    }

    /** Launches the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; an intent with only an action has no
        // component, and this line throws a NullPointerException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Posts a request through the app's own HttpUtils and waits for the reply. */
    protected static JSONObject post(String path, Map<String, ?> data, String token) throws Exception {
        // The callback completes the future on OkHttp's thread. The test thread waits at most 10
        // seconds and gets a TimeoutException if no reply arrives.
        CompletableFuture<String> reply = new CompletableFuture<>();
        HttpUtils.post(HttpConfig.getLocalUrl(path)).addHeader("x-auth-token", token)
                .addJSON(HttpUtils.getRequestJson(data)).excute(reply::complete);
        // The whole body is parsed. Callers read status and data nested under "result".
        return JSON.parseObject(reply.get(10, TimeUnit.SECONDS));
    }

    /** A lamp added as the app adds one: its MAC registered by the user, then the lamp's own join call. */
    protected static String addLamp(String mac, String model, String token) throws Exception {
        // The register reply is ignored. The user's token registers [{"macAddress": mac}], then
        // the join call goes without a token with {macAddress, model}. Only the deviceId under
        // result.data of the join call is returned.
        post("/v3/device/register", new JSONArray().fluentAdd(new JSONObject().fluentPut("macAddress", mac)), token);
        Map<String, String> join = new HashMap<>();
        join.put("macAddress", mac);
        join.put("model", model);
        return post("/v3/device/auth", join, null).getJSONObject("result").getJSONObject("data").getString("deviceId");
    }

    /** A group of lamps (a node of type room). */
    protected static String addGroup(String name, List<String> lamps, String token) throws Exception {
        // lampIds takes the ids returned by addLamp. The reply's result.data is the new group's id
        // as a string.
        JSONObject group = new JSONObject().fluentPut("name", name).fluentPut("lampIds", lamps);
        return post("/api/room/create", group, token).getJSONObject("result").getString("data");
    }

    /** The same with a list as the data. */
    protected static JSONObject post(String path, JSONArray data, String token) throws Exception {
        // A JSONArray is not a Map, so list bodies such as the register call in addLamp need this
        // overload; its body is otherwise the same.
        CompletableFuture<String> reply = new CompletableFuture<>();
        HttpUtils.post(HttpConfig.getLocalUrl(path)).addHeader("x-auth-token", token)
                .addJSON(HttpUtils.getRequestJson(data)).excute(reply::complete);
        return JSON.parseObject(reply.get(10, TimeUnit.SECONDS));
    }

    /**
     * A user signed in by phone code as the sign-in screen leaves it (token and consent stored), then the
     * app started: the splash screen's signed-in start, which opens the main screen.
     */
    protected Activity startSignedIn(String phone) throws Exception {
        signIn(phone);
        return startApp();
    }

    /** A user signed in by phone code as the sign-in screen leaves it (token and consent stored); returns the token. */
    protected String signIn(String phone) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("phoneRegion", "CN");
        data.put("phoneNumber", phone);
        // Status 0 is the success value the backend returns. A code must be requested before
        // lastCode has one for this phone.
        assertEquals(0, post("/api/mobile/validateCode", data, null).getJSONObject("result").getIntValue("status"));
        // Reads the code the backend generated for this phone, so no message has to be received.
        data.put("code", backend.lastCode(phone));
        JSONObject login = post("/api/mobile/code/login", data, null);
        assertEquals(0, login.getJSONObject("result").getIntValue("status"));
        // commit() writes synchronously, unlike apply(), so the token and consent are stored
        // before the splash screen built next reads them.
        context().getSharedPreferences("sp.name", Context.MODE_PRIVATE).edit()
                .putString("sp.token", login.getString("token")).putBoolean("sp.allow.privacy", true).commit();
        return login.getString("token");
    }

    /** The app started by a signed-in user: the splash screen's signed-in start, which opens the main screen. */
    protected Activity startApp() throws Exception {
        // Robolectric does not start the activity the splash screen asks for. nextStarted waits
        // for that intent, and launch builds the activity from it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return launch(nextStarted(splash));
    }
}
