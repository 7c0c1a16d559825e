/*
 * Pairs a NyxProduct, held as variant, with the clicked View.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxProduct

data class ProductVariantClickEvent(val variant: NyxProduct, override val view: View) : ClickEvent
