/*
 * Shows the devices of one home page, either every device (section 0) or those of one cached room,
 * as a two-column grid, with a three-column scene row that only section 0 can show. The section
 * index comes from the fragment arguments and picks the room from the cached room list, offset by
 * one because section 0 stands for all rooms. While section 0 is resumed, a main-looper handler
 * polls the scene list every six seconds, hands the result to the device status manager and
 * redraws the scene row; pausing stops the poll. Message-bus subscriptions let other components
 * reload a given page's devices or end the device adapter's edit mode, and a stored preference
 * picks top scenes or all scenes. Running a scene, opening device binding and offering an account
 * switch after a bind result also start here.
 */
package com.cysavik.non_zhirui_android.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.User
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.FragmentRoomDeviceBinding
import com.cysavik.non_zhirui_android.ui.device.AddDeviceActivity
import com.cysavik.non_zhirui_android.ui.dialog.SwitchAccountDialog
import com.cysavik.non_zhirui_android.ui.home.HomeDeviceAdapter
import com.cysavik.non_zhirui_android.ui.home.HomeSceneAdapter
import com.cysavik.non_zhirui_android.utils.ActivityCode
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.device.Scene
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI
import com.renvatix.common.common.CallBack
import com.renvatix.common.notify.MessageManager
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager as AppRenvatixManager

class RoomDeviceFragment : BaseFragment() {
    private val TAG = "RoomDeviceFragment"
    /**
     * Section number; 0 means all devices, and n above 0 means the room at position n - 1 of the
     * cached room list.
     */
    private var index = 0
    private lateinit var deviceAdapter: HomeDeviceAdapter
    private lateinit var sceneAdapter: HomeSceneAdapter
    private lateinit var binding: FragmentRoomDeviceBinding
    private lateinit var startActivitylaunch: ActivityResultLauncher<Intent>
    /**
     * Message-bus topic on which a page index is posted to ask that page to reload its devices.
     */
    private val update_fragment = "update_device_fragment"

    /**
     * Reloads only when the posted index equals this page's index, so one broadcast refreshes just
     * the matching page; posting 2 reloads the page for the second cached room. The scene adapter
     * is notified too, though its list is not refilled here.
     */
    private val updateListener = object : CallBack<Int> {
        override fun onCallBack(pageIndex: Int) {
            if (index == pageIndex) {
                val roomsCache = RenvatixManager.getCacheManager().loadRooms()
                devices.clear()
                devices.addAll(
                    RenvatixManager.getDeviceManager().getDevicesFromRoom(
                        if (index == 0) null else roomsCache[index - 1].id
                    )
                )
                deviceAdapter.notifyDataSetChanged()
                sceneAdapter.notifyDataSetChanged()
                subscribeUi()
            }
        }
    }

    /**
     * Ends device management: status 0 leaves edit mode, 1 redraws the device grid, and any other
     * value is ignored.
     */
    private val editCompleteListener = object : CallBack<Int> {
        override fun onCallBack(status: Int) {
            when (status) {
                0 -> deviceAdapter.editStatus = false
                1 -> deviceAdapter.notifyDataSetChanged()
            }
        }
    }
    /**
     * Milliseconds between scene-list polls; UPDATE_UI and DO_LOOP are the message codes the
     * handler below dispatches on.
     */
    private val INTERVAL_TIME = 6000L
    private val UPDATE_UI = 300
    private val DO_LOOP = 200
    /**
     * looping gates rescheduling in doLoop; type selects the scene list, 0 for top scenes and 1
     * for all scenes.
     */
    private var looping = false
    private var type = 0
    private val scenes = ArrayList<Scene>()
    /**
     * Bound to the main looper, so scene-list and adapter changes triggered from the network
     * callback run on the UI thread. Returning true marks each message handled.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            DO_LOOP -> {
                doLoop()
            }
            UPDATE_UI -> {
                updateSceneUI()
            }
        }
        true
    }

    /**
     * Refills the scene list from the status manager according to type and redraws the row.
     */
    private fun updateSceneUI() {
        scenes.clear()
        scenes.addAll(
            if (type == 0) RenvatixManager.getDeviceStatusManager().getTopScene() else RenvatixManager.getDeviceStatusManager().scenes
        )
        sceneAdapter.notifyDataSetChanged()
        // The row shows or hides with the new list; a reply that lands after the page has gone
        // leaves it alone.
        if (isAdded) subscribeUi()
    }

    // Refreshes scene status from the server and reschedules itself while looping
    private fun doLoop() {
        // The flag makes any DO_LOOP that runs after stopLoop do nothing and schedule nothing
        // further.
        if (looping) {
            // Requests the user's own scenes with an empty JSON object body, authorised with the
            // library manager's header name and access token.
            HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/list/own"))
                .addHeader(
                    RenvatixManager.get().headerAuthTokenName,
                    RenvatixManager.get().accessToken
                )
                .addJSON(HttpUtils.getRequestJson(emptyMap<String, String>()))
                .excute(object : RenvatixCallback<String> {
                    override fun onCallback(result: String) {
                        val response =
                            JSON.parseObject(result, object : TypeReference<Response<ArrayList<Scene>>>() {})
                        // Only a parsed reply with status 0 refreshes scene status; anything else
                        // leaves the cache unchanged until the next poll.
                        if (response != null && response.result.status == 0) {
                            RenvatixManager.getDeviceStatusManager().refreshSceneStatus(response.result.data)
                            // The redraw is routed through the handler instead of touching views
                            // inside the callback.
                            mHandler.sendEmptyMessage(UPDATE_UI)
                        }
                    }
                })
            // The next poll is queued as soon as the request is sent, not when the reply arrives,
            // so requests keep starting every six seconds even when replies are slow or fail.
            mHandler.sendEmptyMessageDelayed(DO_LOOP, INTERVAL_TIME)
        }
    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"
        /**
         * Builds the page for a section and stores the index in the arguments, where onCreate
         * reads it back, so it survives recreation.
         */
        fun newInstance(sectionIndex: Int): RoomDeviceFragment {
            val fragment = RoomDeviceFragment()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionIndex)
            fragment.arguments = args
            return fragment
        }
    }

    private val devices: ArrayList<RenvatixDevice> = ArrayList<RenvatixDevice>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the page falls back to section 0, all devices.
        index = if (arguments != null) requireArguments().getInt(ARG_SECTION_NUMBER) else 0
        val roomsCache = RenvatixManager.getCacheManager().loadRooms()
        devices.addAll(
            RenvatixManager.getDeviceManager().getDevicesFromRoom(
                if (index == 0) null else roomsCache[index - 1].id
            )
        )
        // Created before any view exists so that later lifecycle calls and message listeners can
        // notify it.
        deviceAdapter = HomeDeviceAdapter(requireContext(), devices)
        // Registration has to happen in onCreate; registerForActivityResult rejects calls once the
        // fragment has started.
        startActivitylaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val data = result.data
            // Offer switching to the account returned by the started activity
            if (result.resultCode == ActivityCode.BIND_THIRD) {
                val user: User? = data?.getParcelableExtra("user")
                val token = data?.getStringExtra("bindUserToken")
                // Confirming stores the returned token and user through the app-side manager, not
                // the library manager used for the other requests here.
                SwitchAccountDialog()
                    .setOnConfirmListener { _ ->
                        AppRenvatixManager.getInstance().setAccessToken(token)
                        AppRenvatixManager.getInstance().savePeople(user)
                    }
                    .setPhone("+86", user?.phoneNumber)
                    .show(parentFragmentManager, "switchDialog")
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoomDeviceBinding.inflate(inflater)
        binding.btnGoBind.setOnClickListener(this::goBind)
        // The scene type chosen at the last toggle is read back so the row reopens in the same
        // mode.
        val sp: SharedPreferences =
            requireContext().getSharedPreferences("sp.name", Context.MODE_PRIVATE)
        type = sp.getInt("sp.key.home.scene.type", 0)
        binding.rvDevices.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        binding.rvDevices.adapter = deviceAdapter
        scenes.clear()
        scenes.addAll(
            if (type == 0) RenvatixManager.getDeviceStatusManager().getTopScene() else RenvatixManager.getDeviceStatusManager().scenes
        )
        sceneAdapter = HomeSceneAdapter(requireContext(), scenes)
        // Taps are ignored while the device grid is in edit mode.
        sceneAdapter.setOnItemClickListener { position ->
            if (!deviceAdapter.editStatus) {
                val scene = scenes[position]
                val jsonArray = JSONArray()
                // Runs the scene by id with an empty JSON array body, authorised with the app-side
                // manager's header name and token.
                HttpUtils.post(HttpConfig.getLocalUrl("/v3/scene/run/" + scene.id))
                    .addHeader(
                        AppRenvatixManager.getInstance().headerAuthTokenName,
                        AppRenvatixManager.getInstance().token
                    )
                    .addJSON(HttpUtils.getRequestJson(jsonArray))
                    .excute(object : RenvatixCallback<String> {
                        override fun onCallback(result: String) {
                            val response = JSON.parseObject(
                                result,
                                object : TypeReference<Response<String>>() {})
                            // Success shows a toast. The toast is posted with runOnUiThread
                            // because it touches the UI from the response callback; a page already
                            // left has no activity and shows none.
                            if (response != null && response.result.status == 0) {
                                activity?.let { activity ->
                                    activity.runOnUiThread {
                                        showToast(activity, R.string.run_scene_success)
                                    }
                                }
                            }
                        }
                    })
            }

        }
        binding.rvScene.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        binding.rvScene.clearAnimation()
        binding.rvScene.adapter = sceneAdapter
        // Hides the row early for an empty list; subscribeUi below then applies the full
        // visibility rules.
        if (scenes.size == 0) {
            binding.rvScene.visibility = View.GONE
            binding.ivSwitchScene.visibility = View.GONE
        }
        binding.ivSwitchScene.setOnClickListener {

            // Flips between top and all scenes: type 0 becomes 1 and loads every scene, 1 becomes
            // 0 and loads top scenes, and any other stored value resets to 0 without reloading the
            // list.
            when (type) {
                0 -> {
                    type = 1;
                    scenes.clear()
                    scenes.addAll(
                        RenvatixManager.getDeviceStatusManager().scenes
                    )
                }
                1 -> {
                    type = 0
                    scenes.clear()
                    scenes.addAll(
                        RenvatixManager.getDeviceStatusManager().getTopScene()
                    )
                }
                else -> type = 0
            }
            // commit writes synchronously, so the new type is stored before the row redraws.
            sp.edit().putInt("sp.key.home.scene.type", type).commit()
            sceneAdapter.notifyDataSetChanged()
        }
        subscribeUi()
        // Both subscriptions are removed again in onDestroy with the same listener objects.
        MessageManager.get().subscribe(update_fragment, updateListener)
        MessageManager.get().subscribe("device.manage.complete", editCompleteListener)
        return binding.root
    }

    /**
     * With devices, the device area shows and the scene row appears only on section 0 when at
     * least one scene exists. Without devices, the empty panel shows; section 0 offers the bind
     * button and general text, while room pages hide the button and show the room text. INVISIBLE
     * keeps the hidden panel's layout space, whereas GONE removes it.
     */
    private fun updateUi() {
        if (deviceAdapter.itemCount != 0) {
            binding.clNoDevice.visibility = View.INVISIBLE
            binding.clAllDevice.visibility = View.VISIBLE
            if (index == 0 && scenes.size != 0) {
                binding.rvScene.visibility = View.VISIBLE
                binding.ivSwitchScene.visibility = View.VISIBLE
            } else {
                binding.rvScene.visibility = View.GONE
                binding.ivSwitchScene.visibility = View.GONE
            }
        } else {
            binding.clNoDevice.visibility = View.VISIBLE
            binding.clAllDevice.visibility = View.INVISIBLE
            if (index == 0) {
                binding.btnGoBind.visibility = View.VISIBLE
                binding.tvNoDeviceDes.text = getString(R.string.no_device_des)
            } else {
                binding.tvNoDeviceDes.text = getString(R.string.no_device_room_des)
                binding.btnGoBind.visibility = View.INVISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val roomsCache = RenvatixManager.getCacheManager().loadRooms()
        logI(
            TAG,
            "index = " + index + "  size  " + RenvatixManager.getDeviceManager().getDevices().size
        )
        // Reloads only while the index still maps to a cached room: with 3 rooms, indices 0 to 3
        // reload and index 4 keeps its previous list.
        if (index < roomsCache.size + 1) {
            devices.clear()
            devices.addAll(
                RenvatixManager.getDeviceManager().getDevicesFromRoom(
                    if (index == 0) null else roomsCache[index - 1].id
                )
            )
        }
        deviceAdapter.notifyDataSetChanged()
        subscribeUi()
        // Only section 0 polls, matching the only page whose scene row can show.
        if (index == 0) {
            startLoop()
        }
    }

    private fun startLoop() {
        looping = true
        mHandler.sendEmptyMessage(DO_LOOP)
    }

    override fun onPause() {
        super.onPause()
        stopLoop()
    }

    private fun stopLoop() {
        looping = false
        // Removing queued DO_LOOP messages drops the delayed next poll; a request already sent can
        // still deliver UPDATE_UI afterwards.
        mHandler.removeMessages(DO_LOOP)
    }

    private fun goBind(view: View) {
        val intent = Intent(requireContext(), AddDeviceActivity::class.java)
        startActivity(intent)
    }

    /**
     * Every visibility refresh in this class, from lifecycle methods and listeners alike, goes
     * through this method.
     */
    private fun subscribeUi() {
        updateUi()
    }

    override fun onDestroy() {
        // Detaching both listeners stops the bus from calling into a destroyed page.
        MessageManager.get().unSubscribe(update_fragment, updateListener)
        MessageManager.get().unSubscribe("device.manage.complete", editCompleteListener)
        super.onDestroy()
    }
}
