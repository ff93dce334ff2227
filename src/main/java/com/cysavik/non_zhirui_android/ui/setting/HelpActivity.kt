/*
 * Shows a three-column grid of help entries fetched from the server when the screen is created.
 * getData posts an empty JSON body with the session token, hands a successful list to HelpAdapter
 * and then signals mHander, which refreshes the grid on the thread that built the activity.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.device.HelpList
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityHelpBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.setting.adapter.HelpAdapter
import com.cysavik.non_zhirui_android.utils.HttpUtils

class HelpActivity : BaseActivity() {

    private lateinit var binding: ActivityHelpBinding

    private val TAG: String = "HelpActivity"

    /**
     * Created in onCreate before getData runs, so the response callback and the handler find it
     * initialised.
     */
    private lateinit var helpAdapter: HelpAdapter

    private val UPDATA_PROGRESS: Int = 200
    private val CONNECT_FAILED: Int = 300
    private val CONNECT_SUCCESS: Int = 400

    /**
     * Only CONNECT_SUCCESS has an effect, and getData sends no other code.
     */
    private val mHander: Handler = Handler(Looper.myLooper()!!) { msg: Message ->
        when (msg.what) {
            UPDATA_PROGRESS -> {
            }
            CONNECT_FAILED -> {

            }

            CONNECT_SUCCESS -> {
                // The data is set in the callback, but the view is told about it only here, on the
                // handler's thread.
                helpAdapter.notifyDataSetChanged()
            }
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            finish()
        }
        helpAdapter = HelpAdapter(this)
        // A vertical grid with three columns, so entries fill rows of three from the top.
        val layoutManager: GridLayoutManager = GridLayoutManager(this, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        binding.rvHelp.layoutManager = layoutManager
        binding.rvHelp.adapter = helpAdapter

        getData()
    }

    private fun getData() {
        HttpUtils.post(HttpConfig.getLocalUrl("/v3/help/list"))
            .addHeader("x-auth-token", RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(hashMapOf<String, String>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    // The anonymous TypeReference keeps the nested generic type, so fastjson
                    // builds a list of HelpList rather than untyped maps.
                    val response = JSON.parseObject(result,
                        object : TypeReference<Response<ArrayList<HelpList>>>() {})
                    // Status 0 counts as success; any other status leaves the grid empty and shows
                    // no message.
                    if (response.result.status == 0) {
                        helpAdapter.setData(response.result.data)
                        mHander.sendEmptyMessage(CONNECT_SUCCESS)
                    }
                }
            })
    }
}
