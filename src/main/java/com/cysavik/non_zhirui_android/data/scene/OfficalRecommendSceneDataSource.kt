/*
 * Serves recommended scenes to the Paging library. Each load asks OfficalRecommendSceneService for
 * one page and wraps the returned list as a page, or wraps any thrown exception as an error
 * result.
 */
package com.cysavik.non_zhirui_android.data.scene

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.cysavik.non_zhirui_android.core.device.SceneDevice

class OfficalRecommendSceneDataSource(private val service: OfficalRecommendSceneService) :
    PagingSource<Int, SceneDevice>() {

    private val UNSPLASH_STARTING_PAGE_INDEX = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SceneDevice> {
        // The key is null on the first load and on a refresh, so loading starts from page 1.
        val position = params.key ?: UNSPLASH_STARTING_PAGE_INDEX

        return try {
            val response = service.loadData(position, params.loadSize)
            val data = response.getResult().getData()
            // Both neighbour keys are null, so Paging treats this page as the whole list and makes
            // no further service call until the next refresh.
            LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = null
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
    override fun getRefreshKey(state: PagingState<Int, SceneDevice>): Int?{
        return state.anchorPosition
    }
}
