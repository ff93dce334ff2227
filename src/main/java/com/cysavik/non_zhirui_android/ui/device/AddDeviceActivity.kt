/*
 * Shows nearby devices as tappable icons and starts binding the one picked. Each onResume clears
 * the list and, once location, Wi-Fi and (on S and later) Bluetooth permissions are held, calls
 * startScan. startScan asks the server whether the account has a "Mi" platform link and, if so,
 * starts the Miot scan. It also refreshes the product cache before starting the RenvatixManager
 * scan. Both scans append to the shared devices list and send an ADD_DEVICE message carrying the
 * new index, and mHandler adds the icon on the main thread; onPause stops both scans.
 */
package com.cysavik.non_zhirui_android.ui.device

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.LoginData
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.bean.result.ThirdInfo
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityAddDeviceBinding
import com.cysavik.non_zhirui_android.databinding.ItemSearchViewBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.ui.setting.BindManagerActivity
import com.cysavik.non_zhirui_android.utils.DisplayUtils
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.LogUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.miot.api.DeviceManager
import com.miot.api.IConfigHandler
import com.miot.api.MiotManager
import com.miot.common.abstractdevice.AbstractDevice
import com.miot.common.device.DiscoveryType
import com.miot.common.people.PeopleFactory
import com.xiaomi.account.openauth.AuthorizeApi
import com.renvatix.api.device.DeviceDescribe
import com.renvatix.api.device.SearchDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI

class AddDeviceActivity : BaseActivity() {
    private val ADD_MI_DEVICE = 300
    /**
     * Message code for a new entry in devices; arg1 carries that entry's index.
     */
    val ADD_DEVICE = 200
    /**
     * Sent when the account has no "Mi" platform link, or when the Mi token request returns a
     * non-zero status.
     */
    private val ASK_FOR_BIND = 400
    private val ADD_SUCCESS = 500
    private lateinit var binding: ActivityAddDeviceBinding
    /**
     * Set when the Wi-Fi dialog is first shown and never cleared here, so the dialog appears at
     * most once per activity instance, even though onResume runs many times.
     */
    private var askForWifi = false
    val TAG = "AddDeviceActivity"

    /**
     * Mixed list of SearchDevice and AbstractDevice entries. Message arg1 values and view tags are
     * indices into it. onResume clears it together with the icon views, so indices restart at 0 on
     * every resume.
     */
    val devices = ArrayList<Any>()
    /**
     * Bound to the main looper, so view work requested from scan and HTTP callbacks runs on the UI
     * thread. The lambda always returns true, marking every message as handled.
     */
    val mHandler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            ADD_DEVICE -> {
                // Messages queued before destruction can still arrive; skipping them avoids
                // inflating views for a dead window and calling Glide with a destroyed activity,
                // which Glide rejects.
                if (!isDestroyed) {
                    var iconPath: String? = null
                    // arg1 is the index the entry had when the message was sent.
                    when (val device = devices[it.arg1]) {
                        is SearchDevice -> {
                            iconPath = device.iconPath
                        }

                        else -> {
                            // Miot devices carry no icon path, so the icon is looked up by model
                            // in the product cache that the products request in startScan
                            // refreshes.
                            iconPath = RenvatixManager.getCacheManager()
                                .getIconPathByModel((device as AbstractDevice).deviceModel)
                        }
                    }

                    val item = ItemSearchViewBinding.inflate(layoutInflater)
                    // Shows the ceil33 image while loading and the downlight image if loading
                    // fails.
                    Glide.with(this@AddDeviceActivity).load(iconPath)
                        .placeholder(R.mipmap.ceil33).error(R.mipmap.downlight)
                        .into(item.ivCenterImg)

                    val root = item.root
                    // The view is added before its size is set: inflated without a parent, root
                    // has no layoutParams until the container assigns default ones, so reading
                    // them first would give null.
                    binding.searchDeviceView.addView(root)
                    val layoutParams = root.layoutParams
                    // Each icon is a 60 dp square, converted to whole pixels for the current
                    // screen density.
                    layoutParams.width = DisplayUtils.dip2px(
                        this@AddDeviceActivity,
                        60f
                    ).toInt()
                    layoutParams.height = DisplayUtils.dip2px(
                        this@AddDeviceActivity,
                        60f
                    ).toInt()
                    // The tag keeps the index, so the click handler can find the entry in devices.
                    root.tag = it.arg1
                    root.setOnClickListener { _ ->
                        val index = root.tag as Int
                        val device = devices[index]
                        // AbstractDevice entries go to the cloud connect flow, and SearchDevice
                        // entries go to the Wi-Fi info screen; any other type does nothing on
                        // click.
                        when (device) {
                            is AbstractDevice -> {
                                bindMiDevice(index)
                            }

                            is SearchDevice -> {
                                bindDevice(device)
                            }
                        }
                    }
                }
            }

            ASK_FOR_BIND -> {
                showAskForBind()
            }

            ADD_SUCCESS -> {
                addSuccess()
            }

            else -> {}
        }
        true
    }

    /**
     * Shows the success toast, then starts a fresh AddDeviceActivity on top of this one.
     */
    private fun addSuccess() {
        showToast(this, R.string.kuailian_success)
        startActivity(Intent(this, AddDeviceActivity::class.java))
    }

    private fun showAskForBind() {
        // A reply that lands after the state was saved shows nothing: the next resume asks again.
        if (supportFragmentManager.isStateSaved) return
        // Confirming opens BindManagerActivity and closes this screen; cancelling only dismisses
        // the dialog.
        DesDialog().setOnCreate {
            it.setTitle(R.string.alert).setMessage(R.string.need_bind_mi)
        }
            .setOnCancelListener { }.setOnConfirmListener {
                startActivity(Intent(this, BindManagerActivity::class.java))
                finish()
            }
            .show(supportFragmentManager, "askforbind")
    }


    /**
     * Forwards the device's address, name, icon path and title to SendWifiInfoActivity, together
     * with the last known position.
     */
    private fun bindDevice(device: SearchDevice) {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either location permission is enough; with neither granted, the tap does nothing and
        // gives no feedback.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Only the GPS provider is asked. With no cached fix, location is null, so lat and lon are
        // null and are still put as extras.
        val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        val lat = location?.latitude
        val lon = location?.longitude
        val intent = Intent(this, SendWifiInfoActivity::class.java)
        logI(TAG, "LOCATION   lat = $lat , lon = $lon")
        intent.putExtra("macAddress", device.address)
        intent.putExtra("lat", lat)
        intent.putExtra("lon", lon)
        intent.putExtra("name", device.name)
        intent.putExtra("iconPath", device.iconPath)
        intent.putExtra("title", device.title)
        startActivity(intent)
    }


    /**
     * Asks the Miot connector to connect the chosen device to the cloud. Both the outer handler
     * and the Stub returned by asBinder only log the outcome, so nothing on screen changes either
     * way.
     */
    private fun bindMiDevice(index: Int) {
        val abstractDevice = devices[index] as AbstractDevice
        MiotManager.getDeviceConnector().connectToCloud(abstractDevice, object : IConfigHandler {
            override fun asBinder(): IBinder {
                // A new Stub is built on each asBinder call; its callbacks log with an "inner"
                // prefix to tell them apart from the outer handler's.
                return object : IConfigHandler.Stub() {
                    override fun onSucceed(result: String?) {
                        logI(TAG, "inner onsucced ${result}")
                    }

                    override fun onFailed(code: Int, message: String?) {
                        logI(TAG, "inner onFailed  $code" + "  ,$message")
                    }
                }
            }

            override fun onSucceed(result: String?) {
                logI(TAG, "outer onSucceed    ,$result")
            }

            override fun onFailed(code: Int, message: String?) {
                logI(TAG, "outer onFailed  $code" + "  ,$message")
            }
        })
    }

    private lateinit var wifiManager: WifiManager
    /**
     * The result is ignored. Coming back from Wi-Fi settings resumes the activity, and onResume
     * runs the scans again.
     */
    private val openWifiLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        }
    /**
     * Assigned in onCreate. Activity result launchers must be registered before the activity
     * reaches STARTED.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvManualAdd.setOnClickListener {
            startActivity(Intent(this, ConnectStatusActivity::class.java))
        }
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // granted lists only the granted permissions. Its size is compared with the number
                // requested, which is 6 on S and later and 4 below. For example, 4 of 6 granted on
                // S shows the alert toast.
                val granted = it.filter {
                    it.value
                }.keys.toList()
                // On S and later, a full grant starts no scan from here.
                if (granted.size == 6 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                } else if (granted.size == 4 && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    startScan()
                } else {
                    // Shown whenever the grant count does not match the number requested for this
                    // SDK level.
                    LogUtils.showToast(this, R.string.alert_search_device)
                }
            }
        // Taken from the application context rather than from the activity.
        wifiManager = getApplicationContext().getSystemService(WIFI_SERVICE) as WifiManager
        // Asks only for what is missing as a whole; onResume, which follows onCreate, gates
        // scanning on the same check.
        if (!checkPermissions()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
            } else {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE
                    )
                )
            }
        }
    }

    /**
     * Requires all four location and Wi-Fi permissions, plus both Bluetooth permissions on S and
     * later. This must stay in step with the arrays launched in onCreate, because the result
     * handler compares grant counts against them.
     */
    private fun checkPermissions(): Boolean {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        } else {
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Rebuilds the screen from nothing on each resume. Devices seen earlier reappear only if a
     * scan reports them again. Without every permission, nothing scans.
     */
    override fun onResume() {
        super.onResume()
        logI(TAG, "onResume")
        binding.searchDeviceView.removeAllViews()
        devices.clear()
        if (checkPermissions()) {
            // The Wi-Fi dialog does not block scanning; startScan runs whether or not Wi-Fi is on.
            if (!wifiManager.isWifiEnabled && !askForWifi) {
                askForWifi()
            }
            startScan()
        }

    }

    private fun askForWifi() {
        // The flag is set before the dialog shows, so a resume while it is open does not stack a
        // second one.
        askForWifi = true
        DesDialog().setOnCreate {
            it.setTitle(R.string.alert).setMessage(R.string.ask_for_wifi)
        }.setOnConfirmListener {
            openWifiLauncher.launch(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
        }.show(supportFragmentManager, "askForWifi")
    }

    /**
     * Sends two independent requests whose callbacks can arrive in either order: account
     * information, which decides whether the Miot scan runs, and the product list, which feeds the
     * cache and starts the RenvatixManager scan.
     */
    private fun startScan() {
        // Posts an empty JSON object, authenticated with the token and header name from
        // RenvatixManager.
        val request = HttpUtils.post(HttpConfig.getLocalUrl("/api/me/information"))
        request.addHeader(
            RenvatixManager.get().headerAuthTokenName,
            RenvatixManager.get().accessToken
        ).addJSON(
            HttpUtils.getRequestJson(
                mapOf<String, String>()
            )
        )
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(
                        result,
                        object : TypeReference<Response<LoginData>>() {})
                    // Only status 0 is acted on; any other status leaves the Miot scan off and
                    // shows no dialog.
                    when (response.result.status) {
                        0 -> {
                            var isLinkMi = false
                            val userPlatforms = response.result.data.userPlatforms
                            // Only an exact, case-sensitive "Mi" counts. An empty platform list
                            // leads to the bind prompt.
                            for (userPlatform in userPlatforms) {
                                if (userPlatform.platform == "Mi"){
                                    isLinkMi = true
                                    break
                                }
                            }
                            if(isLinkMi) {
                                // Posted to the main thread and run only while resumed, matching
                                // the guard on the other scan.
                                mHandler.post { if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) startMiScan() }
                            }else{
                                // Goes through mHandler, so showAskForBind runs on the main
                                // thread.
                                mHandler.sendEmptyMessage(ASK_FOR_BIND)
                            }
                        }

                        else -> {

                        }
                    }
                }

            })
        // Only logs the state of the Bluetooth scan permission; it has no effect on the scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            logI(
                TAG,
                "checkSelfPermission = ${checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN)}"
            )
        }
        // The product cache is refreshed before scanning so icon lookups by model can resolve. The
        // scan still starts on a non-zero status, but not when result is null. It starts on the
        // main thread and only while resumed, as onPause may already have stopped the scans (the
        // next onResume starts them again).
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/products"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
            .addJSON(HttpUtils.getRequestJson(HashMap<String, Any>()))
            .excute(object : RenvatixCallback<String> {

                override fun onCallback(str: String) {
                    val result = JSON.parseObject(
                        str,
                        object : TypeReference<Response<ArrayList<DeviceDescribe>>>() {}).result
                    if (null != result) {
                        when (result.status) {
                            0 -> {
                                RenvatixManager.getCacheManager()
                                    .refreshProductDetails(result.data)
                            }

                            else -> {}
                        }
                        mHandler.post { if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) RenvatixManager.getConnectManager().startScan {
                            logI(TAG, "startScan $it")
                            val obtain = Message.obtain()
                            obtain.what = ADD_DEVICE
                            // The entry is added before its index is taken, so arg1 is its
                            // position. For example, with two entries already present, the third
                            // gets size 3 minus 1, which is 2.
                            devices.add(it)
                            obtain.arg1 = devices.size - 1
                            mHandler.sendMessage(obtain)
                        } }
                    }
                }
            })
    }

    /**
     * When the Miot people manager reports a login, scans over Wi-Fi and BLE. Otherwise it fetches
     * third-party credentials from the server, saves them as a people record and calls itself
     * again.
     */
    private fun startMiScan() {
        logI(TAG, "isLogin ${MiotManager.getPeopleManager().isLogin}")
        if (MiotManager.getPeopleManager().isLogin) {
            val list = ArrayList<DiscoveryType>().apply {
                add(DiscoveryType.MIOT_WIFI)
                add(DiscoveryType.MIOT_BLE)
            }
            MiotManager.getDeviceManager()
                .startScan(
                    list,
                    object : DeviceManager.DeviceHandler {
                        override fun onSucceed(result: MutableList<AbstractDevice>) {
                            // Every device in a batch is checked by address against AbstractDevice
                            // entries only, so a device reported again in a later batch is not
                            // added twice. Each new device gets its own ADD_DEVICE message.
                            for (device in result) {
                                var isExist = false
                                for (miDevice in devices) {
                                    if (miDevice is AbstractDevice) {
                                        if (miDevice.address == device.address) {
                                            isExist = true
                                            break
                                        }
                                    }
                                }
                                if (!isExist) {
                                    logI(
                                        TAG,
                                        "new Devices  ${device.name} ${device.deviceModel} ${device.address}"
                                    )
                                    devices.add(device)
                                    val obtain = Message.obtain()
                                    obtain.what = ADD_DEVICE
                                    obtain.arg1 = devices.size - 1
                                    mHandler.sendMessage(obtain)
                                }
                            }
                        }

                        // Scan failures are dropped; the list simply stays as it is.
                        override fun onFailed(code: Int, message: String) {}

                    })
        } else {
            // Holds a single entry, the platform name that the request body carries.
            val map: MutableMap<String?, String?> = HashMap(3)
            map["platform"] = "Mi"
            val request = HttpUtils.post(
                HttpConfig.getLocalUrl(
                    "/api/me/accessToken/Mi"
                )
            )
            // This RenvatixManager is the app's own class named in full, not the imported
            // com.renvatix.api one. The header name is also fixed here, not taken from
            // headerAuthTokenName.
            request.addHeader(
                "x-auth-token",
                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken()
            ).addJSON(
                HttpUtils.getRequestJson(
                    map
                )
            )
                .excute(object : RenvatixCallback<String> {
                    override fun onCallback(result: String) {
                        val response = JSON.parseObject(
                            result,
                            object : TypeReference<Response<ThirdInfo>>() {})
                        when (response.result.status) {
                            0 -> {
                                val accessToken = response.result.data.accessToken
                                val macKey = response.result.data.macKey
                                val macAlgorithm = response.result.data.macAlgorithm
                                val appId = response.result.data.appId
                                // Any exception while fetching or reading the profile is logged,
                                // and the scan is not started. This includes a response with no
                                // data object, where jsonobject is null.
                                try {
                                    val userProfile =
                                        AuthorizeApi.doHttpGet(
                                            "/user/profile",
                                            appId,
                                            accessToken,
                                            macKey,
                                            macAlgorithm
                                        )
                                    Log.i(
                                        "xiaozhu",
                                        "response== $userProfile"
                                    )
                                    val jsonobject =
                                        JSON.parseObject(userProfile).getJSONObject("data")
                                    val uid = jsonobject.getString("userId")
                                    val miliaoNick = jsonobject.getString("miliaoNick")
                                    val miliaoIcon = jsonobject.getString("miliaoIcon")
                                    val miliaoIcon75 = jsonobject.getString("miliaoIcon_75")
                                    val miliaoIcon90 = jsonobject.getString("miliaoIcon_90")
                                    val miliaoIcon120 =
                                        jsonobject.getString("miliaoIcon_120")
                                    val miliaoIcon320 =
                                        jsonobject.getString("miliaoIcon_320")
                                    Log.i("xiaozhu", userProfile)
                                    // Builds the login record from the server's access token, MAC
                                    // key and algorithm, the profile's userId, and a fixed number.
                                    val oauthPeople =
                                        PeopleFactory.createOauthPeople(
                                            accessToken,
                                            uid,
                                            7776000,
                                            macKey,
                                            macAlgorithm
                                        )
                                    oauthPeople.userName = miliaoNick
                                    oauthPeople.icon = miliaoIcon
                                    oauthPeople.icon75 = miliaoIcon75
                                    oauthPeople.icon90 = miliaoIcon90
                                    oauthPeople.icon120 = miliaoIcon120
                                    oauthPeople.icon320 = miliaoIcon320
                                    MiotManager.getPeopleManager().savePeople(oauthPeople)
                                    // Calls itself once more; it scans only if isLogin now reports
                                    // true, and otherwise repeats the credential fetch.
                                    startMiScan()
                                } catch (e: Exception) {
                                    Log.e(
                                        TAG,
                                        e.message.toString()
                                    )
                                }
                            }

                            else -> {
                                mHandler.sendEmptyMessage(ASK_FOR_BIND)
                            }
                        }
                    }


                })
        }
    }

    /**
     * Stops the Miot scan only when logged in and both managers are present. Any exception is
     * logged, so onPause still completes.
     */
    private fun stopMiScan() {
        try {
            if (null != MiotManager.getPeopleManager() && MiotManager.getPeopleManager().isLogin && null != MiotManager.getDeviceManager()) {
                MiotManager.getDeviceManager().stopScan();
            }
        } catch (e: Exception) {
            logI(TAG, "${e.message}")
        }
    }

    /**
     * Stops both scans. Callbacks that arrive later still check for RESUMED before starting a scan
     * again.
     */
    override fun onPause() {
        super.onPause()

        logI(TAG, "onPause")
        RenvatixManager.getConnectManager().stopScan()
        stopMiScan()

    }

    /**
     * Only calls super. Messages still queued on mHandler are not removed here; the ADD_DEVICE
     * branch checks isDestroyed instead.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
