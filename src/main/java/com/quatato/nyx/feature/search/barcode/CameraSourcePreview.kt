/*
 * The two flags and the held source are shared between the surface callbacks and the public calls,
 * and startIfReady is the only place that acts on them. An IOException from starting the camera
 * reaches the caller of start(), but when the start happens from surfaceCreated it is only logged.
 * release() drops the source, so starting again needs a new source passed to start().
 */
package com.quatato.nyx.feature.search.barcode

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout

import com.google.android.gms.vision.CameraSource

import java.io.IOException

import timber.log.Timber

/**
 * Shows the camera preview on a SurfaceView. The camera source starts once start() has been called
 * and the surface exists, whichever comes last, and then tells the overlay the preview size.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val surfaceView = SurfaceView(context)
    /**
     * Cleared after a successful start, so a surface that is destroyed and created again does not
     * restart the camera unless start() is called again.
     */
    private var startRequested = false
    /**
     * True only between surfaceCreated and surfaceDestroyed.
     */
    private var surfaceAvailable = false
    private var cameraSource: CameraSource? = null
    private var overlay: GraphicOverlay<*>? = null

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    startIfReady()
                } catch (e: IOException) {
                    Timber.e(e, "Could not start camera source.")
                }
            }

            // Size changes are ignored; the overlay learns the preview size only when the camera
            // starts.
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView)
    }

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource, overlay: GraphicOverlay<*>) {
        this.cameraSource = cameraSource
        this.overlay = overlay
        startRequested = true
        // If the surface does not exist yet, this returns without starting, and surfaceCreated
        // finishes the start later.
        startIfReady()
    }

    fun stop() {
        // Keeps the source; does nothing when there is none.
        cameraSource?.stop()
    }

    fun release() {
        // With the source null, startIfReady returns at once until start() supplies a new one.
        cameraSource?.release()
        cameraSource = null
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        val source = cameraSource ?: return
        if (!startRequested || !surfaceAvailable) return

        source.start(surfaceView.holder)
        overlay?.let {
            val size = source.previewSize
            // A 1280x720 preview gives min 720 and max 1280, so portrait passes 720 by 1280 and
            // landscape passes 1280 by 720.
            val min = Math.min(size.width, size.height)
            val max = Math.max(size.width, size.height)
            // The camera delivers landscape frames, which show turned by 90 degrees in portrait.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                it.setCameraInfo(min, max, source.cameraFacing)
            } else {
                it.setCameraInfo(max, min, source.cameraFacing)
            }
            it.clear()
        }
        // Reached only if source.start did not throw, so a failed start leaves the request pending
        // for the next surfaceCreated.
        startRequested = false
    }
}
