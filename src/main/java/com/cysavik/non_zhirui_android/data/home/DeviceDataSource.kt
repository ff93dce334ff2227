/*
 * A Paging source that loads a room's devices from HomeDeviceService. Every load returns
 * everything as a single page, and a failure becomes LoadResult.Error.
 */
package com.cysavik.non_zhirui_android.data.home

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.renvatix.api.device.RenvatixDevice

private const val UNSPLASH_STARTING_PAGE_INDEX = 1

class DeviceDataSource(private val service: HomeDeviceService, private val room: Int) : PagingSource<Int, RenvatixDevice>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RenvatixDevice> {
        val position = params.key ?: UNSPLASH_STARTING_PAGE_INDEX
			return try {
				val result = service.getHomeDevices(room, position, params.loadSize)
				// Both neighbour keys are null, so Paging asks for no more pages after this one.
				LoadResult.Page(result, null, null)
			} catch (exception: Exception) {
				return LoadResult.Error(exception)
			}
    }

    override fun getRefreshKey(state: PagingState<Int, RenvatixDevice>): Int? {
        // Pages carry null keys, so this returns null and a refresh starts again at key 1.
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) ?: state.closestPageToPosition(it)?.nextKey?.minus(1) }
    }
}
