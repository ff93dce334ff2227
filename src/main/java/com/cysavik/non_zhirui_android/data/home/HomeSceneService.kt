/*
 * Builds a fixed list of scenes inside a Response and Result wrapper, based only on type.
 */
package com.cysavik.non_zhirui_android.data.home

import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.bean.result.Result
import com.cysavik.non_zhirui_android.core.device.SceneDevice

class HomeSceneService {



	fun getHomeScenes(type: Int, page: Int, loadSize: Int): Response<List<SceneDevice>> {
		val response = Response<List<SceneDevice>>()
		val result = Result<List<SceneDevice>>()
		// When type is 0, the list has three scenes with ids "0" to "2" named scene0 to scene2.
		// Any other type gives nine scenes, "0" to "8". Page and loadSize are not read.
		result.data = if (type == 0) {
			mutableListOf<SceneDevice>().apply {
				for (i in 0..2) {
					SceneDevice().apply {
						this.id = i.toString()
						this.name = "scene$i"
					}.run { add(this) }
				}
			}
		} else {
			mutableListOf<SceneDevice>().apply {
				for (i in 0..8) {
					SceneDevice().apply {
						this.id = i.toString()
						this.name = "scene$i"
					}.run { add(this) }
				}
			}
		}
		response.result = result
		return response
	}
}
