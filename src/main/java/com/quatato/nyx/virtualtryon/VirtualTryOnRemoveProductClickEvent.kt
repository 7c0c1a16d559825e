/*
 * Click event naming the product variant to remove and the tapped view; as a data class, it
 * compares by field values.
 */
package com.quatato.nyx.virtualtryon

import android.view.View
import com.quatato.nyx.feature.base.event.ClickEvent
import com.quatato.nyx.feature.base.model.NyxProduct

data class VirtualTryOnRemoveProductClickEvent(
	val variant: NyxProduct,
	override val view: View
) : ClickEvent
