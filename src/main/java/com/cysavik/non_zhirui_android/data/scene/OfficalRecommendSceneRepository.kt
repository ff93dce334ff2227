/*
 * Builds the stream of recommended-scene pages as a Pager of 10-item pages with no placeholders.
 * Its factory creates a fresh data source and service each time Paging needs a new source, for
 * example after invalidation.
 */
package com.cysavik.non_zhirui_android.data.scene

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.cysavik.non_zhirui_android.core.device.SceneDevice
import kotlinx.coroutines.flow.Flow

class OfficalRecommendSceneRepository {
    companion object {
        private const val NETWORK_ITEM_SIZE = 10
    }

    fun loadData(): Flow<PagingData<SceneDevice>> {
        // The first load asks for 30 items, because initialLoadSize defaults to three times
        // pageSize; the service's reply still decides how many items arrive.
        return Pager(
            config = PagingConfig(pageSize = NETWORK_ITEM_SIZE, enablePlaceholders = false),
            pagingSourceFactory = { ->
                OfficalRecommendSceneDataSource(
                    OfficalRecommendSceneService()
                )
            }
        ).flow
    }
}
