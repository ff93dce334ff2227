/*
 * Shows the signed-in user's full name and holds a request path that loads a help list from the
 * server into a HelpAdapter. The fetch parses the JSON reply, builds one HelpList per element and
 * hands the rows to the adapter. It then sends a message to a handler bound to the creating
 * thread's looper, and that handler refreshes the adapter.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.device.HelpList
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityAccountBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.setting.adapter.HelpAdapter
import com.cysavik.non_zhirui_android.utils.HttpUtils

class AccountActivity : BaseActivity() {

    private lateinit var binding: ActivityAccountBinding
    private val TAG = "AccountActivity"

    private val UPDATA_PROGRESS = 200
    private val CONNECT_FAILED = 300
    private val CONNECT_SUCCESS = 400
    /**
     * Bound to the looper of the thread that constructs the activity. Only CONNECT_SUCCESS does
     * any work: it refreshes the adapter after getData has handed it new rows. The other codes are
     * consumed and ignored.
     */
    private val mHander = Handler(Looper.myLooper()!!) {
        when (it.what) {
            UPDATA_PROGRESS -> {}

            CONNECT_FAILED -> {}

            CONNECT_SUCCESS -> {
                helpAdapter.notifyDataSetChanged()
            }
            else -> {}
        }
        true
    }
    private lateinit var helpAdapter : HelpAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        val instance = RenvatixManager.getInstance()
        binding.tvAccountNum.text = instance.people.fullName
    }

    /**
     * Requests the help list with the auth token header and a request body built from an empty
     * map. Only a reply whose status is 0 is handled. Any other status leaves the adapter
     * untouched and sends no message.
     */
    private fun getData() {
        HttpUtils.get(HttpConfig.getLocalUrl("/v3/help/list"))
            .addHeader("x-auth-token", RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(HashMap<String, String>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    Log.i("helper", "result = $result")

                    val parseObject = JSONObject.parseObject(result)
                    val status = parseObject.getInteger("status")

                    if (status == 0) {
                        val data = parseObject.getJSONArray("data")
                        val helpList = arrayListOf<HelpList>()
                        // Each element of the data array becomes one HelpList whose seven fields
                        // are read by key and passed in constructor order. The list keeps the
                        // order the server sent.
                        for (i in data.indices) {
                            Log.i("data.indices", "i = $i")
                            val helpJson = data.getJSONObject(i)

                            val helpId: Long = helpJson.getLong("helpId")
                            val platform = helpJson.getString("platform")
                            val faqPath = helpJson.getString("faqPath")
                            val icon = helpJson.getString("icon")
                            val local = helpJson.getString("local")
                            val name = helpJson.getString("name")
                            val orderNum: Long = helpJson.getLong("orderNum")
                            helpList.add(HelpList(helpId, platform, faqPath, icon, local, name, orderNum))
                        }
                        Log.e("help=size=====", "" + helpList.size)
                        // The data goes to the adapter first and the refresh is then posted
                        // through mHander. This makes notifyDataSetChanged run on the handler's
                        // looper rather than wherever this callback runs.
                        helpAdapter.setData(helpList)

                        mHander.sendEmptyMessage(CONNECT_SUCCESS)

                    }
                }
            })
    }
}
