/*
 * Creates a room, starting from a list of default room names. Tapping a row opens an input dialog
 * prefilled with that name. On confirm, the trimmed name is checked against the cached rooms,
 * appended to the cache and sent to the create endpoint. The screen closes when that request calls
 * back.
 */
package com.cysavik.non_zhirui_android.ui.room

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityNewRoomBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesInputAlertDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.LogUtils
import com.renvatix.api.device.Room
import com.renvatix.api.manager.RenvatixManager

class NewRoomActivity: BaseActivity() {
    private lateinit var binding:ActivityNewRoomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.ivBack.setOnClickListener {
            finish()
        }
        binding.title.tvTitle.text = getString(R.string.new_room)
        binding.title.tvCancel.visibility = View.GONE
        binding.title.ivEdit.visibility = View.GONE

        // The default names from resources feed both the list rows and the dialog's prefilled
        // text.
        val stringArray = resources.getStringArray(R.array.default_room)
        val adapter = NewRoomAdapter(this,stringArray)
        adapter.setOnItemClickListener { position ->
            DesInputAlertDialog().setOnConfirmListener {
                // Surrounding whitespace is removed before the empty and duplicate checks, so
                // input of only spaces counts as empty.
                val name = it.getInputText().trim().toString()
                if(TextUtils.isEmpty(name)){
                    LogUtils.showToast(this, R.string.name_not_null)
                    // Returning from the confirm lambda skips both the cache save and the request.
                    return@setOnConfirmListener
                }
                var exist = false
                // Names are compared exactly, with ==, against every cached room, so "Kitchen" is
                // not treated as a duplicate of "kitchen".
                val rooms = RenvatixManager.cacheManager.loadRooms()
                rooms.forEach {
                    if(name == it.name) {
                        exist = true
                    }
                }
                if(exist){
                    Toast.makeText(this, R.string.name_exists, Toast.LENGTH_SHORT).show()
                    return@setOnConfirmListener
                }
                // The room is added to the local cache before the server request is sent. The
                // whole list is saved as one JSON string.
                rooms.add(Room("", name, "", 0))
                RenvatixManager.cacheManager.saveRooms(JSON.toJSONString(rooms))
                val url = HttpConfig.getLocalUrl("/api/apartment/create")

                HttpUtils.post(url).addHeader("x-auth-token", com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token).addJSON(
                    HttpUtils.getRequestJson(hashMapOf("name" to name))
                ).excute(object : RenvatixCallback<String>{
                    override fun onCallback(result: String) {
                        // finish runs only from this callback, so the screen stays open until the
                        // create request calls back.
                        finish()
                    }
                })
            }.setOnDismissListener {
            }.setOnCreateListener {
                it.setTitle(R.string.create_room)
                    .setMessage(String.format(getString(R.string.rename_des), getString(R.string.room)))
                    .setInput(if(position == stringArray.size) "" else stringArray[position])
            }.showNow(supportFragmentManager, "name")
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }
}
