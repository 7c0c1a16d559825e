package com.quatato.nyx.feature.base.event

import io.getpivot.demandware.model.ProductItem

/** An event for an item that was added to the user's basket. */
data class AddToBagSuccessEvent(val productItem: ProductItem)
