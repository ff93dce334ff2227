/*
 * Supplies public scenes as a Response wrapping a Result of twenty default SceneDevice objects.
 * The page and loadSize arguments are ignored, so every load produces the same twenty items.
 */
package com.cysavik.non_zhirui_android.data.scene

import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.bean.result.Result
import com.cysavik.non_zhirui_android.core.device.SceneDevice

class PublicSceneService {
    fun loadData(page: Int, loadSize: Int,): Response<List<SceneDevice>>{
        val result = Result<List<SceneDevice>>()
        val data = ArrayList<SceneDevice>()
        for (i in 0 until 20) {
            data.add(SceneDevice())
        }
        result.setData(data)
        val response = Response<List<SceneDevice>>()
        response.setResult(result);
        return response;
    }

}
