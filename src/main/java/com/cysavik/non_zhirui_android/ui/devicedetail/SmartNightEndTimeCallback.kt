/*
 * Handles the end time picked for the smart night schedule. It formats the hour and minute as
 * zero-padded HH:mm and stores the result on the activity. It then shows that text in the end
 * field and refreshes the duration text using the stored start. Finally it sends the time to the
 * device as minutes since midnight.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.R

/**
 * 结束定时夜觉回调
 *
 */
class SmartNightEndTimeCallback(private val activity: HighendDeskLampSettingActivity) :
    (Int, Int) -> Unit {
    override fun invoke(hour: Int, min: Int) {
        activity.smartNightEnd = StringBuilder().apply {
            // Pads single digits, so hour 7 and minute 5 give "07:05"; values of 10 or more are
            // appended unchanged.
            append(if (hour < 10) "0$hour" else hour)
            append(":")
            append(if (min < 10) "0$min" else min)
        }.toString()
        activity.binding.etEndTime.setText(activity.smartNightEnd)
        activity.binding.tvSmartNightDes.text =
            String.format(
                activity.getString(R.string.smart_night_duration),
                activity.smartNightStart,
                activity.smartNightEnd
            )
        // Minutes since midnight: 22:30 gives 22*60+30 = 1350.
        val time = hour * 60 + min
        // The payload holds one device object with the activity's did and a single property entry
        // keyed by properKeys[5].
        val setData = JSONArray().apply {
            val deviceObject = JSONObject().apply {
                put("id", activity.did)
                val properties = JSONArray().apply {
                    add(
                        JSONObject().apply {
                            put("property", activity.properKeys[5])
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
