/*
 * Shows one device's firmware version, lets the user start an upgrade, and follows the upgrade
 * with a timed progress ring. onCreate posts the device id to the latest-version endpoint, and its
 * callback fills currentVersion, lastVersion, content and updateCode before posting UPDATE_UI.
 * Tapping the update button posts the upgrade request and starts UPGRADING ticks every
 * INTERVAL_TIME ms. Each tick advances the counter, reschedules itself and polls the version
 * endpoint again. Ticks end with UPGRADE_SUCCESS when the polled versions match, or with
 * UPGRADE_FAILURE when the counter reaches 100.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.FirmwareInfo
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityDeviceUpdateBinding
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.manager.RenvatixManager

/**
 * 设备更新页面
 */
class DeviceUpdateActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDeviceUpdateBinding
    private lateinit var did : String
    /**
     * Set in the onCreate callback and read by checkUpdateStatus and updateSuccess to decide which
     * part of the version string must match.
     */
    private var updateCode = 0 //版本更新代码：0:版本相同；1:主版本不同；2:次版本不同
    private var updateStatus = 0
    /**
     * Milliseconds passed to sendEmptyMessageDelayed.
     */
    private val INTERVAL_TIME : Long = 1800 //更新进度条的时间间隔

    /**
     * These are only used as Message.what values for mHandler, so they just need to be distinct.
     */
    private val UPDATE_UI = 200
    private val UPGRADING = 300
    private val UPGRADE_FAILURE = 400
    private val UPGRADE_SUCCESS = 500
    /**
     * Reset to 1 on each button tap and shown as the percentage in tvUpdateProgress and
     * circleProgress.
     */
    private var updateProgress = 1 //更新进度，每次叠加

    private var content = ""
    /**
     * Versions are split on "_" into a major part (index 0) and a minor part (index 1), and either
     * may be null when FirmwareInfo lacks them.
     */
    private var currentVersion : String? = "" //当前固件版本
    private var lastVersion : String? = "" //最新固件版本
    /**
     * All view updates go through these messages so they run on the main looper, whichever thread
     * posts them; returning true marks the message handled.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {msg ->
        when(msg.what){
            UPDATE_UI -> updateUi()
            UPGRADING -> updateProgressUi()
            UPGRADE_FAILURE -> updateFailure()
            UPGRADE_SUCCESS -> updateSuccess()
        }
        true
    }


    /**
     * 更新成功ui
     */
    private fun updateSuccess() {
        binding.circleProgress.visibility = View.GONE
        binding.tvUpdateProgress.visibility = View.GONE
        binding.tvUnit.visibility = View.GONE
        binding.ivStatusPic.visibility = View.VISIBLE
        binding.ivStatusPic.setImageResource(R.mipmap.update_success)
        binding.tvUpdateStatus.setText(R.string.update_success)
        // For a major update it shows the new major part with the old minor part, e.g. lastVersion
        // "B_2" and currentVersion "A_7" display "B_7".
        binding.tvCurrentVersion.text = if (updateCode == 1) lastVersion?.split("_")?.get(0) + '_' + currentVersion?.split("_")?.get(1) else lastVersion
        binding.btnUpdate.visibility = View.GONE
        binding.tvUpdateAlert.visibility = View.GONE
        // Drops the pending UPGRADING tick so the 100-tick timeout cannot later overwrite the
        // success state.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 更新失败ui
     */
    private fun updateFailure() {
        binding.circleProgress.visibility = View.GONE
        binding.tvUpdateProgress.visibility = View.GONE
        binding.tvUnit.visibility = View.GONE
        binding.ivStatusPic.visibility = View.VISIBLE
        binding.ivStatusPic.setImageResource(R.mipmap.update_failure)
        binding.tvUpdateStatus.setText(R.string.update_failure)
        // The button reappears so a tap restarts the whole flow with the counter back at 1.
        binding.btnUpdate.visibility = View.VISIBLE
        binding.btnUpdate.setText(R.string.reupdate)
    }

    /**
     * 更新进度条ui
     */
    private fun updateProgressUi() {
        // Starting from 1, the 99th tick reaches 100 and fails, so the timeout is about 99 × 1800
        // ms, roughly three minutes.
        updateProgress++
        if (updateProgress >= 100){
            mHandler.sendEmptyMessage(UPGRADE_FAILURE)
        }else{
            binding.tvUpdateProgress.text = updateProgress.toString()
            binding.circleProgress.progress = updateProgress
            // The next tick is scheduled before polling, so ticking continues whether or not the
            // poll answers.
            mHandler.sendEmptyMessageDelayed(UPGRADING,INTERVAL_TIME)
            checkUpdateStatus()
        }

    }

    /**
     * 检测升级结果
     */
    private fun checkUpdateStatus() {
        // Same request as in onCreate, with the device id as the only entry of a JSON array; only
        // the first returned FirmwareInfo is checked.
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/firmware/version/latest")).addHeader(RenvatixManager
            .get().headerAuthTokenName, com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(JSONArray().also { list-> list.add(did) }))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(result, object : TypeReference<Response<ArrayList<FirmwareInfo>>>(){})
                    // A non-zero status or empty data sends nothing, so the ticks keep running
                    // toward the timeout.
                    if (response.result.status == 0 && response.result.data.size > 0){
                        if (updateCode == 1){ // 主版本不同
                            // After a major upgrade only the major parts must match, e.g.
                            // firmwareVersion "B_1" with latestVersion "B_2" counts as success.
                            if (response.result.data[0].latestVersion!!.split("_")[0] == response.result.data[0].firmwareVersion!!.split("_")[0])
                                mHandler.sendEmptyMessage(UPGRADE_SUCCESS)
                        } else { // 次版本不同
                            // For a minor update, or when updateCode is still 0, the full version
                            // strings must be equal.
                            if (response.result.data[0].latestVersion == response.result.data[0].firmwareVersion)
                                mHandler.sendEmptyMessage(UPGRADE_SUCCESS)
                        }
                    }
                }
            })
    }

    /**
     * 初始状态ui
     */
    private fun updateUi() {
        binding.ivStatusPic.setImageResource(R.mipmap.new_version)
        binding.circleProgress.visibility = View.GONE
        binding.tvUpdateContent.text = content
        binding.tvCurrentVersion.text = currentVersion
        // Equal versions show the up-to-date text and hide the button, alert and content;
        // otherwise lastVersion is formatted into the new-version text.
        binding.tvNewVersion.text = if (currentVersion == lastVersion) getString(R.string.last_version) else
            java.lang.String.format(getString(R.string.new_version),lastVersion)
        binding.btnUpdate.visibility = if (currentVersion == lastVersion) View.GONE else View.VISIBLE
        binding.tvUpdateAlert.visibility = if (currentVersion == lastVersion) View.GONE else View.VISIBLE
        binding.tvCurrentVersionLabel.visibility = if (currentVersion == lastVersion) View.GONE else View.VISIBLE
        binding.tvUpdateContentLabel.visibility = if (currentVersion == lastVersion) View.GONE else View.VISIBLE
        binding.tvUpdateContent.visibility = if (currentVersion == lastVersion) View.GONE else View.VISIBLE
    }


    override fun onPause() {
        super.onPause()
        // Removes every pending message, including a queued UPDATE_UI, which stops the tick chain
        // while the screen is hidden.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // An upgrade still in progress (its progress shown) takes up the ticks that onPause removed.
        if (binding.circleProgress.visibility == View.VISIBLE) mHandler.sendEmptyMessageDelayed(UPGRADING, INTERVAL_TIME)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeviceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra turns into the text "null" through toString, so did is never null.
        did = intent.getStringExtra("did").toString()

        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/firmware/version/latest")).addHeader(RenvatixManager
            .get().headerAuthTokenName, com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(JSONArray().also { list-> list.add(did) }))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(result, object : TypeReference<Response<ArrayList<FirmwareInfo>>>(){})
                    if (response.result.status == 0 && response.result.data.size > 0){
                        val info: FirmwareInfo = response.result.data[0]
                        currentVersion = info.firmwareVersion
                        lastVersion = info.latestVersion
                        // Example: "A_1" against "A_1" gives 0, "A_1" against "B_1" gives 1, and
                        // "A_1" against "A_2" gives 2.
                        updateCode = if (currentVersion == lastVersion) 0 else if (currentVersion!!.split("_")[0] != lastVersion!!.split("_")[0]) 1 else 2
                        content = info.content.toString()
                        // Handing off to mHandler keeps the view work on the main thread.
                        mHandler.sendEmptyMessage(UPDATE_UI)
                    }
                }
            })

        binding.title.tvCancel.visibility = View.GONE
        binding.title.ivEdit.visibility = View.GONE
        binding.title.tvTitle.setText(R.string.check_update)

        // These show the field defaults unless the callback has already run, and updateUi
        // overwrites them when UPDATE_UI is handled.
        binding.tvCurrentVersion.text = currentVersion
        binding.tvNewVersion.text = java.lang.String.format(getString(R.string.new_version),lastVersion)
        binding.circleProgress.visibility = View.GONE
        binding.tvUnit.visibility = View.GONE
        binding.tvUpdateProgress.visibility = View.GONE
        binding.ivStatusPic.visibility = View.VISIBLE
        binding.tvUpdateContent.text = content

        binding.title.ivBack.setOnClickListener { finish() }
        // Switches the screen into progress mode, starts the ticks, hides the button, then sends
        // the upgrade request.
        binding.btnUpdate.setOnClickListener {
            binding.tvUpdateStatus.visibility = View.VISIBLE
            binding.ivStatusPic.visibility = View.GONE
            binding.tvUpdateProgress.visibility = View.VISIBLE
            binding.tvUnit.visibility = View.VISIBLE
            binding.circleProgress.visibility = View.VISIBLE
            binding.tvUpdateStatus.setText(R.string.installing)

            updateProgress = 1
            binding.circleProgress.setProgress(updateProgress)
            binding.tvUpdateProgress.text = updateProgress.toString()
            // First tick of the chain; onResume restarts ticks while circleProgress is visible.
            mHandler.sendEmptyMessageDelayed(UPGRADING,INTERVAL_TIME)

            it.visibility = View.GONE

            val params = JSONArray()
            params.add(did)
            HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/firmware/upgrade"))
                .addHeader(RenvatixManager.get().headerAuthTokenName, com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token).addJSON(HttpUtils.getRequestJson(params))
                .excute(object : RenvatixCallback<String> {
                    // The reply is ignored, and the outcome is judged only by the polling in
                    // checkUpdateStatus.
                    override fun onCallback(result: String) {
                    }
                })
        }
    }
}
