/*
 * Holds a single WishlistItem; data-class equality and hashing use only that item.
 */
package com.quatato.nyx.feature.base.event

import com.quatato.nyx.feature.base.model.WishlistItem

data class VaultRemoveFailedEvent(val wishlistItem: WishlistItem)
