/*
 * Shows one media item in the home feed as an image and reports taps on it. The Factory inflates
 * the row layout. bind stores the item and loads its normal-size image, with an animated heart as
 * the placeholder. A tap records an analytics event with the uploader's handle and posts a
 * SocialItemClickEvent on the default EventBus. bind must run before any tap, because the click
 * handler reads the stored item.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.graphics.drawable.AnimatedVectorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.SocialItemClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.pelverio.olapic.model.MediaItem
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_home_feed_image.*
import org.greenrobot.eventbus.EventBus

internal class ImageViewHolder(
        override val containerView: View,
        private val requestManager: GlideRequests
) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

    private lateinit var mediaItem: MediaItem
    /**
     * Built on first use, then reused by every later bind of this holder.
     */
    private val placeholder by lazy { context.getDrawable(BaseResources.DrawableResources.animated_heart_with_fade_in) as AnimatedVectorDrawable }

    init {
        // Registered once per holder, so a recycled holder keeps one listener that reads whichever
        // item was bound last.
        itemView.onClickWithCooldown(::onClickRoot)
    }

    fun bind(mediaItem: MediaItem) {
        this.mediaItem = mediaItem

        image.load(requestManager, mediaItem.images?.normal, placeholder)
    }

    private fun onClickRoot(view: View?) {
        // A null username reaches the format call as a null argument.
        val message = context.getString(BaseResources.Strings.social_handle, mediaItem.embedded?.uploader?.username)
        Analytics.trackHomeScreenSocialProfileClickEvent(context, message)
        EventBus.getDefault().post(SocialItemClickEvent(mediaItem, view!!))
    }

    companion object Factory {
        fun create(parent: ViewGroup, requestManager: GlideRequests) = ImageViewHolder(parent.inflate(HomeFeedResources.Layout2.item_home_feed_image), requestManager)
    }
}
