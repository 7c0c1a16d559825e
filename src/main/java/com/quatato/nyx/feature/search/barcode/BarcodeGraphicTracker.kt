/*
 * Drives one overlay graphic from the Mobile Vision callbacks for one tracked barcode. The graphic
 * is shown and refreshed on each update, and it is removed once the barcode goes missing or
 * tracking ends.
 */
package com.quatato.nyx.feature.search.barcode

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

class BarcodeGraphicTracker(
    private val overlay: GraphicOverlay<BarcodeGraphic>,
    private val graphic: BarcodeGraphic,
    private val barcodeUpdateListener: BarcodeUpdateListener
) : Tracker<Barcode>() {

    /**
     * Only this first sighting reaches the listener; later updates just refresh the graphic.
     */
    override fun onNewItem(id: Int, item: Barcode) {
        graphic.setGraphicId(id)
        barcodeUpdateListener.onBarcodeUpdated(item)
    }

    override fun onUpdate(detections: Detector.Detections<Barcode>?, item: Barcode) {
        overlay.addGraphic(graphic)
        graphic.setBarcode(item)
    }

    override fun onMissing(detections: Detector.Detections<Barcode>?) {
        overlay.removeGraphic(graphic)
    }

    override fun onDone() {
        overlay.removeGraphic(graphic)
    }

    interface BarcodeUpdateListener {

        fun onBarcodeUpdated(barcode: Barcode)
    }
}
