/*
 * Click event carrying only the tapped view, compared by identity since it is a plain class.
 */
package com.quatato.nyx.virtualtryon

import android.view.View
import com.quatato.nyx.feature.base.event.ClickEvent

class VirtualTryOnViewClickEvent(
	override val view: View
) : ClickEvent
