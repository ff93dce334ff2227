/*
 * Gives a screen the public-scene paging stream, cached in viewModelScope so that pages already
 * loaded are replayed to new collectors.
 */
package com.cysavik.non_zhirui_android.data.scene

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.cysavik.non_zhirui_android.core.device.SceneDevice
import kotlinx.coroutines.flow.Flow

class PublicSceneViewModel : ViewModel() {
    private val respository = PublicSceneRepository()
    private var result: Flow<PagingData<SceneDevice>>? = null
    /**
     * Each call builds a new Pager flow and replaces the stored field. Callers should keep the
     * returned flow instead of calling this method again for each collection.
     */
    fun loadData(): Flow<PagingData<SceneDevice>>{
        val newResult: Flow<PagingData<SceneDevice>> =
            respository.loadData().cachedIn(viewModelScope)
        result = newResult
        return newResult
    }
}
