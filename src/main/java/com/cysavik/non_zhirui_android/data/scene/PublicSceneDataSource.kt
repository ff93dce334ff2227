/*
 * Serves public scenes to the Paging library. Each load asks PublicSceneService for one page and
 * wraps the returned list as a page, or wraps any thrown exception as an error result.
 */
package com.cysavik.non_zhirui_android.data.scene

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.cysavik.non_zhirui_android.core.device.SceneDevice

class PublicSceneDataSource(val service: PublicSceneService) : PagingSource<Int, SceneDevice>() {

    private val UNSPLASH_STARTING_PAG_INDEX = 1
    override fun getRefreshKey(state: PagingState<Int, SceneDevice>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SceneDevice> {
        // A null key means this is the first load or a refresh, so the request starts at page 1.
        val position = params.key ?: UNSPLASH_STARTING_PAG_INDEX
        return try {
            val response = service.loadData(position, params.loadSize)
            val data = response.getResult().getData()
            // With both neighbour keys null, Paging stops after this page; the full list is
            // whatever a single service call returns.
            LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = null
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

}
