package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxProduct
import io.getpivot.demandware.model.ProductItem

/**
 * Class representing a remove from bag item click event.
 */
data class RemoveFromBagClickEvent(val product: NyxProduct,
                                   val productItem: ProductItem,
                                   override val view: View) : ClickEvent
