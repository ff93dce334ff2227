/*
 * Shows a color picker for the device or group named by the "did" argument and applies each picked
 * color to the cached device state. onCreate must read the id before onCreateView looks up the
 * cached property and device objects and wires the picker listener. Each color change updates
 * those objects in place, turns power on and calls activity.notify(0). For a "group" model it
 * repeats the update on every child node. A request goes to the local HTTP service only when the
 * listener's first argument is 1.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.FragmentCommonColorBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.fragment.BaseFragment
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.device.getChangeProperty
import com.renvatix.api.manager.RenvatixManager

/**
 * 普通色彩
 */
class CommonColorFragment : BaseFragment() {
    private val TAG = CommonColorFragment::class.java.simpleName
    private lateinit var binding: FragmentCommonColorBinding
    private lateinit var did: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "did" argument is required: a missing value makes the !! throw, so the fragment must
        // be created with it.
        did = requireArguments().getString("did")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonColorBinding.inflate(inflater)
        // Whether the user has already operated the color picker once
        val hasFirst = RenvatixManager.cacheManager.getSPBoolean("sp.first.color.operate.key")
        // getDeviceInfo must return an entry for did or the view creation throws, while device may
        // be null and its updates are then skipped.
        val info: DeviceProperty = RenvatixManager.deviceManager.getDeviceInfo(did)!!
        val device: RenvatixDevice? = RenvatixManager.deviceManager.getDeviceById(did)
        val activity = getActivity() as BaseActivity
        // The first-use hint stays visible only until the first color change stores the flag as
        // true.
        binding.ivIndicator.visibility = if (hasFirst) View.INVISIBLE else View.VISIBLE
        binding.tvIndicator.visibility = if (hasFirst) View.INVISIBLE else View.VISIBLE
        binding.coronaPickColor.setOnColorChangeListener { colorConft: Int, colorValue: Int ->
            binding.ivIndicator.visibility = View.INVISIBLE
            binding.tvIndicator.visibility = View.INVISIBLE
            RenvatixManager.cacheManager.putSPBoolean("sp.first.color.operate.key", true)
            info.colorMode = 1
            // Masking keeps only the low 24 bits, so 0xFF336699 becomes 0x336699, and the same
            // value goes to every child and to the request.
            info.color = colorValue and 0x00FFFFFF
            info.power = true
            device?.power = true
            activity.notify(0)
            if (info.model == "group"){
                // Children are looked up by nodeId, and any child with no cached device or info
                // entry is skipped without error.
                device?.children?.forEach {
                    RenvatixManager.deviceManager.getDeviceById(it.nodeId)?.power = true
                    RenvatixManager.deviceManager.getDeviceInfo(it.nodeId)?.let { childInfo->
                        childInfo.power = true
                        childInfo.color = colorValue and 0x00FFFFFF
                        childInfo.colorMode = 1
                    }
                }
            }
            // Local state and the UI change on every callback, but the network is touched only
            // when colorConft is 1.
            if (colorConft == 1) {
                if(info.model != "group"){
                    HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties"))
                        .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
                        .addJSON(HttpUtils.getRequestJson(getChangeProperty(did, "COLOR", colorValue and 0x00FFFFFF)))
                        .excute(object : RenvatixCallback<String> {
                            // The response is discarded, so the cached state keeps the new color
                            // even if the request fails.
                            override fun onCallback(result: String) {
                            }
                        })
                }else{

                    val arr = JSONArray()
                    // The group body is an array of property/value objects, e.g.
                    // [{"property":"COLOR","value":3368601}] for 0x336699.
                    arr.add(JSONObject(mapOf(
                        "property" to "COLOR",
                        "value" to (colorValue and 0x00FFFFFF)
                    )))
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/room/props/${did}"))
                        .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
                        .addJSON(HttpUtils.getRequestJson(arr))
                        .excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {
                            }
                        })
                }

            }
        }
        return binding.root
    }


}
