/*
 * Decides whether products can be bought. A product is in stock when its inventory is orderable
 * and its stock is at least the requested quantity, and gated products also need
 * App.currentLoyaltyCustomer to be set.
 */
package com.quatato.nyx.feature.base.util

import android.support.annotation.StringRes
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources.Strings
import com.quatato.nyx.feature.base.model.NyxProduct

fun List<NyxProduct>.filterPurchasable() = filter { isInStock(it, 1) && !(it.isGated && App.currentLoyaltyCustomer == null) }

/**
 * A null product or null inventory gives false, because the let result is compared with true.
 */
fun isInStock(product: NyxProduct?, quantity: Int) = product?.inventory?.let { it.isOrderable && it.stockLevel >= quantity } == true

fun canAddToBag(product: NyxProduct?, quantity: Int) = isInStock(product, quantity).falseIfNull() && (product?.isGated != true || App.currentLoyaltyCustomer != null)

@StringRes
fun getAddToBagButtonRes(product: NyxProduct?, quantity: Int) = when {
  product?.isGated == true && App.currentLoyaltyCustomer == null -> Strings.product_button_makeup_crew_only
  isInStock(product, quantity).falseIfNull() -> if (product?.type?.isBundle() == true) Strings.product_button_add_bundle_to_bag else Strings.product_button_add_to_bag
  // Reached only when the stock check failed, so a null product asks for a colour choice.
  product == null -> Strings.product_button_choose_color
  else -> Strings.product_button_out_of_stock
}
