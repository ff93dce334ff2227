/*
 * Home screen that shows the signed-in name, a device and scene count line, and a pager with one
 * tab per room plus an "all" tab. On resume it loads rooms and scenes once over HTTP and starts a
 * repeating node-list poll. Each poll updates device info in the device manager, then asks for
 * BRIGHT, CCT, COLOR and MODE values of those nodes. The HTTP callbacks send what-codes to
 * mHandler, which redraws the tabs and the summary line on the main looper. onPause saves devices
 * to cache, drops the three message subscriptions, clears queued messages and stops the loop.
 */
package com.cysavik.non_zhirui_android.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.DeviceInfo
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.FragmentHomeBinding
import com.cysavik.non_zhirui_android.databinding.PopHomeMoreBinding
import com.cysavik.non_zhirui_android.databinding.PopHomeRoomBinding
import com.cysavik.non_zhirui_android.ui.activity.PhoneLoginActivity
import com.cysavik.non_zhirui_android.ui.device.AddDeviceActivity
import com.cysavik.non_zhirui_android.ui.group.AddGroupNameActivity
import com.cysavik.non_zhirui_android.ui.home.HomeDevicePagerAdapter
import com.cysavik.non_zhirui_android.ui.home.HomePopRoomAdapter
import com.cysavik.non_zhirui_android.ui.room.UserRoomInfoActivity
import com.cysavik.non_zhirui_android.ui.scene.AddSceneActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.config.INTERVAL_TIME
import com.renvatix.api.config.RequestCode
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.Room
import com.renvatix.api.device.Scene
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import com.renvatix.common.common.CallBack
import com.renvatix.common.notify.MessageManager

class HomeFragment : BaseFragment() {

    /**
     * Rooms always come from the room cache, but devices and device infos are seeded from cache
     * only when the in-memory lists are empty. A view recreated while the process lives keeps the
     * newer in-memory state. This must run before initView and initPopupWindow, which both read
     * rooms.
     */
    private fun initData() {
        // A fresh list for each created view; the same instance is then handed to both room
        // adapters.
        rooms = arrayListOf()
        rooms.addAll(RenvatixManager.cacheManager.loadRooms())
        //如果当前内存中的数据为空，从缓存中加载
        if (RenvatixManager.deviceManager.devices.isEmpty()) {
            RenvatixManager.deviceManager.refreshDevices(
                RenvatixManager.cacheManager.loadHomeDevices()
            )
        }
        //如果当前内存中的数据为空，从缓存中加载
        if (RenvatixManager.deviceManager.deviceInfos.isEmpty()) {
            RenvatixManager.deviceManager.refreshDeviceInfos(
                RenvatixManager.cacheManager.loadDeviceInfos()
            )
        }
    }


    /**
     * Rooms and scenes are fetched on every resume, and the three subscriptions made here are each
     * undone in onPause, so repeated resumes do not stack listeners.
     */
    override fun onResume() {
        super.onResume()
        //刷新最后一次操作时间
        lastActiveTime = RenvatixManager
            .cacheManager
            .getSPLong("sp.last.change.time.key")
        //修改名称
        showName()
        // Must be set before updateData, because updateData schedules the next START_LOOP only
        // while isLooping is true; in the other order the poll would run once and stop.
        isLooping = true
        updateData()

        //获取rooms
        HttpUtils.post(HttpConfig.getLocalUrl("/api/apartment/list"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
            .addJSON(HttpUtils.getRequestJson(JSONArray()))
            .excute(object : RenvatixCallback<String> {
                // Only status 0 replaces rooms; any other status leaves the rooms loaded from
                // cache in initData.
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(
                        result,
                        object : TypeReference<Response<ArrayList<Room>>>() {}
                    )
                    if (response.result.status == 0) {
                        // Clearing and refilling in place, rather than assigning a new list, keeps
                        // the instance shared with roomAdapter and the popup adapter.
                        rooms.clear()
                        rooms.addAll(response.result.data)
                        //保存到缓存中
                        RenvatixManager.cacheManager.saveRooms(JSON.toJSONString(rooms))
                        // The tab rebuild is posted to mHandler so it runs on the main looper
                        // whatever thread calls back.
                        mHandler.sendEmptyMessage(UPDATE_ROOM)
                    }
                }
            })

        //获取场景
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/own"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName,
                RenvatixManager.get().accessToken
            )
            .addJSON(HttpUtils.getRequestJson(JSONArray()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(
                        result,
                        object : TypeReference<Response<ArrayList<Scene>>>() {}
                    )
                    if (response != null && response.result.status == 0) {
                        // Scene status goes to deviceStatusManager, whose scene count UPDATE_SCENE
                        // then prints in the summary line.
                        RenvatixManager.deviceStatusManager.refreshSceneStatus(response.result.data)
                        mHandler.sendEmptyMessage(UPDATE_SCENE)
                    }
                }
            })

        // Power clicks only stamp lastActiveTime; the other two topics lock and unlock room
        // switching while devices are being edited.
        MessageManager.get().subscribe("device.power.click", devicePowerClickCallback)

        MessageManager.get().subscribe("device.manage.complete", editStatusCallback)

        MessageManager.get().subscribe("device.select.change", editCallback)
    }

    override fun onPause() {
        super.onPause()
        //刷新房间中的数据到缓存中
        RenvatixManager.cacheManager.refreshHomeDevices(RenvatixManager.deviceManager.devices)
        MessageManager.get()
            .unSubscribe("device.power.click", devicePowerClickCallback)
        MessageManager.get()
            .unSubscribe("device.manage.complete", editStatusCallback)
        MessageManager.get()
            .unSubscribe("device.select.change", editCallback)
        // Passing null removes every queued message, including a pending START_LOOP, which ends
        // the poll cycle.
        mHandler.removeCallbacksAndMessages(null)
        isLooping = false
    }

    /**
     * Stamps each power click with the current time in memory and in shared preferences, under the
     * key onResume reads.
     */
    private val devicePowerClickCallback = object : CallBack<Int> {
        override fun onCallBack(callBack: Int) {
            //记录最后一次操作的时间
            lastActiveTime = System.currentTimeMillis()
            RenvatixManager.cacheManager.putSPLong(
                "sp.last.change.time.key", lastActiveTime
            )
        }
    }

    private val editStatusCallback = object : CallBack<Int> {
        // Status 0 re-enables tab clicks and pager swiping; any other value disables both. For
        // example, status 1 sets both to false.
        override fun onCallBack(status: Int) {
            logI(TAG, "editStatusCallback $status")
            //修改完成
            binding.llRoomManager.setItemClickEnable(status == 0)
            binding.vpViewpage.setUserInputEnabled(status == 0)
        }
    }

    /**
     * Any selection change locks room switching until device.manage.complete arrives with status
     * 0.
     */
    private val editCallback = object : CallBack<Int> {
        override fun onCallBack(callBack: Int) {
            //进入编辑模式
            binding.llRoomManager.setItemClickEnable(false)
            binding.vpViewpage.setUserInputEnabled(false)
        }
    }

    /**
     * Polls the node list and re-arms itself. START_LOOP comes back here every INTERVAL_TIME
     * (6000 ms) while isLooping is true. The next poll is scheduled when the request is sent, not
     * when it answers, so a slow reply does not delay the next request.
     */
    private fun updateData() {
        // This request takes its header from the core-package RenvatixManager, with a literal
        // header name and its token. The rooms and scenes requests use the api-package manager's
        // headerAuthTokenName and accessToken.
        HttpUtils.post(HttpConfig.getLocalUrl("/api/node/list"))
            .addHeader(
                "x-auth-token",
                com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
            )
            .addJSON(HttpUtils.getRequestJson(HashMap<String, Any>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(
                        result,
                        object : TypeReference<Response<ArrayList<RenvatixDevice>>>() {})
                    if (response.result.status == 0) {
                        //当fragment活跃时，才进行数据刷新
                        if (isActive()) {
                            val array = JSONArray()
                            // Only nodes with a non-null model get their info updated and an entry
                            // in the property query. Nodes without a model still reach
                            // refreshDevices below.
                            response.result.data?.forEach {
                                if (it.model != null) {
                                    val info = RenvatixManager.deviceManager.getDeviceInfo(
                                        it.nodeId
                                    )
                                    // A known node is updated in place, so bright, cct, color and
                                    // sceneId from earlier polls survive. A new node gets a
                                    // DeviceProperty built with the literal 100, 0, 0, 0
                                    // arguments.
                                    if (info != null) {
                                        info.online = it.online
                                        info.power = it.power
                                        info.model = it.model.toString()
                                        info.deviceId = it.nodeId
                                        info.productId = RenvatixManager.cacheManager
                                            .getProductIdByModel(it.model!!)
                                    } else {
                                        RenvatixManager.deviceManager.addDeviceInfo(
                                            DeviceProperty(
                                                it.nodeId, it.model!!,
                                                RenvatixManager.cacheManager
                                                    .getProductIdByModel(it.model!!),
                                                it.power, 100,
                                                0, 0, 0,
                                                it.online
                                            )
                                        )
                                    }
                                    // One query entry per node. A model that supports CCT only
                                    // yields {"id": nodeId, "properties":
                                    // [{"property":"BRIGHT"},{"property":"CCT"}]}.
                                    val deviceObject = JSONObject()
                                    deviceObject["id"] = it.nodeId
                                    val properties = JSONArray()

                                    // BRIGHT is requested for every node; CCT, COLOR and MODE only
                                    // when the cache reports the model supports them.
                                    val brightObj = JSONObject()
                                    brightObj["property"] = "BRIGHT"
                                    properties.add(brightObj)

                                    if (RenvatixManager.cacheManager.isSupportCCt(it.model!!)) {
                                        val cctObj = JSONObject()
                                        cctObj["property"] = "CCT"
                                        properties.add(cctObj)
                                    }

                                    if (RenvatixManager.cacheManager.isSupportColor(it.model!!)) {
                                        val colorObj = JSONObject()
                                        colorObj["property"] = "COLOR"
                                        properties.add(colorObj)
                                    }

                                    if (RenvatixManager.cacheManager.isSupportMode(it.model!!)) {
                                        val modeObj = JSONObject()
                                        modeObj["property"] = "MODE"
                                        properties.add(modeObj)
                                    }

                                    deviceObject["properties"] = properties
                                    array.add(deviceObject)
                                }
                            }
                            // Both calls receive the full reply list, including nodes skipped
                            // above for a null model.
                            RenvatixManager.deviceManager.refreshDevices(response.result.data)
                            //更新缓存
                            RenvatixManager.cacheManager.refreshHomeDevices(response.result.data)
                            // The UI refresh is sent before the property request answers. Property
                            // values written later into info trigger no further message, so they
                            // show on the next poll's UPDATA_UI.
                            mHandler.sendEmptyMessage(UPDATA_UI)
                            // Chained inside the node-list callback so it can send the array just
                            // built. The header comes from the core-package manager's
                            // headerAuthTokenName and token.
                            HttpUtils.post(
                                HttpConfig.getLocalUrl(
                                    "/v3/infra/device/properties/get"
                                )
                            )
                                .addHeader(
                                    com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().headerAuthTokenName,
                                    com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().token
                                )
                                .addJSON(HttpUtils.getRequestJson(array))
                                .excute(object : RenvatixCallback<String> {
                                    override fun onCallback(result: String) {
                                        val propertiesResponse = JSON.parseObject(
                                            result,
                                            object : TypeReference<Response<ArrayList<DeviceInfo>>>() {}
                                        );

                                        if (propertiesResponse.result.status == 0) {
                                            // Checked again because this reply can arrive after
                                            // the fragment has paused.
                                            if (isActive()) {
                                                for (deviceInfo in propertiesResponse.result.data) {
                                                    val info =
                                                        RenvatixManager.deviceManager.getDeviceInfo(
                                                            deviceInfo.id
                                                        )
                                                    // Entries whose id is not in the device manager are
                                                    // ignored.
                                                    if (info != null) {
                                                        deviceInfo.properties?.let {
                                                            for (property in it) {
                                                                // Null values and the literal text "null" are
                                                                // skipped; other values go through toInt, so "75"
                                                                // for BRIGHT sets bright to 75. MODE is stored in
                                                                // sceneId, and unknown property names match no
                                                                // branch.
                                                                if (property.value != null && "null" != property.value) {
                                                                    when (property.property) {
                                                                        "BRIGHT" -> info.bright =
                                                                            property.value.toInt()
                                                                        "CCT" -> info.cct =
                                                                            property.value.toInt()
                                                                        "COLOR" -> info.color =
                                                                            property.value.toInt()
                                                                        "MODE" -> info.sceneId =
                                                                            property.value.toInt()
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                })
                        }
                    } else if (response.result.status == RequestCode.PASSWORD_CHANGED) {
                        // The toast goes through the handler, with the string resource in arg1,
                        // which the TOAST branch reads. The login screen is started, and
                        // finishAffinity closes this task's activities below it.
                        var message = Message.obtain()
                        message.what = TOAST
                        message.arg1 = R.string.change_password_alert
                        mHandler.sendMessage(message)
                        startActivity(Intent(requireContext(), PhoneLoginActivity::class.java))
                        activity?.finishAffinity()
                    } else if (response.result.status == RequestCode.USER_DELETE) {
                        // Same path as the password-changed branch, with a different message.
                        var message = Message.obtain()
                        message.what = TOAST
                        message.arg1 = R.string.user_delete_alert
                        mHandler.sendMessage(message)
                        startActivity(Intent(requireContext(), PhoneLoginActivity::class.java))
                        activity?.finishAffinity()
                    }
                }
            })

        // Scheduled right after sending, not in the callback, so a slow reply does not push back
        // the next poll.
        if (isLooping) {
            mHandler.sendEmptyMessageDelayed(START_LOOP, INTERVAL_TIME);
        }
    }

    /**
     * Message codes understood only by mHandler; each must stay distinct.
     */
    private val UPDATA_UI = 200
    private val START_LOOP = 300
    private val UPDATE_ROOM = 400
    private val UPDATE_SCENE = 500
    private val TOAST = 600

    /**
     * Tab and page position 0 is "all"; position p above 0 shows rooms[p - 1].
     */
    private lateinit var rooms: ArrayList<Room>
    private var isLooping = false
    private lateinit var roomAdapter: HomeDevicePagerAdapter

    /**
     * Set in onCreateView and never cleared here.
     */
    private var _binding: FragmentHomeBinding? = null

    /**
     * Reading binding before onCreateView has run throws a NullPointerException from the !!
     * operator.
     */
    private val binding get() = _binding!!

    /**
     * Both popups are built once per view in initPopupWindow and reused by each show call.
     */
    private var popupMoreWindow: PopupWindow? = null
    private var popupRoomWindow: PopupWindow? = null
    private lateinit var popupMoreView: PopHomeMoreBinding
    private lateinit var popupRoomView: PopHomeRoomBinding
    private lateinit var adapter: HomePopRoomAdapter


    private val TAG = "HomeFragment"
    /**
     * Topic notified with the current page index on each UPDATA_UI.
     */
    private val update_fragment = "update_device_fragment";

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initView, and initData must fill rooms before initView and
        // initPopupWindow read it.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        initData()
        initView()

        initPopupWindow()

        return binding.root
    }

    /**
     * Every message is reported as handled by returning true, including unknown codes, which match
     * no branch.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        when {
            it.what == UPDATA_UI -> {
                //更新房间和灯的图标
                MessageManager.get()
                    .notify(update_fragment, binding.vpViewpage.currentItem)
                // The home_des format gets the device count, then the scene count. With 5 devices
                // and 2 scenes, its two placeholders become 5 and 2.
                binding.tvHomeDes.text = String.format(
                    getString(R.string.home_des),
                    RenvatixManager.deviceManager.devicesSize,
                    RenvatixManager.deviceStatusManager.scenes.size
                )
            }

            it.what == START_LOOP -> {
                updateData()
            }
            it.what == UPDATE_ROOM -> {
                // Page n shows rooms[n - 1], so any index up to rooms.size is still valid. On page
                // 4 with rooms shrunk to 2, 4 > 2 and the pager resets to "all". Page 2 is kept,
                // because it maps to rooms[1].
                val currentItem = binding.vpViewpage.currentItem
                if (currentItem > rooms.size) {
                    binding.vpViewpage.currentItem = 0
                }
                // A new mediator is attached so tab titles pick up the refreshed room names.
                TabLayoutMediator(
                    binding.tabLayout,
                    binding.vpViewpage
                ) { tab, position ->
                    tab.text = if (position == 0) getString(R.string.all) else rooms[position - 1].name
                }.attach()
                roomAdapter.notifyDataSetChanged()
            }
            it.what == UPDATE_SCENE -> {
                binding.tvHomeDes.text = String.format(
                    getString(R.string.home_des),
                    RenvatixManager.deviceManager.devicesSize,
                    RenvatixManager.deviceStatusManager.scenes.size
                )
            }

            it.what == TOAST -> {
                // arg1 carries a string resource id, set by the updateData branches.
                showToast(requireContext(), it.arg1)
            }
        }
        true
    })

    /**
     * The popup position is used unchanged as the pager index, the same numbering showRoomWindow
     * passes into adapter.index.
     */
    private fun onItemClick(position: Int) {
        popupRoomWindow?.dismiss()
        binding.vpViewpage.currentItem = position
    }

    private val offsetChangeListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

        }

    /**
     * Builds both popups with wrap-content size and a transparent background. Each menu entry
     * starts its activity and then dismisses the popup.
     */
    private fun initPopupWindow() {
        popupMoreWindow = PopupWindow()
        popupMoreView = PopHomeMoreBinding.inflate(layoutInflater)

        popupMoreWindow!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupMoreWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupMoreWindow!!.isFocusable = true
        popupMoreWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        popupMoreView.llAddDevice.setOnClickListener {
            startActivity(Intent(requireContext(), AddDeviceActivity::class.java))
            popupMoreWindow?.dismiss()
        }

        popupMoreView.llAddScene.setOnClickListener {
            startActivity(Intent(requireContext(), AddSceneActivity::class.java))
            popupMoreWindow?.dismiss()
        }

        popupMoreView.llAddGroup.setOnClickListener {
            startActivity(Intent(requireContext(), AddGroupNameActivity::class.java))
            popupMoreWindow?.dismiss()
        }

        popupRoomWindow = PopupWindow()
        popupRoomView = PopHomeRoomBinding.inflate(layoutInflater)
        popupRoomWindow!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupRoomWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupRoomWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupRoomWindow!!.isFocusable = true
        // The adapter gets the same rooms list instance that UPDATE_ROOM refills in place.
        adapter = HomePopRoomAdapter(
            requireContext(), rooms
        ).setOnItemClickListener(object : RenvatixCallback<Int> {
            override fun onCallback(position: Int) {
                onItemClick(position)
            }
        })
        popupRoomView
            .recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        popupRoomView.recyclerView.adapter = adapter
    }

    /**
     * Shown by initView and again on each resume: no account shows the app name.
     */
    private fun showName() {
        // fullName is shown unless it is empty or the literal "null", in which case phoneNumber is
        // shown. For example, fullName "null" shows the phone number.
        if (com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().people != null) {
            if (!TextUtils.isEmpty(com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().people.fullName) && "null" != com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().people.fullName) {
                binding.tvName.text = com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().people.fullName
            } else {
                binding.tvName.text = com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().people.phoneNumber
            }
        } else {
            binding.tvName.text = getString(R.string.renvatix)
        }
    }

    private fun initView() {
        showName()
        // Filled from whatever initData loaded; updated later by the UPDATA_UI and UPDATE_SCENE
        // messages.
        binding.tvHomeDes.text = String.format(
            getString(R.string.home_des),
            RenvatixManager.deviceManager.devicesSize,
            RenvatixManager.deviceStatusManager.scenes.size
        )

        // Pressing the icon again while the popup is showing closes it instead of reopening it.
        binding.ivMore.setOnClickListener {
            if (popupMoreWindow?.isShowing == true) {
                popupMoreWindow?.dismiss()
            } else {
                showMoreWindow()
            }
        }

        //进入名称修改界面
        binding.tvName.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    UserRoomInfoActivity::class.java
                )
            )
        }
        binding.ivNameMore.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    UserRoomInfoActivity::class.java
                )
            )
        }

        // Built with the shared rooms list; UPDATE_ROOM calls notifyDataSetChanged on it after
        // rooms changes.
        roomAdapter = HomeDevicePagerAdapter(this, rooms)
        binding.vpViewpage.adapter = roomAdapter
        TabLayoutMediator(
            binding.tabLayout,
            binding.vpViewpage
        ) { tab, position ->
            tab.text =
                if (position == 0) getString(R.string.all) else rooms[position - 1].name
        }.attach()

        binding.ivMenu.setOnClickListener {
            if (popupRoomWindow?.isShowing == true) {
                popupRoomWindow?.dismiss()
            } else {
                showRoomWindow()
            }
        }
    }

    private fun showMoreWindow() {
        // Measured with UNSPECIFIED so measuredWidth is known before the popup is shown, since it
        // is needed for the x offset.
        popupMoreView.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )


        popupMoreWindow?.setContentView(popupMoreView.root)

        val location = IntArray(2)
        binding.ivMore.getLocationOnScreen(location)
        popupMoreWindow?.isOutsideTouchable = true

        // The x value puts the popup's right edge under the icon's right edge, and y puts its top
        // at the icon's bottom. For an icon at x 900 with width 60 and a popup 300 wide, x is 660,
        // so the popup ends at 960.
        popupMoreWindow?.showAtLocation(
            binding.ivMore,
            Gravity.NO_GRAVITY,
            (location[0] - popupMoreView.root.measuredWidth + binding.ivMore.width),
            location[1] + binding.ivMore.height
        )

    }

    private fun showRoomWindow() {

        // Tells the popup adapter which pager index is current before the list is shown.
        adapter.index = binding.vpViewpage.currentItem

        popupRoomView.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        popupRoomWindow?.setContentView(popupRoomView.root)

        val location = IntArray(2)
        binding.ivMenu.getLocationOnScreen(location)
        popupRoomWindow?.isOutsideTouchable = true
        // Placed with the same right-edge alignment under ivMenu as showMoreWindow uses under
        // ivMore.
        popupRoomWindow?.showAtLocation(
            binding.ivMenu,
            Gravity.NO_GRAVITY,
            (location[0] - popupRoomView.root.measuredWidth + binding.ivMenu.width),
            location[1] + binding.ivMenu.height
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Popups still showing are dismissed so their windows do not outlive the fragment.
        if (popupMoreWindow?.isShowing == true) {
            popupMoreWindow?.dismiss()
        }
        if (popupRoomWindow?.isShowing == true) {
            popupRoomWindow?.dismiss()
        }
    }

}
