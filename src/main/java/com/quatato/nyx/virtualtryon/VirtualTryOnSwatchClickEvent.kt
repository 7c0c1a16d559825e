/*
 * Click event for a swatch tap; its variant is nullable, so handlers must cope with a click that
 * carries no product.
 */
package com.quatato.nyx.virtualtryon

import android.view.View
import com.quatato.nyx.feature.base.event.ClickEvent
import com.quatato.nyx.feature.base.model.NyxProduct

data class VirtualTryOnSwatchClickEvent(
	val variant: NyxProduct?,
	override val view: View
) : ClickEvent
