/*
 * Provides a flow of paged scenes for a type, built from SceneDataSource.
 */
package com.cysavik.non_zhirui_android.data.home

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.cysavik.non_zhirui_android.core.device.SceneDevice

import kotlinx.coroutines.flow.Flow

class HomeSceneRepository {
	companion object {
		private const val NETWORK_PAGE_SIZE = 25
	}



	fun getSceneData(type: Int): Flow<PagingData<SceneDevice>> {
		// Each refresh creates a new source and service. Pages hold 25 items, with no
		// placeholders.
		return Pager(
				config = PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false),
				pagingSourceFactory = { SceneDataSource(HomeSceneService(), type) }
		).flow
	}


}
