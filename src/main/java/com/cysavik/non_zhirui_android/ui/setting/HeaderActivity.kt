/*
 * Lets the user replace their profile picture. A tap on the header image or the more icon checks
 * camera and storage permission, then a dialog offers a camera preview shot or an image document.
 * The chosen bitmap is shown at once, compressed as JPEG to about 500 KB, written to the external
 * cache and uploaded as a file. The server's returned path goes through mHander, which stores it
 * on the shared people record and posts it to the user profile endpoint. Both network callbacks
 * end by closing the activity, and imagePath carries the uploaded path from the upload callback to
 * the profile update.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.ActivityHeaderBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.dialog.PickPhotoDialog
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.ImageUtils
import com.cysavik.non_zhirui_android.utils.LogUtils
import com.renvatix.api.utils.logI
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class HeaderActivity : BaseActivity() {

    /**
     * Set in onCreate before anything reads binding; the non-null getter throws if it is used
     * earlier.
     */
    private var _binding: ActivityHeaderBinding? = null

    private val binding: ActivityHeaderBinding get() = _binding!!

    private val TAG: String = "HeaderActivity"

    /**
     * Message codes for mHander; only the failure and success codes have any effect.
     */
    private val UPDATA_PROGRESS: Int = 200
    private val CONNECT_FAILED: Int = 300
    private val CONNECT_SUCCESS: Int = 400

    private var dialog: PickPhotoDialog? = null
    private lateinit var startPhoto: ActivityResultLauncher<Void?>
    private lateinit var startPicture: ActivityResultLauncher<Array<String>>
    private lateinit var requestPermission: ActivityResultLauncher<Array<String>>

    /**
     * Server-side path of the last upload, filled in by setImage's callback and read by the
     * handler and updateImageData.
     */
    private var imagePath: String = ""

    /**
     * Bound to the looper of the thread that constructs the activity, so results sent from network
     * callbacks are handled on that thread.
     */
    private val mHander: Handler = Handler(Looper.myLooper()!!) { msg: Message ->
        when (msg.what) {
            UPDATA_PROGRESS -> {

            }
            CONNECT_FAILED -> {
                LogUtils.showToast(
                    this@HeaderActivity,
                    R.string.update_data_failure
                )
            }

            CONNECT_SUCCESS -> {
                RenvatixManager.getInstance().people.picture = imagePath
                updateImageData()
            }
        }
        true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivMore.setOnClickListener {
            requestPermission()
        }
        // Launchers are registered here in onCreate, before the activity starts, as the result API
        // requires; the preview contract returns a small bitmap, or null when the user cancels.
        this.startPhoto =
            registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
                // set image in imageView
                if (bitmap != null) {
                    Glide.with(this)
                        .load(bitmap)
                        .placeholder(R.mipmap.user_header)
                        .into(binding.ivHeader)
                    compressImage(bitmap)
                }
            }
        this.startPicture =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
                if (uri != null) {
                    Glide.with(this)
                        .load(uri)
                        .placeholder(R.mipmap.user_header)
                        .into(binding.ivHeader)
                    // Glide loads the uri for display by itself, but compression needs a decoded
                    // bitmap, so the uri is converted separately.
                    val bitmap: Bitmap = ImageUtils.convertUri(uri, this)
                    compressImage(bitmap)
                }
            }
        binding.ivHeader.setOnClickListener {
            requestPermission()
        }
        // Shows the current picture; a stored value without "http" is treated as relative, so
        // "avatar/a.jpg" becomes the OSS access host followed by "avatar/a.jpg".
        if (!TextUtils.isEmpty(RenvatixManager.getInstance().people.picture)) {
            var url = RenvatixManager.getInstance().people.picture
            if (!url.contains("http")) {
                url = "${RenvatixManager.getInstance().getOssAccessHost()}${url}"
            }
            Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.user_header)
                .into(binding.ivHeader)
        }
        // Only the first denied permission is reported, with a storage or camera message, and the
        // loop then stops; the dialog is not opened from here, so the user must tap again once
        // both are granted.
        this.requestPermission = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { request ->
            for (entry: Map.Entry<String, Boolean> in request.entries) {
                if (entry.value != true) {
                    if (entry.key == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        LogUtils.showToast(applicationContext, R.string.need_white)
                    } else {
                        LogUtils.showToast(applicationContext, R.string.need_camera)
                    }
                    break
                }
            }
        }
    }

    private fun updateImageData() {
        if (imagePath == null) return
        var map: HashMap<String, String> = HashMap<String, String>()
        map["picture"] = imagePath
        // Sends the uploaded path as the picture field with the session token; the callback does
        // not inspect the result, and it sets the shared picture and closes the screen.
        HttpUtils.post(HttpConfig.getLocalUrl("/api/users/self/basic"))
            .addHeader("x-auth-token", RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(map))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    RenvatixManager.getInstance().people.picture = imagePath
                    logI(TAG, "picture = ${RenvatixManager.getInstance().people.picture}")
                    finish()
                }
            })
    }

    /**
     * Uploads the compressed file together with a JSON referenceId; a success flag in the reply
     * yields data.path, which is handed to mHander rather than used here.
     */
    private fun setImage(file: File) {
        val map = HashMap<String, String>()
        map["referenceId"] = "3001"
        HttpUtils.post(HttpConfig.getLocalUrl("/api/bridge/resources"))
            .addHeader("x-auth-token", RenvatixManager.getInstance().token)
            .addJSON(HttpUtils.getRequestJson(map))
            .addFile(file)
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    val json = JSONObject.parseObject(result)
                    if (json.getBooleanValue("success")) {
                        imagePath = json.getJSONObject("data").getString("path")
                        mHander.sendEmptyMessage(CONNECT_SUCCESS)
                    } else {
                        mHander.sendEmptyMessage(CONNECT_FAILED)
                    }
                    // The activity is closed whether or not the upload succeeded; the message
                    // already queued is still delivered to mHander.
                    finish()
                }
            })
    }

    private fun compressImage(src: Bitmap) {
        val baos: ByteArrayOutputStream = ByteArrayOutputStream()
        var options: Int = 100
        src.compress(Bitmap.CompressFormat.JPEG, options, baos) // 将压缩的文件存至baos
        // Integer division rounds the size down, so a 513,023-byte result counts as 500 and ends
        // the loop, while 513,024 bytes counts as 501 and triggers another pass.
        while (baos.toByteArray().size / 1024 > 500) { // 循环将图片大小压缩到小于500k
            // compress appends to the stream, so without the reset each pass would add to the
            // previous bytes.
            baos.reset() // 重制baos
            options -= 10 // 每次递减10%
            src.compress(Bitmap.CompressFormat.JPEG, options, baos)
        }
        // The file is named with a timestamp to the second, so a second capture within the same
        // second overwrites the first file.
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val date: String = sdf.format(Date(System.currentTimeMillis()))
        logI(TAG, getExternalFilesDirs(Environment.DIRECTORY_DCIM)[0].absolutePath)
        logI(TAG, externalCacheDir?.absolutePath ?: "sss")
        // Stored in the app's external cache; if that directory is null, File gets a null parent
        // and uses the bare name.
        val file = File(externalCacheDir?.absolutePath, "$date.png")
        try {
            val fos = FileOutputStream(file)
            try {
                fos.write(baos.toByteArray())
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Also reached after either write exception is printed, so setImage gets the file whatever
        // the write outcome.
        setImage(file)
    }

    private fun showCustomDialog() {
        // The dialog is built once and reused; the isAdded check stops a second show while it is
        // already attached.
        if (dialog == null) {
            dialog = PickPhotoDialog().setOnPhotoListener {
                pickPhoto()
            }.setOnPictureListener {
                pickPicture()
            }
        }
        val dialog = this.dialog
        if (dialog != null && !dialog.isAdded) {
            dialog.showNow(supportFragmentManager, null)
        }
    }

    private fun pickPicture() {
        startPicture.launch(arrayOf("image/*"))
    }

    private fun pickPhoto() {
        startPhoto.launch(null)
    }

    private fun requestPermission() {
        // The dialog opens only when both permissions are already granted; if either is missing,
        // both are requested together.
        if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            || (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        ) {
            //申请授权
            requestPermission.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
        } else {
            showCustomDialog()
        }
    }
}
