/*
 * Binds one home-screen device or room row and handles its taps. bind reads the owning
 * HomeDeviceAdapter's editStatus to show either a select mark or a power button. It then installs
 * three handlers: a long press enters edit mode, the power button toggles power and posts it to a
 * local HTTP endpoint, and a plain tap opens a control screen. Selection and power changes are
 * announced through MessageManager and followed by a full adapter refresh.
 */
package com.cysavik.non_zhirui_android.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ItemHomeDeviceBinding
import com.cysavik.non_zhirui_android.ui.devicedetail.HighendDeskLampActivity
import com.cysavik.non_zhirui_android.ui.device.DeviceControlActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import com.renvatix.common.notify.MessageManager

class DeviceViewHolder(val binding: ItemHomeDeviceBinding, val context: Context) :
    RecyclerView.ViewHolder(binding.root) {
    private val TAG = "DeviceViewHolder"

    fun bind(device: RenvatixDevice, resId: Int, editStatus: Boolean) {
        // bindingAdapter is the adapter this holder is currently bound to; the cast requires it to
        // be a HomeDeviceAdapter.
        val adapter = bindingAdapter as HomeDeviceAdapter
        binding.root.setOnLongClickListener {
            // Only a long press outside edit mode selects the device; setting editStatus redraws
            // every row through the adapter's setter. In edit mode the press is consumed but does
            // nothing.
            if (!adapter.editStatus) {
                device.isSelect = true
                MessageManager.get().notify("device.select.change", -1)
                adapter.editStatus = true
            }
            true
        }
        binding.ivSelect.setOnClickListener {
            // The flag is stored on the shared device object, so the selection survives rebinding
            // and is drawn by the isSelected assignment below.
            device.isSelect = !device.isSelect
            MessageManager.get().notify("device.select.change", -1)
            adapter.notifyDataSetChanged()
        }
        if (adapter.editStatus) {
            binding.ivSelect.visibility = View.VISIBLE
            binding.ivPower.visibility = View.GONE
        } else {
            binding.ivSelect.visibility = View.GONE
            binding.ivPower.visibility = View.VISIBLE
        }
        binding.ivSelect.isSelected = device.isSelect
        binding.ivIcon.setBackgroundResource(resId)
        binding.tvName.text = device.name
        // An offline device always shows power off, whatever its stored power flag says.
        if (device.online) {
            binding.ivIcon.isSelected = true
            binding.ivWifi.isSelected = true
            binding.ivPower.isSelected = device.power
        } else {
            binding.ivPower.isSelected = false
            binding.ivWifi.isSelected = false
            binding.ivIcon.isSelected = false
        }
        binding.ivPower.setOnClickListener {
            if (device.online) {
                // The flag flips at once, before any response arrives; both request callbacks
                // below leave the result unused.
                device.power = !device.power
                MessageManager.get().notify("device.power.click", -1)
                // The manager's entry, when found, receives the same value, so lookups through the
                // manager agree with this row.
                val deviceInfo = RenvatixManager.deviceManager.getDeviceInfo(device.nodeId)
                //更新数据源中的数据
                if (deviceInfo != null) {
                    deviceInfo.power = device.power
                }
                val jsonArray = JSONArray()
                // A room sends [{property:"POWER", value}] to /api/room/props/{nodeId}; a single
                // device sends [{id, properties:[{property:"POWER", value}]}] to the device
                // properties endpoint.
                if ("room" == device.nodeType) {
                    val children: List<RenvatixDevice>? = device.children
                    if (children != null) {
                        // Each child, and its manager entry when one is found, takes the room's
                        // new power value, so the child rows match without a reload.
                        for (subDevice in children) {
                            subDevice.power = device.power
                            val managedDevice = RenvatixManager.deviceManager.getDeviceById(
                                subDevice.nodeId
                            )
                            if (managedDevice != null) {
                                managedDevice.power = device.power
                            }
                            // Logs the hash codes of the child and of the manager's entry, which
                            // shows whether they are the same object.
                            logI(
                                TAG,
                                subDevice.hashCode().toString() + "    ,   " + RenvatixManager.deviceManager.getDeviceById(
                                    subDevice.nodeId
                                )?.hashCode()
                            )
                        }
                    }
                    //房间控制
                    val property = JSONObject()
                    property["property"] = "POWER"
                    property["value"] = device.power
                    jsonArray.add(property)
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/room/props/" + device.nodeId))
                        .addHeader(
                            "x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().
                            getToken()
                        )
                        .addJSON(HttpUtils.getRequestJson(jsonArray))
                        .excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {
                            }
                        })
                } else {
                    //单个设备控制
                    val deviceObject = JSONObject()
                    deviceObject["id"] = device.nodeId
                    val propertyArray = JSONArray()
                    val property = JSONObject()
                    property["property"] = "POWER"
                    property["value"] = device.power
                    propertyArray.add(property)
                    deviceObject["properties"] = propertyArray
                    jsonArray.add(deviceObject)

                    HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties"))
                        .addHeader(
                            "x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().
                            getToken()
                        )
                        .addJSON(HttpUtils.getRequestJson(jsonArray))
                        .excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {
                            }
                        })
                }
                adapter.notifyDataSetChanged()
            }
        }
        binding.root.setOnClickListener {
            // Taps are ignored in edit mode; rows there change only through the select mark.
            if (!adapter.editStatus) {
                if (device.online) {
                    if ("room" == device.nodeType) {
                        // A room with null or empty children opens nothing.
                        val children: List<RenvatixDevice> = device.children ?: return@setOnClickListener
                        if (children.size == 0) //房间下没有设备
                            return@setOnClickListener
                    }
                    val intent = Intent()
                    // The target screen receives the node id under "did"; the
                    // "philips.light.premium" model opens its own activity, and every other model
                    // opens the generic control screen.
                    intent.putExtra("did", device.nodeId)
                    if ("philips.light.premium" == device.model) {
                        intent.setClass(context, HighendDeskLampActivity::class.java)
                    } else {
                        intent.setClass(context, DeviceControlActivity::class.java)
                    }
                    context.startActivity(intent)
                } else {
                    showToast(context, R.string.device_offline)
                }
            }

        }

    }

}
