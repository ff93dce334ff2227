/*
 * Creates the public-scene paging stream with 25-item pages and no placeholders. It builds a new
 * data source and service each time Paging asks for a fresh source.
 */
package com.cysavik.non_zhirui_android.data.scene

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.cysavik.non_zhirui_android.core.device.SceneDevice
import kotlinx.coroutines.flow.Flow

class PublicSceneRepository() {

    private val NETWORK_ITEM_SIZE = 25

    fun loadData(): Flow<PagingData<SceneDevice>> {
        // The initial load size defaults to 75, which is three times pageSize, while the service
        // hands back 20 items.
        return Pager(
            config = PagingConfig(pageSize = NETWORK_ITEM_SIZE, enablePlaceholders = false) ,// 每页数量
            pagingSourceFactory = { PublicSceneDataSource(PublicSceneService()) }
        ).flow
    }

}
