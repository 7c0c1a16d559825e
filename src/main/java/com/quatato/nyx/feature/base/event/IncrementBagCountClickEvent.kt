/*
 * Mirrors the decrement event with the product, its ProductItem and the clicked view, compared by
 * value as a data class.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxProduct
import io.getpivot.demandware.model.ProductItem

data class IncrementBagCountClickEvent(val product: NyxProduct,
                                       val productItem: ProductItem,
                                       override val view: View) : ClickEvent
