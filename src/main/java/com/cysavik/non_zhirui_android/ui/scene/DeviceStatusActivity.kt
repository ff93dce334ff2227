/*
 * Controls one device, identified by the "did" extra. It reads the cached properties for that
 * device, or creates and stores defaults if there are none. Power is toggled by posting a POWER
 * property change to a local HTTP endpoint. Brightness, CCT and colour pages share one fragment
 * container. The CCT and colour tabs and their labels stay hidden when the device model lacks
 * those features. notify and updateUI redraw power and colour from the cache. Leaving by the back
 * icon or by system back sets result 200 with the device id.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityDeviceControlBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.devicedetail.CommonBrightFragment
import com.cysavik.non_zhirui_android.ui.devicedetail.CommonCctFragment
import com.cysavik.non_zhirui_android.ui.devicedetail.CommonColorFragment
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.getChangeProperty
import com.renvatix.api.manager.RenvatixManager

/**
 * 设备控制界面
 *
 */
class DeviceStatusActivity : BaseActivity() {

    private lateinit var binding: ActivityDeviceControlBinding

    /**
     * Set from the intent in onCreate; every cache lookup and request in this screen uses it.
     */
    private lateinit var did: String

    /**
     * Derived from the device model in onCreate, before notify or updateUI read them.
     */
    private var isSupportColor = false
    private var isSupportCCt = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceControlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        did = intent.getStringExtra("did").toString()
        // 查询本地缓存中的设备信息，若找不到则构造默认属性
        var deviceInfo = RenvatixManager.getDeviceManager().getDeviceInfo(did)
        // The device must already be known to the device manager, and it must have a model;
        // otherwise the !! throws here.
        val device = RenvatixManager.getDeviceManager().getDeviceById(did)!!
        isSupportCCt = RenvatixManager.getCacheManager().isSupportCCt(device.model!!)
        isSupportColor = RenvatixManager.getCacheManager().isSupportColor(device.model!!)
        if (deviceInfo == null) {
            // Fallback when no cached properties exist: brightness 100, CCT from index 1 of the
            // model's range, white 0xffffff for colour, and -1 for unsupported features. It is
            // stored, so the controls and the scene editor read and change it.
            deviceInfo = DeviceProperty(
                did, device.model!!, RenvatixManager.getCacheManager().getProductIdByModel(device.model!!), device.power,
                100, if (isSupportCCt) RenvatixManager.getCacheManager().getCctRangeByModel(device.model!!)[1] else -1,
                if (isSupportColor) {
                    0xffffff
                } else -1
            )
            RenvatixManager.getDeviceManager().updateDeviceInfo(deviceInfo)
        }
        binding.ivBack.setOnClickListener {
            // 返回时传递did
            setResult(200, Intent().putExtra("deviceId", did))
            finish()
        }
        binding.ivPowerStatus.setOnClickListener {
            // Flips power in place on the cached property object, then sends the new value. The
            // icon updates at once without waiting for the HTTP reply, whose body is ignored.
            deviceInfo!!.power = !deviceInfo.power
            binding.ivPowerStatus.isSelected = deviceInfo.power
            HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties"))
                .addHeader(
                    "x-auth-token",
                    com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                )
                .addJSON(HttpUtils.getRequestJson(getChangeProperty(did, "POWER", deviceInfo.power)))
                .excute(object : RenvatixCallback<String> {
                    override fun onCallback(result: String) {
                    }
                })
        }
        binding.ivCct.visibility = if (isSupportCCt) View.VISIBLE else View.INVISIBLE
        binding.tvCct.visibility = if (isSupportCCt) View.VISIBLE else View.INVISIBLE
        binding.ivColor.visibility = if (isSupportColor) View.VISIBLE else View.INVISIBLE
        binding.tvColor.visibility = if (isSupportColor) View.VISIBLE else View.INVISIBLE
        // The literal text "null" counts as having no apartment, just like a real null.
        binding.ivRoom.visibility =
            if (device.apartmentName == null || device.apartmentName == "null") View.INVISIBLE else View.VISIBLE
        binding.tvLocation.visibility =
            if (device.apartmentName == null || device.apartmentName == "null") View.INVISIBLE else View.VISIBLE

        // 默认进调光界面
        val bundle = Bundle()
        bundle.putString("did", did)
        // The first page is added unless the activity restored its page; later switches use
        // replace, so the container holds one page at a time, and its tab is highlighted.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fl_container, CommonBrightFragment::class.java, bundle)
                .commit()
        // commit() runs later, so on a first start this lookup finds nothing and the brightness
        // tab is selected. After a restore, the restored page's tab is selected instead.
        val page = supportFragmentManager.findFragmentById(R.id.fl_container)
        binding.ivBright.isSelected = page == null || page is CommonBrightFragment
        binding.ivCct.isSelected = page is CommonCctFragment
        binding.ivColor.isSelected = page is CommonColorFragment
        binding.tvName.text = device.name
        binding.tvLocation.text = device.apartmentName
        binding.ivCct.setOnClickListener {
            // Tab indices are 0 for brightness, 1 for CCT and 2 for colour. switchPage treats any
            // other index as colour.
            switchPage(1, bundle)
        }
        binding.ivBright.setOnClickListener {
            switchPage(0, bundle)
        }
        binding.ivColor.setOnClickListener {
            switchPage(2, bundle)
        }
        updateUI()
    }

    /**
     * 切换 调光、色温、彩光 界面
     */
    private fun switchPage(index: Int, bundle: Bundle) {
        binding.ivBright.isSelected = index == 0
        binding.ivCct.isSelected = index == 1
        binding.ivColor.isSelected = index == 2
        val cls = when (index) {
            0 -> CommonBrightFragment::class.java
            1 -> CommonCctFragment::class.java
            else -> CommonColorFragment::class.java
        }
        // Every page is given the same bundle, so each fragment reads the same "did".
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.fl_container, cls, bundle)
            .commit()
    }

    /**
     * The code argument is not used. The screen reloads power and colour from the cache whenever
     * it is notified.
     */
    override fun notify(code: Int) {
        super.notify(code)
        val deviceInfo = RenvatixManager.getDeviceManager().getDeviceInfo(did)
        deviceInfo?.let {
            binding.ivPowerStatus.isSelected = it.power
            if (isSupportColor) {
                binding.ivColor.color = 0xff shl 24 or deviceInfo.color
                // Keeps the low 24 bits and pads the hex string to six digits. For example, 0xff
                // gives "ff", which becomes "0000ff" and is shown as "#0000ff".
                var colorStr = (deviceInfo.color and 0xffffff).toString(16)
                for (i in 0 until 6 - colorStr.length) {
                    colorStr = "0$colorStr"
                }
                binding.tvColor.text = "#$colorStr"
            }
        }
    }

    /**
     * 更新UI
     */
    private fun updateUI() {
        // This is the same redraw as notify, run once at the end of onCreate, so the first frame
        // shows the cached state.
        RenvatixManager.getDeviceManager().getDeviceInfo(did)?.let {
            binding.ivPowerStatus.isSelected = it.power
            if (isSupportColor) {
                binding.ivColor.color = 0xff shl 24 or it.color
                var colorStr = (it.color and 0xffffff).toString(16)
                for (i in 0 until 6 - colorStr.length) {
                    colorStr = "0$colorStr"
                }
                binding.tvColor.text = "#$colorStr"
            }
        }
    }

    override fun onBackPressed() {
        // Returns the same result as the back icon, so the caller gets the device id on either
        // exit path.
        setResult(200, Intent().putExtra("deviceId", did))
        super.onBackPressed()
    }
}
