/*
 * Drives an android.hardware.Camera for a GL preview view. It opens the camera of the chosen
 * facing, sets rotation, focus and exposure, attaches the preview SurfaceTexture, and saves still
 * photos turned to the device orientation. A CameraHandler built with this object as listener is
 * given to the renderer, and textures it delivers reach onSetSurfaceTexture, which attaches them
 * and starts the preview. showPreview opens the camera and resumes the view, hidePreview pauses
 * the view and releases the camera, so they are used in pairs.
 */
package com.quatato.nyx.feature.base.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.OrientationEventListener
import android.view.Surface
import com.quatato.nyx.feature.base.App
import timber.log.Timber
import java.io.File
import java.io.IOException

internal class CameraControlImpl(private val preview: CameraGLPreview,
                                 val controlCallback: CameraControlCallback) : CameraControl, CameraHandlerListener {

    @Suppress("UNUSED")
    enum class CameraType {
        FRONT,
        BACK
    }

    /**
     * Null while no camera is open; it is set only after a camera has been opened and fully
     * configured, and cleared on release.
     */
    private var camera: Camera? = null
    private val renderer: CameraSurfaceRenderer

    private var cameraType: CameraType = CameraType.BACK
    private var rotation = 0
    private var orientationListener: OrientationEventListener? = null

    override val flashSupported: Boolean
        get() = true

    init {
        renderer = CameraSurfaceRenderer(CameraHandler(this))

        this.preview.setRenderer(renderer)

        orientationListener = object : OrientationEventListener(controlCallback.context) {
            override fun onOrientationChanged(orientation: Int) {
                // Each quarter is centred on its angle, so 100 maps to 90 and 30 or 320 map to 0;
                // an unknown orientation (-1) also falls to 0.
                rotation = when (orientation) {
                    in 46..134 -> 90
                    in 135..224 -> 180
                    in 225..314 -> 270
                    else -> 0
                }
            }
        }
    }

    private val facingIndex: Int
        get() = if (cameraType === CameraType.FRONT) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK

    override fun switchCamera() {
        // The open camera is bound to one facing, so it is released here and showPreview opens one
        // of the other facing.
        hidePreview()

        cameraType = if (cameraType === CameraType.BACK) CameraType.FRONT else CameraType.BACK

        showPreview()
    }

    override fun showPreview() {
        startCamera()
        preview.onResume()
        orientationListener?.enable()
    }

    override fun hidePreview() {
        orientationListener?.disable()
        preview.onPause()
        renderer.notifyPausing()
        releaseCamera()
    }

    override fun makePhoto() {
        // Read before capture, so the JPEG goes to the file that was current when the photo was
        // requested.
        val imageFile = controlCallback.imageFile
        // Does nothing without an open camera. Only the JPEG callback is given, and its bytes are
        // copied before saving.
        camera?.takePicture(null, null) { bytes, _ ->
            bytes?.copyOf()?.let {
                savePhoto(imageFile, it)
            }
            // Taking a picture stops the preview, so it is restarted directly on the camera; the
            // preview view's previewing flag is left unchanged.
            camera?.startPreview()
        }
    }

    private fun startCamera() {
        Timber.d("startCamera")
        // A camera that is still open is only reconnected. If no camera has the chosen facing,
        // nothing is opened and camera stays null.
        if (camera == null) {
            // open the camera with the selected facing and configure it
            val cameraInfoPair = findCameraInfo()
            if (cameraInfoPair != null) {
                var opened: Camera? = null
                try {
                    val camera = Camera.open(cameraInfoPair.first)
                    opened = camera
                    val cameraInfo = cameraInfoPair.second
                    configureCamera(cameraInfo, camera)
                    preview.camera = camera
                    // Assigned last, so any failure above leaves camera null and the half-opened
                    // camera is released in the catch.
                    this.camera = camera
                } catch (ex: Throwable) {
                    Timber.e(ex, "startCamera failed")
                    opened?.release()
                }
            }
        } else {
            try {
                camera?.reconnect()
            } catch (ex: IOException) {
                Timber.e(ex, ex.message)
            }
        }
    }

    private fun findCameraInfo(): Pair<Int, Camera.CameraInfo>? {
        // One CameraInfo is reused for every index. The first index with the wanted facing wins,
        // and null means none matched.
        val cameraInfo = Camera.CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()
        for (i in 0 until cameraCount) {
            Camera.getCameraInfo(i, cameraInfo)

            if (cameraInfo.facing == facingIndex) {
                return Pair(i, cameraInfo)
            }
        }
        return null
    }

    private fun configureCamera(info: Camera.CameraInfo, camera: Camera) {
        // For example, a back camera with orientation 90 and displayRotation 90 gives (90 - 90 +
        // 360) % 360 = 0. The same angle is used for the display and for the JPEG rotation
        // parameter.
        val displayRotation = displayRotation
        val resultRotation = when (cameraType) {
            CameraType.FRONT -> (360 - (info.orientation + displayRotation) % 360) % 360  // compensate the mirror
            else -> (info.orientation - displayRotation + 360) % 360
        }
        camera.setDisplayOrientation(resultRotation)

        val cameraParameters = camera.parameters
        cameraParameters.setRotation(resultRotation)

        // Continuous video focus is preferred, then auto; if neither is supported the camera keeps
        // its default.
        val supportedFocusModes = cameraParameters.supportedFocusModes
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            cameraParameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            cameraParameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        }

        if (cameraParameters.supportedWhiteBalance != null) {
            cameraParameters.whiteBalance = Camera.Parameters.WHITE_BALANCE_AUTO
        }

        if (cameraParameters.isVideoStabilizationSupported) {
            cameraParameters.videoStabilization = true
        }
        if (cameraParameters.isAutoExposureLockSupported) {
            cameraParameters.autoExposureLock = false
        }
        if (cameraParameters.isAutoWhiteBalanceLockSupported) {
            cameraParameters.autoWhiteBalanceLock = false
        }

        camera.parameters = cameraParameters

        cameraParameters.pictureSize.let {
            // The picture size is passed to the renderer with height first.
            renderer.setPreviewConfig(it.height, it.width)
        }
    }

    private fun releaseCamera() {
        preview.stop()
        // Preview is stopped before release, and camera is nulled so the next startCamera opens a
        // fresh one.
        camera?.release()
        camera = null
    }

    private val displayRotation: Int
        get() {
            // ROTATION_90 and any unlisted value give 0.
            val display = controlCallback.defaultDisplay
            return when (display.rotation) {
                Surface.ROTATION_0 -> 90
                Surface.ROTATION_180 -> 270
                Surface.ROTATION_270 -> 180
                else -> 0
            }
        }

    override fun flashOn() {
        // Read-modify-write of the parameters that does nothing without an open camera; flashOff
        // mirrors it.
        camera?.run {
            val parameters = this.parameters
            parameters.flashMode = Camera.Parameters.FLASH_MODE_ON
            this.parameters = parameters
        }

    }

    override fun flashOff() {
        camera?.run {
            val parameters = this.parameters
            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
            this.parameters = parameters
        }
    }

    override fun onSetSurfaceTexture(surfaceTexture: SurfaceTexture) {
        Timber.d("onSetSurfaceTexture")
        try {
            // With no open camera the texture is not attached, and preview.start then does
            // nothing.
            camera?.setPreviewTexture(surfaceTexture)
        } catch (e: IOException) {
            Timber.e(e, "setPreviewTexture failed")
        }

        preview.start()
    }

    override fun release() {
        // The listener is dropped, so a later showPreview can no longer enable it.
        releaseCamera()
        orientationListener?.disable()
        orientationListener = null
    }

    private fun savePhoto(file: File, data: ByteArray) {
        file.outputStream().use { fos ->
            val source = BitmapFactory.decodeByteArray(data, 0, data.size)

            // Rotation 0 gives 90 for back and 270 for front, 90 gives 180, 180 gives 270 for back
            // and 90 for front, and 270 keeps the image as decoded.
            val bitmap = when {
                rotation == 0 -> rotateBitmap(source, if (cameraType == CameraType.BACK) 90 else 270)
                rotation == 90 -> rotateBitmap(source, 180)
                rotation == 180 -> rotateBitmap(source, if (cameraType == CameraType.BACK) 270 else 90)
                else -> rotateBitmap(source, 0)
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, App.JPEG_IMAGE_QUALITY, fos)

            bitmap.recycle()
            // When the angle was 0, bitmap is source and was just recycled, so this check stops a
            // second recycle.
            if (!source.isRecycled) {
                source.recycle()
            }

            controlCallback.onImageAvailable(file)
        }
    }

    private fun rotateBitmap(source: Bitmap, angle: Int): Bitmap {
        // Angle 0 returns the same instance; other angles build a new filtered, rotated bitmap.
        if (angle == 0) return source

        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

}
