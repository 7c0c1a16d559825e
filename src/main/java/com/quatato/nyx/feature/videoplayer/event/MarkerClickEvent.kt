/*
 * Click event carrying the tapped marker, its list position and the clicked view, posted to
 * EventBus subscribers.
 */
package com.quatato.nyx.feature.videoplayer.event

import android.view.View

import com.quatato.nyx.feature.base.event.ClickEvent
import com.quatato.nyx.feature.base.model.Marker

data class MarkerClickEvent(val marker: Marker, val position: Int, override val view: View) : ClickEvent
