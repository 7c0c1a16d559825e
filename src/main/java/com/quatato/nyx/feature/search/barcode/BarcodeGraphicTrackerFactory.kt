/*
 * Builds a tracker for each barcode the multi-processor starts tracking, each with its own new
 * graphic, all drawing on one shared overlay.
 */
package com.quatato.nyx.feature.search.barcode

import android.content.Context
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

class BarcodeGraphicTrackerFactory(
    private val graphicOverlay: GraphicOverlay<BarcodeGraphic>,
    private val context: Context
) : MultiProcessor.Factory<Barcode> {

    override fun create(barcode: Barcode): Tracker<Barcode> = createTracker(barcode)

    fun createTracker(barcode: Barcode): Tracker<Barcode> {
        val graphic = BarcodeGraphic(graphicOverlay, context)
        return BarcodeGraphicTracker(
            graphicOverlay,
            graphic,
            context as BarcodeGraphicTracker.BarcodeUpdateListener
        )
    }
}
