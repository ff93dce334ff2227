/*
 * Shows the questions of one help section. onCreate sets up the back and feedback buttons and an
 * empty list, and getData then fetches the questions over HTTP. The reply callback stores them in
 * the adapter and posts a message, and the handler, running on the activity's thread, tells the
 * adapter to redraw. The binding and adapter are created in onCreate, so nothing may touch them
 * earlier.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.bean.result.Result
import com.cysavik.non_zhirui_android.core.device.HelpFAQItem
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityHelpLightBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.setting.adapter.HelpLightAdapter
import com.cysavik.non_zhirui_android.utils.HttpUtils

/**
 * Lists the questions of one help section. The section's faqPath comes in the "helpId" extra and
 * its name, shown as the title, in "helpname"; the feedback button passes that name on.
 */
class HelpLightActivity : BaseActivity() {

    private lateinit var binding: ActivityHelpLightBinding

    /**
     * Created in onCreate before getData is called, so the HTTP callback and the handler always
     * find it initialised.
     */
    private lateinit var helpLightAdapter: HelpLightAdapter

    /**
     * The message code the callback sends and the handler matches; the value only has to agree
     * between the two.
     */
    private val CONNECT_SUCCESS: Int = 400

    /**
     * Runs on the thread that created the activity, so the adapter is refreshed there and not in
     * the HTTP callback.
     */
    private val mHander: Handler = Handler(Looper.myLooper()!!) { msg: Message ->
        when (msg.what) {
            CONNECT_SUCCESS -> {
                helpLightAdapter.notifyDataSetChanged()
            }
        }
        // Returning true marks every message as handled, including codes other than
        // CONNECT_SUCCESS, which are ignored.
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpLightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            finish()
        }

        // A missing extra gives null, which leaves the title empty.
        val name = intent.getStringExtra("helpname")
        binding.tvLightName.text = name

        binding.btnFeedback.setOnClickListener {
            val feedbackIntent = Intent(this, HelpFeedBackActivity::class.java)
            // name may be null here; the feedback screen then receives a null helpname extra.
            feedbackIntent.putExtra("helpname", name)
            startActivity(feedbackIntent)
        }

        // The adapter starts with no rows. It is attached now and filled only when the reply
        // arrives.
        helpLightAdapter = HelpLightAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvHelpLight.layoutManager = layoutManager
        binding.rvHelpLight.adapter = helpLightAdapter

        // The section's faqPath is the full address of its question list; without it there is
        // nothing to load.
        val faqPath = intent.getStringExtra("helpId")
        // A null extra skips loading and leaves the empty list on screen, while the title and the
        // feedback button still work.
        if (faqPath != null) {
            getData(faqPath)
        }
    }

    private fun getData(faqPath: String) {
        // GET adds locale, region and platform to the query, so the list comes in the user's
        // language.
        HttpUtils.get(faqPath)
            .addHeader("x-auth-token", RenvatixManager.getInstance().token)
            .excute(object : RenvatixCallback<String> {
                // Receives the raw body as text; it is parsed here, and only the redraw is posted
                // to mHander.
                override fun onCallback(result: String) {
                    // The reply carries status and data at the top level:
                    // {"status":0,"data":[{faqId, platform, question, answer, helpId, orderNum}]}.
                    val reply = JSON.parseObject(result, object : TypeReference<Result<ArrayList<HelpFAQItem>>>() {})

                    // Any status other than 0 leaves the adapter unchanged and sends no message.
                    if (reply.status == 0) {
                        // The data is set before the message is posted, so notifyDataSetChanged
                        // sees the new list.
                        helpLightAdapter.setData(reply.data)
                        mHander.sendEmptyMessage(CONNECT_SUCCESS)
                    }
                }
            })
    }
}
