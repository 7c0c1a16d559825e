/*
 * Holds a StoreLocation and ClickEvent's View; two events are equal only when both match.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.pelverio.storelocator.model.StoreLocation

data class StoreCloseClickEvent(
        val store: StoreLocation,
        override val view: View
) : ClickEvent
