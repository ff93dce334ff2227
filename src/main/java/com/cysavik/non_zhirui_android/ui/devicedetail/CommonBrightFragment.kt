/*
 * Shows and changes the brightness of one device, or of a group, with a vertical slider. onCreate
 * reads the device id from the fragment arguments, and onCreateView uses it to fill the label and
 * slider from the cached device info. Each slider move writes the new brightness and power-on into
 * that cached info and calls notify(0) on the host activity. Only a finger lift sends the value to
 * the server, through the device property endpoint or, for a group, the room props endpoint.
 * notify later redraws the label and slider from the cache.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.FragmentCommonBrightBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.fragment.BaseFragment
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.getChangeProperty
import com.renvatix.api.manager.RenvatixManager

class CommonBrightFragment : BaseFragment() {
    /**
     * Set in onCreate from the "did" argument; every lookup and request in this fragment uses it.
     */
    private lateinit var did: String
    private val update_device_info = "update_device_info"
    private lateinit var binding: FragmentCommonBrightBinding
    /**
     * Re-reads the cached info on each notification; if the device is not cached, the label and
     * slider keep their old values. A cached bright of 40 gives the label "40%" and slider
     * position 40.
     */
    override fun notify(code: Int) {
        super.notify(code)
        val deviceManager = RenvatixManager.deviceManager
        val deviceInfo = deviceManager.getDeviceInfo(did)
        if (deviceInfo != null) {
            binding.tvProgress.text = "${deviceInfo.bright}%"
            binding.vslBright.progress = deviceInfo.bright.toInt()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "did" argument must be present, otherwise !! throws before any view is built.
        did = requireArguments().getString("did")!!

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCommonBrightBinding.inflate(inflater)
        val cacheManager = RenvatixManager.cacheManager
        // This flag is stored as true after the first slider move, and passing true hides the
        // guide labels.
        val isFirst = cacheManager.getSPBoolean("sp.first.bright.operate.key")
        switchIndicatorVisible(isFirst)
        val deviceManager = RenvatixManager.deviceManager
        val deviceInfo = deviceManager.getDeviceInfo(did)
        val deviceById = deviceManager.getDeviceById(did)
        // With no cached info the slider stays at 100 and the label keeps its layout text.
        binding.vslBright.progress = 100
        binding.vslBright.colors = intArrayOf( -0x60607, -0xb64203) 
        if (deviceInfo != null) {
            binding.tvProgress.text="${deviceInfo.bright}%"
           binding.vslBright.progress = deviceInfo.bright.toInt()
        }
         binding.vslBright.setOnProgressChangeListener { action,progress->
             lastActiveTime = System.currentTimeMillis()
             // Saves the flag so the guide stays hidden the next time this screen opens, and hides
             // it right away.
             RenvatixManager.cacheManager.putSPBoolean("sp.first.bright.operate.key", true)
             switchIndicatorVisible(true)
             binding.tvProgress.text = "${progress}%"
             // With no cached info only the label changes: nothing is cached, notified or sent.
             // Inside this block, power, bright and model refer to deviceInfo.
             deviceInfo?.apply {
                 power=true
                 bright=progress
                 (activity as BaseActivity).notify(0)
                 // Only the lift of the finger (ACTION_UP) is sent to the server. Any other
                 // touch only updates the label and the cached state.
                 if (action==MotionEvent.ACTION_UP) {
                     if (model != "group") {
                         // The body comes from getChangeProperty with the device id, "BRIGHT" and
                         // the slider value, and the token goes in the x-auth-token header. The
                         // reply is ignored.
                         HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties"))
                             .addHeader(
                                 "x-auth-token",
                                 com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                             )
                             .addJSON(
                                 HttpUtils.getRequestJson(
                                     getChangeProperty(
                                         this@CommonBrightFragment.did,
                                         "BRIGHT",
                                      progress
                                     )
                                 )
                             )
                             .excute(object : RenvatixCallback<String> {
                                 override fun onCallback(result: String) {

                                 }
                             })
                     } else {
                         // A group sends a JSON array holding one object, for example
                         // [{"property":"BRIGHT","value":60}], to the room path named by the id.
                         val jsonarray = JSONArray()
                         val map = mapOf(
                             "property" to "BRIGHT",
                             "value" to progress
                         )
                         jsonarray.add(JSONObject(map))
                         HttpUtils.post(HttpConfig.getLocalUrl("/api/room/props/${this@CommonBrightFragment.did}"))
                             .addHeader(
                                 "x-auth-token",
                                 com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                             )
                             .addJSON(HttpUtils.getRequestJson(jsonarray))
                             .excute(object : RenvatixCallback<String> {
                                 override fun onCallback(result: String) {
                                 }
                             })

                     }
                 }
                 // Runs on every move, not only on the finger lift. A single device just has its
                 // entry marked on. For a group, each child's cached info takes the same
                 // brightness and power, and each child entry is marked on, so the children match
                 // the group slider. If children is null, nothing is changed.
                 if (model != "group") {
                     deviceById?.power = true
                 } else {
                     deviceById?.apply {
                         children?.forEach {
                             RenvatixManager.deviceManager.getDeviceInfo(it.nodeId)
                                 ?.run {
                                     bright = progress
                                     power=true
                                 }
                             RenvatixManager.deviceManager.getDeviceById(it.nodeId)
                                 ?.run { power=true }
                         }
                     }
                 }
             }

        }

        return binding.root
    }


    /**
     * true hides the high and low labels and the slide guide, and false shows them. INVISIBLE
     * keeps their layout space, so the slider does not move.
     */
    private fun switchIndicatorVisible(isFirst: Boolean) {
        binding.tvHighLabel.visibility = if (isFirst) View.INVISIBLE else View.VISIBLE
        binding.tvLowLabel.visibility = if (isFirst) View.INVISIBLE else View.VISIBLE
        binding.ivSlideGuide.visibility = if (isFirst) View.INVISIBLE else View.VISIBLE
    }


}
