/*
 * Shows a customer badge image in a grid cell. bind casts the item to a nullable CustomerBadge,
 * and bindBadge then does one of two things. It either loads the badge URL through the Glide
 * request manager given to create, or shows a lock drawable.
 */
package com.quatato.nyx.feature.loyalty.holder

import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerBadge
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.viewholder.BindingViewHolder
import com.quatato.nyx.feature.loyalty.LoyaltyResources
import kotlinx.android.synthetic.main.item_makeup_crew_sticker_grid.*

internal class StickerViewHolder(override val containerView: View, private val requestManager: GlideRequests) :
    BindingViewHolder<Any>(containerView) {

    // A null item passes this cast and renders as locked, while a non-badge item throws.
    override fun bind(item: Any) {
        bindBadge(item as CustomerBadge?)
    }

    companion object {

        fun create(parent: ViewGroup, requestManager: GlideRequests): StickerViewHolder = StickerViewHolder(
            parent.inflate(LoyaltyResources.LayoutResources.item_makeup_crew_sticker_grid),
            requestManager
        )
    }

    fun bindBadge(badge: CustomerBadge?) {
        // Both a null badge and a badge without a URL fall into this branch and show the locked
        // placeholder.
        if (badge?.badgeUrl == null) {
            image.setImageResource(LoyaltyResources.DrawableResources.ic_lock_padding)
        } else {
            // Loading goes through the holder's request manager rather than a new one per bind.
            image.load(
                requestManager,
                badge.badgeUrl
            )
        }
    }
}
