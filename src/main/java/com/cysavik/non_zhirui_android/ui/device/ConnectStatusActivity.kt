/*
 * Walks one device through joining Wi-Fi and the cloud, and shows its progress as a percentage
 * ring and a status text. onResume registers the MAC address with lat and lon to get deviceId.
 * connect() then hands the Wi-Fi credentials to the library's connect manager, whose callback
 * reports steps 1 to 4. After step 4 the status endpoint is polled every two seconds, and a
 * fitting status triggers a node-list fetch that refreshes the device and cache managers before
 * success is shown. Network callbacks report through mHander, which acts only while connecting is
 * true, and a delayed CONNECT_FAILED bounds each attempt.
 */
package com.cysavik.non_zhirui_android.ui.device

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.RegisterDevice
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityConnectStatusBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logE
import com.renvatix.api.utils.logI
import java.util.ArrayList
import java.util.HashMap

class ConnectStatusActivity : BaseActivity() {
    private val TAG = ConnectStatusActivity::class.java.simpleName
    private lateinit var binding: ActivityConnectStatusBinding
    /**
     * Null until registration returns an id. It decides whether onResume registers and whether a
     * retry recreates the activity or only reconnects.
     */
    private var deviceId :String? = null
    /**
     * Set from intent extras in onCreate. The string template turns a missing extra into the text
     * "null" instead of leaving the property uninitialized.
     */
    private lateinit var macAddress :String
    private lateinit var wifiName :String
    private lateinit var wifiPassword :String
    /**
     * Highest step shown so far in this activity instance. Progress messages at or below it are
     * dropped.
     */
    private var connectStep = 0
    private var lat = 0.0
    private var lon = 0.0
    /**
     * The handler checks this flag before every message. connect() sets it, and so does the
     * failure branch of registration, right before CONNECT_FAILED is sent.
     */
    private var connecting = false
    /**
     * What codes for mHander. For UPDATA_PROGRESS, arg1 carries the step number.
     */
    private val UPDATA_PROGRESS = 200
    val CONNECT_FAILED = 300
    val CONNECT_SUCCESS = 400
    val CONNECTTING = 500
    /**
     * Bound to the looper of the thread that builds the activity. Results from the connect manager
     * and HTTP callbacks are queued here and handled in order on that thread.
     */
    val mHander = Handler(Looper.myLooper()!!, object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Messages arriving after the attempt has ended are ignored
            if (connecting) {
                logI(TAG, "mHander = what = ${msg.what} , code = ${msg.arg1}")
                when (msg.what) {
                    UPDATA_PROGRESS -> {
                        // Only move forward through the connection steps
                        if (msg.arg1 > connectStep) {
                            connectStep = msg.arg1
                            // Step-to-percent map: 1 gives 30, 2 gives 45, 3 gives 80 and 4 gives
                            // 90. For example, if step 3 arrives before step 2, the ring jumps to
                            // 80 and the late 2 is ignored because 2 is not above 3.
                            when (msg.arg1) {
                                1 -> {
                                    updateProgress(
                                        30,
                                        R.string.connet_device_sucess
                                    )
                                }
                                2 -> {
                                    updateProgress(
                                        45,
                                        R.string.send_wifi_success
                                    )
                                }
                                3 -> {
                                    updateProgress(80,
                                        R.string.connect_route_success
                                    )
                                }
                                4 -> {
                                    updateProgress(
                                        90,
                                        R.string.concect_clound_success
                                    )
                                }
                            }
                        }
                    }
                    // Swaps the ring for the failure image and relabels the button reconnect.
                    // Clearing connecting makes any pending poll tick or timeout that arrives
                    // later a no-op.
                    CONNECT_FAILED -> {
                        binding.tvConnectStatus.setText(R.string.connet_failure)
                        binding.btnNext.visibility = View.VISIBLE
                        binding.circleProgress.setProgress(100)
                        binding.circleProgress.visibility = View.GONE
                        binding.tvProgress.visibility = View.GONE
                        binding.ivConnectStatus.visibility = View.VISIBLE
                        binding.ivConnectStatus.setBackgroundResource(
                            R.mipmap.connect_failure
                        )
                        binding.btnNext.setText(R.string.reconnect)
                        connecting = false
                    }
                    // The label next set here is what the button handler compares against to move
                    // on to AddRoomActivity. Clearing connecting makes the still-queued two-minute
                    // CONNECT_FAILED harmless.
                    CONNECT_SUCCESS -> {
                        updateProgress(100, R.string.connet_success)
                        binding.btnNext.visibility = View.VISIBLE
                        binding.btnNext.setText(R.string.next)
                        binding.circleProgress.visibility = View.GONE
                        binding.tvProgress.visibility = View.GONE
                        binding.ivConnectStatus.visibility = View.VISIBLE
                        binding.ivConnectStatus.setBackgroundResource(
                            R.mipmap.connect_success
                        )
                        connecting = false
                    }
                    // A poll tick two seconds after a status check that was not yet done.
                    CONNECTTING -> {
                        queryStatus()
                    }
                }
            }
            return true
        }
    })
    /**
     * Repeats the status check made when step 4 arrives. A done status leads to the node-list
     * fetch and an outcome, while any other status or an empty list schedules another tick. When
     * the response status itself is nonzero, no message is sent, so only the two-minute timeout
     * can end the attempt.
     */
    private fun queryStatus() {
        val array = JSONArray()
        // The request body is a JSON array whose single element is the device id.
        array.add(deviceId)
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/device/status"))
            .addHeader(
                "x-auth-token",
                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
            ).addJSON(
                HttpUtils.getRequestJson(array)
            ).excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val statusResult = JSON.parseObject(
                        result,
                        object : TypeReference<Response<List<RegisterDevice>>>() {}
                    ).result
                    if (statusResult.status == 0) {
                        val data = statusResult.data
                        // Either CONNECTED or DISCONNECTED ends polling. Any other value, or an
                        // empty list, polls again after 2000 ms.
                        if (data.isNotEmpty() && (data[0].status == "CONNECTED" || data[0].status == "DISCONNECTED"
                                    )
                        ) {
                            // Reloads the node list with an empty array body, so the device and
                            // cache managers hold the new device before success is shown.
                            HttpUtils.post(HttpConfig.getLocalUrl("/api/node/list"))
                                .addHeader(
                                    RenvatixManager.get().headerAuthTokenName,
                                    RenvatixManager.get().accessToken
                                )
                                .addJSON(HttpUtils.getRequestJson(JSONArray()))
                                .excute(object : RenvatixCallback<String> {
                                    override fun onCallback(result: String) {
                                        val devicesResponse = JSON.parseObject(
                                            result,
                                            object :
                                                TypeReference<Response<ArrayList<RenvatixDevice>>>() {})
                                        if (devicesResponse.result.status == 0) {
                                            RenvatixManager.getDeviceManager()
                                                .refreshDevices(devicesResponse.result.data)
                                            RenvatixManager.getCacheManager()
                                                .refreshHomeDevices(devicesResponse.result.data)
                                            mHander.sendEmptyMessage(CONNECT_SUCCESS)
                                        }else{
                                            mHander.sendEmptyMessage(CONNECT_FAILED)
                                        }
                                    }
                                })
                        }else{
                            mHander.sendEmptyMessageDelayed(CONNECTTING, 2000)
                        }
                    }
                }

            })
    }

    /**
     * lat and lon default to 0.0 when the extras are absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lat = intent.getDoubleExtra("lat", 0.0)
        lon = intent.getDoubleExtra("lon", 0.0)
        macAddress = "${intent.getStringExtra("macAddress")}"
        wifiName = "${intent.getStringExtra("wifiName")}"
        wifiPassword = "${intent.getStringExtra("wifiPassword")}"
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnNext.setOnClickListener{
            // The button's label holds the state. It reads R.string.next only after
            // CONNECT_SUCCESS, and any other label, such as reconnect after a failure, starts a
            // new attempt: a new registration first if the last one failed.
            if (binding.btnNext.text.toString() == getString(R.string.next)) {
                // Forwards the new deviceId together with the name, iconPath and title extras this
                // screen was opened with. finish() keeps Back from returning to a completed
                // connection screen.
                val intent = Intent(this, AddRoomActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                intent.putExtra("name", getIntent().getStringExtra("name"))
                intent.putExtra("iconPath", getIntent().getStringExtra("iconPath"))
                intent.putExtra("title", getIntent().getStringExtra("title"))
                startActivity(intent)
                finish()
            }else{
                // Resets the view to the in-progress look before the retry starts.
                binding.tvConnectStatus.visibility = View.VISIBLE
                binding.ivConnectStatus.visibility = View.GONE
                binding.tvProgress.visibility = View.VISIBLE
                binding.circleProgress.visibility = View.VISIBLE
                updateProgress(15, R.string.device_connecting)
                binding.btnNext.visibility = View.GONE
                // recreate() builds a fresh instance with the same intent, so deviceId,
                // connectStep and connecting start from their initial values, and its onResume
                // registers again.
                if (deviceId == null) recreate() else connect()
            }
        }
    }

    /**
     * Registration runs on each resume until it has supplied deviceId: the first entry of the
     * returned data, which both the status queries and AddRoomActivity rely on. connect() starts
     * only after a zero status; any other status shows the failure.
     */
    override fun onResume() {
        super.onResume()
        if (deviceId != null) return
        try {
            // The register body is a one-element array holding a map of macAddress, lat and lon,
            // all as strings.
            val params = HashMap<String, String>()
            params["macAddress"] = macAddress
            params["lat"] = lat.toString()
            params["lon"] = lon.toString()

            val array = JSONArray()
            array.add(params)

            HttpUtils.post(HttpConfig.getLocalUrl("/v3/device/register"))
                .addHeader(
                    "x-auth-token",
                    com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                ).addJSON(
                    HttpUtils.getRequestJson(array)
                ).excute(object : RenvatixCallback<String> {
                    override fun onCallback(result: String) {
                        logI(TAG, "result = ${result}")
                        val registerDeviceResponse = JSON.parseObject(result, object :
                            TypeReference<Response<List<RegisterDevice>>>() {

                        })
                        if (registerDeviceResponse.result.status == 0) {
                            // Only the first entry's deviceId is used.
                            deviceId = registerDeviceResponse.result.data[0].deviceId
                            connect()
                        }else{
                            // Without this, the handler would discard CONNECT_FAILED and the
                            // screen would keep showing the 15% connecting state.
                            connecting = true
                            mHander.sendEmptyMessage(CONNECT_FAILED)
                        }
                    }
                })
        } catch (e: Exception) {
            // Only the exception message is logged. Nothing on screen changes here.
            e.message?.let { logE(TAG, it) }
        }
    }

    /**
     * Runs on the UI thread so callers in network callbacks can use it. The percentage is written
     * into the label as text, for example 45 becomes "45%".
     */
    private fun updateProgress(prog: Int, strId: Int) {
        runOnUiThread {
            binding.circleProgress.setProgress(prog)
            binding.tvProgress.setText("$prog%")
            binding.tvConnectStatus.setText(getString(strId))
        }
    }

    /**
     * Sets connecting before any callback can fire, since the handler discards every message while
     * it is false. An earlier attempt's pending timeout is dropped first, so it can't end this one.
     */
    private fun connect() {
        mHander.removeMessages(CONNECT_FAILED)
        connecting = true
        updateProgress(15, R.string.device_connecting)
        // The callback receives a step code and an info text for the log.
        RenvatixManager.getConnectManager().connectToCloud(
            wifiName,
            wifiPassword,
            macAddress,
            com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().deviceAuthUrl
        ) { code, info ->
            // A positive code is the step reached; anything else means failure
            if (code > 0) {
                // Progress goes through the handler rather than straight to updateProgress, so the
                // connecting and forward-only checks apply.
                val msg = Message.obtain()
                msg.what = UPDATA_PROGRESS
                msg.arg1 = code
                mHander.sendMessage(msg)
                logI(TAG,info)
                // Step 4 is the last device-side step. Success is shown only after the server
                // confirms the status and the node list is refreshed.
                if (code == 4) {
                    val array = JSONArray()
                    array.add(deviceId)
                    HttpUtils.post(HttpConfig.getLocalUrl("/v3/device/status"))
                        .addHeader(
                            "x-auth-token",
                            com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                        ).addJSON(
                            HttpUtils.getRequestJson(array)
                        ).excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {
                                val statusResponse = JSON.parseObject(result, object :
                                    TypeReference<Response<List<RegisterDevice>>>() {

                                })
                                if (statusResponse.result.status == 0) {
                                    val data = statusResponse.result.data
                                    if (data.isNotEmpty()) {
                                        val status = data[0].status
                                        if ((status == "CONNECTED" || status == "DISCONNECTED")) {
                                            // Same completion path as queryStatus: refresh the
                                            // device and cache managers, then report
                                            // CONNECT_SUCCESS, or CONNECT_FAILED if the list
                                            // request returns a nonzero status.
                                            HttpUtils.post(HttpConfig.getLocalUrl("/api/node/list"))
                                                .addHeader(
                                                    RenvatixManager.get().headerAuthTokenName,
                                                    RenvatixManager.get().accessToken
                                                )
                                                .addJSON(HttpUtils.getRequestJson(JSONArray()))
                                                .excute(object : RenvatixCallback<String> {
                                                    override fun onCallback(result: String) {
                                                        val devicesResponse = JSON.parseObject(
                                                            result,
                                                            object :
                                                                TypeReference<Response<ArrayList<RenvatixDevice>>>() {})
                                                        if (devicesResponse.result.status == 0) {
                                                            RenvatixManager.getDeviceManager()
                                                                .refreshDevices(devicesResponse.result.data)
                                                            RenvatixManager.getCacheManager()
                                                                .refreshHomeDevices(devicesResponse.result.data)
                                                            mHander.sendEmptyMessage(CONNECT_SUCCESS)
                                                        }else{
                                                            mHander.sendEmptyMessage(CONNECT_FAILED)
                                                        }
                                                    }
                                                })
                                        }else{
                                            // The status is not yet done, so polling continues
                                            // through CONNECTTING and queryStatus.
                                            mHander.sendEmptyMessageDelayed(CONNECTTING, 2000)
                                        }
                                    }else{
                                        // The server has no entry yet, so polling also continues.
                                        mHander.sendEmptyMessageDelayed(CONNECTTING, 2000)
                                    }
                                }
                            }
                        })
                }
            } else {
                // A zero or negative code fails at once. The two-minute timeout stays queued but
                // is ignored because connecting is now false, and a later connect() removes it.
                mHander.sendEmptyMessage(CONNECT_FAILED)
            }
        }
        // Give up after two minutes if the attempt is still running
        mHander.sendEmptyMessageDelayed(CONNECT_FAILED, 120000)
    }
}
