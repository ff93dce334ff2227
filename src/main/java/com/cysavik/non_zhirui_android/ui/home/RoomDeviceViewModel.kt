/*
 * Exposes paged device lists per room. loadDevices asks the repository for a flow for the given
 * room index and caches it in viewModelScope, so collectors share the loaded pages. Each call
 * builds a fresh flow instead of reusing the previous one.
 */
package com.cysavik.non_zhirui_android.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.cysavik.non_zhirui_android.data.home.HomeDeviceRepository
import com.renvatix.api.device.RenvatixDevice
import kotlinx.coroutines.flow.Flow

class RoomDeviceViewModel:ViewModel() {
    private val repository = HomeDeviceRepository()
    // 当前查询
    private var currentDeviceRoom = 0
    private var currentDeviceResult: Flow<PagingData<RenvatixDevice>>? = null

    fun loadDevices(roomIndex:Int): Flow<PagingData<RenvatixDevice>> {
        currentDeviceRoom = roomIndex
        val newResult = repository.getDeviceData(roomIndex)
            .cachedIn(viewModelScope)

        currentDeviceResult = newResult
        return newResult
    }

}
