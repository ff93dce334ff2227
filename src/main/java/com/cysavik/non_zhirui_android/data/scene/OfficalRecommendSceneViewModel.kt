/*
 * Gives a screen the recommended-scene paging stream, cached in viewModelScope. Pages already
 * loaded are then replayed to new collectors, such as after a configuration change, instead of
 * being fetched again.
 */
package com.cysavik.non_zhirui_android.data.scene

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.cysavik.non_zhirui_android.core.device.SceneDevice
import kotlinx.coroutines.flow.Flow

class OfficalRecommendSceneViewModel : ViewModel() {

    private val repository = OfficalRecommendSceneRepository()
    private var currentOfficalRecommendSceneResult: Flow<PagingData<SceneDevice>>? = null
    /**
     * Each call builds a new Pager flow and overwrites the stored field. Callers should keep and
     * reuse the returned flow rather than call this method again for each collection.
     */
    fun loadOfficalRecommendScene(): Flow<PagingData<SceneDevice>> {
        val newResult: Flow<PagingData<SceneDevice>> =
            repository.loadData().cachedIn(viewModelScope)
        currentOfficalRecommendSceneResult = newResult
        return newResult
    }

}
