/*
 * Shows and edits the settings of one desk lamp, identified by the "did" intent extra, through a
 * device-properties HTTP API. While the screen is resumed, updateData posts a read of every key in
 * properKeys and reschedules itself through mHandler every INTERVAL_TIME. Each reply is stored in
 * propertyResult and handed to updateUi on the main looper, which sets the switches, sliders and
 * labels. User changes go the other way: each listener builds a one-property payload and sends it
 * with setProperty. The init methods run in onCreate to wire the listeners that the poll's
 * setChecked calls later trigger, and isPressed checks keep those triggered calls from writing
 * back.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.DeviceInfo
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityHighendDeskLampSettingBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.PicGuideAlertDialog
import com.cysavik.non_zhirui_android.ui.dialog.TimePickerDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.config.INTERVAL_TIME
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import java.util.ArrayList

class HighendDeskLampSettingActivity : BaseActivity() {
    lateinit var binding: ActivityHighendDeskLampSettingBinding


    lateinit var did: String
    lateinit var sp: SharedPreferences

    /**
     * Slider-chosen delay length in minutes, 1 to 60 through the slider mapping. It is saved per
     * device under "$did.delayOffTime" and sent as delayCloseTime when the switch is turned on.
     */
    private var delayOffTime = 30
    /**
     * True when the last poll reported a non-zero delayCloseTime, or when the user toggled the
     * switch with power on.
     */
    private var delayOffStatus = false
    /**
     * Minutes left as reported by the device, shown in tvDelayOffDes. delayOffTime is what gets
     * sent to the device.
     */
    private var delayOffRemainingTime = 30

    /**
     * Rest reminder interval in minutes, 10 to 120 through the slider mapping; sent as
     * remainingTimeS.
     */
    private var restRemindTime = 40
    private var restRemindStatus = false


    /**
     * Night light window as "H:MM" or "HH:MM" text. The time-picker clicks split it on ':' to
     * preset the picker, and polls overwrite both values with zero-padded text.
     */
    var smartNightStart = "23:00"
    var smartNightEnd = "6:00"
    private var smartNightStatus = false

    /**
     * Last known state of each simple switch, updated both by polls and by user presses.
     */
    private var sitNotifyStatus = true
    private var ambientAdjustStatus = true
    private var labStatus = true
    private var powerAniStatus = true

    /**
     * Lamp power as last reported. It gates the delay-off and rest-remind controls.
     */
    private var powerStatus = false
    /**
     * Whether the lab-mode guide dialog is still due; persisted under
     * "sp.is.amb.adjust.guide.key".
     */
    var isGuide = true
    /**
     * Set in onResume and cleared in onPause; updateData reschedules itself only while this is
     * true.
     */
    private var isLooping = false
    /**
     * Message codes for mHandler: UPDATE_UI applies a stored reply and DO_LOOP starts the next
     * read.
     */
    private val UPDATE_UI = 200
    private val DO_LOOP = 300
    /**
     * Raw body of the latest property read, passed from the network callback to updateUi.
     */
    private var propertyResult = ""

    /**
     * Runs on the main looper, so updateUi touches views on the UI thread whatever thread the HTTP
     * callback uses. Returning true marks each message as handled.
     */
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            DO_LOOP -> updateData()
            UPDATE_UI -> updateUi()
        }
        true
    }

    /**
     * The order matters, because updateUi and the listeners address these keys by index:
     * properKeys[0] is delayCloseTime and properKeys[10] is POWER. updateData asks for all of them
     * in one request.
     */
    val properKeys = arrayOf(
        "delayCloseTime",//延时关闭
        "remindTheSwitch",//休息提醒开关
        "remainingTimeS",//提醒时间
        "nightLight",//智能夜灯
        "nightLightStartTime",//开始时间
        "nightLightEndTime",//结束时间
        "proximitySensing",//坐姿提醒
        "tomatoModeFunction",//环境光调节 ----环境光传感器控制
        "calibrationFunction",//实验室模式  ----实验室
        "WarningTone",// 开关灯动画
        "POWER"
    )

    private val TAG = "HighendDeskLampSettingActivity"

    /**
     * Parses propertyResult as a response holding a list of devices and applies only the first
     * entry, which matches the single id that updateData sends. Nothing changes unless
     * result.status is 0 and isActive() returns true.
     */
    private fun updateUi() {
        val response = JSON.parseObject(
            propertyResult,
            object : TypeReference<Response<ArrayList<DeviceInfo>>>() {}
        )
        if (response.result.status == 0) {
            if (isActive()) {
                if (response.result.data[0].properties != null) {
                    // Any exception while converting a value ends the loop. The remaining
                    // properties of that reply are then applied only on a later poll.
                    try {
                        for (property in response.result.data[0].properties!!) {
                            val value = property.value
                            if (value != null) {
                                when (property.property) {
                                    properKeys[0] -> {
                                        // delayCloseTime carries the remaining minutes; 0 means
                                        // the delay is off.
                                        updateDelayOffStatus(value.toInt())
                                    }

                                    properKeys[1] -> {
                                        updateRestRemindStatus(value.toBoolean())
                                    }

                                    properKeys[2] -> {
                                        // Stored even while the reminder is off, so the slider and
                                        // label use it once the switch is turned on.
                                        restRemindTime = value.toInt()
                                        if (binding.sRestRemind.isChecked) {
                                            // Maps 10..120 minutes onto progress 0..100 with
                                            // integer division. For example, 40 gives (30 * 100) /
                                            // 110 = 27.
                                            val progress = ((restRemindTime - 10) * 100) / 110
                                            binding.sbRestRemind.progress = progress
                                        }
                                    }

                                    properKeys[3] -> {
                                        smartNightStatus = value.toBoolean()
                                        binding.sSmartNight.isChecked = smartNightStatus
                                    }

                                    properKeys[4] -> {
                                        // The value is minutes after midnight. For example, 1380
                                        // gives hour 23 and minute 0, text "23:00", and 360 gives
                                        // "06:00".
                                        val timePoint = value.toInt()
                                        val minute = timePoint % 60
                                        val hour = timePoint / 60
                                        smartNightStart =
                                            "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"
                                        // The description is refreshed only while the switch is
                                        // on; otherwise it keeps the off text.
                                        if (binding.sSmartNight.isChecked) {
                                            binding.tvSmartNightDes.text =
                                                String.format(
                                                    getString(R.string.smart_night_duration),
                                                    smartNightStart,
                                                    smartNightEnd
                                                )
                                        }
                                        binding.etStartTime.setText(smartNightStart)
                                    }

                                    properKeys[5] -> {
                                        // Uses the same minutes-after-midnight decoding as the
                                        // start time, for the end of the window.
                                        val timePoint = value.toInt()
                                        val minute = timePoint % 60
                                        val hour = timePoint / 60
                                        smartNightEnd =
                                            "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"
                                        if (binding.sSmartNight.isChecked) {
                                            binding.tvSmartNightDes.text =
                                                String.format(
                                                    getString(R.string.smart_night_duration),
                                                    smartNightStart,
                                                    smartNightEnd
                                                )
                                        }
                                        binding.etEndTime.setText(smartNightEnd)
                                    }

                                    properKeys[6] -> {
                                        sitNotifyStatus = value.toBoolean()
                                        binding.sSitNotify.isChecked = sitNotifyStatus
                                    }

                                    properKeys[7] -> {
                                        ambientAdjustStatus = value.toBoolean()
                                        binding.sAmbientAdjust.isChecked = ambientAdjustStatus
                                    }

                                    properKeys[8] -> {
                                        labStatus = value.toBoolean()
                                        binding.sLab.isChecked = labStatus
                                    }

                                    properKeys[9] -> {
                                        // WarningTone is numeric: 1 means the animation is on and
                                        // any other number means off. This matches the 1/0 that
                                        // the switch sends.
                                        powerAniStatus = value.toInt() == 1
                                        binding.sPowerAnim.isChecked = powerAniStatus
                                    }

                                    properKeys[10] -> {
                                        // Re-applying the stored delay and reminder states runs
                                        // their change listeners only when a switch state differs.
                                        // That refreshes panel visibility and labels; since these
                                        // are not presses, nothing is written back.
                                        powerStatus = value.toBoolean()
                                        binding.sDelayOff.isChecked = delayOffStatus
                                        binding.sRestRemind.isChecked = restRemindStatus
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

            }
        }
    }

    /**
     * Builds a read request listing every key for the one device, such as [{"id": did,
     * "properties": [{"property": "delayCloseTime"}, ...]}], and sends it with the auth header
     * from RenvatixManager. The reply is only stored and signalled here; parsing waits for
     * UPDATE_UI on the main looper.
     */
    private fun updateData() {
        val request =
            HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties/get")).addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
        val array = JSONArray()
        val json = JSONObject()
        json["id"] = did
        val properties = JSONArray()
        properKeys.forEach {
            val pro = JSONObject()
            pro["property"] = it
            properties.add(pro)
        }
        json["properties"] = properties
        array.add(json)
        request.addJSON(HttpUtils.getRequestJson(array)).excute(object : RenvatixCallback<String> {
            override fun onCallback(result: String) {
                propertyResult = result
                mHandler.sendEmptyMessage(UPDATE_UI)
            }
        })
        // The next poll is scheduled right after sending, without waiting for the reply, so reads
        // start every INTERVAL_TIME. onPause clears isLooping and removes the pending DO_LOOP to
        // end the chain.
        if (isLooping) {
            mHandler.sendEmptyMessageDelayed(DO_LOOP, INTERVAL_TIME)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHighendDeskLampSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra returns null when the extra is absent, and toString then yields the text
        // "null" as the id.
        did = intent.getStringExtra("did").toString()
        sp = getSharedPreferences("sp.name", Context.MODE_PRIVATE)

        // Restores the last slider-chosen delay for this device, or 30 minutes if none was saved.
        delayOffTime = sp.getInt("$did.delayOffTime", 30)


        // Starts from the device manager's cached info, or false when it has none.
        powerStatus = RenvatixManager.getDeviceManager().getDeviceInfo(did)?.power ?: false

        isGuide = sp.getBoolean("sp.is.amb.adjust.guide.key", true)


        binding.title.tvCancel.visibility = View.GONE
        binding.title.ivEdit.visibility = View.GONE
        binding.title.tvTitle.setText(R.string.setting)

        binding.clUpdate.setOnClickListener {
            startActivity(Intent(this, DeviceUpdateActivity::class.java).apply {
                putExtra("did", did)
            })
        }

        binding.title.ivBack.setOnClickListener {
            finish()
        }


        // Each init method sets the initial view state before attaching its listeners, so those
        // first setChecked calls do not trigger them.
        initDelayOff()

        initRestRemind()

        initSmartNight()

        // All four simple switches follow one pattern: on a user press, store the new state and
        // send only that property. A setChecked from a poll leaves isPressed false, so it changes
        // the switch without writing back.
        binding.sSitNotify.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                sitNotifyStatus = isChecked
                val array = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val pro = JSONObject()
                pro["property"] = properKeys[6]
                pro["value"] = isChecked
                properties.add(pro)
                json["properties"] = properties
                array.add(json)
                setProperty(array)
            }
        }

        binding.sAmbientAdjust.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                ambientAdjustStatus = isChecked
                val array = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val pro = JSONObject()
                pro["property"] = properKeys[7]
                pro["value"] = isChecked
                properties.add(pro)
                json["properties"] = properties
                array.add(json)
                setProperty(array)
            }
        }

        binding.sLab.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                labStatus = isChecked
                val array = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val pro = JSONObject()
                pro["property"] = properKeys[8]
                pro["value"] = isChecked
                properties.add(pro)
                json["properties"] = properties
                array.add(json)
                setProperty(array)

                // The guide appears only when lab mode is being turned on and isGuide is still
                // true. showNow adds the dialog immediately under the tag "guide".
                if (labStatus && isGuide) {
                    PicGuideAlertDialog().setOnConfirmListener {
                        // the guide is shown only once
                        isGuide = false
                        sp.edit().putBoolean("sp.is.amb.adjust.guide.key", false).apply()
                    }.showNow(supportFragmentManager, "guide")
                }
            }
        }

        binding.sPowerAnim.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                powerAniStatus = isChecked
                val array = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val pro = JSONObject()
                pro["property"] = properKeys[9]
                // WarningTone is written as 1 or 0, not as a boolean.
                pro["value"] = if (isChecked) 1 else 0
                properties.add(pro)
                json["properties"] = properties
                array.add(json)
                setProperty(array)
            }
        }
    }

    /**
     * Sets the slider progress only when the reminder is enabled. The description and indicator
     * are refreshed by the switch's change listener when the checked state actually changes.
     */
    private fun updateRestRemindStatus(status: Boolean) {
        restRemindStatus = status
        binding.sRestRemind.isChecked = status
        if (status) {
            val progress = ((restRemindTime - 10) * 100) / 110
            binding.sbRestRemind.progress = progress
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateDelayOffRemindTime(time: Int) {
        restRemindTime = time
        if (time == 0) {
            binding.sDelayOff.isChecked = false
            delayOffStatus = false
            return
        }
        binding.tvDelayOffDes.text =
            String.format(getString(R.string.delay_off_time), time)
    }


    @SuppressLint("SetTextI18n")
    private fun updateDelayOffStatus(time: Int) {
        // A zero time means off. The formula maps minutes 1..60 to progress 1..100; for example,
        // 30 gives 29 * 99 / 59 + 1 = 49. For 0 it gives 0, but progress is applied only when the
        // delay is on.
        delayOffStatus = time != 0
        delayOffRemainingTime = time
        // 计算比例 0-99
        val progress = ((time - 1) * 99) / 59 + 1
        binding.sDelayOff.isChecked = delayOffStatus
        // The panel and the remaining-time text are shown only when power is on and the delay is
        // active; otherwise the generic description appears.
        binding.clDelayOff.visibility = if (powerStatus && delayOffStatus) View.VISIBLE else View.GONE
        if (powerStatus && delayOffStatus) {
            binding.sbDelayOff.progress = progress
            // Setting progress calls onProgressChanged synchronously, which labels the thumb with
            // delayOffTime. This posted call runs afterwards and replaces the label with the
            // remaining time.
            binding.sbDelayOff.post {
                updateDelayOffIndicator(time)
            }
        }

        binding.tvDelayOffDes.text = if (powerStatus && delayOffStatus)
            String.format(
                getString(R.string.delay_off_time),
                delayOffRemainingTime
            )
        else getString(R.string.delay_close_des)

    }

    /**
     * Shows the night-light panel and its window text only while the switch is on. The switch
     * listener updates local state and views for every change, including changes from polls, but
     * sends nightLight only for presses.
     */
    private fun initSmartNight() {
        binding.clSmartNight.visibility = if (smartNightStatus) View.VISIBLE else View.GONE
        binding.etStartTime.setText(smartNightStart)
        binding.etEndTime.setText(smartNightEnd)
        binding.sSmartNight.isChecked = smartNightStatus
        binding.sSmartNight.setOnCheckedChangeListener { buttonView, isChecked ->
            smartNightStatus = isChecked
            binding.clSmartNight.visibility = if (smartNightStatus) View.VISIBLE else View.GONE
            binding.tvSmartNightDes.text =
                if (isChecked) String.format(getString(R.string.smart_night_duration), smartNightStart, smartNightEnd) else getString(R.string.smart_night_des)

            if (buttonView.isPressed) {
                val array = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val pro = JSONObject()
                pro["property"] = properKeys[3]
                pro["value"] = isChecked
                properties.add(pro)
                json["properties"] = properties
                array.add(json)
                setProperty(array)

            }
        }
        // Set here because the setChecked above ran before the listener existed.
        binding.tvSmartNightDes.text =
            if (smartNightStatus) String.format(getString(R.string.smart_night_duration), smartNightStart, smartNightEnd) else getString(R.string.smart_night_des)


        // Presets the picker from the current text; for example, "6:00" gives hour 6 and minute 0.
        // The confirm callback then handles the chosen time.
        binding.etStartTime.setOnClickListener {
            showTimerPicker(
                smartNightStart.split(":")[0].toInt(),
                smartNightStart.split(":")[1].toInt(),
                SmartNightStartNoOpCallback, SmartNightStartTimeCallback(this))
        }

        binding.etEndTime.setOnClickListener {
            showTimerPicker(smartNightEnd.split(":")[0].toInt(), smartNightEnd.split(":")[1].toInt(),
                SmartNightEndNoOpCallback, SmartNightEndTimeCallback(this))
        }
    }

    /**
     * Opens a TimePickerDialog whose setup lambda presets hour and min on the picker. Its result
     * lambda logs the chosen h and m and passes them to confirm.
     */
    private fun showTimerPicker(hour: Int = 6, min: Int = 30, dismiss: () -> Unit, confirm: (Int, Int) -> Unit) {
        val dialog = TimePickerDialog()
            .setOnListener(null, { picker -> picker.setHour(hour).setMin(min) }, null, { _, h, m ->
                logI(TAG, "$h ,$m")
                confirm(h, m)
            })
        dialog.show(supportFragmentManager, "time")
    }

    /**
     * Uses the same 10..120 to 0..100 mapping as updateUi. Turning the reminder on is blocked
     * while power is off: the change listener skips the write, and the click listener unchecks the
     * switch and shows a toast. Turning it off is still sent.
     */
    private fun initRestRemind() {
        val progress = ((restRemindTime - 10) * 100) / 110
        binding.sRestRemind.isChecked = restRemindStatus
        binding.sbRestRemind.progress = progress
        binding.tvRestRemindDes.text =
            if (restRemindStatus) String.format(
                getString(R.string.rest_remind_time),
                restRemindTime
            )
            else getString(R.string.rest_remind_des)
        if (restRemindStatus) {
            binding.sbRestRemind.post {
                updateRestRemindIndicator(restRemindTime)
            }
        }
        binding.clRestRemind.visibility = if (restRemindStatus) View.VISIBLE else View.GONE
        // The tap has already toggled the switch when this runs, so isChecked here holds the new
        // state.
        binding.sRestRemind.setOnClickListener {
            if (!powerStatus) {
                if (binding.sRestRemind.isChecked) {
                    binding.sRestRemind.isChecked = false
                    showToast(R.string.power_on_delay_off, Toast.LENGTH_SHORT)
                }
            }
        }

        binding.sRestRemind.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.clRestRemind.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.tvRestRemindDes.text = if (isChecked) String.format(
                getString(R.string.rest_remind_time),
                restRemindTime
            ) else getString(R.string.rest_remind_des)
            val p = ((restRemindTime - 10) * 100) / 110
            if (isChecked) {
                binding.sbRestRemind.progress = p
                binding.sbRestRemind.post {
                    updateRestRemindIndicator(restRemindTime)
                }
            }
            // restRemindStatus changes only through this branch or a poll, so a blocked attempt
            // while power is off leaves it unchanged.
            if (buttonView.isPressed && (powerStatus || !isChecked)) {
                restRemindStatus = isChecked
                val array = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val pro = JSONObject()
                pro["property"] = properKeys[1]
                pro["value"] = isChecked
                properties.add(pro)
                json["properties"] = properties
                array.add(json)
                setProperty(array)

            }
        }
        binding.sbRestRemind.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This is the inverse mapping: progress p gives p * 110 / 100 + 10 minutes, so 50
            // gives 65 and 100 gives 120. Polls set progress with fromUser false, which keeps
            // restRemindTime as received.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    restRemindTime = progress * 110 / 100 + 10
                }
                updateRestRemindIndicator(restRemindTime)
                binding.tvRestRemindDes.text =
                    String.format(getString(R.string.rest_remind_time), restRemindTime)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The interval is sent once per drag, when the finger lifts, not on every progress
            // step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val array = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val pro = JSONObject()
                pro["property"] = properKeys[2]
                pro["value"] = restRemindTime
                properties.add(pro)
                json["properties"] = properties
                array.add(json)
                setProperty(array)

            }

        })
    }


    /**
     * With power off, the click listener flips the switch back whichever way it moved and shows a
     * toast, and the change listener sends nothing. With power on, a press sends delayCloseTime as
     * delayOffTime minutes, or 0 to cancel.
     */
    private fun initDelayOff() {
        // 计算比例 0-99
        val progress = ((delayOffTime - 1) * 99) / 59 + 1
        if (powerStatus && delayOffStatus) {
            binding.sbDelayOff.post {
                updateDelayOffIndicator(delayOffTime)
            }
        }

        binding.sDelayOff.isChecked = delayOffStatus
        binding.sbDelayOff.progress = progress
        binding.clDelayOff.visibility = if (powerStatus && delayOffStatus) View.VISIBLE else View.GONE
        binding.tvDelayOffDes.text = if (powerStatus && delayOffStatus)
            String.format(
                getString(R.string.delay_off_time),
                delayOffRemainingTime
            )
        else getString(R.string.delay_close_des)
        binding.sDelayOff.setOnClickListener {
            if (!powerStatus) {
                binding.sDelayOff.isChecked = !binding.sDelayOff.isChecked
                showToast(R.string.power_on_delay_off, Toast.LENGTH_SHORT)
            }
        }
        binding.sDelayOff.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed && powerStatus) {
                // A fresh start counts down from the full chosen length, so the remaining time
                // shown resets to it.
                delayOffRemainingTime = delayOffTime
                delayOffStatus = isChecked
                val array = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val pro = JSONObject()
                pro["property"] = properKeys[0]
                pro["value"] = if (isChecked) delayOffTime else 0
                properties.add(pro)
                json["properties"] = properties
                array.add(json)
                setProperty(array)

            }
            // View updates run for every change, pressed or not, so polls and the power-off
            // flip-back keep the panel in step with the switch.
            binding.clDelayOff.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.tvDelayOffDes.text = if (isChecked)
                String.format(
                    getString(R.string.delay_off_time),
                    delayOffRemainingTime
                )
            else getString(R.string.delay_close_des)
            if (isChecked) {
                binding.sbDelayOff.post {
                    updateDelayOffIndicator(delayOffTime)
                }
            }
        }
        binding.sbDelayOff.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps progress back to minutes 1..60: 49 gives 49 * 59 / 99 + 1 = 30, and 99
                // gives 60.
                if (fromUser) {
                    // A poll sets the progress from the remaining time, which is not the chosen length.
                    delayOffTime = progress * 59 / 99 + 1
                    delayOffRemainingTime = delayOffTime
                }
                // The label here always shows delayOffTime; a call posted from
                // updateDelayOffStatus can later replace it with the remaining time.
                updateDelayOffIndicator(delayOffTime)
                binding.tvDelayOffDes.text =
                    String.format(
                        getString(R.string.delay_off_time),
                        delayOffRemainingTime
                    )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // commit writes synchronously, so the saved length is stored before the request is
                // sent. onCreate reads this key back.
                sp.edit().putInt("$did.delayOffTime", delayOffTime).commit()
                val array = JSONArray()
                val json = JSONObject()
                json["id"] = did
                val properties = JSONArray()
                val pro = JSONObject()
                pro["property"] = properKeys[0]
                pro["value"] = delayOffTime
                properties.add(pro)
                json["properties"] = properties
                array.add(json)
                setProperty(array)

            }

        })
    }

    /**
     * Centres the label over the thumb. For example, with the seek bar at x 40, the thumb centre
     * at 200 and a 60 px label, x becomes 40 + 200 - 30 = 210. Before the first layout, the width
     * and thumb bounds are still 0.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDelayOffIndicator(time: Int) {
        binding.tvDelayOffTime.text = "${time}min"
        val labelWidth = binding.tvDelayOffTime.width

        binding.tvDelayOffTime.x =
            binding.sbDelayOff.x + binding.sbDelayOff.thumb.bounds.centerX() - labelWidth / 2
    }

    /**
     * Uses the same placement as updateDelayOffIndicator, for the rest reminder label.
     */
    @SuppressLint("SetTextI18n")
    private fun updateRestRemindIndicator(time: Int) {
        binding.tvRestRemindTime.text = "${time}min"

        val labelWidth = binding.tvRestRemindTime.width
        binding.tvRestRemindTime.x =
            binding.sbRestRemind.x + binding.sbRestRemind.thumb.bounds.centerX() - labelWidth / 2
    }

    /**
     * Starts the poll chain with an immediate read and resets lastActiveTime to 0. setProperty
     * sets it to the time of each write.
     */
    override fun onResume() {
        super.onResume()
        isLooping = true
        lastActiveTime = 0L
        updateData()
    }

    /**
     * Removing every message stops both the next DO_LOOP and any UPDATE_UI that is still queued.
     */
    override fun onPause() {
        super.onPause()
        isLooping = false
        mHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Sends a property write such as [{"id": did, "properties": [{"property": "nightLight",
     * "value": true}]}] and records the write time in lastActiveTime. Every call in this class
     * passes only the array, so the reply is dropped and the screen picks up the new state on a
     * later poll.
     */
    fun setProperty(properties: JSONArray, callback: ((String) -> Unit)? = null) {
        lastActiveTime = System.currentTimeMillis()
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/properties")).addHeader(
            RenvatixManager.get().headerAuthTokenName,
            RenvatixManager.get().accessToken
        ).addJSON(HttpUtils.getRequestJson(properties)).excute(object : RenvatixCallback<String> {
            override fun onCallback(result: String) {
                callback?.invoke(result)
            }
        })
    }

}
