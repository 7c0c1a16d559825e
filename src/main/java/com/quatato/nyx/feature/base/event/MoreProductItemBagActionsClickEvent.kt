/*
 * Carries the bag ProductItem whose further actions were requested and the clicked view; unlike
 * the count events, it holds no NyxProduct.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import io.getpivot.demandware.model.ProductItem

data class MoreProductItemBagActionsClickEvent(val productItem: ProductItem, override val view: View) : ClickEvent
