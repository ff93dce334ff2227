/*
 * Presets a time picker dialog to the hour and minute given at construction, chaining both
 * setters.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import com.cysavik.non_zhirui_android.ui.dialog.TimePickerDialog

class TimerPickerCallback(private val hour: Int, private val min: Int) :
    (TimePickerDialog) -> Unit {
    override fun invoke(dialog: TimePickerDialog) {
        dialog.setHour(hour).setMin(min)
    }
}
