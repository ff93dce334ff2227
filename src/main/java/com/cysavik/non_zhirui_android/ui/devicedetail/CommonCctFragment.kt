/*
 * A slider screen for a light's colour temperature, for a single device or a group. onCreateView
 * reads the device's cached properties, works out the CCT range (for a group, the overlap of its
 * children's ranges) and places the current CCT on slider positions 1 to 100. Each slider move
 * updates the cached properties and the label at once, and only a finger lift posts the value over
 * local HTTP. notify repositions the slider from the cached CCT using the range stored by
 * onCreateView, so it depends on that having run first.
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
import com.cysavik.non_zhirui_android.databinding.FragmentCommonCctBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.fragment.BaseFragment
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.getChangeProperty
import com.renvatix.api.manager.RenvatixManager

class CommonCctFragment : BaseFragment() {

    private val TAG: String = "CommonCctFragment"
    private lateinit var did: String
    private lateinit var binding: FragmentCommonCctBinding
    private lateinit var cctRange: Array<Int>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "did" argument is required; without it the !! throws when the fragment is created.
        did = requireArguments().getString("did")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonCctBinding.inflate(inflater)
        // The stored flag becomes true on the first slider touch, so the labels and guide are
        // visible only until the user has operated the slider once.
        switchIndicatorVisible(
            isFirst = RenvatixManager.cacheManager.getSPBoolean(
                "sp.first.cct.operate.key"
            )
        )

        val deviceProperty: DeviceProperty = RenvatixManager.deviceManager.getDeviceInfo(did)!!

        val device = RenvatixManager.deviceManager.getDeviceById(did)

        if (deviceProperty.model == "group") {
            // A group only offers the CCT range supported by all of its children
            var minCCT = 0
            // These start values let the first child narrow both ends. For example, children with
            // 2700–6500 and 3000–5700 give 3000–5700. With an empty child list the range stays 0
            // to Int.MAX_VALUE, and a null list throws.
            var maxCCT = Int.MAX_VALUE
            RenvatixManager.deviceManager.getDeviceById(did)?.children!!.forEach {
                val cctRangeItem: Array<Int> = RenvatixManager.cacheManager.getCctRangeByModel(it.model!!)
                if (cctRangeItem[0] > minCCT) {
                    minCCT = cctRangeItem[0]
                }
                if (cctRangeItem[1] < maxCCT) {
                    maxCCT = cctRangeItem[1]
                }
            }
            cctRange = arrayOf(minCCT, maxCCT, 1)
            if (deviceProperty.cct == -1) {
                // An unset group CCT of -1 is shown as the top of the shared range.
                deviceProperty.cct = maxCCT
            }
        } else {
            cctRange = RenvatixManager.cacheManager.getCctRangeByModel(deviceProperty.model)
        }
        // Ranges below 1000 are shown as a percentage, others in Kelvin
        binding.tvProgress.text = "${deviceProperty.cct}${if (cctRange[1] < 1000) '%' else 'k'}"
        // Maps CCT to positions 1–100 with integer division. For a 2700–6500 range and CCT 4600:
        // 1900*99/3800 = 49, plus 1 gives 50.
        binding.vslBright.progress = (((deviceProperty.cct - cctRange[0]) * 99) / (cctRange[1] - cctRange[0]) + 1)
        binding.vslBright.setOnProgressChangeListener { action, progress ->
            lastActiveTime = System.currentTimeMillis()
            RenvatixManager.cacheManager.putSPBoolean("sp.first.cct.operate.key", true)
            switchIndicatorVisible(true)
            // This is the inverse of the mapping above, and it truncates. Position 50 gives 2700 +
            // 3800*49/99 = 2700 + 1880 = 4580, not 4600.
            val cct = cctRange[0] + ((cctRange[1] - cctRange[0]) * (progress - 1)) / 99

            (activity as BaseActivity).notify(0)
            // Moving the slider also turns the device on in the cache, so the power state shown
            // elsewhere matches.
            deviceProperty.colorMode = 0
            deviceProperty.cct = cct
            deviceProperty.power = true
            device?.power = true
            // Each child's cached CCT and power are updated too, so the children's own screens
            // agree with the group before any request is sent.
            if (deviceProperty.model == "group") {
                device?.children?.forEach {
                    RenvatixManager.deviceManager.getDeviceInfo(it.nodeId)?.apply {
                        this.cct = cct
                        this.power = true
                    }
                    RenvatixManager.deviceManager.getDeviceById(it.nodeId)?.power = true
                }
            }

            binding.tvProgress.text = "${cct}${if (cctRange[1] < 1000) '%' else 'k'}"
            // Touches other than the finger's lift only update local state and the label; nothing
            // is sent.
            if (action == MotionEvent.ACTION_UP) {
                // A single device receives one CCT property change with the x-auth-token header. A
                // group is sent a one-element property array on the room endpoint keyed by did.
                // Both callbacks ignore the response, and the cache is not rolled back if a
                // request fails.
                if (deviceProperty.model != "group") {
                    HttpUtils
                        .post(HttpConfig.getLocalUrl("/v3/infra/device/properties"))
                        .addHeader(
                            "x-auth-token",
                            com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                        )
                        .addJSON(HttpUtils.getRequestJson(getChangeProperty(deviceProperty.deviceId, "CCT", cct)))
                        .excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {

                            }
                        })
                } else {
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/room/props/" + did))
                        .addHeader(RenvatixManager.get().headerAuthTokenName, RenvatixManager.get().accessToken)
                        .addJSON(HttpUtils.getRequestJson(JSONArray().apply {
                            val property = JSONObject()
                            property["property"] = "CCT"
                            property["value"] = cct
                            add(property)
                        }))
                        .excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {

                            }
                        })
                }
            }
        }
        return binding.root
    }

    /**
     * A true argument hides the high and low labels and the slide guide. A false argument shows
     * them.
     */
    private fun switchIndicatorVisible(isFirst: Boolean) {
        binding.tvHighLabel.visibility = if (isFirst) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.tvLowLabel.visibility = if (isFirst) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.ivSlideGuide.visibility = if (isFirst) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    override fun notify(code: Int) {
        super.notify(code)
        val deviceProperty = RenvatixManager.deviceManager.getDeviceInfo(did)!!
        // The range set in onCreateView: a group's is the one its children share.
        binding.tvProgress.text = "${deviceProperty.cct}${if (cctRange[1] < 1000) '%' else 'k'}"
        // Uses the same position formula as onCreateView, so an external CCT change moves the
        // slider consistently.
        binding.vslBright.progress = (((deviceProperty.cct - cctRange[0]) * 99) / (cctRange[1] - cctRange[0]) + 1)
    }

}
