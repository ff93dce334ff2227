/*
 * Shows the group devices from the device manager in a list and lets the user open, rename, select
 * and delete them. A tap opens AddGroupNameActivity with the row index. A long press opens a
 * rename dialog that rejects taken or empty names, posts the new name and updates the local device
 * object. The title toggle flips isEdit and calls startAnimation, which slides in a bottom menu
 * with select-all and delete buttons. The adapter's own isEdit changes only when that animation
 * ends, so rows switch mode after the slide.
 */
package com.cysavik.non_zhirui_android.ui.group

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONArray
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.databinding.ActivityGroupManagerBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.ui.dialog.DesInputAlertDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.common.utils.dp2px

class GroupManagerActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or onResume can read it.
     */
    lateinit var adapter: GroupManagerAdapter
    private lateinit var binding: ActivityGroupManagerBinding
    /**
     * The activity's edit-mode flag. The adapter's isEdit is copied from it only in
     * onAnimationEnd, so the two differ while the menu is moving.
     */
    var isEdit = false

    private val TAG = "GroupManagerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.tvTitle.setText(R.string.group_manager)
        binding.title.ivBack.setOnClickListener { finish() }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        adapter = GroupManagerAdapter(this)
            .setOnItemClickListener { position ->
                val intent = Intent(this, AddGroupNameActivity::class.java)
                // The position is an index into getGroupDevices(), so the receiving activity must
                // read the same list in the same order.
                intent.putExtra("position", position)
                startActivity(intent)
            }
            .setOnLongItemClickListener { position ->
                val device = RenvatixManager.getDeviceManager().getGroupDevices()[position]
                DesInputAlertDialog()
                    .setOnConfirmListener { dialog ->
                        val newName = dialog.getInputText().trim().toString()
                        // Scans for another group with the same name. The nodeId check skips the
                        // device itself, so confirming an unchanged name, such as "Kitchen" to
                        // "Kitchen", is not reported as taken.
                        var exists = false
                        for (group in RenvatixManager.getDeviceManager().getGroupDevices()) {
                            if (group.name == newName && device.nodeId != group.nodeId) {
                                exists = true
                                break
                            }
                        }
                        // The duplicate check runs before the empty check, so an empty name
                        // matching another empty-named group shows name_exists.
                        if (exists) {
                            showToast(this, R.string.name_exists, Toast.LENGTH_SHORT)
                        } else if (TextUtils.isEmpty(newName)) {
                            Toast.makeText(this, R.string.name_not_null, Toast.LENGTH_SHORT).show()
                        } else {
                            // Sends the new name together with the current iconPath, with a null
                            // icon sent as an empty string.
                            HttpUtils.post(HttpConfig.getLocalUrl("/api/room/update/" + device.nodeId))
                                .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
                                .addJSON(
                                    HttpUtils.getRequestJson(HashMap<String, String>().apply {
                                        put("name", newName)
                                        put("iconPath", device.iconPath ?: "")
                                    })
                                )
                                .excute(object : com.cysavik.non_zhirui_android.core.RenvatixCallback<String> {
                                    // The reply is ignored, so the local rename below happens
                                    // whatever the server answers.
                                    override fun onCallback(result: String) {
                                    }
                                })
                            // Updates the shared in-memory object and redraws only that row.
                            device.name = newName
                            adapter.notifyItemChanged(position)
                        }
                    }
                    .setOnDismissListener { }
                    .setOnCreateListener { dialog ->
                        dialog.setTitle(R.string.rename)
                        val s = getString(R.string.rename_des)
                        // Fills the rename_des format with the localized word for group.
                        val message = String.format(s, getString(R.string.group))
                        dialog.setMessage(message)
                            .setInput(device.name)
                    }
                    .showNow(supportFragmentManager, "rename")
            }
            .setSelectChangeListener {
                // Select-all is checked only when every group is selected. With an empty list, 0
                // equals 0, so it shows as checked.
                var selectSize = 0
                for (device in RenvatixManager.getDeviceManager().getGroupDevices()) {
                    if (device.isSelect) selectSize += 1
                }
                binding.ivSelectAll.isChecked =
                    selectSize == RenvatixManager.getDeviceManager().getGroupDevices().size
            }

        binding.recyclerView.apply {
            layoutManager = manager
            adapter = this@GroupManagerActivity.adapter
        }

        binding.title.tvCancel.setOnClickListener {
            // Entering edit mode clears all selections and the select-all box. Leaving edit mode
            // keeps them.
            isEdit = !isEdit
            if (isEdit) {
                for (device in RenvatixManager.getDeviceManager().getGroupDevices()) {
                    device.isSelect = false
                }
                adapter.notifyDataSetChanged()
                binding.ivSelectAll.isChecked = false
            }
            startAnimation()
        }
        binding.title.ivEdit.visibility = View.GONE
        binding.title.tvCancel.setText(R.string.manager)
        binding.btnDelete.setOnClickListener {
            // Gathers the selected devices for local removal and their node ids for the request
            // body.
            val array = JSONArray()
            val list = ArrayList<RenvatixDevice>()
            for (device in RenvatixManager.getDeviceManager().getGroupDevices()) {
                if (device.isSelect) {
                    list.add(device)
                    array.add(device.nodeId)
                }
            }
            // With nothing selected, the user gets a hint and edit mode closes.
            if (array.size != 0) {
                DesDialog().setOnCreate { dialog ->
                    dialog.setTitle(R.string.delete_group)
                        .setMessage(R.string.alert_delete_group)
                }
                    .setOnConfirmListener {
                        HttpUtils.post(HttpConfig.getLocalUrl("/api/room/delete"))
                            .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
                            .addJSON(HttpUtils.getRequestJson(array))
                            .excute(object : com.cysavik.non_zhirui_android.core.RenvatixCallback<String> {
                                override fun onCallback(result: String) {
                                }
                            })
                        // Removes the selected objects from getDevices() and the cache right after
                        // issuing the request. The empty callback means the outcome is not
                        // checked.
                        RenvatixManager.getDeviceManager().getDevices().removeAll(list.toSet())
                        RenvatixManager.getCacheManager().removeDevices(list)
                        adapter.notifyDataSetChanged()
                    }
                    .setOnDismissListener {
                        // Any dismissal of the dialog leaves edit mode and slides the menu out.
                        isEdit = false
                        startAnimation()
                    }
                    .showNow(supportFragmentManager, "delete")
            } else {
                showToast(this, R.string.alert_select_delete_group)
                isEdit = false
                startAnimation()
            }
        }
        binding.ivSelectAll.setOnClickListener {
            for (group in RenvatixManager.getDeviceManager().getGroupDevices()) {
                // Runs after the click has toggled the box, so every group takes the new checked
                // state.
                group.isSelect = binding.ivSelectAll.isChecked
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * onEndListener runs after the end-of-animation updates. No caller here passes one.
     */
    private fun startAnimation(onEndListener: (() -> Unit)? = null) {
        // Counts 0 to 100 when entering edit mode and 100 to 0 when leaving, over 400 ms.
        val animator = if (isEdit) ObjectAnimator.ofInt(0, 100)
        else ObjectAnimator.ofInt(100, 0)
        animator.apply {
            duration = 400
            // Slide the bottom menu in or out and shift the list's bottom margin by the same amount
            addUpdateListener {
                val value = it.animatedValue as Int
                (binding.clBottomMenu.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The menu's margin goes from -84dp at value 0 (hidden below the screen) to 0
                    // at value 100, and the list's margin goes from 0 to 84dp. At value 50, both
                    // are 42dp, one negative and one positive, so the list always clears the
                    // visible part of the menu.
                    bottomMargin = (-dp2px(84f) * (100 - value) / 100).toInt()
                    binding.clBottomMenu.layoutParams = this@apply
                }
                (binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = (value * dp2px(84f) / 100).toInt()
                    binding.recyclerView.layoutParams = this@apply
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The label and the adapter mode change only here, so they match the final
                    // isEdit even if it was toggled again mid-slide.
                    binding.title.tvCancel.setText(if (isEdit) R.string.complete else R.string.manager)
                    adapter.isEdit = isEdit
                    onEndListener?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    override fun onBackPressed() {
        // Back first closes edit mode with the slide, and leaves the screen only when not editing.
        if (isEdit) {
            isEdit = false
            startAnimation()
        } else super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row on return, for example after AddGroupNameActivity has changed a group.
        adapter.notifyDataSetChanged()
    }
}
