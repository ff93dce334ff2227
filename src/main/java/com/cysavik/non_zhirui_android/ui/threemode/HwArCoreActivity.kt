/*
 * Shows a 3D model from a local file in an AR scene. onCreate reads the model path from the intent
 * and checks camera and storage permissions. If nothing is missing it calls createXrKit at once;
 * otherwise it asks the user and calls createXrKit only when every requested permission was
 * granted. createXrKit builds the XR Kit feature and scene view once, puts the view under the
 * layout's other children, and sets up AR mode, planes, body occlusion and the model. The
 * lifecycle methods resume, pause and release the scene, and model events reach the activity as
 * the feature's listener, which only logs them.
 */
package com.cysavik.non_zhirui_android.ui.threemode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.IArSceneView
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.IModel
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.IXrKitFeature
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.exceptions.XrKitUnavailableServiceApkTooOldException
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.exceptions.XrkitUnavailableArEngineNotAvailableException
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.listener.IFeatureEventListener
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.remoteloader.XrKitFeatureFactory
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ActivityHwArCoreBinding
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.utils.logI

class HwArCoreActivity : AppCompatActivity(), IFeatureEventListener {

    private val TAG = HwArCoreActivity::class.java.simpleName

    private lateinit var binding: ActivityHwArCoreBinding

    private var sceneView: IArSceneView? = null
    private var xrKitFeature: IXrKitFeature? = null

    private val PERMISSIONS_ARRAYS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    private lateinit var modelUrl: String

    /**
     * Holds the permissions that were still missing at creation, and the permission callback
     * compares its granted count with this list's size.
     */
    private val permissionsList: MutableList<String> = ArrayList()

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHwArCoreBinding.inflate(layoutInflater)
        setContentView(binding.clContent)

        // A missing extra becomes the text "null", because toString is called on a nullable
        // String.
        modelUrl = intent.getStringExtra("modelUrl").toString()

        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
            { results ->
                val grantedPermissions = results.filter { entry -> results[entry.key] == true }
                // Only the entries the user granted are kept. For example, two requested and one
                // granted gives 1, which differs from 2, so the toast is shown and no scene is
                // built.
                val grantedKeys = grantedPermissions.mapNotNull { it.key }
                logI(TAG, "size $results")

                if (grantedKeys.size == permissionsList.size) {
                    createXrKit()
                } else {
                    showToast(this, R.string.alert_user_ar)
                }
            }

        // Collects only the permissions not yet held, so an empty list means no prompt is needed.
        for (permission in PERMISSIONS_ARRAYS) {

            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission)

            }

        }


        if (permissionsList.size == 0) {
            createXrKit()
        } else {
            permissionLauncher.launch(permissionsList.toTypedArray())
        }

    }

    private fun createXrKit() {

        // Without the XR Kit service nothing can be shown, so the activity closes.
        val isExist = XrKitFeatureFactory.isXrKitExist(applicationContext)
        if (!isExist) {
            showToast(this, R.string.xr_not_available)
            this.finish()
            return
        }

        // A scene view already exists, so a repeated call must not create and add a second one.
        if (sceneView != null) {
            return
        }

        try {
            // The feature is created once and reused on later calls.
            if (xrKitFeature == null) {
                xrKitFeature = XrKitFeatureFactory.createXrKitFeature(applicationContext)
            }

            // The listener is set before the scene view is created, so model events from loadModel
            // reach onFeatureEventCalled.
            xrKitFeature?.setFeatureEventListener(this)
            sceneView = xrKitFeature?.createArSceneView(applicationContext)
        } catch (e: XrKitUnavailableServiceApkTooOldException) {
            // An outdated service leaves sceneView null, so the lifecycle methods below skip it.
            showToast(this, R.string.xr_service_too_old)
            return
        }
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // Index 0 places the AR view below the layout's other children, so they draw on top of it.
        binding.clContent.addView(sceneView?.view, 0, layoutParams)

        try {
            sceneView?.setArMode(true)
        } catch (e: XrkitUnavailableArEngineNotAvailableException) {
            showToast(this, R.string.xr_not_available)
            finish()
        }


        logI(TAG, modelUrl)
        sceneView?.loadModel(
            "file://${modelUrl}",
            "renvatix"
        )


        sceneView?.setPlaneVisible(true)

        //  open occlusion for body occlusion.
        sceneView?.setBodyOcclusionMode(true)
    }

    override fun onResume() {
        super.onResume()
        // sceneView stays null until createXrKit succeeds, so resume and pause do nothing before
        // then.
        sceneView?.resume()
    }

    override fun onPause() {
        super.onPause()
        sceneView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is removed from the layout before the scene view is destroyed, and the field is
        // cleared so no later call touches a destroyed scene.
        if (sceneView != null) {
            binding.clContent.removeView(sceneView?.view)
            sceneView?.destroy()
            sceneView = null
        }

        try {
            if (xrKitFeature != null) {
                // The listener is detached before the feature is released, so no event reaches the
                // finished activity. A too-old-service failure during release is ignored.
                xrKitFeature?.setFeatureEventListener(null)
                XrKitFeatureFactory.releaseFeature(xrKitFeature)
                xrKitFeature = null
            }
        } catch (e: XrKitUnavailableServiceApkTooOldException) {
            // ignore
        }
    }


    override fun onFeatureEventCalled(
        featureEventType: IFeatureEventListener.FeatureEventType?,
        obj: Any?,
        message: String?,
    ) {
        // Every event is only logged. MODEL_LOADED reports the model's tag when obj is an IModel,
        // and a null or unlisted type falls to the else branch.
        when (featureEventType) {
            IFeatureEventListener.FeatureEventType.MODEL_LOADED -> {
                if (obj is IModel) {
                    logI(TAG, "successfully load mode. ${obj.tag}")
                }
            }
            IFeatureEventListener.FeatureEventType.MODEL_SELECTED -> {
                logI(TAG, "model is selected")
            }
            IFeatureEventListener.FeatureEventType.MODEL_ERROR -> {
                logI(TAG, "load model error$message")
            }
            IFeatureEventListener.FeatureEventType.MODEL_PLACED -> {
                logI(TAG, "model is planed on plane.  $obj  $message")
            }
            else -> logI(TAG, "Unknown featureEventType.")
        }
    }

}
