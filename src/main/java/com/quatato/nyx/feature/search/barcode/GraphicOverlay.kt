package com.quatato.nyx.feature.search.barcode

import android.content.Context
import android.graphics.Canvas
import android.hardware.Camera
import android.util.AttributeSet
import android.view.View

import java.util.Vector

/**
 * A view which renders a series of custom graphics to be overlayed on top of an associated preview
 * (i.e., the camera preview).  The creator can add graphics objects, update the objects, and remove
 * them, triggering the appropriate drawing and invalidation within the view.
 * <br></br>
 * Supports scaling and mirroring of the graphics relative the camera's preview properties.  The
 * idea is that detection items are expressed in terms of a preview size, but need to be scaled up
 * to the full view size, and also mirrored in the case of the front-facing camera.
 * <br></br>
 * Associated [OverlayGraphic] items should use the following methods to convert to view coordinates
 * for the graphics that are drawn:
 *
 *  1. [OverlayGraphic.scaleX] and [OverlayGraphic.scaleY] adjust the size of
 * the supplied value from the preview scale to the view scale.
 *  1. [OverlayGraphic.translateX] and [OverlayGraphic.translateY] adjust the
 * coordinate from the preview's coordinate system to the view coordinate system.
 *
 */
class GraphicOverlay<T : GraphicOverlay.OverlayGraphic>(
        context: Context,
        attrs: AttributeSet
) : View(context, attrs) {
    /**
     * Preview sizes stay 0 until setCameraInfo runs. Until then the scale factors keep their
     * initial 1.0.
     */
    private var previewWidth: Int = 0

    var widthScaleFactor = 1.0f
        private set
    private var previewHeight: Int = 0

    var heightScaleFactor = 1.0f
        private set
    private var facing: Int = 0
    /**
     * Guards graphics and the camera info, so onDraw never iterates or reads them while another
     * thread is changing them.
     */
    private val lock = Any()
    /**
     * A set keeps one entry per graphic even if it is added twice. Draw order does not follow
     * insertion order.
     */
    private val graphics = HashSet<T>()

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay.  Subclass
     * this and implement the [OverlayGraphic.draw] method to define the
     * graphics element.  Add instances to the overlay using [GraphicOverlay.addGraphic].
     */
    abstract class OverlayGraphic(private val mOverlay: GraphicOverlay<*>) {
        abstract fun draw(canvas: Canvas)

        /**
         * Adjusts a horizontal value of the supplied value from the preview scale to the view
         * scale.
         */
        fun scaleX(horizontal: Float): Float {
            return horizontal * mOverlay.widthScaleFactor
        }

        /**
         * Adjusts a vertical value of the supplied value from the preview scale to the view scale.
         */
        fun scaleY(vertical: Float): Float {
            return vertical * mOverlay.heightScaleFactor
        }

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        fun translateX(x: Float): Float {
            return if (mOverlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The front camera image is mirrored about the view width. For example, with a
                // view width of 1080 and widthScaleFactor 0.675, x = 100 maps to 1080 - 67.5 =
                // 1012.5.
                mOverlay.width - scaleX(x)
            } else {
                scaleX(x)
            }
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        fun translateY(y: Float): Float {
            return scaleY(y)
        }

        // Uses postInvalidate, so the redraw can be requested from any thread.
        fun postInvalidate2() {
            mOverlay.postInvalidate()
        }
    }

    /**
     * Returns a copy of the graphics currently on the overlay.
     */
    fun getGraphics(): List<T> {
        synchronized(lock) {
            // Returns a copy, so callers can iterate it without holding the lock.
            return Vector(graphics)
        }
    }

    /**
     * Removes all graphics from the overlay.
     */
    fun clear() {
        synchronized(lock) {
            graphics.clear()
        }
        // The redraw is requested after the lock is released.
        postInvalidate()
    }

    /**
     * Adds a graphic to the overlay.
     */
    fun addGraphic(graphic: T) {
        synchronized(lock) {
            graphics.add(graphic)
        }
        postInvalidate()
    }

    /**
     * Removes a graphic from the overlay.
     */
    fun removeGraphic(graphic: T) {
        synchronized(lock) {
            graphics.remove(graphic)
        }
        postInvalidate()
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform
     * image coordinates later.
     */
    fun setCameraInfo(previewWidth: Int, previewHeight: Int, facing: Int) {
        synchronized(lock) {
            this.previewWidth = previewWidth
            this.previewHeight = previewHeight
            this.facing = facing
        }
        postInvalidate()
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        synchronized(lock) {
            // Skipping zero sizes avoids dividing by zero. The previous factors are kept in that
            // case. For example, a 1080x1920 canvas over a 1600x1024 preview gives 0.675 and
            // 1.875.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = canvas.width.toFloat() / previewWidth.toFloat()
                heightScaleFactor = canvas.height.toFloat() / previewHeight.toFloat()
            }

            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }
}
