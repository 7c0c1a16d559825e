/*
 * Carries the product, its ProductItem and the clicked view for a bag-count decrement click;
 * data-class equality compares all three.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxProduct
import io.getpivot.demandware.model.ProductItem

data class DecrementBagCountClickEvent(val product: NyxProduct,
                                       val productItem: ProductItem,
                                       override val view: View) : ClickEvent
