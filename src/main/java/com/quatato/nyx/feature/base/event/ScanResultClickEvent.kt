/*
 * Pairs a ScanResult with the View that fills ClickEvent's view property; equality is identity.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.ScanResult

class ScanResultClickEvent(
        val scanResult: ScanResult,
        override val view: View
) : ClickEvent
