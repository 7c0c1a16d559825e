/*
 * Shows a camera screen that takes one photo and returns its file Uri as the activity result.
 * onLayoutReady creates the camera control around the preview and wires the capture, switch-camera
 * and flash buttons. When the image is ready, onImageAvailable enables capture again, sets
 * RESULT_OK with the file Uri and finishes. The screen is kept on only between onResume and
 * onPause. The flash state lives in flashOn and is mirrored to the button's checked state and to
 * the camera control.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.quatato.nyx.feature.base.camera.BaseCameraActivity
import com.quatato.nyx.feature.base.camera.CameraControlImpl
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import kotlinx.android.synthetic.main.activity_camera.*
import java.io.File

class CameraActivity : BaseCameraActivity(HomeFeedResources.Layout2.activity_camera) {

    override fun onLayoutReady(state: Bundle?) {
        super.onLayoutReady(state)

        cameraControl = CameraControlImpl(preview, this)
        preview.focusDrawingView = drawingView
        captureButton.setOnClickListener {
            // Capture stays disabled until onImageAvailable enables it again, so repeated taps
            // cannot start a second photo while one is being taken.
            captureButton.isEnabled = false
            cameraControl.makePhoto()
        }
        switchCameraButton.setOnClickListener {
            // The flash is turned off before the switch so the field, the button and the camera
            // agree; the flash button is then shown only if the new camera supports flash.
            disableFlash()
            cameraControl.switchCamera()
            flashButton.visibility = if (cameraControl.flashSupported) View.VISIBLE else View.GONE
        }
        flashButton.setOnClickListener {
            if (flashOn) disableFlash() else enableFlash()
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "My Look Camera")
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        // The flag added in onResume is removed here, so the screen stays on only while this
        // activity is resumed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }

    /**
     * Each read builds a new name from the current time, for example IMG_1000.jpg in the cache
     * directory, so two reads at different milliseconds give different files.
     */
    override val imageFile: File get() = File(cacheDir.path, "IMG_" + System.currentTimeMillis() + ".jpg")

    override fun onImageAvailable(file: File) {
        captureButton.isEnabled = true
        setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        finish()
    }

    private fun enableFlash() {
        flashOn = true
        flashButton.setChecked(flashOn)
        cameraControl.flashOn()
    }

    private fun disableFlash() {
        flashOn = false
        flashButton.setChecked(flashOn)
        cameraControl.flashOff()
    }

    /**
     * Starts off and changes only through enableFlash and disableFlash.
     */
    private var flashOn = false

}
