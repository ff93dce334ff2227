/*
 * Shows the user's scenes in a list and lets them open, rename, multi-select and delete them,
 * reloading the list from the local server on each resume. The adapter draws the scene list held
 * by the device status manager, and every handler reads or changes that same list and then
 * notifies the adapter. The title's manage button flips isEdit and calls startAnimation, which
 * slides the bottom delete menu in or out; only when the animation ends does it switch the
 * adapter's edit mode and clear all selections. Rename and delete post JSON to local endpoints
 * with an x-auth-token header.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityGroupManagerBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.ui.dialog.DesInputAlertDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.device.Scene
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.common.utils.dp2px

class SceneManagerActivity : BaseActivity() {

    private lateinit var binding: ActivityGroupManagerBinding

    lateinit var adapter: SceneManagerAdapter
    /**
     * True while the screen is in manage mode; adapter.isEdit only follows this value once the
     * slide animation ends.
     */
    var isEdit = false
    /**
     * Message code that onResume's list refresh sends to mHandler, not an HTTP status.
     */
    private val REQUEST_SUCCESS = 200
    /**
     * Carries the refresh from the network callback onto the main looper before the adapter is
     * notified.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper()) {
        if (it.what == REQUEST_SUCCESS) {
            adapter.notifyDataSetChanged()
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.tvTitle.setText(R.string.scene_manager)
        binding.title.ivBack.setOnClickListener {
            finish()
        }
        // The isPressed check limits this to user taps, so the calls that set isChecked from code
        // (the selection count and startAnimation) do not select or clear every scene.
        binding.ivSelectAll.setOnCheckedChangeListener { btn, isCheck ->
            if (btn.isPressed) {
                RenvatixManager.getDeviceStatusManager().getScenes().forEach {
                    it.isSelect = isCheck
                }
                adapter.notifyDataSetChanged()
            }
        }

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL

        // Clicks look the scene up again in getScenes() by adapter position, so that list and the
        // adapter's rows must stay in the same order.
        adapter = SceneManagerAdapter(this, RenvatixManager.getDeviceStatusManager().getScenes())
            .setOnItemClickListener { position ->
                val scene = RenvatixManager.getDeviceStatusManager().getScenes()[position]
                // Scenes with sceneType 0 open the editor with their id; every other type opens
                // the introduce screen instead.
                if (scene.sceneType == 0) {
                    val intent = Intent(this, AddSceneActivity::class.java)
                    intent.putExtra("sceneId", scene.id)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, OfficialSceneIntroduceActivity::class.java)
                    intent.putExtra("sceneId", scene.id)
                    startActivity(intent)
                }
            }
            .setOnLongItemClickListener { position ->
                val scene = RenvatixManager.getDeviceStatusManager().getScenes()[position]
                val pics = RenvatixManager.getCacheManager().loadSceneIcons()
                // Falls back to "1" when no cached icon path matches the scene's picPath;
                // otherwise the first matching icon's id is sent.
                var icon: String? = "1"
                for (pic in pics) {
                    if (scene.picPath == pic.path) {
                        icon = pic.id
                        break
                    }
                }
                // Only sceneType 0 scenes can be renamed; long-pressing any other scene only shows
                // a toast.
                if (scene.sceneType == 0) {
                    DesInputAlertDialog().setOnConfirmListener { dialog ->
                        val title = dialog.getInputText().toString()
                        if (TextUtils.isEmpty(title)) {
                            Toast.makeText(this, R.string.name_not_null, Toast.LENGTH_SHORT).show()
                            return@setOnConfirmListener
                        }
                        // The same-id check lets a scene keep its current name while any other
                        // scene's title is rejected.
                        for (otherScene in RenvatixManager.getDeviceStatusManager().getScenes()) {
                            if (title == otherScene.title && scene.id != otherScene.id) {
                                applicationContext.showToast(R.string.name_exists)
                                return@setOnConfirmListener
                            }
                        }
                        // The body resends the whole scene with the new name, and scene.id!!
                        // throws if the scene has no id.
                        HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene"))
                            .addHeader(
                                "x-auth-token",
                                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                            )
                            .addJSON(HttpUtils.getRequestJson(JSON.toJSONString(HashMap<String, Any?>().apply {
                                put("sceneName", title)
                                put("sceneType", 0)
                                put("sceneId", scene.id!!)
                                put("icon", icon)
                                // Flattens every sceneDevice's deviceProps into one array of {id,
                                // props} objects, so a scene with two devices of three props each
                                // sends six entries.
                                put("devices", JSONArray().apply {
                                    scene.sceneDevices?.forEach { sceneDevice ->
                                        sceneDevice.deviceProps?.forEach { property ->
                                            add(JSONObject().apply {
                                                put("id", property.id)
                                                put("props", property.props)
                                            })
                                        }
                                    }
                                })
                            })))
                            .excute(object : RenvatixCallback<String> {
                                override fun onCallback(result: String) {
                                    val response: Response<String> =
                                        JSON.parseObject(result, object : TypeReference<Response<String>>() {})
                                    runOnUiThread {
                                        // The local title changes only on status 0; status 902009
                                        // shows the use_default_name toast, and any other status
                                        // leaves the scene as it was.
                                        if (response.result.status == 0) {
                                            scene.title = title
                                            adapter.notifyItemChanged(position)
                                        } else if (902009 == response.result.status) {
                                            baseContext.showToast(R.string.use_default_name)
                                        }
                                    }
                                }
                            })
                    }.setOnDismissListener {

                    }.setOnCreateListener { window ->
                        window
                            .setTitle(R.string.rename)
                            .setMessage(String.format(getString(R.string.rename_des), getString(R.string.scene)))
                            .setInput(scene.title)
                    }.showNow(supportFragmentManager, "rename")
                } else {
                    applicationContext.showToast(R.string.recommend_scene_cannot_rename)
                }
            }
            .setSelectChangeListener {
                // Counts the selected scenes so the select-all box is checked only when all are
                // selected; an empty list gives 0 == 0 and checks it.
                var count = 0
                for (scene in RenvatixManager.getDeviceStatusManager().getScenes()) {
                    if (scene.isSelect) {
                        count += 1
                    }
                }
                binding.ivSelectAll.isChecked = count == RenvatixManager.getDeviceStatusManager().getScenes().size
            }
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        binding.title.tvCancel.setOnClickListener {
            // Entering manage mode clears earlier selections right away, before the animation
            // starts.
            isEdit = !isEdit
            if (isEdit) {
                RenvatixManager.getDeviceStatusManager().getScenes().forEach {
                    it.isSelect = false
                }
                adapter.notifyDataSetChanged()
            }
            startAnimation()
        }
        binding.title.ivEdit.visibility = View.GONE
        binding.title.tvCancel.setText(R.string.manager)
        binding.btnDelete.setOnClickListener {
            // Collects both the selected Scene objects, for local removal, and their ids, for the
            // request body.
            val ids = JSONArray()
            val sceneDel = mutableListOf<Scene>()
            for (scene in RenvatixManager.getDeviceStatusManager().getScenes()) {
                if (scene.isSelect) {
                    sceneDel.add(scene)
                    ids.add(scene.id)
                }
            }
            if (ids.size != 0) {
                DesDialog().setOnCreate { it ->
                    it.setTitle(R.string.delete_scene)
                        .setMessage(R.string.alert_delete_scene)
                }.setOnConfirmListener {
                    // The delete request is sent, and the scenes are removed from the shared list
                    // at once, without waiting for the empty callback's reply.
                    HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/delete"))
                        .addHeader(
                            "x-auth-token",
                            com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                        )
                        .addJSON(HttpUtils.getRequestJson(ids))
                        .excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {

                            }
                        })
                    RenvatixManager.getDeviceStatusManager().getScenes().removeAll(sceneDel)
                    adapter.notifyDataSetChanged()
                }.setOnDismissListener {
                    // Closing the dialog, whether confirmed or not, always leaves manage mode.
                    isEdit = false
                    startAnimation()
                }.showNow(supportFragmentManager, "delete")
            } else {
                // With nothing selected, a toast is shown and manage mode is left without opening
                // a dialog.
                showToast(R.string.alert_select_delete_device)
                isEdit = false
                startAnimation()
            }
        }
    }

    /**
     * Animates a value from 0 to 100 when entering manage mode and from 100 to 0 when leaving,
     * then runs onEndListener if one is given.
     */
    private fun startAnimation(onEndListener: (() -> Unit)? = null) {
        // Unchecks select-all on entry, since the previous selections are cleared at the end of
        // the animation.
        if (isEdit) {
            binding.ivSelectAll.isChecked = false
        }
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val animator =
            if (isEdit) ObjectAnimator.ofInt(
                0,
                100
            ) else ObjectAnimator.ofInt(100, 0)
        animator.duration = 400
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            binding.clBottomMenu.layoutParams = (binding.clBottomMenu.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Hides the menu below the screen by a negative margin: value 0 gives -84dp, 50
                // gives -42dp, 100 gives 0.
                bottomMargin = (-dp2px(84f) * (100 - value) / 100f).toInt()
            }
            binding.recyclerView.layoutParams =
                (binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Raises the list's bottom by the same share of 84dp, so at value 50 it sits
                    // 42dp up and just clears the half-shown menu.
                    bottomMargin = (value * dp2px(84f) / 100f).toInt()
                }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The button text, adapter mode and selections change only here, so during the 400
                // ms slide the adapter still shows the old mode.
                binding.title.tvCancel.setText(if (isEdit) R.string.complete else R.string.manager)
                adapter.isEdit = isEdit
                RenvatixManager.getDeviceStatusManager().getScenes().forEach {
                    it.isSelect = false
                }
                onEndListener?.run { invoke() }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.start()
    }

    override fun onBackPressed() {
        // In manage mode, back only leaves that mode; the screen closes on the next back press.
        if (isEdit) {
            isEdit = false
            startAnimation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the scene list on every resume, so edits made in the screens opened from this
        // list show up when the user comes back.
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/own"))
            .addHeader("x-auth-token", RenvatixManager.get().accessToken)
            .addJSON(HttpUtils.getRequestJson(HashMap<String, Any>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response: Response<ArrayList<Scene>> =
                        JSON.parseObject(result, object : TypeReference<Response<ArrayList<Scene>>>() {})
                    // The list is replaced and the adapter notified only on status 0 and while
                    // isActive is true.
                    if (response.result.status == 0 && isActive) {
                        RenvatixManager.getDeviceStatusManager().refreshSceneStatus(response.result.data)
                        mHandler.sendEmptyMessage(REQUEST_SUCCESS)
                    }
                }
            })
    }
}
