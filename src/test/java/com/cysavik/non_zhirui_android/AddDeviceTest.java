/*
 * Drives the add-device flow under Robolectric. A simulated lamp advertises over Bluetooth LE and
 * answers over GATT, while the tests walk the app's screens: scan radar, Wi-Fi entry,
 * provisioning, room choice and naming. The tests then check what reaches the backend. Tests that
 * need a session grant permissions and sign in through methods inherited from AppTest, then read
 * the session token from shared preferences for their own backend posts. A Lamp must be powered on
 * before the screen that scans or connects starts, because its scan result and connection
 * interceptor live on shadows the app reads later. Time moves only by idling the main looper,
 * which is also where the lamp answers.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.device.AddDeviceActivity;
import com.cysavik.non_zhirui_android.ui.device.AddDeviceNameActivity;
import com.cysavik.non_zhirui_android.ui.device.AddDeviceSuccessActivity;
import com.cysavik.non_zhirui_android.ui.device.AddRoomActivity;
import com.cysavik.non_zhirui_android.ui.device.ConnectStatusActivity;
import com.cysavik.non_zhirui_android.ui.device.ManualAddDeviceActivity;
import com.cysavik.non_zhirui_android.ui.device.SendWifiInfoActivity;
import com.cysavik.non_zhirui_android.ui.devicedetail.HighendDeskLampActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.miot.api.MiotManager;
import com.renvatix.api.device.RenvatixDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric supplies the Bluetooth, Wi-Fi, location, toast, popup and started-activity shadows
 * that each test sets up and then reads back; every test gets a fresh application and fresh
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends AppTest {

    /**
     * Plays a lamp waiting to be added: it advertises its product id over Bluetooth LE and answers
     * the provisioning service over GATT; given the Wi-Fi settings it joins the cloud at the auth
     * URL with its MAC and model and notifies 3 (on the router), then 4 (on the cloud).
     */
    static class Lamp {
        /**
         * The provisioning service carries two characteristics: WIFI, which the app writes with
         * the settings, and STATE, on which the lamp notifies its progress steps.
         */
        static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
        static final UUID WIFI = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
        static final UUID STATE = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
        /**
         * The standard client configuration descriptor on STATE; connected answers only when the
         * app has written ENABLE_NOTIFICATION_VALUE to it.
         */
        static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        final String address;
        final String model;
        final int productId;
        /**
         * Null until a client connects with notifications on; after that it holds the JSON the app
         * wrote, which is read for ssid, password and authUrl.
         */
        JSONObject wifi;
        /**
         * Read on every connection, so a test can flip it between attempts; false makes the lamp
         * answer 0 without ever calling the cloud.
         */
        boolean routerUp = true;

        Lamp(String address, int productId, String model) {
            this.address = address;
            this.productId = productId;
            this.model = model;
        }

        /**
         * Makes the lamp visible to LE scans and routes any connectGatt to its address through the
         * interceptor. A lamp never powered on stays out of reach, which is how
         * failedProvisioningOffersReconnect simulates a missing device.
         */
        void powerOn(Context context) {
            BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            // Flags; manufacturer data (company and brand, then the product id and the Wi-Fi MAC, both
            // little-endian, where BleUtils reads them); the local name.
            byte[] record = {2, 0x01, 0x06, 15, (byte) 0xff, 0x01, 0x0a, 0, 0,
                    (byte) productId, (byte) (productId >> 8), 0, 0, 1, 2, 3, 4, 5, 6, 5, 0x09, 'L', 'a', 'm', 'p', 0};
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                    new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record), -50, 0));
            // The lamp answers a connection later, on the main looper, so a fault fails the test.
            shadowOf(adapter.getRemoteDevice(address)).setGattConnectionInterceptor(
                    gatt -> new Handler(Looper.getMainLooper()).post(() -> connected(gatt)));
        }

        /**
         * Publishes the service, marks STATE as notifiable and reports the link as connected, then
         * checks the descriptor once. Everything after notifyConnection runs as soon as it
         * returns, so the app must have enabled notifications and written the Wi-Fi JSON by then;
         * otherwise the lamp stays silent for this connection.
         */
        private void connected(BluetoothGatt gatt) {
            ShadowBluetoothGatt lamp = shadowOf(gatt);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic state = new BluetoothGattCharacteristic(STATE,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            state.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(new BluetoothGattCharacteristic(WIFI,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            service.addCharacteristic(state);
            lamp.addDiscoverableService(service);
            lamp.allowCharacteristicNotification(state);
            lamp.notifyConnection(address);
            // Like any GATT server it notifies only a client that switched notifications on.
            if (!Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, state.getDescriptor(CCCD).getValue())) {
                return;
            }
            // The latest bytes written through this connection are taken to be the Wi-Fi settings
            // JSON.
            wifi = JSON.parseObject(new String(lamp.getLatestWrittenBytes(), StandardCharsets.UTF_8));
            if (!routerUp) {
                // With the router down the lamp sends a single 0 and makes no cloud call, so no
                // registration happens.
                notify(gatt, state, 0);
                return;
            }
            // Progress always reaches 3 first; 4 follows only when the backend accepted the join,
            // and a refused or failed join ends on 0 instead.
            notify(gatt, state, 3);
            notify(gatt, state, join(wifi.getString("authUrl")) ? 4 : 0);
        }

        /** Delivered as Android delivers a notification: to both forms of the callback. */
        private void notify(BluetoothGatt gatt, BluetoothGattCharacteristic state, int step) {
            // The value is set on the characteristic before either call, because the two-argument
            // form carries no value and the app must read it from state; step 4, for example,
            // arrives as the single byte {4}.
            BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
            state.setValue(new byte[]{(byte) step});
            callback.onCharacteristicChanged(gatt, state, state.getValue());
            callback.onCharacteristicChanged(gatt, state);
        }

        /** The lamp's call to the cloud once on the router: true when the backend took it. */
        boolean join(String authUrl) {
            // Posts {"macAddress", "model"} as JSON to authUrl and counts result.status equal to 0
            // as accepted. connected calls this with the URL the app wrote;
            // roomAndNameReachTheServer calls it directly to register without Bluetooth.
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(authUrl).openConnection();
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(new JSONObject().fluentPut("macAddress", address).fluentPut("model", model)
                            .toJSONString().getBytes(StandardCharsets.UTF_8));
                }
                return JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONObject("result").getIntValue("status") == 0;
            } catch (java.io.IOException e) {
                // HttpURLConnection throws IOException both for an unreachable URL and for an
                // error status once the reply is read, so either case yields false and the lamp
                // notifies 0.
                return false;
            }
        }
    }

    /**
     * Returns null while nothing is stored under sp.token, as before sign-in; tests pass the
     * result as the token on their own backend posts.
     */
    private String token() {
        return context().getSharedPreferences("sp.name", Context.MODE_PRIVATE).getString("sp.token", null);
    }

    /**
     * Grants exactly the six entries of PERMISSIONS; deniedPermissionsAreAskedOnce expects the
     * app's own request to have the same length.
     */
    private void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Builds a Wi-Fi scan entry with only the SSID, frequency in MHz and capabilities filled in;
     * every other field keeps its default.
     */
    private static android.net.wifi.ScanResult network(String ssid, int frequency, String capabilities) {
        android.net.wifi.ScanResult network = new android.net.wifi.ScanResult();
        network.SSID = ssid;
        network.frequency = frequency;
        network.capabilities = capabilities;
        return network;
    }

    /** What SendWifiInfoActivity hands on for the lamp at address. */
    private static Intent provisioning(String address) {
        // The ssid "Home" and password "secret-24" are what provisioningReachesConnected later
        // finds in lamp.wifi, which shows the extras travelled into the GATT write.
        return new Intent(RuntimeEnvironment.getApplication(), ConnectStatusActivity.class)
                .putExtra("macAddress", address).putExtra("wifiName", "Home").putExtra("wifiPassword", "secret-24")
                .putExtra("lat", 31.2).putExtra("lon", 121.5).putExtra("name", "Desk Lamp")
                .putExtra("iconPath", "").putExtra("title", "A desk lamp");
    }

    @Test
    public void scanListsLampAndTapGoesOnWithAddressAndLocation() throws Exception {
        grantAll();
        new Lamp("C0:FF:EE:00:00:01", 101, "philips.light.premium").powerOn(context());
        // Sets a last known GPS fix; its latitude 31.2 reappears as the lat extra on the intent to
        // SendWifiInfoActivity after the lamp is tapped.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Activity main = startSignedIn("13900090001");
        main.findViewById(R.id.btn_go_bind).performClick();
        // search_device_view holds one child per lamp found, so a single powered-on lamp must give
        // exactly one child.
        AddDeviceActivity add = launch(nextStarted(main));
        ViewGroup found = add.findViewById(R.id.search_device_view);
        waitFor(() -> found.getChildCount() == 1);
        assertEquals(1, found.getChildCount());
        // No Mi account is bound to this user: the bind offer is shown.
        assertNotNull(add.getSupportFragmentManager().findFragmentByTag("askforbind"));
        found.getChildAt(0).performClick();
        Intent wifi = nextStarted(add);
        assertEquals(SendWifiInfoActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("C0:FF:EE:00:00:01", wifi.getStringExtra("macAddress"));
        assertEquals(31.2, wifi.getDoubleExtra("lat", 0), 0);
        assertEquals("Desk Lamp", wifi.getStringExtra("name"));
    }

    @Test
    public void boundMiAccountIsSignedInToTheMiScanInsteadOfTheBindOffer() throws Exception {
        grantAll();
        startSignedIn("13900090007");
        // The backend's user id becomes dmUserId in the bind request, pairing this account with
        // the Mi identity in thirdPartyId.
        String userId = post("/api/me/information", Collections.emptyMap(), token()).getJSONObject("result")
                .getJSONObject("data").getJSONObject("user").getString("id");
        Map<String, String> bind = new HashMap<>();
        bind.put("dmUserId", userId);
        bind.put("platform", "Mi");
        bind.put("thirdPartyId", "mi-13900090007");
        post("/api/users/bind", bind, token());
        // Built only after the bind succeeds, so the screen's account check sees the binding; no
        // lamp is powered on because only the Mi sign-in and the absent offer are checked.
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        waitFor(() -> MiotManager.getPeopleManager().isLogin());
        assertTrue(MiotManager.getPeopleManager().isLogin());
        assertNull(add.getSupportFragmentManager().findFragmentByTag("askforbind"));
    }

    @Test
    public void manualAddStartsByIntent() {
        // Only checks that the screen starts from a bare intent with no extras and inflates its
        // content.
        assertNotNull(Robolectric.buildActivity(ManualAddDeviceActivity.class).setup().get().findViewById(android.R.id.content));
    }

    @Test
    public void deniedPermissionsAreAskedOnceAndWifiOffIsPromptedOnce() throws Exception {
        // No grantAll yet, so the screen's first permission check finds nothing granted; Wi-Fi is
        // switched off now so that its prompt can be checked once the permissions arrive.
        new Lamp("C0:FF:EE:00:00:02", 102, "philips.light.bulb").powerOn(context());
        ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        startSignedIn("13900090002");
        ActivityController<AddDeviceActivity> controller = Robolectric.buildActivity(AddDeviceActivity.class).setup();
        AddDeviceActivity add = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        assertEquals(6, asked.requestedPermissions.length);
        // -1 is PackageManager.PERMISSION_DENIED, given once for each of the six requested
        // permissions, so every one is refused.
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1, -1, -1, -1});
        assertEquals(add.getString(R.string.alert_search_device), ShadowToast.getTextOfLatestToast());
        ViewGroup found = add.findViewById(R.id.search_device_view);
        assertEquals(0, found.getChildCount());

        // Granted later in the settings: back on the screen the scan runs and Wi-Fi off is asked once.
        grantAll();
        // A pause followed by a resume stands for coming back from the settings app with the
        // permissions now granted.
        controller.pause().resume();
        waitFor(() -> found.getChildCount() == 1);
        assertEquals(1, found.getChildCount());
        DialogFragment wifiOff = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("askForWifi");
        wifiOff.dismiss();
        // On the second return neither the Wi-Fi dialog nor a new permission request may appear;
        // assertSame checks that the last request is still the first one.
        controller.pause().resume();
        waitFor(() -> found.getChildCount() == 1);
        assertNull(add.getSupportFragmentManager().findFragmentByTag("askForWifi"));
        assertSame(asked, shadowOf(add).getLastRequestedPermission());
    }

    @Test
    public void wifiScreenPrefillsAndOffersEachTwoPointFourGhzNetworkOnce() throws Exception {
        WifiManager wifiManager = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo current = ShadowWifiInfo.newInstance();
        shadowOf(current).setSSID("Home");
        shadowOf(current).setFrequency(2437);
        shadowOf(wifiManager).setConnectionInfo(current);
        // Of these four networks, only Home and Office (secured, on 2.4 GHz) are offered, in that
        // order. Fast on 5180 MHz and Cafe, with no security listed, are both left out.
        shadowOf(wifiManager).setScanResults(Arrays.asList(network("Home", 2437, "[WPA2-PSK-CCMP][ESS]"),
                network("Office", 2412, "[WPA-PSK-TKIP][ESS]"), network("Fast", 5180, "[WPA2-PSK-CCMP][ESS]"),
                network("Cafe", 2462, "[ESS]")));
        Intent intent = new Intent(context(), SendWifiInfoActivity.class).putExtra("macAddress", "C0:FF:EE:00:00:03");
        // Resumed twice, as after a look at the phone's settings.
        ActivityController<SendWifiInfoActivity> controller = Robolectric.buildActivity(SendWifiInfoActivity.class, intent).setup().pause().resume();
        SendWifiInfoActivity wifi = controller.get();
        assertEquals("Home", text(wifi, R.id.et_wifi_name));

        wifi.findViewById(R.id.iv_select_wifi).performClick();
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler_view);
        // No window lays out the popup's list here, and RecyclerView creates its rows only during
        // layout, so the list is measured 1000 px wide with free height and laid out before its
        // rows are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        assertEquals("Office", text(wifi, R.id.et_wifi_name));

        // Back from the phone's settings the list shows the scan as it is now, a network on two access points once.
        shadowOf(wifiManager).setScanResults(Arrays.asList(network("Office", 2412, "[WPA-PSK-TKIP][ESS]"),
                network("Home", 2437, "[WPA2-PSK-CCMP][ESS]"), network("Office", 2462, "[WPA2-PSK-CCMP][ESS]")));
        controller.pause().resume();
        wifi.findViewById(R.id.iv_select_wifi).performClick();
        // The list found on the first popup is measured again, so the second opening must refresh
        // that same view with the new scan.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        // Office appears at both 2412 and 2462 MHz but counts once and keeps its first place,
        // leaving two rows with Office on top.
        assertEquals(2, list.getChildCount());
        assertEquals("Office", text(list.getChildAt(0), R.id.tv_name));
        list.getChildAt(0).performClick();
        assertEquals("Office", text(wifi, R.id.et_wifi_name));

        EditText password = wifi.findViewById(R.id.et_wifi_password);
        wifi.findViewById(R.id.iv_show_password).performClick();
        // The eye button switches the password field to visible plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        password.setText("secret-24");
        wifi.findViewById(R.id.btn_next).performClick();
        // The intent carries the network picked from the list rather than the connected one, plus
        // the MAC taken from the screen's own intent.
        Intent next = shadowOf(wifi).getNextStartedActivity();
        assertEquals(ConnectStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Office", next.getStringExtra("wifiName"));
        assertEquals("secret-24", next.getStringExtra("wifiPassword"));
        assertEquals("C0:FF:EE:00:00:03", next.getStringExtra("macAddress"));
    }

    @Test
    public void emptyWifiNameOrPasswordIsRefused() {
        // An empty scan leaves nothing to pick from the list, so the fields hold only what the
        // test types into them.
        shadowOf((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.emptyList());
        SendWifiInfoActivity wifi = Robolectric.buildActivity(SendWifiInfoActivity.class).setup().get();
        type(wifi, R.id.et_wifi_name, "");
        type(wifi, R.id.et_wifi_password, "secret-24");
        wifi.findViewById(R.id.btn_next).performClick();
        assertEquals(wifi.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());
        type(wifi, R.id.et_wifi_name, "Home");
        type(wifi, R.id.et_wifi_password, "");
        wifi.findViewById(R.id.btn_next).performClick();
        assertEquals(wifi.getString(R.string.password_not_null), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts the next screen.
        assertNull(shadowOf(wifi).getNextStartedActivity());
    }

    @Test
    public void provisioningReachesConnectedAndTheLampIsListed() throws Exception {
        grantAll();
        Lamp lamp = new Lamp("C0:FF:EE:00:00:04", 101, "philips.light.premium");
        lamp.powerOn(context());
        startSignedIn("13900090004");
        ActivityController<ConnectStatusActivity> controller = Robolectric.buildActivity(ConnectStatusActivity.class,
                provisioning(lamp.address)).setup();
        ConnectStatusActivity connect = controller.get();
        // The btn_next text turning to next marks the end of a successful run.
        waitFor(() -> text(connect, R.id.btn_next).equals(connect.getString(R.string.next)));
        assertEquals(connect.getString(R.string.connet_success), text(connect, R.id.tv_connect_status));
        // The lamp received the ssid and password from the provisioning extras.
        assertEquals("Home", lamp.wifi.getString("ssid"));
        assertEquals("secret-24", lamp.wifi.getString("password"));

        // Back on the screen after a look at another app: the lamp, now off its router, is left alone.
        lamp.routerUp = false;
        // Had resuming reconnected, the lamp would now answer 0; the status staying at success
        // shows a finished run is not repeated.
        controller.pause().resume();
        awaitReplies();
        assertEquals(connect.getString(R.string.connet_success), text(connect, R.id.tv_connect_status));

        connect.findViewById(R.id.btn_next).performClick();
        Intent room = shadowOf(connect).getNextStartedActivity();
        assertEquals(AddRoomActivity.class.getName(), room.getComponent().getClassName());
        // The API manager is named in full because the simple name RenvatixManager is already
        // imported from core.manager; the device's model must equal the one the lamp posted in
        // join.
        RenvatixDevice added = com.renvatix.api.manager.RenvatixManager.Companion.getDeviceManager().getDeviceById(room.getStringExtra("deviceId"));
        assertEquals("philips.light.premium", added.getModel());
    }

    @Test
    public void failedProvisioningOffersReconnect() throws Exception {
        grantAll();
        // Not powered on yet, so the lamp offers neither a scan result nor an answer to a
        // connection.
        Lamp lamp = new Lamp("C0:FF:EE:00:00:05", 102, "philips.light.bulb");
        startSignedIn("13900090005");
        ConnectStatusActivity connect = Robolectric.buildActivity(ConnectStatusActivity.class,
                provisioning(lamp.address)).setup().get();
        String reconnect = connect.getString(R.string.reconnect);
        // The lamp is out of reach: nothing answers for two minutes.
        waitFor(() -> {
            // Each poll advances the clock by two minutes, letting the attempt's timeout fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
            return text(connect, R.id.btn_next).equals(reconnect);
        });
        assertEquals(reconnect, text(connect, R.id.btn_next));
        assertEquals(connect.getString(R.string.connet_failure), text(connect, R.id.tv_connect_status));

        // In reach, but its router is down: the lamp answers 0.
        lamp.powerOn(context());
        lamp.routerUp = false;
        connect.findViewById(R.id.btn_next).performClick();
        // The button text still reads reconnect from the first failure, so the text test alone
        // would pass at once; the isShown test is what makes the wait outlast the new attempt.
        waitFor(() -> text(connect, R.id.btn_next).equals(reconnect) && connect.findViewById(R.id.btn_next).isShown());
        assertEquals(reconnect, text(connect, R.id.btn_next));

        // A minute later the router is back: the quick failure's two minutes run out during this attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        lamp.routerUp = true;
        connect.findViewById(R.id.btn_next).performClick();
        // Worked timing: the quick failure started a two-minute timer; 60 s pass before the click
        // and 61 s after it, 121 s in all, so that stale timer fires during the new attempt, and
        // success must still be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> text(connect, R.id.btn_next).equals(connect.getString(R.string.next)));
        assertEquals(connect.getString(R.string.connet_success), text(connect, R.id.tv_connect_status));
    }

    @Test
    public void refusedRegistrationOffersAReconnectThatRegistersAgain() throws Exception {
        grantAll();
        Lamp lamp = new Lamp("C0:FF:EE:00:00:07", 101, "philips.light.premium");
        lamp.powerOn(context());
        // No session yet: the cloud refuses the registration.
        ActivityController<ConnectStatusActivity> controller = Robolectric.buildActivity(ConnectStatusActivity.class,
                provisioning(lamp.address)).setup();
        // No startSignedIn has run yet, so the attempt fails and the reconnect button appears.
        waitFor(() -> controller.get().findViewById(R.id.btn_next).isShown());
        assertEquals(text(R.string.connet_failure), text(controller.get(), R.id.tv_connect_status));
        assertEquals(text(R.string.reconnect), text(controller.get(), R.id.btn_next));

        // Signing in now, with the lamp still powered on, lets the same screen's reconnect succeed
        // without being rebuilt.
        startSignedIn("13900090008");
        controller.get().findViewById(R.id.btn_next).performClick();
        waitFor(() -> text(controller.get(), R.id.btn_next).equals(text(R.string.next)));
        assertEquals(text(R.string.connet_success), text(controller.get(), R.id.tv_connect_status));
    }

    @Test
    public void repliesAfterTheScreenIsLeftStartNoScanAndNoDialog() throws Exception {
        grantAll();
        new Lamp("C0:FF:EE:00:00:09", 101, "philips.light.premium").powerOn(context());
        startSignedIn("13900090009");
        ActivityController<AddDeviceActivity> controller;
        // Left at once, before the cloud answers: the replies land after onPause stopped the scans and the state was saved.
        synchronized (backend) {
            // Starting, pausing, stopping and saving the activity all happen while the test holds
            // backend's monitor, so anything else synchronizing on backend waits until
            // saveInstanceState has returned.
            controller = Robolectric.buildActivity(AddDeviceActivity.class).setup().pause().stop().saveInstanceState(new Bundle());
        }
        awaitReplies();
        BluetoothAdapter adapter = ((BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // An empty list of scan callbacks shows that no late reply left an LE scan running on the
        // stopped screen.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // Back on it, the scan finds the lamp and the bind offer comes.
        controller.restart().resume();
        // The same activity instance is restarted, so the views read below belong to the screen
        // that was left.
        AddDeviceActivity add = controller.get();
        ViewGroup found = add.findViewById(R.id.search_device_view);
        waitFor(() -> found.getChildCount() == 1 && add.getSupportFragmentManager().findFragmentByTag("askforbind") != null);
        assertEquals(1, found.getChildCount());
        assertNotNull(add.getSupportFragmentManager().findFragmentByTag("askforbind"));
    }

    @Test
    public void lampsFoundSitApartInsideTheRadarAndStayWhenItMoves() throws Exception {
        grantAll();
        for (int i = 0; i < 12; i++) {
            // %02X yields addresses C0:FF:EE:00:01:00 through C0:FF:EE:00:01:0B, giving twelve
            // distinct lamps.
            new Lamp(String.format("C0:FF:EE:00:01:%02X", i), 101, "philips.light.premium").powerOn(context());
        }
        startSignedIn("13900090010");
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        ViewGroup found = add.findViewById(R.id.search_device_view);
        waitFor(() -> found.getChildCount() == 12);
        // The view's bounds minus its padding, in the view's own coordinates, which are the same
        // coordinates the children's getLeft and getTop use.
        Rect inside = new Rect(found.getPaddingLeft(), found.getPaddingTop(),
                found.getWidth() - found.getPaddingRight(), found.getHeight() - found.getPaddingBottom());
        Rect[] cells = new Rect[12];
        for (int i = 0; i < 12; i++) {
            View lamp = found.getChildAt(i);
            cells[i] = new Rect(lamp.getLeft(), lamp.getTop(), lamp.getRight(), lamp.getBottom());
            assertTrue(cells[i] + " outside " + inside, inside.contains(cells[i]));
            // Each view is checked against every earlier one, so twelve views give 66 pairs, none
            // of which may overlap.
            for (int j = 0; j < i; j++) {
                assertFalse(cells[i] + " on " + cells[j], Rect.intersects(cells[i], cells[j]));
            }
        }
        // Moved by its parent: a layout pass without a new measure.
        found.layout(found.getLeft(), found.getTop() + 10, found.getRight(), found.getBottom() + 10);
        // Child positions are relative to the parent, so after a 10 px move they must equal the
        // saved rectangles unless the layout pass places the children anew.
        for (int i = 0; i < 12; i++) {
            View lamp = found.getChildAt(i);
            assertEquals(cells[i], new Rect(lamp.getLeft(), lamp.getTop(), lamp.getRight(), lamp.getBottom()));
        }
    }

    @Test
    public void roomAndNameReachTheServer() throws Exception {
        Activity main = startSignedIn("13900090006");
        // The created apartment's id, compared later with the node's apartmentId.
        String home = post("/api/apartment/create", Collections.singletonMap("name", "Flat"), token())
                .getJSONObject("result").getString("data");
        Lamp lamp = new Lamp("C0:FF:EE:00:00:06", 101, "philips.light.premium");
        // Registers the MAC as ConnectStatusActivity would; the lamp then joins the auth URL
        // directly, so no Bluetooth is involved.
        String deviceId = registered(lamp);
        assertTrue(lamp.join(RenvatixManager.getInstance().getDeviceAuthUrl()));
        Intent intent = new Intent(main, AddRoomActivity.class).putExtra("deviceId", deviceId).putExtra("name", "Desk Lamp");
        AddRoomActivity room = Robolectric.buildActivity(AddRoomActivity.class, intent).setup().get();
        ViewGroup chips = room.findViewById(R.id.chip_group);
        // With one apartment created, the room screen offers exactly one chip.
        waitFor(() -> chips.getChildCount() == 1);
        chips.getChildAt(0).performClick();
        room.findViewById(R.id.btn_next).performClick();

        AddDeviceSuccessActivity naming = launch(shadowOf(room).getNextStartedActivity());
        assertEquals("Desk Lamp", text(naming, R.id.et_device_name));
        // Two spaces are refused just like empty text, which shows the name is trimmed before it
        // is checked.
        type(naming, R.id.et_device_name, "  ");
        naming.findViewById(R.id.btn_next).performClick();
        assertEquals(naming.getString(R.string.name_not_null), ShadowToast.getTextOfLatestToast());
        type(naming, R.id.et_device_name, "Reading lamp");
        naming.findViewById(R.id.btn_next).performClick();
        AddDeviceNameActivity done = launch(nextStarted(naming));
        assertEquals("Reading lamp", text(done, R.id.tv_lamp_name));

        // Picks the node whose nodeId equals deviceId; findFirst().get() throws
        // NoSuchElementException when the server lists no such node, failing the test.
        JSONObject node = (JSONObject) post("/api/node/list", Collections.emptyMap(), token()).getJSONObject("result")
                .getJSONArray("data").stream().filter(o -> deviceId.equals(((JSONObject) o).getString("nodeId")))
                .findFirst().get();
        assertEquals("Reading lamp", node.getString("name"));
        assertEquals(home, node.getString("apartmentId"));

        done.findViewById(R.id.tv_experience).performClick();
        Intent deskLamp = shadowOf(done).getNextStartedActivity();
        assertEquals(HighendDeskLampActivity.class.getName(), deskLamp.getComponent().getClassName());
        assertEquals(deviceId, deskLamp.getStringExtra("did"));
    }

    /** The lamp's MAC registered as ConnectStatusActivity registers it. */
    private String registered(Lamp lamp) throws Exception {
        // The request body is a JSON array holding one macAddress object, so the reply's data
        // array is read at index 0. HttpUtils completes the future from its callback, and get
        // waits at most 10 s before throwing TimeoutException.
        CompletableFuture<String> reply = new CompletableFuture<>();
        JSONArray macs = new JSONArray();
        macs.add(new JSONObject().fluentPut("macAddress", lamp.address));
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/device/register")).addHeader("x-auth-token", token())
                .addJSON(HttpUtils.getRequestJson(macs)).excute(reply::complete);
        return JSON.parseObject(reply.get(10, TimeUnit.SECONDS)).getJSONObject("result").getJSONArray("data")
                .getJSONObject(0).getString("deviceId");
    }
}
