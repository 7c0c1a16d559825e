package com.quatato.nyx.feature.base.event

import io.getpivot.demandware.model.ProductItem

/** An event for items that were added to the user's basket. */
data class AddItemsToBagSuccessEvent(val productItems: List<ProductItem>)
