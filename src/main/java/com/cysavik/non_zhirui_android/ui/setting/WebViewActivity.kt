/*
 * Shows a web page under a title bar, taking both from the "title" and "url" extras, with a back
 * button that finishes the activity. JavaScript is on and mixed content is always allowed.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cysavik.non_zhirui_android.databinding.ActivityWebViewBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity

class WebViewActivity : BaseActivity() {

    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras are optional; a missing url leaves the page blank.
        intent.getStringExtra("title")?.let {
            binding.tvTitle.setText(it)
        }

        intent.getStringExtra("url")?.let {
            binding.webView.loadUrl(it)
        }
        val settings = binding.webView.settings
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = false
        binding.webView.webViewClient = object : WebViewClient() {

            // Returns true for every link so the system never handles it. All URLs except mailto:
            // ones are loaded into this same WebView, and mailto: links do nothing.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString().trim()
                if (!url.startsWith("mailto:")) {
                    view.loadUrl(url)
                }
                return true
            }

        }

        binding.ivBack.setOnClickListener { finish() }
    }
}
