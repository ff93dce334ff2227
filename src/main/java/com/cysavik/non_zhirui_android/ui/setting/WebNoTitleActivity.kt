/*
 * Hosts a full-screen WebView that loads the "url" extra and lets page scripts call into this
 * activity to close the screen or open an AR viewer for a 3D model. Long-pressing an image offers
 * to save it when the image is an inline base64 data URL. Saving and model loading both need the
 * write-storage permission. Without it, they either request it or, when a rationale is due, send
 * the user to the app's settings screen, and onRequestPermissionsResult resumes the action named
 * by the request code. Models are downloaded once into an external cache folder and then handed to
 * an AR activity chosen by platform.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.config.ARConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityWebNoTitleBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.DesDialog
import com.cysavik.non_zhirui_android.ui.dialog.LoadingDialog
import com.cysavik.non_zhirui_android.ui.threemode.GoogleArCoreActivity
import com.cysavik.non_zhirui_android.ui.threemode.HwArCoreActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.utils.FileUitls
import com.renvatix.api.utils.logI
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class WebNoTitleActivity : BaseActivity() {

    private val TAG = "WebNoTitleActivity"

    private lateinit var binding: ActivityWebNoTitleBinding
    /**
     * Request codes that onRequestPermissionsResult uses to decide whether a granted permission
     * resumes savePicture or loadModel.
     */
    private val REQUEST_WRITE_PICTURE = 200
    private val REQUEST_WRITE_MODEL = 300
    /**
     * Loading dialog shown during a model download; the download callback opens the AR view only
     * while this dialog is still showing.
     */
    var dialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebNoTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra("url")?.let {
            loadData(it)
        }

        binding.webView.setOnLongClickListener { isSavePicture() }
    }

    /**
     * Long-click handler that returns true, consuming the press, only when the touched element is
     * an image or an image inside a link, after showing a confirmation dialog; returning false
     * leaves the press to the WebView.
     */
    private fun isSavePicture(): Boolean {
        val hitTestResult = binding.webView.getHitTestResult()
        if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            DesDialog()
                .setOnCreate {
                    it.setTitle(R.string.alert).setMessage(R.string.save_picture)
                }
                .setOnConfirmListener {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            goSetting()
                        } else {
                            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_WRITE_PICTURE)
                        }
                    } else {
                        savePicture(hitTestResult)
                    }
                }
                .show(supportFragmentManager, "save_picture")
            return true
        } else {
            return false
        }
    }

    /**
     * Runs either from the dialog's confirm button or, after a permission grant, with the hit-test
     * result read at that later moment.
     */
    private fun savePicture(hitTestResult: WebView.HitTestResult) {
        val extra = hitTestResult.getExtra()
        logI(TAG, "path $extra")
        // The data part of a "data:image/...;base64,<data>" URL; a linked image's URL has none
        val content = extra?.takeIf { it.startsWith("data:") }?.split(",")?.getOrNull(1) ?: ""
        FileUitls.saveBase64ToPicture(content)
        // The toast depends only on whether a data part was found, so an image given by URL
        // reports save_failed.
        runOnUiThread { showToast(this, if (content.isEmpty()) R.string.save_failed else R.string.save_success) }
    }

    /**
     * Loads the page, then turns JavaScript and DOM storage on, refuses mixed HTTP content, allows
     * file access and routes page console messages to the log.
     */
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    fun loadData(data: String) {

        binding.webView.loadUrl(data)
        val settings = binding.webView.settings
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = false
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        // Page scripts reach this activity as window.ZR, and only the @JavascriptInterface methods
        // closeWin and embedWebviewArActivate can be called.
        binding.webView.addJavascriptInterface(this, "ZR")
        binding.webView.setWebChromeClient(object : WebChromeClient() {

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                logI(TAG, "onConsoleMessage ${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }
        })
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
    }

    /**
     * Lets the page close this screen; finish() ends the activity without stepping back through
     * web history.
     */
    @JavascriptInterface
    fun closeWin() {
        logI(TAG, "closeWin")
        finish()
    }

    /**
     * Model URL kept by embedWebviewArActivate so that loadModel can still find it after an
     * asynchronous permission request; null until the page first asks for AR.
     */
    private var modelUrl: String? = null

    /**
     * Called from page script with a model URL. AR is offered only when the device's "BRAND-MODEL"
     * string is in ARConfig.AR_SUPPORT_LIST or the experience flag is set in the "sp.name"
     * preferences; otherwise a toast says it is unavailable.
     */
    @JavascriptInterface
    fun embedWebviewArActivate(modelUrl: String) {
        val phoneModel = Build.BRAND + "-" + Build.MODEL
        val isExperience = getSharedPreferences("sp.name", Context.MODE_PRIVATE).getBoolean("sp.key.is.experience", false)
        if (!ARConfig.AR_SUPPORT_LIST.contains(phoneModel) && !isExperience) {
            showToast(this, R.string.xr_not_available)
        } else {
            this.modelUrl = modelUrl
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    goSetting()
                } else {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_WRITE_MODEL)
                }
            } else {
                loadModel()
            }
        }
    }

    /**
     * Only the first grant result is checked, which matches the single permission requested, and a
     * denial shows need_white whichever action asked. Returning from the settings screen does not
     * pass through here, so the user must repeat the action.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_WRITE_PICTURE) {
                savePicture(binding.webView.hitTestResult)
            } else if (requestCode == REQUEST_WRITE_MODEL) {
                loadModel()
            }
        } else {
            showToast(this, R.string.need_white)
        }
    }

    /**
     * Confirming opens the system details page for this package, where the user can grant the
     * permission by hand.
     */
    private fun goSetting() {
        DesDialog()
            .setOnCreate { it.setTitle(R.string.alert).setMessage(R.string.need_open_permission) }
            .setOnConfirmListener {
                val i = Intent()
                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri: Uri = Uri.fromParts("package", packageName, null)
                i.data = uri
                startActivity(i)
            }
            .show(supportFragmentManager, "open_permission")
    }

    /**
     * Forwards the activity's pause and resume to the WebView.
     */
    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        binding.webView.onResume()
        super.onResume()
    }


    /**
     * Reuses a cached model when a file with the same name exists and downloads it otherwise; a
     * null modelUrl does nothing. The file name is the last "/"-separated part of the URL, so
     * "models/chair.glb" becomes "chair.glb", and models from different paths with the same name
     * share one cache file.
     */
    private fun loadModel() {
        this.modelUrl?.let { url ->
            val fileName = url.split("/").last()
            val parentFile = File(externalCacheDir.toString() + "/model/")
            if (!parentFile.exists()) {
                parentFile.mkdir()
            }
            val modelFile = File(parentFile, fileName)
            logI(TAG, "modelUrl ${this.modelUrl}  : $fileName  :  ${modelFile.path}")
            if (modelFile.exists()) {
                showAr(modelFile.absolutePath)
            } else {
                dialog = LoadingDialog().also {
                    it.show(supportFragmentManager, "loading")
                }
                // The callback writes the stream to the cache file in 2048-byte chunks. An
                // IOException deletes the partial file, so a later call downloads it again rather
                // than finding a truncated model.
                HttpUtils.get(url).downLoad(object : RenvatixCallback<InputStream> {
                    override fun onCallback(result: InputStream) {
                        val fileOut = FileOutputStream(modelFile)
                        try {
                            val buffer = ByteArray(2048)
                            var length: Int
                            while (result.read(buffer).also { length = it } != -1) {
                                fileOut.write(buffer, 0, length)
                            }
                            fileOut.flush()
                        } catch (e: IOException) {
                            if (modelFile.exists()) {
                                modelFile.delete()
                            }
                        } finally {
                            fileOut.close()
                        }
                        // Only open the AR view if the user is still waiting on the loading dialog,
                        // checked on the UI thread after the dialog's show, which was posted first;
                        // a download that failed partway has deleted its file
                        runOnUiThread {
                            if (dialog?.dialog?.isShowing == true) {
                                dialog?.dismiss()
                                if (modelFile.exists()) showAr(modelFile.absolutePath) else showToast(this@WebNoTitleActivity, R.string.model_load_failed)
                            }
                        }
                    }

                })
            }
        }
    }

    /**
     * Launches HwArCoreActivity on HarmonyOS devices and GoogleArCoreActivity otherwise, passing
     * the local model path as the "modelUrl" extra.
     */
    fun showAr(fileUrl: String) {
        logI(TAG, "modelUrl : $fileUrl")
        val intent = if (isHarmony(this)) {
            Intent(this, HwArCoreActivity::class.java)
        } else {
            Intent(this, GoogleArCoreActivity::class.java)
        }
        intent.putExtra("modelUrl", fileUrl)
        startActivity(intent)
    }


    /**
     * Reads the system string resource config_os_brand and compares it to "harmony". When the
     * resource is absent the lookup gives 0, getString throws, and the empty catch leaves the
     * result false.
     */
    private fun isHarmony(context: Context): Boolean {
        var isHarmony = false
        try {
            val resourceId: Int = Resources.getSystem().getIdentifier("config_os_brand",
                "string",
                "android")
            val value: String = context.getString(resourceId)
            isHarmony = value == "harmony"
        } catch (e: Exception) {
        }
        return isHarmony
    }

    /**
     * Back steps through the page's history first and leaves the activity only when there is none.
     */
    override fun onBackPressed() {
        logI(TAG, "OnBackPressed")
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
