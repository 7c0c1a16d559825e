/*
 * Bundles a NyxProduct, an Int position and the clicked View into one value.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxProduct

data class ProductClickEvent(val product: NyxProduct, val position: Int, override val view: View) : ClickEvent
