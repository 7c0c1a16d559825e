/*
 * Pairs a StoreLocation with the ClickEvent View; data-class equality checks both store and view.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.pelverio.storelocator.model.StoreLocation

data class StoreFromListClickEvent(
        val store: StoreLocation,
        override val view: View
) : ClickEvent
