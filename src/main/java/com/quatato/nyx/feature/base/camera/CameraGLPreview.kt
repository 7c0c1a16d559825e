/*
 * A GLSurfaceView using OpenGL ES 2.0 that also starts and stops the preview on the camera
 * assigned to it and turns single taps into focus and metering areas. The previewing flag keeps
 * start and stop from being repeated. Taps are handled only after focusDrawingView has been set,
 * because that setter creates the gesture detector. Each tap sets auto focus on a square around
 * the touch point and passes that square to the drawing view.
 */
package com.quatato.nyx.feature.base.camera

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import timber.log.Timber

class CameraGLPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : GLSurfaceView(context, attrs) {

    private var gestureDetector: GestureDetector? = null
    private var previewing: Boolean = false

    // cancels auto focus once it has succeeded
    private val autoFocusCallback: Camera.AutoFocusCallback = Camera.AutoFocusCallback { success, camera ->
        if (success) {
            camera.cancelAutoFocus()
        }
    }

    var camera: Camera? = null

    init {
        setEGLContextClientVersion(2)     // Select GLES 2.0
    }

    var focusDrawingView: FocusDrawingView? = null
        set(focusDrawingView) {
            field = focusDrawingView
            // A new detector is made on every assignment, even of null; focusOnTouch checks for a
            // null view.
            this.gestureDetector = GestureDetector(context, TapToFocusListener())
        }

    fun start() {
        camera?.let {
            if (!previewing) {
                Timber.i("startPreview")
                it.startPreview()
                previewing = true
            }
        }
    }

    fun stop() {
        camera?.let {
            if (previewing) {
                Timber.i("stopPreview")
                it.stopPreview()
                previewing = false
            }
        }
    }

    /**
     * Builds a square of 100 * widthScale pixels centred on the touch and shifted to stay inside
     * the view. For example, a touch at (30, 500) in a 1080x1920 view gives (0, 450, 100, 550).
     */
    private fun computeTouchRect(x: Float, y: Float, widthScale: Float): Rect {
        val initTouchSize = 100
        val dw = (initTouchSize * widthScale).toInt()
        val halfDw = dw / 2
        val left = clamp(x.toInt() - halfDw, 0, width - dw)
        val top = clamp(y.toInt() - halfDw, 0, height - dw)
        val r = RectF(left.toFloat(), top.toFloat(), (left + dw).toFloat(), (top + dw).toFloat())
        return Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        // Every touch is consumed, whether or not a detector exists.
        return true
    }

    private fun focusOnTouch(event: MotionEvent) {
        if (focusDrawingView != null) {
            val focusRect = computeTouchRect(event.x, event.y, 1f)
            val meteringRect = computeTouchRect(event.x, event.y, 1f)
            // Camera areas use -1000..1000 on both axes, so left 450 in a 1000 px wide view gives
            // 450 * 2000 / 1000 - 1000 = -100.
            val asFocusRect = Rect(
                    focusRect.left * 2000 / width - 1000,
                    focusRect.top * 2000 / height - 1000,
                    focusRect.right * 2000 / width - 1000,
                    focusRect.bottom * 2000 / height - 1000)
            try {
                camera?.cancelAutoFocus()
                val focusList = ArrayList<Camera.Area>()
                // Weight 1000; the same single-area list is used for both focus and metering
                // areas.
                val focusArea = Camera.Area(asFocusRect, 1000)
                focusList.add(focusArea)
                val p = camera?.parameters
                p?.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                p?.focusAreas = focusList
                p?.meteringAreas = focusList
                camera?.parameters = p
                camera?.stopFaceDetection()
                camera?.autoFocus(autoFocusCallback)
            } catch (e: Exception) {
                Timber.e(e, "focusOnTouch failed")
            }

            // Set in view pixels even when focusing threw.
            focusDrawingView?.touchArea = meteringRect
        }
    }

    private fun clamp(x: Int, min: Int, max: Int): Int {
        // max is checked first, so when the view is smaller than the square (max below min) the
        // result is max.
        if (x > max) {
            return max
        }
        return if (x < min) {
            min
        } else x
    }

    private inner class TapToFocusListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            focusOnTouch(event)
            return true
        }
    }
}
