/*
 * Lets the user put a newly added device into a room, then opens AddDeviceSuccessActivity.
 * onCreate first draws room chips from the list cached in shared preferences, then asks the server
 * for the current list. The response overwrites the cache, refills the same rooms list in place
 * and posts it to the main-looper handler, which rebuilds the chips. A chip click stores its
 * position in that list in selectIndex. The next button reads selectIndex to send the move
 * request, and the skip button forwards the same extras without any request.
 */
package com.cysavik.non_zhirui_android.ui.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityAddRoomBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.Room

class AddRoomActivity : BaseActivity() {
    private lateinit var binding: ActivityAddRoomBinding
    /**
     * Message code the handler matches to rebuild the chips from msg.obj.
     */
    private val UPDATA_ROOMS = 200
    private lateinit var deviceId: String
    /**
     * Position of the selected chip, or -1 when none is selected. Chips are added in list order,
     * so this value is both the child index in chipGroup and the index into rooms.
     */
    private var selectIndex = -1
    /**
     * Bound to the main looper so the chip views are changed on the UI thread. The lambda returns
     * true to mark the message as handled.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            UPDATA_ROOMS -> {
                binding.chipGroup.removeAllViews()
                // the rebuilt chips carry no selection, so the old index no longer applies
                selectIndex = -1
                // msg.obj is the same rooms list that the next-button listener reads, so a new
                // selection indexes the refreshed data.
                val rooms = msg.obj as ArrayList<Room>
                for (i in rooms.indices) {
                    binding.chipGroup.addView(
                        createItemView(rooms[i].name, i),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        resources.getDimensionPixelSize(R.dimen.size_32dp)
                    )
                }
            }
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Calling toString on a missing extra gives the text "null" rather than null.
        deviceId = intent.getStringExtra("deviceId").toString()

        // Shows fullName unless it is empty or the literal text "null", in which case the phone
        // number is shown. For example, a fullName of "null" displays the phone number.
        binding.tvName.text = if (!TextUtils.isEmpty(RenvatixManager.getInstance().people.fullName) && RenvatixManager.getInstance().people.fullName != "null") RenvatixManager.getInstance().people.fullName else RenvatixManager.getInstance().people.phoneNumber
        // Fills the home_des template with the device count and then the scene count.
        binding.tvDeviceCount.text = java.lang.String.format(
            getString(R.string.home_des),
            com.renvatix.api.manager.RenvatixManager.getDeviceManager().devices.size,
            com.renvatix.api.manager.RenvatixManager.getDeviceStatusManager().scenes.size
        )

        // The "[]" default parses to an empty list, so on first launch no chips appear until the
        // server list arrives.
        val rooms = JSON.parseObject(getSharedPreferences("sp.name", Context.MODE_PRIVATE).getString("sp.room.key", "[]"), object : TypeReference<ArrayList<Room>>() {})
        // 加载房间
        HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/list"))
            .addHeader("x-auth-token", RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(HashMap<String, Any>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject<Response<ArrayList<Room>>>(result, object : TypeReference<Response<ArrayList<Room>>>() {})
                    // Caches the fresh list so the next opening can draw chips before the request
                    // finishes.
                    getSharedPreferences("sp.name", Context.MODE_PRIVATE).edit().putString("sp.room.key", JSON.toJSONString(response.result.data)).apply()
                    // Refilled in place instead of replaced, because the next-button listener
                    // captured this list object.
                    rooms.clear()
                    rooms.addAll(response.result.data)
                    val message = Message.obtain()
                    message.obj = rooms
                    message.what = UPDATA_ROOMS
                    mHandler.sendMessage(message)
                }
            })
        // Draws the cached rooms right away. Each index i becomes both the chip's child index and
        // the index its click handler stores.
        for (i in rooms.indices) {
            binding.chipGroup.addView(
                createItemView(rooms[i].name, i),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(R.dimen.size_32dp)
            )
        }

        binding.tvSkip.setOnClickListener {
            val intent = Intent(this, AddDeviceSuccessActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("name", getIntent().getStringExtra("name"))
            intent.putExtra("iconPath", getIntent().getStringExtra("iconPath"))
            intent.putExtra("title", getIntent().getStringExtra("title"))
            startActivity(intent)
            finish()
        }

        Glide.with(this).load(getIntent().getStringExtra("iconPath")).into(binding.ivBrandPic)
        binding.btnNext.setOnClickListener {
            // With no chip selected, no move request is sent, but the success screen still opens
            // below.
            if (selectIndex != -1) {
                val room = rooms[selectIndex]
                val array = JSONArray()
                val nodeObj = JSONObject()
                nodeObj["nodeId"] = deviceId
                nodeObj["nodeType"] = "lamp"
                array.add(nodeObj)
                // The room id is appended to the path, and the body is a one-element array naming
                // this device. The callback is empty, so the screen change does not wait for the
                // reply.
                HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/move/node/") + room.id)
                    .addHeader("x-auth-token", RenvatixManager.getInstance().token)
                    .addJSON(HttpUtils.getRequestJson(array))
                    .excute(object : RenvatixCallback<String> {
                        override fun onCallback(result: String) {
                        }
                    })
            }
            val intent = Intent(this, AddDeviceSuccessActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("name", getIntent().getStringExtra("name"))
            intent.putExtra("iconPath", getIntent().getStringExtra("iconPath"))
            intent.putExtra("title", getIntent().getStringExtra("title"))
            startActivity(intent)
            finish()
        }
    }

    private fun createItemView(roomName: String, index: Int): TextView {
        // Inflated with no parent, so the size comes from the layout params passed to addView.
        val view = View.inflate(getBaseContext(), R.layout.item_select_room, null) as TextView
        view.text = roomName
        view.setOnClickListener {
            // Clears the highlight on the previously chosen chip, found by its stored child index.
            if (selectIndex != -1) {
                binding.chipGroup.getChildAt(selectIndex).isSelected = false
            }
            view.isSelected = true
            selectIndex = index
        }
        return view
    }
}
