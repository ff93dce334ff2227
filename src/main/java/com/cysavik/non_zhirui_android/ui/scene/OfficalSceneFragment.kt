/*
 * A fragment that shows two lists of official scenes: a horizontal pager with a page indicator
 * that advances by itself, and a two-column grid. subScribeUi posts two requests, and each reply
 * with status 0 is passed to mHandler, which replaces the matching list and refreshes its adapter
 * on the main looper. The same handler runs the carousel: onResume starts the DO_LOOP tick, doLoop
 * schedules the next tick, and onPause removes any pending tick. Tapping an item in either list
 * opens OfficialSceneIntroduceActivity with a sceneId when a device scene references that item by
 * refId, and with the item's own id as refId otherwise.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.FragmentOfficalSceneBinding
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.OfficialScene
import com.renvatix.api.manager.RenvatixManager

class OfficalSceneFragment : Fragment() {
    private val TAG = OfficalSceneFragment::class.java.simpleName
    private lateinit var officialRecommendSceneAdapter:OfficalRecommendSceneAdapter
    private lateinit var officialSceneAdapter: OfficalSceneAdapter
    private lateinit var binding: FragmentOfficalSceneBinding

    /**
     * Pager position that the auto-scroll last moved to, kept in the range 0 until
     * recommendScenes.size. onPageSelected does not update it, so after a manual swipe the next
     * tick counts on from this value.
     */
    private var index = 0
    private val DO_LOOP = 200
    private val UPDATE_RECOMMEND_SCENE = 300
    private val UPDATE_OFFICIAL_SCENE = 400
    /**
     * Delay in milliseconds between carousel ticks.
     */
    private val INTERVAL_TIME = 4000L
    /**
     * List, adapter and indicator refreshes go through this main-looper handler, so the lists change
     * and notifyDataSetChanged runs on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper()){
        when(it.what){
            DO_LOOP->{
                doLoop()
            }
            UPDATE_RECOMMEND_SCENE->{
                recommendScenes.clear()
                // The recommendScenes field is a val, so its contents are replaced in place rather
                // than the list being reassigned.
                recommendScenes.addAll(it.obj as ArrayList<OfficialScene>)
                officialRecommendSceneAdapter.notifyDataSetChanged()
                // The number of indicator dots follows the new list size.
                binding.lpIndicator.setIndicateCount(recommendScenes.size)
            }
            UPDATE_OFFICIAL_SCENE->{
                scenes.clear()
                scenes.addAll(it.obj as ArrayList<OfficialScene>)
                officialSceneAdapter.notifyDataSetChanged()
            }
        }
        return@Handler true
    }

    private fun doLoop(){
        if (recommendScenes.size!=0 ){
            // Advance only while the pager is idle, so auto-scroll never fights a drag or a running
            // animation; the tick is still rescheduled below.
            if(binding.viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                // With 3 scenes, index 2 becomes 3 and then wraps to 0. The wrap jumps back to the
                // first page without animation instead of scrolling back through every page, and
                // any other step scrolls smoothly.
                ++index
                index %= recommendScenes.size
                if (index == 0) {
                    binding.viewPager.setCurrentItem(index, false)
                } else {
                    binding.viewPager.setCurrentItem(index)
                }
            }
        }
        // The tick is rescheduled even when the list is empty, so the carousel starts once data
        // arrives without needing another onResume.
        mHandler.sendEmptyMessageDelayed(DO_LOOP,INTERVAL_TIME)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOfficalSceneBinding.inflate(inflater,container,false)
        officialRecommendSceneAdapter = OfficalRecommendSceneAdapter(requireContext(),recommendScenes)
        officialRecommendSceneAdapter.setOnItemClickListener {position->
            val intent = Intent(requireContext(), OfficialSceneIntroduceActivity::class.java)

            // The labelled run block with return@breaking works as a break out of forEach. The
            // first device scene whose refId equals the tapped item's id supplies sceneId, and
            // later matches are ignored.
            var found = false
            var sceneId = ""
            run breaking@{
                RenvatixManager.getDeviceStatusManager().scenes.forEach {
                    if (it.refId == recommendScenes[position].id){
                        found = true
                        sceneId = it.id.toString()
                        return@breaking
                    }
                }
            }
            if (found) {
                intent.putExtra("sceneId",sceneId)
            } else {
                intent.putExtra("refId",recommendScenes[position].id)
            }
            startActivity(intent)
        }
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.adapter = officialRecommendSceneAdapter
        binding.viewPager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Forwards scroll progress so the indicator can move between dots during a drag.
                binding.lpIndicator.update(position,positionOffset,positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.lpIndicator.setSelectPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

        })

        officialSceneAdapter = OfficalSceneAdapter(requireContext(),scenes)
        officialSceneAdapter.setOnItemClickListener {position->
            val intent = Intent(requireContext(), OfficialSceneIntroduceActivity::class.java)

            // Same lookup as for the pager, done against the grid's scenes list.
            var found = false
            var sceneId = ""
            run breaking@{
                RenvatixManager.getDeviceStatusManager().scenes.forEach {
                    if (it.refId == scenes[position].id){
                        found = true
                        sceneId = it.id.toString()
                        return@breaking
                    }
                }
            }
            if (found) {
                intent.putExtra("sceneId",sceneId)
            } else {
                intent.putExtra("refId",scenes[position].id)
            }
            startActivity(intent)
        }
        // Two columns, laid out vertically.
        val gridLayoutManager = GridLayoutManager(requireContext(),2)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = officialSceneAdapter
        // Both requests are sent each time the view is created, and the lists fill in as the
        // replies arrive.
        subScribeUi()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Starts the carousel at once. onPause removes pending ticks, so each resume starts one
        // tick chain.
        mHandler.sendEmptyMessage(DO_LOOP)
    }

    override fun onPause() {
        super.onPause()
        mHandler.removeMessages(DO_LOOP)
    }
    private val scenes = ArrayList<OfficialScene>()
    private val recommendScenes = ArrayList<OfficialScene>()
    private fun subScribeUi(){
        //推荐
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/loop"))
            .addHeader(RenvatixManager.get().headerAuthTokenName,RenvatixManager.get().accessToken)
            .addJSON(HttpUtils.getRequestJson(emptyMap<String, String>()))
            .excute(object : RenvatixCallback<String>{
                // Whatever thread delivers this callback, the list change is posted through
                // mHandler instead of touching the adapter here. A reply with a non-zero status is
                // dropped, and the list keeps its previous contents.
                override fun onCallback(result: String) {
                    val response = JSON.parseObject<Response<ArrayList<OfficialScene>>>(result,object :
                        TypeReference<Response<ArrayList<OfficialScene>>>() {})
                    if (response.result.status == 0){
                        // The loop endpoint feeds the pager list (recommendScenes).
                        mHandler.obtainMessage(UPDATE_RECOMMEND_SCENE, response.result.data).sendToTarget()
                    }
                }
            })
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/recommend"))
            .addHeader(RenvatixManager.get().headerAuthTokenName,RenvatixManager.get().accessToken)
            .addJSON(HttpUtils.getRequestJson(emptyMap<String, String>()))
            .excute(object : RenvatixCallback<String>{
                override fun onCallback(result: String) {
                    val response = JSON.parseObject<Response<ArrayList<OfficialScene>>>(result,object :
                        TypeReference<Response<ArrayList<OfficialScene>>>() {})
                    if (response.result.status == 0){
                        // The recommend endpoint feeds the grid list (scenes).
                        mHandler.obtainMessage(UPDATE_OFFICIAL_SCENE, response.result.data).sendToTarget()
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
