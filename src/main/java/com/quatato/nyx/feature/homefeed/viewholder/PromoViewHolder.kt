/*
 * bind stores the content and loads its call-to-action image with the holder's Glide requests. The
 * click handler registered in init reads that stored content at tap time. A tap before the first
 * bind finds null content and posts nothing, and after a rebind it posts the latest content.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quatato.nyx.feature.base.event.PromoClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import org.greenrobot.eventbus.EventBus

/**
 * Missing from the first commit; written from its caller (CategoryPromoAdapter): a shop promo
 * tile that shows the promo image and posts a PromoClickEvent on tap.
 */
class PromoViewHolder(containerView: View, private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView) {
    companion object Factory {
        /**
         * Inflates the promo image item layout under the parent and hands the shared Glide
         * requests to the new holder.
         */
        fun create(parent: ViewGroup, requestManager: GlideRequests) =
                PromoViewHolder(parent.inflate(HomeFeedResources.Layout2.item_shop_promo_image), requestManager)
    }

    /**
     * Null until the first bind; each bind replaces it, and the click handler reads it.
     */
    private var content: NyxContent? = null

    /**
     * Looked up once per holder and reused by every bind.
     */
    private val image = containerView.findViewById<ImageView>(HomeFeedResources.Id.image)

    init {
        // Registered once for the holder's whole life rather than on each bind, which is why it
        // works through the content field.
        itemView.onClickWithCooldown(::onClickRoot)
    }

    fun bind(content: NyxContent) {
        this.content = content
        image.load(requestManager, content.callToActionImageUrl)
    }

    private fun onClickRoot(view: View?) {
        // The event carries the tapped view together with the content.
        content?.let { EventBus.getDefault().post(PromoClickEvent(it, view!!)) }
    }
}
