/*
 * Holds a MutableLiveData list of Device objects that observers can watch.
 */
package com.cysavik.non_zhirui_android.ui.guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cysavik.non_zhirui_android.core.device.Device

class PageViewModel : ViewModel() {
    val allDevicesL = MutableLiveData<List<Device>>()
}
