/*
 * Click event pairing the tapped view with the makeup layer it targets, compared by identity since
 * it is a plain class.
 */
package com.quatato.nyx.virtualtryon

import android.view.View
import com.quatato.nyx.feature.base.event.ClickEvent
import com.quatato.nyx.makeup.NyxMakeupLayer

class VirtualTryOnLayerClickEvent(
	val layer: NyxMakeupLayer,
	override val view: View
) : ClickEvent
