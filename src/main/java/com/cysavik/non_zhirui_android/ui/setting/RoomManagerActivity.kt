/*
 * Shows the cached rooms in a vertical list and lets the user enter edit mode, add, delete, open
 * or rename a room. The list is loaded from the cache when the screen is created, refilled from
 * the server's list endpoint on every resume, and written back to the cache on pause. Delete and
 * rename first change the local list and adapter, then post the change to the server with the auth
 * token and ignore the reply. The isEdit field and the adapter's edit flag are switched together,
 * and updateTitle makes the title buttons match.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityRoomManagerBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.ui.dialog.DesInputAlertDialog
import com.cysavik.non_zhirui_android.ui.room.NewRoomActivity
import com.cysavik.non_zhirui_android.ui.room.RoomDetailActivity
import com.cysavik.non_zhirui_android.ui.setting.adapter.RoomManagerAdapter
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.LogUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.device.Room
import com.renvatix.api.manager.RenvatixManager

class RoomManagerActivity : BaseActivity() {

    /**
     * The adapter is given this same list object, so the list is changed in place (removeAt,
     * clear, addAll) and never reassigned; otherwise the adapter would keep showing the old list.
     */
    lateinit var rooms: ArrayList<Room>
    var isEdit = false
    private lateinit var binding: ActivityRoomManagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.tvTitle.text = getString(R.string.room_manager)
        // isEdit is still false here, so the edit icon shows and the cancel text is hidden.
        updateTitle()
        binding.title.ivBack.setOnClickListener { finish() }
        binding.title.ivEdit.setOnClickListener {
            isEdit = true
            updateTitle()
            roomAdapter.isEdit = true
        }
        binding.title.tvCancel.setOnClickListener {
            isEdit = false
            roomAdapter.isEdit = false
            updateTitle()
        }
        // Adding leaves edit mode first; the new room appears when onResume reloads the list after
        // NewRoomActivity closes.
        binding.ivAdd.setOnClickListener {
            isEdit = false
            roomAdapter.isEdit = false
            updateTitle()
            startActivity(Intent(this, NewRoomActivity::class.java))
        }

        // The list must be loaded before the adapter is built. The click listeners above read the
        // lateinit roomAdapter only when tapped, which happens after onCreate has set it.
        rooms = RenvatixManager.cacheManager.loadRooms()
        roomAdapter = RoomManagerAdapter(this, rooms)
        binding.rvHelp.run {
            layoutManager = LinearLayoutManager(this@RoomManagerActivity).also {
                it.orientation = LinearLayoutManager.VERTICAL
            }
            adapter = roomAdapter
        }
        roomAdapter.setOnDeleteListener { position ->
            DesDialog().setOnCreate {
                it.setTitle(R.string.delete_room)
                    .setMessage(R.string.alert_delete_room)
            }.setOnConfirmListener {
                // The position comes from the adapter, so it indexes this same list.
                val room = rooms.removeAt(position)
                // Detach devices from the deleted room
                RenvatixManager.deviceManager.devices.map {
                    if (it.apartmentId == room.id) {
                        it.apartmentId = null
                        it.apartmentName = null
                    }
                }
                roomAdapter.notifyDataSetChanged()
                // The cache is updated at once, without waiting for the server reply.
                RenvatixManager.cacheManager.saveRooms(JSON.toJSONString(rooms))
                // The request body is a one-element array holding the deleted room's id.
                val arr = JSONArray()
                arr.add(room.id)
                HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/delete"))
                    .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
                    .addJSON(HttpUtils.getRequestJson(arr))
                    .excute(object : RenvatixCallback<String> {
                        override fun onCallback(result: String) {
                        }
                    })
            }.setOnDismissListener {
                // This runs on any dismissal, whether or not the delete was confirmed, so edit
                // mode always ends.
                isEdit = false
                updateTitle()
                roomAdapter.isEdit = false
            }.show(supportFragmentManager, "delete")
        }.setOnItemClickListener {
            val intent = Intent(this@RoomManagerActivity, RoomDetailActivity::class.java)
            // Only the list index is passed as the "position" extra, not the room itself.
            intent.putExtra("position", it)
            startActivity(intent)
        }.setOnLongItemClickListener { position ->
            val room = rooms.get(position)
            DesInputAlertDialog().setOnDismissListener {

            }.setOnConfirmListener {
                val newName = it.getInputText().toString().trim()
                // The duplicate check runs before the empty check and compares the trimmed input
                // with every room's name, including this room. Confirming the unchanged name
                // therefore shows name_exists and stops.
                val isExists = rooms.any { it.name == newName }
                if (isExists) {
                    this@RoomManagerActivity.showToast(R.string.name_exists, Toast.LENGTH_SHORT)
                    return@setOnConfirmListener
                }
                if (TextUtils.isEmpty(newName)) {
                    LogUtils.showToast(this@RoomManagerActivity, R.string.name_not_null)
                    return@setOnConfirmListener
                }
                // The row is refreshed before the server call. The renamed list reaches the cache
                // only in onPause.
                if (room.name != newName) {
                    room.name = newName
                    roomAdapter.notifyItemChanged(position)
                    HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/update/${room.id}"))
                        .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
                        .addJSON(HttpUtils.getRequestJson(hashMapOf("name" to newName)))
                        .excute(object : RenvatixCallback<String> {
                            override fun onCallback(result: String) {
                            }
                        })
                }
            }.setOnCreateListener {
                // The room's current name is used as both the dialog title and the prefilled
                // input.
                it.setTitle(room.name).setInput(room.name).setMessage(
                    String.format(
                        getString(R.string.rename_des),
                        getString(R.string.room)
                    )
                )
            }.showNow(supportFragmentManager, "rename")
        }
    }

    /**
     * Exactly one of the edit icon and the cancel text is visible, chosen by isEdit.
     */
    fun updateTitle() {
        binding.title.ivEdit.visibility = if (isEdit) View.GONE else View.VISIBLE
        binding.title.tvCancel.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    lateinit var roomAdapter: RoomManagerAdapter

    override fun onResume() {
        super.onResume()
        // The list request sends an empty JSON object as its body.
        HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/list"))
            .addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(HashMap<String, Any>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    // The reply is parsed as a Response wrapping the room list, which is then read
                    // from response.result.data.
                    val response = JSONArray.parseObject(
                        result,
                        object : TypeReference<Response<ArrayList<Room>>>() {})
                    // The callback may not run on the main thread, so the refill and the adapter
                    // refresh are posted to the UI thread, where the list view reads the list.
                    runOnUiThread {
                        rooms.clear()
                        rooms.addAll(response.result.data)
                        roomAdapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Saves whatever the list holds at this point, including local renames and the last server
        // refill.
        RenvatixManager.cacheManager.saveRooms(JSON.toJSONString(rooms))
    }
}
