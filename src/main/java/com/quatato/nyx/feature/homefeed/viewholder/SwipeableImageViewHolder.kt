/*
 * Shows a block's promo content as paged images with a page indicator, and turns page taps into
 * promo clicks. bind maps each promo to its call-to-action image URL for the pager adapter, resets
 * the pager to the first page and shows the indicator only when there is more than one promo. Page
 * taps arrive as PhotoPagerItemClickEvent. onEvent keeps only taps whose view belongs to this
 * holder's pager and reposts the matching promo as a PromoClickEvent.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.adapter.PhotoPagerAdapter
import com.quatato.nyx.feature.base.event.PhotoPagerItemClickEvent
import com.quatato.nyx.feature.base.event.PromoClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Block
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.children
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.viewholder.EventReceivingViewHolder
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import kotlinx.android.synthetic.main.item_home_feed_swipeable_image.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

internal class SwipeableImageViewHolder(
        override val containerView: View,
        private val requestManager: GlideRequests
) : EventReceivingViewHolder(containerView) {

    private val placeholder by lazy { context.getDrawable(BaseResources.DrawableResources.animated_heart_with_fade_in) as AnimatedVectorDrawable }
    /**
     * Built once per holder; each bind replaces only its URL list.
     */
    private val adapter: PhotoPagerAdapter by lazy { PhotoPagerAdapter(requestManager, placeholder = placeholder) }
    private var block: Block? = null

    init {
        viewPager.adapter = adapter
        // Re-measure the pager once it is attached to a window
        viewPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) = Unit
            override fun onViewAttachedToWindow(v: View?) {
                v?.requestLayout()
            }
        })
    }

    fun bind(block: Block) {
        this.block = block

        val promoContent = block.swipeablePromoContent

        // A promo with no image URL still gets an empty-string page, so page positions stay
        // aligned with swipeablePromoContent indexes in onEvent.
        adapter.imageUrls = promoContent?.map { it.callToActionImageUrl ?: "" } ?: listOf()

        viewPager.currentItem = 0
        pageIndicatorView.setViewPager(viewPager)
        pageIndicatorView.setSelection(viewPager.currentItem)
        // The elvis operator binds tighter than >, so this reads (count or 0) > 1. For example,
        // two promos give true and show the indicator, and null content gives 0 and hides it.
        pageIndicatorView.visibility = (promoContent?.count() ?: 0 > 1).asVisibleWhenTrue()
    }

    @Subscribe
    fun onEvent(event: PhotoPagerItemClickEvent) {
        // The bus can deliver the same tap to more than one holder, so this check lets only the
        // pager that contains the tapped view act on it.
        if (viewPager.children.contains(event.view)) {
            // A position outside the current promo list posts nothing.
            block?.swipeablePromoContent?.getOrNull(event.position)?.let {
                EventBus.getDefault().post(PromoClickEvent(it, event.view))
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, requestManager: GlideRequests) = SwipeableImageViewHolder(parent.inflate(HomeFeedResources.Layout2.item_home_feed_swipeable_image), requestManager)
    }
}
