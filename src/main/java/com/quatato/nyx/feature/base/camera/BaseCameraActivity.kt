/*
 * A base activity for camera screens that acts as the CameraControlCallback for a CameraControl
 * and drives that control from the lifecycle. On resume it shows the preview directly when the
 * platform is below M or the camera permission is already held. Otherwise it requests the
 * permission. A denial, or an empty result, is tracked, reported in a toast and closes the screen.
 * The preview is hidden on pause and the control is released on destroy.
 */
package com.quatato.nyx.feature.base.camera

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModel
import android.content.pm.PackageManager
import android.os.Build
import android.view.Display
import android.widget.Toast
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.activity.BaseActivity
import com.quatato.nyx.feature.base.util.Analytics
import timber.log.Timber

abstract class BaseCameraActivity(layoutId: Int) : BaseActivity<ViewModel>(layoutId), CameraControlCallback {


    /**
     * Subclasses must assign this before onResume, or the first access throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var cameraControl: CameraControl


    override val orientation: Int
        get() {return resources.configuration.orientation}

    override val defaultDisplay: Display
        get() {return windowManager.defaultDisplay}

    override fun onResume() {
        super.onResume()

        // Check camera permissions for API level equal or greater to Android M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && showFingerprintAuth().not()) {
            isAppReady()
        // below Android M, or with the permission already granted, show the preview
        } else {
            cameraControl.showPreview()
        }
    }

    @SuppressLint("NewApi")
    private fun isAppReady() {
        // The answer arrives in onRequestPermissionsResult under REQUEST_CODE.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE)
    }

    @SuppressLint("NewApi")
    private fun showFingerprintAuth(): Boolean {
        // Returns true only when the camera permission is already granted.
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when(requestCode) {
            REQUEST_CODE -> {
                // getOrNull makes an empty results array count as a denial instead of throwing.
                val result = grantResults.getOrNull(0)

                if (result == null || result != PackageManager.PERMISSION_GRANTED) {
                    Analytics.trackCameraPermissionDeniedEvent(this)
                    Toast.makeText(this, R.string.selfie_time_camera_permission_not_granted, Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    Analytics.trackCameraPermissionGrantedEvent(this)
                }
            }
        }
    }

    override fun onPause() {
        // The preview is hidden before the superclass pauses the activity.
        cameraControl.hidePreview()
        super.onPause()
    }

    override fun onDestroy() {
        cameraControl.release()
        super.onDestroy()
    }

    override fun onError(error: Throwable) {
        Timber.e(error)
    }

    override val context: BaseCameraActivity
        get() = this

    companion object {

        /**
         * Used to match the camera permission answer to its request.
         */
        const val REQUEST_CODE = 123
    }
}
