/*
 * Helpers shared by the lamp and home tests: they read and write lamp properties through the
 * backend under the test's token, run the app's clock past its polls, find a tile by its name, and
 * send a single touch.
 */
package com.cysavik.non_zhirui_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


import java.util.concurrent.TimeUnit;

/** Base of the tests of the home page and the lamp screens: lamps, groups and homes made through the backend. */
public abstract class LampAppTest extends AppTest {
    /**
     * Token of the signed-in test account. Each test sets it from signIn, and prop, setProp and
     * the post calls use it.
     */
    protected String token;

    /** A property of a lamp as the backend holds it. */
    protected String prop(String id, String property) {
        try {
            // The request is a one-element array that names the lamp and one property. The value
            // is read from result.data[0].properties[0].value as a string, for example false for
            // POWER.
            JSONArray get = new JSONArray().fluentAdd(new JSONObject().fluentPut("id", id)
                    .fluentPut("properties", new JSONArray().fluentAdd(new JSONObject().fluentPut("property", property))));
            return post("/v3/infra/device/properties/get", get, token).getJSONObject("result").getJSONArray("data")
                    .getJSONObject(0).getJSONArray("properties").getJSONObject(0).getString("value");
        } catch (Exception e) {
            // Checked exceptions are wrapped so that prop can be used inside waitFor conditions.
            throw new RuntimeException(e);
        }
    }

    protected void setProp(String id, String property, Object value) throws Exception {
        post("/v3/infra/device/properties", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", id)
                .fluentPut("properties", new JSONArray().fluentAdd(new JSONObject().fluentPut("property", property).fluentPut("value", value)))), token);
    }

    /** Runs the app's clock on, so its 6 s polls run, once the replies in flight have landed (as they would in that time). */
    protected static void idleFor(long seconds) {
        // Waiting for replies first stops the clock jump from running polls before earlier
        // requests have landed.
        awaitReplies();
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** The tile of a lamp or group on the shown page of the home grid, or null. */
    protected static View tile(Activity main, String name) {
        RecyclerView grid = main.findViewById(R.id.rv_devices);
        // Only attached children are searched, so a tile that is not laid out counts as missing;
        // if there is no grid at all, the result is also null.
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) return tile;
        }
        return null;
    }

    /** A touch on a view at x, y. */
    protected static void touch(View view, int action, float x, float y) {
        // The event has down time and event time 0 and no meta state; it is recycled after
        // dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
