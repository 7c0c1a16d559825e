package com.quatato.nyx.feature.search.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat

import com.google.android.gms.vision.barcode.Barcode
import com.quatato.nyx.feature.base.R

/**
 * Graphic instance for rendering barcode position and size within an associated graphic
 * overlay view.
 */
class BarcodeGraphic(overlay: GraphicOverlay<*>, context: Context) : GraphicOverlay.OverlayGraphic(overlay) {
    private val paint: Paint = Paint()
    private var graphicId: Int = 0

    /**
     * Volatile makes a barcode set on one thread visible to the thread that draws.
     */
    @Volatile
    private var barcode: Barcode? = null

    init {
        val selectedColor = ContextCompat.getColor(context, R.color.barcode_scanner_item)

        paint.color = selectedColor
        paint.style = Paint.Style.FILL

    }

    fun setGraphicId(graphicId: Int) {
        this.graphicId = graphicId
    }

    fun setBarcode(barcode: Barcode) {
        this.barcode = barcode
        postInvalidate2()
    }

    /**
     * Draws the barcode's bounding box on the supplied canvas.
     */
    override fun draw(canvas: Canvas) {
        // Reads the field once, so a concurrent setBarcode cannot change it partway through
        // drawing. Nothing is drawn before the first barcode arrives.
        val barcode = this.barcode ?: return

        // Draws the bounding box around the barcode.
        val rect = RectF(barcode.boundingBox)
        // With front-camera mirroring, the translated left can end up greater than right.
        rect.left = translateX(rect.left)
        rect.top = translateY(rect.top)
        rect.right = translateX(rect.right)
        rect.bottom = translateY(rect.bottom)

        canvas.drawRect(rect, paint)
    }
}
