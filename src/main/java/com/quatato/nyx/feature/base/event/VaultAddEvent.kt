/*
 * Carries a WishlistItem and a flag that stays false unless the caller passes true.
 */
package com.quatato.nyx.feature.base.event

import com.quatato.nyx.feature.base.model.WishlistItem

data class VaultAddEvent(
    val wishlistItem: WishlistItem,
    val isForCustomerChange: Boolean = false
)
