/*
 * Fetches recommended scenes. It posts a JSON body to the local scene-list endpoint with the auth
 * header from RenvatixManager, then returns a Response built locally from default SceneDevice
 * objects. The page and loadSize arguments are not sent with the request, and they do not change
 * what is returned.
 */
package com.cysavik.non_zhirui_android.data.scene

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.bean.result.Result
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.device.SceneDevice
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.OfficialScene
import com.renvatix.api.manager.RenvatixManager

class OfficalRecommendSceneService {
    fun loadData(page: Int, loadSize: Int,): Response<List<SceneDevice>>{
        val json = HttpUtils.getRequestJson(JSONArray())
        // Both the header name and the token value come from the RenvatixManager singleton. The
        // body is whatever getRequestJson builds around an empty JSON array.
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/loop"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
            .addJSON(json)
            .excute(object : RenvatixCallback<String> {

                override fun onCallback(result: String) {
                    // Parsed response is not used yet; placeholder scenes are returned below
                    val response: Response<ArrayList<OfficialScene>> = JSON.parseObject(
                        result, object : TypeReference<Response<ArrayList<OfficialScene>>>() {})
                }
            })

        // The list is wrapped first in a Result and then in a Response, which is the shape the
        // data source unwraps with getResult().getData().
        val result = Result<List<SceneDevice>>()
        val data = ArrayList<SceneDevice>()
        // This adds five entries, so every load yields a page of five items whatever page or
        // loadSize was asked for.
        for (i in 0 until 5) {
            data.add(SceneDevice())
        }
        result.setData(data)
        val response = Response<List<SceneDevice>>()
        response.setResult(result);
        return response;
    }

}
