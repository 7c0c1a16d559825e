/*
 * Shows one promo tile in the home feed list. bind keeps the block and then does one of two
 * things: if the block has no promo content it clears the image, otherwise it loads the
 * call-to-action image with an animated placeholder and records an impression. Clicks on the whole
 * item are throttled by onClickWithCooldown and post a PromoClickEvent on the default EventBus,
 * using the block bound most recently.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.graphics.drawable.AnimatedVectorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.PromoClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Block
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.clear
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.SquareImageView
import com.quatato.nyx.feature.homefeed.R
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class HomeFeedPromoImageViewHolder(override val containerView: View, private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object Factory {
        fun create(parent: ViewGroup, requestManager: GlideRequests): HomeFeedPromoImageViewHolder {
            return HomeFeedPromoImageViewHolder(parent.inflate(R.layout.item_home_feed_image), requestManager)
        }
    }

    init {
        itemView.onClickWithCooldown(::onClickRoot)
    }

    /**
     * Null until the first bind, so a click before then posts nothing because onClickRoot reads it
     * through safe calls.
     */
    private var block: Block? = null

    private val image = containerView.findViewById<SquareImageView>(R.id.image)

    /**
     * Created from the view's context on first use and reused for every later bind of this holder.
     */
    private val placeholder by lazy {
        context.getDrawable(BaseResources.DrawableResources.animated_heart_with_fade_in) as AnimatedVectorDrawable
    }

    fun bind(block: Block) {
        this.block = block
        Timber.e("HomeFeedPromoImageViewHolder.onViewModelReady(${block.contentId})")

        val content = block.promoContent
        if (content == null) {
            image.clear()
        } else {
            image.load(requestManager,
                    content.callToActionImageUrl,
                    placeholder = placeholder)
            // Runs on every bind that has promo content, so rebinding the same block after
            // recycling records another impression.
            Analytics.trackPromoImpressionEvent(content.id, content.name, "Promo Tile", "Home Feed")
        }
    }

    private fun onClickRoot(view: View?) {
        block?.promoContent?.let {
            EventBus.getDefault().post(PromoClickEvent(it, view!!))
        }
    }
}
