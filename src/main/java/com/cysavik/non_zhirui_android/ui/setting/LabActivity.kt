/*
 * Asks the backend for a service link and shows it in a WebView that the page can close through a
 * JavaScript bridge. onCreate calls initData, whose HTTP callback parses the status-wrapped
 * response and, only for status 0, switches to the UI thread to call loadData with the link; any
 * other status leaves the WebView blank. loadData sets up the WebView settings, registers this
 * activity as the script object "ZR", logs console output and loads the URL. Back presses walk the
 * WebView history before leaving the screen.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityLabBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.logI

class LabActivity : BaseActivity() {
    private val TAG = "LabActivity"

    private lateinit var binding: ActivityLabBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflating only needs layoutInflater, so it can run before super.onCreate; setContentView
        // still follows super.
        binding = ActivityLabBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initData()

    }

    private fun initData() {

        // The body is an empty map, and both the header name and the token come from the
        // api-package manager, not the core one used by the other settings screens.
        HttpUtils.post(HttpConfig.getLocalUrl("/api/application/getAiServiceLink"))
            .addHeader(
                RenvatixManager.get().headerAuthTokenName, RenvatixManager.get().accessToken
            )
            .addJSON(HttpUtils.getRequestJson(HashMap<String, String>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val response = JSON.parseObject(
                        result,
                        object : TypeReference<Response<String>>() {})
                    if (response.result.status == 0) {
                        // loadData touches the WebView, which must be used from the main thread,
                        // hence the hop through runOnUiThread.
                        runOnUiThread(Runnable {
                            loadData(
                                response.result.data
                            )
                        })
                    }
                }
            })
    }

    fun loadData(link: String) {
        val settings: WebSettings = binding.webView.settings
        // Compatibility mode lets an HTTPS page load some plain-HTTP subresources such as images
        // instead of blocking all of them.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = false
        settings.domStorageEnabled = true

        settings.allowFileAccess = false
        settings.allowContentAccess = false
        // Only methods marked @JavascriptInterface are reachable from script, so the page can call
        // ZR.closeWin().
        binding.webView.addJavascriptInterface(this, "ZR")
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // The page's console output is logged under TAG, and returning super's value keeps
                // the default handling.
                logI(TAG, "onConsoleMessage " + consoleMessage?.message())
                return super.onConsoleMessage(consoleMessage)
            }

        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        }
        binding.webView.loadUrl(link)
    }

    @JavascriptInterface
    fun closeWin() {
        logI(TAG, "closeWin")
        finish()
    }

    fun getSource(htmlContent: String) {
        logI(TAG, htmlContent)
    }

    override fun onBackPressed() {
        // After the page goes from A to B, the first back press returns to A and the second leaves
        // the activity.
        if (binding.webView.canGoBack()){
            binding.webView.goBack()
        }else{
            super.onBackPressed()
        }
    }


}
