/*
 * Shows one saved video in a vault list row, with its thumbnail, title, category and vault toggle.
 * The layout is regular or square. A tap on the row posts a video-track event, and a tap on the
 * toggle posts a toggle or remove event. The onEvent handlers update the toggle when an add or
 * remove result names a "video" item with the same id as the bound video. The video field set by
 * bind is read by every handler, so none of them match until bind has run.
 */
package com.quatato.nyx.feature.base.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.event.RemoveFromVaultClickEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.event.VaultToggleClickEvent
import com.quatato.nyx.feature.base.event.VideoTrackClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.AnimatedVaultToggleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VaultVideoViewHolder(override val containerView: View, private val requestManager: GlideRequests, private val toggleOnClick: Boolean) : BindingViewHolder<NyxVideo>(containerView) {
    companion object {
        fun newInstance(parent: ViewGroup, requestManager: GlideRequests, square: Boolean = false, toggleOnClick: Boolean): VaultVideoViewHolder {
            // Whichever layout is chosen, bind looks up title, category and vaultImage in it.
            val layoutResId = if (square) R.layout.item_vault_video_square else R.layout.item_vault_video

            return VaultVideoViewHolder(parent.inflate(layoutResId), requestManager, toggleOnClick)
        }
    }

    init {
        // The row tap goes through the cooldown wrapper, and so does the toggle tap in bind.
        containerView.onClickWithCooldown(this::onClickRoot)
    }

    private var video: NyxVideo? = null

    override fun bind(video: NyxVideo) {
        this.video = video
        // findView may return null, so a layout without a thumbnail skips loading the image.
        findView<ImageView>(R.id.thumbnail)?.load(requestManager, video.thumbnail)
        containerView.findViewById<TextView>(R.id.title).text = video.title
        containerView.findViewById<TextView>(R.id.category).text = video.category

        val vaultImage = containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage)
        // The first state comes from the model's isFavorite flag, not from WishlistHelper.
        vaultImage.setChecked(video.isFavorite)
        vaultImage.toggleOnClick = toggleOnClick
        // This is set again on each bind and reads the current video field when tapped.
        vaultImage.onClickWithCooldown(this::onClickVaultImage)
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Both type and id must match, so a store with the same id does not change this row.
        if (event.wishlistItem.type == "video" && video?.id == event.wishlistItem.id) {
            // The second argument is false for customer-change adds, the same value the failed
            // events pass.
            containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage).setChecked(true, !event.isForCustomerChange)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "video" && video?.id == event.wishlistItem.id) {
            containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage).setChecked(false, true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type == "video" && video?.id == event.wishlistItem.id) {
            // A failed add puts the toggle back to unchecked, and a failed remove below puts it
            // back to checked.
            containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage).setChecked(false, false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "video" && video?.id == event.wishlistItem.id) {
            containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage).setChecked(true, false)
        }
    }

    private fun onClickVaultImage(view: View?) {
        // With no video bound yet, a tap posts nothing.
        video?.let {
            if (toggleOnClick) {
                EventBus.getDefault().post(VaultToggleClickEvent(it, view!!))
            } else {
                EventBus.getDefault().post(RemoveFromVaultClickEvent(it, "video", view!!))
            }
        }
    }

    private fun onClickRoot(view: View?) {
        // A null view posts nothing. video!! throws if the row is tapped before bind.
        if (view != null) {
            EventBus.getDefault().post(VideoTrackClickEvent(video!!, view))
        }
    }
}
