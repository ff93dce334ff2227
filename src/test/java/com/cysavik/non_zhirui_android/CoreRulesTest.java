/*
 * Checks three rules under Robolectric. A post built by HttpUtils must reach a local HttpServer as
 * an encoded envelope holding platform, version, token and data. The app's RenvatixManager must
 * count as signed in only while the token's exp lies ahead. The library DeviceManager must merge a
 * refreshed node list into the objects it already holds.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.core.encrypt.PBEEcryption;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.renvatix.api.device.RenvatixDevice;
import com.renvatix.api.manager.DeviceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The rules every job rests on: the request the app sends, the session's expiry, the lamp list merge. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Only the middle segment carries data: {"exp":N} in standard Base64 with padding and no line
     * breaks, so a test picks the expiry in epoch seconds, e.g. now + 3600 for an hour ahead.
     */
    private static String token(long expSeconds) {
        String payload = Base64.encodeToString(("{\"exp\":" + expSeconds + "}").getBytes(), Base64.NO_WRAP);
        return "h." + payload + ".s";
    }

    @Test
    public void requestCarriesEncodedEnvelopeAndHeaders() throws Exception {
        // The server's handler thread completes this with the body, x-auth-token and User-Agent;
        // get with a 10 s timeout makes a request that never arrives fail rather than hang.
        CompletableFuture<String[]> seen = new CompletableFuture<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.complete(new String[]{body, exchange.getRequestHeaders().getFirst("x-auth-token"),
                    exchange.getRequestHeaders().getFirst("User-Agent")});
            // A reply with result.status 0; its exact length is declared, and closing the body in
            // the try block ends the exchange.
            byte[] reply = "{\"result\":{\"status\":0}}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            String token = token(System.currentTimeMillis() / 1000 + 3600);
            RenvatixManager.getInstance().setAccessToken(token);
            Map<String, String> data = new HashMap<>();
            data.put("name", "Lamp");
            HttpUtils.post("http://127.0.0.1:" + server.getAddress().getPort() + "/x")
                    .addHeader("x-auth-token", token).addJSON(HttpUtils.getRequestJson(data)).excute(s -> { });
            String[] request = seen.get(10, TimeUnit.SECONDS);
            // The body must not be plain JSON; it parses only after PBEEcryption.decode.
            assertFalse(request[0].trim().startsWith("{"));
            JSONObject envelope = JSON.parseObject(PBEEcryption.decode(request[0]));
            assertEquals("Android", envelope.getString("platform"));
            assertEquals("3.1.14", envelope.getString("appVersion"));
            assertEquals(token, envelope.getString("token"));
            // data travels as a JSON string inside the envelope, so it is parsed a second time.
            assertEquals("Lamp", JSON.parseObject(envelope.getString("data")).getString("name"));
            assertEquals(token, request[1]);
            assertFalse(request[2].isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void sessionLastsUntilTokenExpiry() {
        RenvatixManager manager = RenvatixManager.getInstance();
        // Null means signed out; then exp 60 s ahead counts as signed in, and 60 s behind as
        // signed out.
        manager.setAccessToken(null);
        assertFalse(manager.isLogin());
        manager.setAccessToken(token(System.currentTimeMillis() / 1000 + 60));
        assertTrue(manager.isLogin());
        manager.setAccessToken(token(System.currentTimeMillis() / 1000 - 60));
        assertFalse(manager.isLogin());
        // A payload in JWT's URL-safe Base64 without padding (a name gives it "_").
        String payload = "{\"sub\":\"\u5c0f\u660e\",\"exp\":" + (System.currentTimeMillis() / 1000 + 60) + "}";
        manager.setAccessToken("h." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".s");
        assertTrue(manager.isLogin());
    }

    private static RenvatixDevice node(String id, String type, ArrayList<RenvatixDevice> children) {
        return new RenvatixDevice(id, id, null, "m", null, null, type, true, false, null, "t", null, null,
                children, false);
    }

    @Test
    public void refreshKeepsKnownLampsInTheNewOrder() {
        // The library's own manager, reached through its companion, not the app's RenvatixManager
        // singleton used above.
        DeviceManager devices = com.renvatix.api.manager.RenvatixManager.Companion.getDeviceManager();
        RenvatixDevice a = node("n1", "lamp", null);
        RenvatixDevice b = node("n2", "lamp", null);
        devices.refreshDevices(new ArrayList<>(Arrays.asList(a, b)));

        RenvatixDevice newB = node("n2", "lamp", null);
        newB.setPower(true);
        RenvatixDevice group = node("g1", "room", new ArrayList<>(Arrays.asList(node("n2", "lamp", null))));
        // The second list drops n1, brings a fresh n2 with power on, and adds group g1 whose child
        // is yet another fresh n2 object.
        devices.refreshDevices(new ArrayList<>(Arrays.asList(newB, group)));

        ArrayList<RenvatixDevice> now = devices.getDevices();
        assertEquals(2, now.size());
        // n2 keeps its first object b but takes newB's power, the order follows the new list, and
        // the group's child is swapped for b, so one object stands for the lamp everywhere.
        assertSame(b, now.get(0));
        assertTrue(b.getPower());
        assertSame(group, now.get(1));
        assertSame(b, group.getChildren().get(0));
    }
}
