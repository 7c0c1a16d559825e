/*
 * Callback reporting a sticker click with the whole list and the tapped index.
 */
package com.quatato.nyx.feature.loyalty.listener

import com.quatato.nyx.feature.base.api.loyalty.model.CustomerBadge

interface StickerClickListener {
    fun onStickerClick(stickers: List<CustomerBadge>, position: Int)
}
