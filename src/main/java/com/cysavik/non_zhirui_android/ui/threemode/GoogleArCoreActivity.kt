/*
 * Opens an ARCore session once camera permission is held. onCreate either calls createArCore at
 * once or asks for the permission and calls it on grant. createArCore checks support, asks for
 * ARCore to be installed if needed and opens the session. onResume, onPause and onDestroy then
 * resume, pause and close that one session.
 */
package com.cysavik.non_zhirui_android.ui.threemode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableException
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ActivityGoogleArCoreBinding
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.utils.logI

/**
 * Activity that opens an ARCore session for one model file. No renderer is attached, so the model
 * is not drawn and nothing is added to `container`.
 */
class GoogleArCoreActivity : AppCompatActivity() {

    private val TAG = GoogleArCoreActivity::class.java.simpleName

    private lateinit var binding: ActivityGoogleArCoreBinding

    private var session: Session? = null

    /**
     * Set once an install prompt has been shown, so later calls pass false to requestInstall and
     * onResume knows to retry createArCore.
     */
    private var installRequested = false

    private lateinit var modelUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGoogleArCoreBinding.inflate(layoutInflater)
        setContentView(binding.container)

        // A missing extra becomes the text "null" instead of failing, since toString is called on
        // a null String.
        modelUrl = intent.getStringExtra("modelUrl").toString()

        // Registered in onCreate, before the activity starts, as the activity result API requires.
        // A refusal only shows a message, and the activity stays open.
        val requestCamera =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) {
                    createArCore()
                } else {
                    showToast(this, R.string.alert_user_ar)
                }
            }

        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createArCore()
        } else {
            requestCamera.launch(Manifest.permission.CAMERA)
        }
    }

    private fun createArCore() {
        // Keeps a second call from opening another session.
        if (session != null) {
            return
        }

        // A phone ARCore cannot run on closes the activity.
        if (ArCoreApk.getInstance().checkAvailability(this).isUnsupported) {
            showToast(this, R.string.xr_not_available)
            finish()
            return
        }

        try {
            // While ARCore is being installed the activity waits; onResume calls back here.
            if (ArCoreApk.getInstance().requestInstall(this, !installRequested) ==
                ArCoreApk.InstallStatus.INSTALL_REQUESTED
            ) {
                installRequested = true
                return
            }
            // The Session constructor can throw UnavailableException subclasses, which the catch
            // below handles like an unsupported phone.
            session = Session(this)
        } catch (e: UnavailableException) {
            showToast(this, R.string.xr_not_available)
            finish()
            return
        }

        logI(TAG, modelUrl)
    }

    override fun onResume() {
        super.onResume()
        if (installRequested) {
            createArCore()
        }
        // session stays null until createArCore succeeds, so before that this does nothing.
        session?.resume()
    }

    override fun onPause() {
        super.onPause()
        session?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The session is closed and the field cleared, so no later call reaches a closed session.
        session?.close()
        session = null
    }
}
