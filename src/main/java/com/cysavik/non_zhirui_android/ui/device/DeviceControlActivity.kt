/*
 * Shows and controls one device node, named by the "did" intent extra: either a single lamp
 * (nodeType "lamp") or a node whose children are controlled together. onCreate works out which of
 * brightness, colour temperature and colour the node supports, wires the power toggle to an HTTP
 * request, and adds one detail fragment to fl_container. For single lamps, onResume starts a poll.
 * updateData requests the current properties, merges them into the DeviceProperty kept by
 * RenvatixManager.deviceManager, and posts UPDATE_UI. The main-looper handler then repaints the
 * power and colour views and notifies the first fragment. onPause cancels all pending messages,
 * which ends the poll.
 */
package com.cysavik.non_zhirui_android.ui.device

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityDeviceControlBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.devicedetail.CommonBrightFragment
import com.cysavik.non_zhirui_android.ui.devicedetail.CommonCctFragment
import com.cysavik.non_zhirui_android.ui.devicedetail.CommonColorFragment
import com.cysavik.non_zhirui_android.ui.fragment.BaseFragment
import com.cysavik.non_zhirui_android.ui.scene.SelectCustomSceneActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.getChangeProperty
import com.renvatix.api.device.getProperty
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import java.util.HashSet

class DeviceControlActivity: BaseActivity() {
    private lateinit var binding: ActivityDeviceControlBinding
    private var deviceInfo: DeviceProperty? = null
    private val TAG = "DeviceControlActivity"
    /**
     * Message codes for mHandler: UPDATE_UI repaints from the stored device state, and DO_LOOP
     * runs another poll cycle.
     */
    private val UPDATE_UI = 200
    private val DO_LOOP = 300
    private val update_device_info = "update_device_info"
    /**
     * Set in onResume and cleared in onPause; while true, each updateData call schedules the next
     * one.
     */
    private var isLooping = false
    /**
     * Capability flags decided once in onCreate. They choose which icons are visible, which
     * fragment is shown first and which properties updateData requests.
     */
    private var isSupportCCt = false
    private var isSupportColor = false
    private var isSupportBright = false
    private var selectIndex = 0
    private lateinit var did: String
    /**
     * Runs on the main looper, so UI changes triggered from HTTP callbacks go through here;
     * returning true marks every message as handled.
     */
    private val mHandler = Handler(Looper.getMainLooper()){
        when(it.what){
            1 -> {

            }
            // Sent by updateData after a successful poll has been stored; the first fragment is
            // told to refresh before the activity's own views are repainted.
            UPDATE_UI -> {
                if(supportFragmentManager.fragments.size > 0 ){
                    val fragment = supportFragmentManager.fragments[0]
                    (fragment as BaseFragment).notify(0)
                }

                // Reads back the object that updateData just stored, so the fields reflect the
                // merged poll result.
                deviceInfo = RenvatixManager.deviceManager.getDeviceInfo(did)
                deviceInfo?.let {  dev ->
                    logI(TAG,"deviceInfo.model = ${dev.model}")
                    binding.ivPowerStatus.isSelected = dev.power

                    binding.ivColor.color = dev.color

                    // The alpha byte is masked off and the hex string is left-padded to six
                    // digits; for example, 0xFF00FF00 gives "ff00", which becomes "#00FF00".
                    var color = dev.color.and(0xFFFFFF)
                        .toString(16)
                    if(color.length < 6) {
                        // The range bound is computed once before the loop starts, so exactly 6 -
                        // length zeros are added even though color grows inside the loop.
                        for (i in 0 until (6 - color.length)){
                            color = "0$color"
                        }
                    }
                    color = "#$color"
                    binding.tvColor.text = color.uppercase()
                }
            }
            DO_LOOP -> updateData()
            else -> {}
        }

        true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceControlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // The "did" extra is required; a missing extra throws here.
        did = intent.getStringExtra("did")!!


        // The node must already be known to deviceManager, otherwise the !! throws and the screen
        // is never built.
        RenvatixManager.deviceManager.getDeviceById(did)!!.let { dev ->

            binding.tvName.text = dev.name
            binding.tvLocation.text = dev.apartmentName

            // 灯组控制不支持
            binding.btnAddScene.setOnClickListener {
                val intent = Intent(this, SelectCustomSceneActivity::class.java)
                intent.putExtra("deviceId", did)
                startActivity(intent)
            }
            // Lamp branch: capabilities come from the model via cacheManager, and the state is
            // looked up in deviceManager first and in the cache second.
            if(dev.nodeType == "lamp"){

                binding.btnAddScene.visibility = View.VISIBLE
                deviceInfo = RenvatixManager.deviceManager.getDeviceInfo(did)
                isSupportCCt = RenvatixManager.cacheManager.isSupportCCt(dev.model!!)
                isSupportColor = RenvatixManager.cacheManager.isSupportColor(dev.model!!)
                isSupportBright = RenvatixManager.cacheManager.isSupportBright(dev.model!!)
                if(deviceInfo == null) {
                    deviceInfo = RenvatixManager.cacheManager.findDeviceInfo(did)
                    if(deviceInfo == null && dev != null) {
                        // Fallback when no state exists anywhere: brightness 100, colour
                        // temperature at index 1 of the model's range, white 0xFFFFFF for colour,
                        // and -1 for any unsupported property.
                        deviceInfo = DeviceProperty(
                            deviceId = did,
                            model = dev.model!!,
                            productId = RenvatixManager.cacheManager.getProductIdByModel(dev.model!!),
                            power = dev.power,
                            bright = 100,
                            cct = if(isSupportCCt)
                                RenvatixManager.cacheManager.getCctRangeByModel(dev.model!!)[1]
                            else -1,
                            color = if (isSupportColor) 0xFFFFFF else -1
                        )
                    }
                }
            }else{
                binding.btnAddScene.visibility = View.GONE
                // Non-lamp node: synthetic state with model "group" and product id "-1". onResume
                // checks for model "group" to skip polling.
                deviceInfo = DeviceProperty(did,"group","-1",dev.power,100)
                // Each flag starts true and is ANDed across the children; once a child lacks a
                // capability it stays false. With no children, all three remain true, and a null
                // children list throws.
                isSupportCCt = true
                isSupportColor = true
                isSupportBright = true

                dev.children.let {
                    it!!.forEach { sub ->
                        if(isSupportCCt){
                            isSupportCCt = RenvatixManager.cacheManager.isSupportCCt(sub.model!!)
                        }
                        if(isSupportColor){
                            isSupportColor = RenvatixManager.cacheManager.isSupportColor(sub.model!!)
                        }
                        if(isSupportBright){
                            isSupportBright = RenvatixManager.cacheManager.isSupportBright(sub.model!!)
                        }
                    }
                }

            }

            // Type 0 only syncs the power icon; the colour label is updated only by type 1 or by
            // UPDATE_UI.
            updateUI(0)

            // Registers the resolved (possibly fallback) state so later reads, by this activity or
            // its fragments via did, see the same object.
            RenvatixManager.deviceManager.updateDeviceInfo(deviceInfo!!)

            // INVISIBLE rather than GONE keeps the icon row's layout fixed when a capability is
            // missing.
            binding.ivCct.visibility = if (isSupportCCt) View.VISIBLE else View.INVISIBLE
            binding.tvCct.visibility = if (isSupportCCt) View.VISIBLE else View.INVISIBLE

            binding.ivColor.visibility = if (isSupportColor) View.VISIBLE else View.INVISIBLE
            binding.tvColor.visibility = if (isSupportColor) View.VISIBLE else View.INVISIBLE

            binding.ivBright.visibility = if (isSupportBright) View.VISIBLE else View.INVISIBLE
            binding.tvBright.visibility = if (isSupportBright) View.VISIBLE else View.INVISIBLE

            // A location string of "null" is treated the same as a missing one.
            binding.ivRoom.visibility = if (dev.apartmentName != null && dev.apartmentName != "null")
                View.VISIBLE else View.INVISIBLE
            binding.tvLocation.visibility = if (dev.apartmentName == null || dev.apartmentName == "null")
                View.INVISIBLE else View.VISIBLE
            // The toggle is optimistic: local state and the icon flip before the request is sent,
            // and the response is ignored, so a failed request leaves the UI out of step.
            binding.ivPowerStatus.setOnClickListener {
                // The toggle time is saved in lastActiveTime and persisted under
                // "sp.last.change.time.key"; onResume reads the same key back.
                lastActiveTime = System.currentTimeMillis()
                RenvatixManager.cacheManager.putSPLong("sp.last.change.time.key", lastActiveTime)

                dev.power = !dev.power
                deviceInfo?.power = dev.power

                binding.ivPowerStatus.isSelected = dev.power


                // Single lamps send one POWER property change to the device endpoint.
                if(dev.nodeType == "lamp"){
                    HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties"))
                        .addHeader(
                            "x-auth-token",
                            com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken()
                        ).addJSON(
                            HttpUtils.getRequestJson(
                                getChangeProperty(
                                    did, "POWER", dev.power
                                )
                            )
                        ).excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {

                            }

                        })
                }else{
                    // For a node with children, each child's cached power is set to match, and one
                    // POWER entry is sent for the whole node by nodeId.
                    dev.children.let {
                        it?.forEach { child ->
                            child.power = dev.power
                        }
                    }
                    val jsonArray = JSONArray()
                    jsonArray.add(JSONObject(mapOf("property" to "POWER","value" to dev.power)))
                    HttpUtils.post(
                        HttpConfig.getLocalUrl("/api/room/props/${dev.nodeId}"))
                        .addHeader(
                            "x-auth-token",
                            com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken()
                        ).addJSON(
                            HttpUtils.getRequestJson(
                               jsonArray
                            )
                        ).excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {

                            }

                        })
                }
            }

            // The same bundle carrying did is passed to every detail fragment, so each fragment
            // can look up the device itself.
            val bundle = Bundle()
            bundle.putString("did", did)

            // The initial fragment is picked by priority: brightness, then colour temperature,
            // then colour. If none is supported, no fragment is added.
            if(isSupportBright){
                supportFragmentManager.beginTransaction().apply {
                    this.setReorderingAllowed(true)
                    this.add(
                        R.id.fl_container,
                        CommonBrightFragment::class.java, bundle)
                }.commit()
                binding.ivBright.isSelected = true
            } else if(isSupportCCt){
                supportFragmentManager.beginTransaction().apply {
                    this.setReorderingAllowed(true)
                    this.add(
                        R.id.fl_container,
                        CommonCctFragment::class.java,bundle)
                }.commit()
                binding.ivCct.isSelected = true
            } else if(isSupportColor){
                supportFragmentManager.beginTransaction().apply {
                    this.setReorderingAllowed(true)
                    this.add(
                        R.id.fl_container,
                        CommonColorFragment::class.java,bundle
                    )
                }.commit()
                binding.ivColor.isSelected = true
            }

            // Page indices passed to switchPage: 0 is brightness, 1 is colour temperature, 2 is
            // colour.
            binding.ivCct.setOnClickListener {
                switchPage(1,bundle)
            }

            binding.ivBright.setOnClickListener {
                switchPage(0,bundle)
            }

            binding.ivColor.setOnClickListener {
                switchPage(2,bundle)
            }
        }


    }

    /**
     * POWER and BRIGHT are always requested; CCT and COLOR are added only when supported.
     */
    private fun updateData() {
        val properties = HashSet<String>()
        properties.add("POWER")
        properties.add("BRIGHT")

        if (isSupportCCt) {
            properties.add("CCT")
        }

        if (isSupportColor) {
            properties.add("COLOR")
        }
        // The request is fire-and-forget. The next DO_LOOP is scheduled right after sending it, so
        // polls run every 6 seconds whether or not earlier responses have arrived.
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties/get"))
            .addHeader(
                "x-auth-token",
                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken()
            )
            .addJSON(
                HttpUtils.getRequestJson(
                    getProperty(did, properties)
                )
            ).excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response =
                        JSON.parseObject(result, DeviceInfoResponseType())

                    // Only status 0 is applied, and only while the activity is active. The first
                    // element of data must exist, or the !! and index throw inside the callback.
                    if (response.result.status == 0) {
                        if(isActive() && response.result.data!![0].properties != null){
                            response.result.data!![0].properties!!.forEach {
                                // Values that are null or the literal string "null" leave the
                                // stored property unchanged.
                                if (it.value != null && (it.value != "null")) {
                                    when (it.property) {
                                        "POWER" -> {
                                            deviceInfo?.power = it.value.toBoolean()
                                        }
                                        "BRIGHT" -> {
                                            deviceInfo?.bright = it.value.toInt()
                                        }
                                        "CCT" -> {
                                            deviceInfo?.cct = it.value.toInt()
                                        }
                                        "COLOR" -> {
                                            // The alpha byte is forced to opaque; for example,
                                            // "65280" (0x00FF00) becomes 0xFF00FF00.
                                            deviceInfo?.color = 0xFF000000.toInt().or(it.value.toInt())
                                        }
                                        "MODE" -> {
                                            // MODE is not in the request set but is still applied
                                            // if the response includes it.
                                            deviceInfo?.sceneId= it.value.toInt()
                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }

                            // The merged state is written to both the live device manager and the
                            // cache, then the repaint is posted to the main looper.
                            RenvatixManager.deviceManager.updateDeviceInfo(deviceInfo!!)
                            RenvatixManager.cacheManager.updateDeviceIngo(deviceInfo!!)
                            mHandler.sendEmptyMessage(UPDATE_UI)
                        }
                    }
                }

            })
        if (isLooping) {
            mHandler.sendEmptyMessageDelayed(DO_LOOP, 6 * 1000L)
        }
    }

    /**
     * lastActiveTime is restored from the persisted toggle time. Polling starts only for real lamp
     * models: the synthetic "group" state and a missing model never poll.
     */
    override fun onResume() {
        super.onResume()
        lastActiveTime = RenvatixManager.cacheManager
            .getSPLong("sp.last.change.time.key")
        if(deviceInfo?.model != null && deviceInfo?.model !="group"){
            isLooping = true
            updateData()
        }
    }

    /**
     * Selects exactly one of the three icons and replaces whatever fragment is in fl_container.
     * Any index other than 0 or 1 shows the colour page.
     */
    private fun switchPage(position: Int,bundle: Bundle){
        binding.ivBright.isSelected = position == 0
        binding.ivCct.isSelected = position == 1
        binding.ivColor.isSelected = position == 2
        supportFragmentManager.beginTransaction().apply {
            this.setReorderingAllowed(true)
            this.replace(
                R.id.fl_container,
                when (position) {
                    0 -> CommonBrightFragment::class.java
                    1 -> CommonCctFragment::class.java
                    else -> CommonColorFragment::class.java
                },bundle)
        }.commit()
    }

    /**
     * Persists the current state to the cache before pausing; this requires deviceManager to hold
     * state for did.
     */
    override fun onPause() {
        val deviceInfo = RenvatixManager.deviceManager.getDeviceInfo(did)
        RenvatixManager.cacheManager.updateDeviceIngo(deviceInfo!!)
        super.onPause()
        // Clearing all messages removes any queued DO_LOOP, and with isLooping false no new one is
        // scheduled.
        mHandler.removeCallbacksAndMessages(null)
        isLooping = false

    }



    /**
     * type 1 also repaints the colour swatch and hex label; any other type only syncs power.
     */
    private fun updateUI(type:Int){
        val deviceInfo = RenvatixManager.deviceManager.getDeviceInfo(did)
       deviceInfo?.let { dev ->
           binding.ivPowerStatus.isSelected = dev.power

           // Copies the power state onto the device node as well, so both stores agree.
           RenvatixManager.deviceManager.getDeviceById(dev.deviceId)?.power = dev.power

           if(isSupportColor && type == 1) {
               logI(TAG,"updateUI ${dev.model}")
               // The swatch gets an opaque alpha byte, while the label masks it off and pads to
               // six hex digits, as the UPDATE_UI branch does.
               binding.ivColor.color = 0xFF000000.toInt().or(dev.color)

               var color = dev.color.and(0xFFFFFF)
                   .toString(16)
               if(color.length < 6) {
                   for (i in 0 until (6 - color.length)){
                       color = "0$color"
                   }
               }
               color = "#$color"
               binding.tvColor.text = color.uppercase()
           }

       }
    }

    /**
     * The code argument is ignored: any notification counts as user activity and triggers a full
     * power and colour repaint.
     */
    override fun notify(code: Int) {
        super.notify(code)
        lastActiveTime = System.currentTimeMillis()
        updateUI(1)
    }




}
