/*
 * Binds a video item to a card showing its thumbnail, category, title and a vault toggle, and
 * keeps that toggle in step with vault add, remove and failure events delivered over EventBus.
 * Tapping the card posts a track-click event, and tapping the toggle hands the video to
 * WishlistHelper; both do nothing while no video is bound. With scaling on, scroll events from the
 * list that holds the card resize it by how far its centre sits from the list's horizontal centre.
 * newInstance inflates the item layout and builds the holder.
 */
package com.quatato.nyx.feature.base.viewholder

import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.event.ScrollEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.event.VideoTrackClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import kotlinx.android.synthetic.main.item_video.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.quatato.nyx.feature.base.util.context

/**
 * matchParentHeight is applied once at construction, while scalingEnabled is checked on every
 * scroll event.
 */
class VideoViewHolder(requests: GlideRequests, override val containerView: View, private val scalingEnabled: Boolean = false, private val matchParentHeight: Boolean = false) : BindingViewHolder<NyxVideo>(containerView) {

    /**
     * Stays null until bind runs and is reset to null for items without a source URL; every click
     * and event handler checks it first.
     */
    private var video: NyxVideo? = null
    private val glideRequests: GlideRequests = requests
    /**
     * Holds the last computed scale; it is written only by updateCardScale.
     */
    private var cardScale = 0f

    init {
        // Click handlers are wired once per holder, not per bind, and read whichever video is
        // bound at click time.
        itemView.onClickWithCooldown(::onClickRoot)
        vaultImage.onClickWithCooldown(::onVaultToggleClick)

        if (matchParentHeight) {
            rootLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Reassign so the changed height is applied
            rootLayout.layoutParams = rootLayout.layoutParams
        }
    }

    override fun bind(item: NyxVideo) {
        video = item

        imageView.animateVisible(startDelay = 0L)
        imageView.load(glideRequests, video?.thumbnail)
        videoCategory.text = video?.category
        videoTitle.text = video?.title
        vaultImage.setChecked(item.isFavorite)

        // A video without a source URL is shown but left unbound, so clicks and vault events do
        // nothing.
        if (video?.sourceUrl == null) {
            video = null
        }
    }

    //region Event handling
    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Only vault items of type "video" whose id matches the bound video change this card's
        // toggle.
        if (event.wishlistItem.type != "video") {
            return
        }

        if (video?.id == event.wishlistItem.id) {
            // The check animates unless the event comes from a customer change.
            vaultImage.setChecked(true, animate = !event.isForCustomerChange)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type != "video") {
            return
        }

        if (video?.id == event.wishlistItem.id) {
            vaultImage.setChecked(false, animate = true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type != "video") {
            return
        }

        if (video?.id == event.wishlistItem.id) {
            // A failed add rolls the toggle back to unchecked without animation, undoing the
            // earlier optimistic check.
            vaultImage.setChecked(false, animate = false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type != "video") {
            return
        }

        if (video?.id == event.wishlistItem.id) {
            // A failed remove rolls the toggle back to checked, again without animation.
            vaultImage.setChecked(true, animate = false)
        }
    }
    //endregion

    //region Click handling
    private fun onClickRoot(view: View?) {
        video?.let {
            EventBus.getDefault().post(VideoTrackClickEvent(it, view!!))
        }
    }

    private fun onVaultToggleClick(view: View?) {
        video?.let {
            WishlistHelper.toggleWishlistItem(context, it)
        }
    }
    //endregion

    override fun onEvent(event: ScrollEvent) {
        // Scroll events from other lists are ignored, so only cards inside the scrolled list
        // rescale.
        if (itemView.parent != event.recyclerView) {
            return
        }
        updateCardScale()
    }

    private fun updateCardScale() {
        if (!scalingEnabled) {
            return
        }

        // Skips cards that are detached or not yet laid out, since the midpoint maths needs real
        // sizes.
        if (itemView.parent == null || itemView.height == 0 || itemView.width == 0) {
            return
        }

        // Scale between 0.8 and 1 depending on the distance from the parent's center
        val parent = itemView.parent as ViewGroup
        val parentMidpoint = parent.width / 2f
        val cardMidpoint = itemView.left + (itemView.width / 2f)
        // Example: parent width 1000, card left 600 and width 200 give a midpoint of 700, a step
        // of 0.2 and a scale of 0.96; a card centred in the parent gets 1.
        val scaleStep = Math.abs((parentMidpoint - cardMidpoint) / parent.width)
        cardScale = (1 - scaleStep) * (1f - 0.8f) + 0.8f

        itemView.scaleX = cardScale
        itemView.scaleY = cardScale
    }

    companion object {
        // scalingDefault only serves as the default value of scalingEnabled
        fun newInstance(requests: GlideRequests, parent: ViewGroup, scalingDefault: Boolean = false, scalingEnabled: Boolean = scalingDefault, matchParentHeight: Boolean = false): VideoViewHolder {
            // The layout is inflated against parent, so the holder's views come from item_video.
            return VideoViewHolder(requests, parent.inflate(R.layout.item_video), scalingEnabled, matchParentHeight)
        }
    }
}
