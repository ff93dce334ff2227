/*
 * Provides a flow of paged devices for a room, built from DeviceDataSource.
 */
package com.cysavik.non_zhirui_android.data.home

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.renvatix.api.device.RenvatixDevice

import kotlinx.coroutines.flow.Flow

class HomeDeviceRepository {
	companion object {
		private const val NETWORK_PAGE_SIZE = 25
	}


	fun getDeviceData(room: Int): Flow<PagingData<RenvatixDevice>> {
		// Each refresh calls the factory again, which creates a new source and service. Pages hold
		// 25 items, with no placeholders.
		return Pager(
				config = PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false),
				pagingSourceFactory = { DeviceDataSource(HomeDeviceService(), room) }
		).flow
	}


}
