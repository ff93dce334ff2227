/*
 * Exposes paged scene data for the home screen. Each loadScenes call asks the repository for a new
 * flow for the given type and caches it in viewModelScope, so collectors share the loaded pages
 * and the cache lasts as long as the view model.
 */
package com.cysavik.non_zhirui_android.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.cysavik.non_zhirui_android.core.device.SceneDevice
import com.cysavik.non_zhirui_android.data.home.HomeSceneRepository
import kotlinx.coroutines.flow.Flow

class HomeSceneViewModel:ViewModel() {
    private val repository = HomeSceneRepository()

    private var currentType = 0
    private var currentSceneResult: Flow<PagingData<SceneDevice>>? = null

    fun loadScenes(type:Int=0): Flow<PagingData<SceneDevice>> {
        currentType = type
        val newResult = repository.getSceneData(type)
            .cachedIn(viewModelScope)

        currentSceneResult = newResult
        return newResult
    }
}
