/*
 * Lists the user's own scenes and reloads them from the server on every resume. onCreateView binds
 * a MySceneAdapter to the scene list held by the device status manager. onResume posts the list
 * request and passes a successful result to that manager. It then uses a main-looper Handler to
 * tell the adapter to redraw. Tapping a row opens either an editor or an introduction page, keyed
 * by scene id.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.FragmentMySceneBinding
import com.cysavik.non_zhirui_android.ui.fragment.BaseFragment
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.Scene
import com.renvatix.api.manager.RenvatixManager

class MySceneFragment : BaseFragment() {
    private lateinit var binding: FragmentMySceneBinding
    private lateinit var adapter: MySceneAdapter
    /**
     * Handler message code meaning fresh scene data has been stored.
     */
    private val REQUEST_SUCCESS = 200
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMySceneBinding.inflate(inflater, container, false)
        adapter = MySceneAdapter(
            requireContext(),
            RenvatixManager.getDeviceStatusManager().getScenes()
        )
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener {
            // The tapped position indexes the manager's scene list again, and that scene's id goes
            // to the next screen as "sceneId".
            val scene = RenvatixManager.getDeviceStatusManager().getScenes()[it]
            // sceneType 0 opens AddSceneActivity; any other type opens the official scene
            // introduction.
            if (scene.sceneType == 0) {
                val intent = Intent(requireContext(), AddSceneActivity::class.java)
                intent.putExtra("sceneId", scene.id)
                startActivity(intent)
            } else {
                val intent =
                    Intent(requireContext(), OfficialSceneIntroduceActivity::class.java)
                intent.putExtra("sceneId", scene.id)
                startActivity(intent)
            }
        }
        return binding.root
    }

    /**
     * Posting through the main looper refreshes the adapter on the UI thread whichever thread
     * delivers the HTTP callback; returning true marks every message as handled.
     */
    private val mHandler = Handler(Looper.getMainLooper()) { message ->
        when (message.what) {
            REQUEST_SUCCESS -> {
                adapter.notifyDataSetChanged()
            }
        }
        true
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on each resume, coming back from a scene screen reloads the list; the
        // body is an empty map wrapped by getRequestJson.
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/own"))
            .addHeader("x-auth-token", RenvatixManager.get().accessToken)
            .addJSON(HttpUtils.getRequestJson(HashMap<String, Any>(0)))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(
                        result,
                        object : TypeReference<Response<ArrayList<Scene>>>() {

                        })
                    // Only status 0 counts as success; any other status leaves the stored scenes
                    // and the list unchanged.
                    if (response.result.status == 0) {
                        // Skips storing the data and refreshing the views once the fragment is no
                        // longer active.
                        if (isActive()) {
                            RenvatixManager.getDeviceStatusManager().refreshSceneStatus(response.result.data)
                            mHandler.sendEmptyMessage(REQUEST_SUCCESS)
                        }
                    }

                }

            })

    }

}
