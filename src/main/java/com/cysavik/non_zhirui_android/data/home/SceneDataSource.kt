/*
 * A Paging source that turns HomeSceneService scenes into one page, or into an error.
 */
package com.cysavik.non_zhirui_android.data.home

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.cysavik.non_zhirui_android.core.device.SceneDevice

private const val UNSPLASH_STARTING_PAGE_INDEX = 1

class SceneDataSource(private val service: HomeSceneService, private val type: Int) : PagingSource<Int, SceneDevice>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SceneDevice> {
        val position = params.key ?: UNSPLASH_STARTING_PAGE_INDEX
			return try {
				val result = service.getHomeScenes(type, position, params.loadSize)
				// If data is null, the !! throws, and the catch turns that into LoadResult.Error.
				LoadResult.Page(result.result.data!!, null, null)
			} catch (exception: Exception) {
				return LoadResult.Error(exception)
			}
    }

    override fun getRefreshKey(state: PagingState<Int, SceneDevice>): Int? {
        // Returns the anchor item index as the refresh key. That key only reaches getHomeScenes as
        // page.
        return state.anchorPosition
    }
}
