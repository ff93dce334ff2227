/*
 * Hosts the three-tab main screen and a device-management menu. Tapping a tab moves the selected
 * highlight in the switch container and navigates the NavHostFragment to the matching destination.
 * Selection changes published on "device.select.change" reach editCallback, which slides the top
 * and bottom menus in through switchMenu and shows or hides the rename, move and delete actions.
 * Each menu action clears the selection and broadcasts "device.manage.complete" so listeners can
 * leave edit mode, and isShowMenu records whether the menu is out. At startup initData asks the
 * server for Android version info and may open an update dialog.
 */
package com.cysavik.non_zhirui_android.ui.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Result
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityMainBinding
import com.cysavik.non_zhirui_android.ui.dialog.AlertDialog
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.ui.dialog.DesInputAlertDialog
import com.cysavik.non_zhirui_android.ui.room.SelectRoomActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.LogUtils
import com.renvatix.api.bean.AppInfo
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import com.renvatix.common.common.CallBack
import com.renvatix.common.notify.MessageManager
import com.renvatix.common.utils.dp2px

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private var navController: NavController? = null
    /**
     * Index into both fragments and the llSwitchContainer children for the current tab; it starts
     * at 0, so initView highlights the first tab.
     */
    private var pageIndex = 0
    private val TAG = "MainActivity"
    /**
     * The order must match the children of llSwitchContainer, because tapping child i navigates to
     * fragments[i] in switchPage.
     */
    private val fragments = intArrayOf(
        R.id.homeFragment,
        R.id.sceneFragment,
        R.id.meFragment
    )
    /**
     * True while the menus are shown. switchMenu uses it to ignore a request for the state already
     * reached, and onBackPressed uses it to decide whether back closes the menu.
     */
    private var isShowMenu: Boolean = false
    /**
     * Recomputes action visibility from the current selection each time one is published. With
     * nothing selected it only hides the actions and leaves the menus where they are. With one
     * node, move is always offered, and rename and delete only for a room or a Dm-platform node.
     * With several, rename is hidden and delete depends on the platform scan below.
     */
    private val editCallback = object : CallBack<Int> {
        override fun onCallBack(callBack: Int) {
            if (RenvatixManager.getDeviceManager().getSelectDevice().size == 0) {
                binding.ivRename.visibility = View.GONE
                binding.tvRename.visibility = View.GONE
                binding.ivDelete.visibility = View.GONE
                binding.tvDelete.visibility = View.GONE
                binding.ivMove.visibility = View.GONE
                binding.tvMove.visibility = View.GONE
            } else if (RenvatixManager.getDeviceManager().getSelectDevice().size == 1) {
                val device =
                    RenvatixManager.getDeviceManager()
                        .getSelectDevice()[0]
                switchMenu(true)
                binding.ivMove.visibility = View.VISIBLE
                binding.tvMove.visibility = View.VISIBLE
                // A lamp whose platform is "Dm" makes this test false and gets rename and delete.
                // A lamp on another platform, or with null nodeProperties (the safe call yields
                // null, which is not "Dm"), hides them.
                if (device.nodeType != "room" && device.nodeProperties?.get("platform") != "Dm") {
                    binding.ivRename.visibility = View.GONE
                    binding.tvRename.visibility = View.GONE
                    binding.ivDelete.visibility = View.GONE
                    binding.tvDelete.visibility = View.GONE
                } else {
                    binding.ivRename.visibility = View.VISIBLE
                    binding.tvRename.visibility = View.VISIBLE
                    binding.ivDelete.visibility = View.VISIBLE
                    binding.tvDelete.visibility = View.VISIBLE
                }
            } else {
                switchMenu(true)
                binding.ivRename.visibility = View.GONE
                binding.tvRename.visibility = View.GONE
                binding.ivMove.visibility = View.VISIBLE
                binding.tvMove.visibility = View.VISIBLE
                // Rooms are skipped, so a selection made only of rooms keeps isDms true and shows
                // delete. The first non-room node whose platform is not "Dm" ends the scan and
                // hides delete.
                var isDms = true
                for (device in RenvatixManager.getDeviceManager().getSelectDevice()) {
                    if (device.nodeType == "room") {
                        continue
                    }
                    if (device.nodeProperties?.get("platform") != "Dm") {
                        isDms = false
                        break
                    }
                }
                binding.ivDelete.visibility = if (isDms) View.VISIBLE else View.GONE
                binding.tvDelete.visibility = if (isDms) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before initView, which reads its views.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        // Requests version info with the access token. The reply is parsed with fastjson into
        // Result<AppInfo> through a TypeReference that keeps the generic type.
        HttpUtils.get(HttpConfig.getLocalUrl("/v3/infra/versionandroid"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
            .addJSON(HttpUtils.getRequestJson(JSONArray()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response: Result<AppInfo> = JSON.parseObject(
                        result,
                        object : TypeReference<Result<AppInfo>>() {})
                    // Only a status of 0 with innerVersion above 31 offers an update. A
                    // forcedUpgrade of 0 gives the dismissable dialog, 1 the non-cancelable one,
                    // and any other value nothing. Dialogs are posted with runOnUiThread so they
                    // are shown on the main thread.
                    if (response.status == 0 && response.data.innerVersion > 31) {
                        runOnUiThread {
                            when (response.data.forcedUpgrade) {
                                0 -> {
                                    showUpdateDialog(response.data.descr)
                                }

                                1 -> {
                                    showUnCancelUpdateDialog(response.data.descr)
                                }

                                else -> {
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Update prompt built on DesDialog; confirming fires an ACTION_VIEW intent with a market URI
     * for this app's package.
     */
    private fun showUpdateDialog(descr: String) {
        DesDialog()
            .setOnCreate { dialog ->
                dialog.setMessage(descr).setTitle(R.string.app_update)
            }
            .setOnConfirmListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.cysavik.non_zhirui_android")
                    )
                )
            }
            .showNow(supportFragmentManager, "update")
    }


    /**
     * Same prompt on AlertDialog, but marked with setCancelable(false), unlike showUpdateDialog.
     */
    private fun showUnCancelUpdateDialog(descr: String) {
        AlertDialog()
            .setOnCreate { dialog ->
                dialog.setMessage(descr).setTitle(R.string.app_update).setCancelable(false)
            }
            .setOnConfirmListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.cysavik.non_zhirui_android")
                    )
                )
            }
            .showNow(supportFragmentManager, "update")
    }

    private fun initView() {
        // The cast requires fl_container in the layout to host a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fl_container) as NavHostFragment
        navController = navHostFragment.navController
        // Marks every child of the starting tab as selected, so its views draw in their selected
        // state.
        var linearLayout = binding.llSwitchContainer.getChildAt(pageIndex) as LinearLayout
        for (i in 0 until linearLayout.childCount) {
            linearLayout.getChildAt(i).isSelected = true
        }
        // Assumes the container holds at least fragments.size children and that each is a
        // LinearLayout, since the click handler casts the clicked view.
        for (i in 0 until fragments.size) {
            binding.llSwitchContainer.getChildAt(i).setOnClickListener {
                switchPage(it as LinearLayout, i)
            }
        }
        // Moving hides the menu and ends edit mode before opening SelectRoomActivity. The
        // selection is not cleared here.
        binding.ivMove.setOnClickListener {
            switchMenu(false)
            MessageManager.get().notify("device.manage.complete", 0)
            startActivity(Intent(this, SelectRoomActivity::class.java))
        }
        binding.ivRename.setOnClickListener {
            // Rename is only made visible when one node is selected, so index 0 is the node being
            // renamed.
            val device =
                RenvatixManager.getDeviceManager().getSelectDevice()[0]
            DesInputAlertDialog()
                .setOnCreateListener { des ->
                    des.setMessage(
                        String.format(
                            getString(R.string.rename_des),
                            getString(R.string.device)
                        )
                    ).setInput(
                        device.name
                    )
                }
                .setOnConfirmListener { des ->
                    val newName: String = des.getInputText().trim().toString()
                    // The input is trimmed first, so a name made only of spaces is rejected the
                    // same as an empty one.
                    if (TextUtils.isEmpty(newName)) {
                        LogUtils.showToast(this, R.string.name_not_null)
                        return@setOnConfirmListener
                    }
                    //判断名称是否已经存在
                    if (device.nodeType != "lamp") {
                        // Any non-lamp node is renamed as a room. The new name must not match
                        // another group device with a different nodeId, so resubmitting the node's
                        // own name passes the check.
                        var isExists = false
                        for (other in RenvatixManager.getDeviceManager().getGroupDevices()) {
                            if (other.name == newName && device.nodeId != other.nodeId) {
                                isExists = true
                                break
                            }
                        }
                        if (isExists) {
                            LogUtils.showToast(this, R.string.name_exists)
                            return@setOnConfirmListener
                        }

                        // The local name changes before the request is sent. The body carries
                        // roomId, name and iconPath, and the reply is not read.
                        device.name = newName
                        HttpUtils.post(HttpConfig.getLocalUrl("/api/room/update/${device.nodeId}"))
                            .addHeader(
                                "x-auth-token",
                                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken()
                            )
                            .addJSON(
                                HttpUtils.getRequestJson(
                                    hashMapOf(
                                        "roomId" to device.nodeId,
                                        "name" to device.name,
                                        "iconPath" to device.iconPath
                                    )
                                )
                            )
                            .excute(object : RenvatixCallback<String> {
                                override fun onCallback(_result: String) {}
                            })
                    } else {
                        // Lamps skip the duplicate-name check and are renamed with their id and
                        // name on the device rename endpoint.
                        device.name = newName
                        HttpUtils.post(HttpConfig.getLocalUrl("/v3/infra/device/rename"))
                            .addHeader(
                                "x-auth-token",
                                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken()
                            )
                            .addJSON(
                                HttpUtils.getRequestJson(
                                    hashMapOf(
                                        "id" to device.nodeId,
                                        "name" to device.name
                                    )
                                )
                            )
                            .excute(object : RenvatixCallback<String> {
                                override fun onCallback(_result: String) {}
                            })
                    }
                }.setOnDismissListener {
                    // On dismiss, the selection is cleared and listeners are told that edit mode
                    // is over.
                    RenvatixManager.getDeviceManager().clearDeviceSelect()
                    MessageManager.get().notify("device.manage.complete", 0)
                }
                .also {
                    // The menu slides away as the dialog opens, so it is already hidden when the
                    // user confirms or cancels.
                    switchMenu(false)
                    it.show(supportFragmentManager, "rename")
                }
        }
        binding.ivDelete.setOnClickListener {
            DesDialog()
                .setOnConfirmListener {
                    // Each selected node is removed from the device manager's list and deleted on
                    // the server. Dm-platform lamps send their nodeId to the device delete
                    // endpoint; every other node is wrapped in a one-element JSON array for the
                    // room delete endpoint.
                    RenvatixManager.getDeviceManager().getSelectDevice().forEach { device ->
                        if (device.nodeType == "lamp" && device.nodeProperties?.get("platform") == "Dm") {
                            RenvatixManager.getDeviceManager().getDevices().remove(device)
                            HttpUtils.post(HttpConfig.getLocalUrl("/v3/device/delete"))
                                .addHeader(
                                    "x-auth-token",
                                    com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken()
                                )
                                .addJSON(HttpUtils.getRequestJson(device.nodeId))
                                .excute(object : RenvatixCallback<String> {
                                    override fun onCallback(_result: String) {}
                                })
                        } else {
                            val jsonArray = JSONArray()
                            jsonArray.add(device.nodeId)
                            RenvatixManager.getDeviceManager().getDevices().remove(device)
                            HttpUtils.post(HttpConfig.getLocalUrl("/api/room/delete"))
                                .addHeader(
                                    "x-auth-token",
                                    com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getToken()
                                )
                                .addJSON(HttpUtils.getRequestJson(jsonArray))
                                .excute(object : RenvatixCallback<String> {
                                    override fun onCallback(_result: String) {}
                                })
                        }

                    }
                }
                .setOnDismissListener {
                    RenvatixManager.getDeviceManager().clearDeviceSelect()
                    MessageManager.get().notify("device.manage.complete", 0)
                }.also {
                    switchMenu(false)
                    it.show(supportFragmentManager, "delete")
                }
        }
        // Done action: leaves edit mode and drops the selection without acting on it.
        binding.ivConfirm.setOnClickListener {
            switchMenu(false)
            RenvatixManager.getDeviceManager().clearDeviceSelect()
            MessageManager.get().notify("device.manage.complete", 0)
        }
        // Select-all marks every device from getDevices as selected and sets action visibility
        // here instead of through editCallback. Delete hides if any device names a platform other
        // than "Dm"; a missing property or the literal string "null" counts as acceptable. Rename
        // shows only when the list holds at most one device. Example: two Dm lamps give count 2,
        // so delete shows and rename hides.
        binding.ivSelectMore.setOnClickListener {
            var hasOtherPlatform = false
            var count = 0
            for (device in RenvatixManager.getDeviceManager().getDevices()) {
                logI(TAG, "device = ${device.nodeProperties}")
                device.isSelect = true
                count++
                val platform = device.nodeProperties?.get("platform")
                if (platform != null && platform != "null" && platform != "Dm") {
                    hasOtherPlatform = true
                }
            }
            if (hasOtherPlatform) {
                binding.ivDelete.visibility = View.GONE
                binding.tvDelete.visibility = View.GONE
            } else {
                binding.ivDelete.visibility = View.VISIBLE
                binding.tvDelete.visibility = View.VISIBLE
            }
            if (count > 1) {
                binding.ivRename.visibility = View.GONE
                binding.tvRename.visibility = View.GONE
            } else {
                binding.ivRename.visibility = View.VISIBLE
                binding.tvRename.visibility = View.VISIBLE
            }
            binding.ivMove.visibility = View.VISIBLE
            binding.tvMove.visibility = View.VISIBLE
            // Sends 1 here, where every other call site sends 0.
            MessageManager.get().notify("device.manage.complete", 1)
        }

    }

    /**
     * Each return to the foreground starts with no selection and the menu flag reset, then
     * subscribes editCallback. onPause unsubscribes it, so selection events are handled only while
     * the activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        RenvatixManager.getDeviceManager().clearDeviceSelect()
        isShowMenu = false
        MessageManager.get().subscribe("device.select.change", editCallback)
    }

    override fun onPause() {
        super.onPause()
        // Hides the menu and ends edit mode before unsubscribing, so the screen does not stay in
        // edit mode while paused.
        switchMenu(false)
        MessageManager.get().notify("device.manage.complete", 0)
        MessageManager.get().unSubscribe("device.select.change", editCallback)
    }

    /**
     * Slides both menus over 400 ms by animating a progress value from 0 to 100 when showing, or
     * from 100 to 0 when hiding.
     */
    private fun switchMenu(isSelected: Boolean) {
        if (isShowMenu == isSelected) return
        isShowMenu = isSelected
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(outMetrics)
        val topMenuHeight = dp2px(this, 114f).toFloat()
        val bottomMenuHeight =
            dp2px(this, 117f).toFloat()
        val animator: ValueAnimator = if (isShowMenu) {
            ObjectAnimator.ofInt(0, 100)
        } else {
            ObjectAnimator.ofInt(100, 0)
        }
        animator.duration = 400

        // At progress p, the top menu sits at y = -topMenuHeight*(100-p)/100 and the bottom menu's
        // bottom margin is -bottomMenuHeight*(100-p)/100. The container's bottom margin is
        // 63dp*p/100. Example: at p = 50 the top menu is half of its 114dp above its resting
        // place, the bottom menu half of its 117dp below, and the container is raised by 31.5dp in
        // pixels before truncation.
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            binding.clTopMenu.y =
                (0 - topMenuHeight * (100 - value) / 100)
            val bottomMenuParams = binding.clBottomMenu.layoutParams as ConstraintLayout.LayoutParams
            bottomMenuParams.bottomMargin =
                (0 - bottomMenuHeight * (100 - value) / 100).toInt()
            // Reassigning layoutParams is what makes the view lay out again with the new margin.
            binding.clBottomMenu.layoutParams = bottomMenuParams

            val containerParams = binding.flContainer.layoutParams as ConstraintLayout.LayoutParams
            containerParams.bottomMargin = ((dp2px(
                this,
                63f
            ) * value) / 100).toInt()
            // At p = 0 the container margin is back to 0, so the content fills the space the
            // bottom menu frees.
            binding.flContainer.layoutParams = containerParams
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
                // Only cancellation is logged; the other callbacks do nothing.
                logI(TAG, " onCancel = ${animation.duration}")
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animator.start()
    }

    /**
     * 切换页签
     */
    private fun switchPage(linearLayout: LinearLayout, index: Int) {
        // Clears the highlight on the previous tab before highlighting the tapped one. pageIndex
        // must still hold the old index here, which is why it is updated only after navigating.
        var oldLinearLayout = binding.llSwitchContainer.getChildAt(pageIndex) as LinearLayout
        for (i in 0 until oldLinearLayout.childCount) {
            oldLinearLayout.getChildAt(i).isSelected = false
        }
        for (i in 0 until linearLayout.childCount) {
            linearLayout.getChildAt(i).isSelected = true
        }
        // navController is assigned in initView during onCreate, before any tab can be tapped.
        navController!!.navigate(fragments[index])
        pageIndex = index
    }

    /**
     * Back first closes an open menu, ends edit mode and clears the selection. Only when no menu
     * is shown does the activity handle back as usual.
     */
    override fun onBackPressed() {
        if (isShowMenu) {
            switchMenu(false)
            MessageManager.get().notify("device.manage.complete", 0)
            RenvatixManager.getDeviceManager().clearDeviceSelect()
        } else {
            super.onBackPressed()
        }

    }
}
