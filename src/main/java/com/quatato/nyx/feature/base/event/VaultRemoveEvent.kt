/*
 * Carries the WishlistItem involved; events are equal when their items are equal.
 */
package com.quatato.nyx.feature.base.event

import com.quatato.nyx.feature.base.model.WishlistItem

data class VaultRemoveEvent(val wishlistItem: WishlistItem)
