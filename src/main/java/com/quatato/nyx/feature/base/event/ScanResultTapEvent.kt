/*
 * Holds a ScanResult plus the View required by ClickEvent; plain-class identity equality.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.ScanResult

class ScanResultTapEvent(
        val scanResult: ScanResult,
        override val view: View
) : ClickEvent
