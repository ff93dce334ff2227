/*
 * Handles the start time picked for the smart night schedule. It formats the hour and minute as
 * zero-padded HH:mm and stores the result on the activity. It then shows that text in the start
 * field and refreshes the duration text using the stored end. Finally it sends the time to the
 * device as minutes since midnight.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.R

/**
 * 开启定时夜觉回调
 *
 */
class SmartNightStartTimeCallback(private val activity: HighendDeskLampSettingActivity) :
    (Int, Int) -> Unit {
    override fun invoke(hour: Int, min: Int) {
        activity.smartNightStart = StringBuilder().apply {
            // Pads single digits, so hour 9 and minute 0 give "09:00"; values of 10 or more are
            // appended unchanged.
            append(if (hour < 10) "0$hour" else hour)
            append(":")
            append(if (min < 10) "0$min" else min)
        }.toString()
        activity.binding.etStartTime.setText(activity.smartNightStart)
        activity.binding.tvSmartNightDes.text =
            String.format(
                activity.getString(R.string.smart_night_duration),
                activity.smartNightStart,
                activity.smartNightEnd
            )
        // Minutes since midnight: 06:45 gives 6*60+45 = 405.
        val time = hour * 60 + min
        // The payload holds one device object with the activity's did and a single property entry
        // keyed by properKeys[4].
        val setData = JSONArray().apply {
            val deviceObject = JSONObject().apply {
                put("id", activity.did)
                val properties = JSONArray().apply {
                    add(
                        JSONObject().apply {
                            put("property", activity.properKeys[4])
                            put("value", time)
                        }
                    )
                }
                put("properties", properties)
            }
            add(deviceObject)
        }
        activity.setProperty(setData)
    }
}
