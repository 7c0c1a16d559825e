/*
 * Binds a social media item to a list row: bind keeps the item, loads its original image through
 * the given Glide requests, sets the vault toggle from WishlistHelper and can show the uploader
 * handle. Taps are posted on the default EventBus as events carrying the item and view. Vault add
 * and remove results come back over the bus, and each handler updates the toggle only for type
 * "social" with the bound item's id.
 */
package com.quatato.nyx.feature.base.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.event.RemoveFromVaultClickEvent
import com.quatato.nyx.feature.base.event.SocialItemClickEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.event.VaultToggleClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.pelverio.olapic.model.BaseMediaItem
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.model.SearchMediaItem
import kotlinx.android.synthetic.main.item_look.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.quatato.nyx.feature.base.util.context

class LookViewHolder(
        override val containerView: View,
        private val requestManager: GlideRequests,
        private val toggleOnClick: Boolean,
        private val showUsername: Boolean = false
) : BindingViewHolder<BaseMediaItem>(containerView) {
    /**
     * Read by the click and event handlers; while null, clicks post nothing and no vault event
     * matches.
     */
    private var item: BaseMediaItem? = null

    @SuppressLint("SetTextI18n")
    override fun bind(item: BaseMediaItem) {
        this.item = item

        findView<ImageView>(R.id.image)?.load(requestManager, this.item?.images?.original)

        // The listener is set again on each bind and reads the current item, so a recycled row
        // posts for its new item.
        vaultImage.onClickWithCooldown(::onClickVaultImage)
        vaultImage.isChecked = WishlistHelper.isInVault(item)
        vaultImage.toggleOnClick = toggleOnClick
        // When showUsername is false the visibility is left as the layout or an earlier bind set
        // it.
        if (showUsername) {
            username.visibility = View.VISIBLE
            // Only these two subtypes supply a handle; any other item leaves the text unchanged.
            if (item is MediaItem) {
                username.text = context.getString(R.string.social_handle, item.embedded?.uploader?.username)
            } else if (item is SearchMediaItem) {
                username.text = context.getString(R.string.social_handle, item.user?.username)
            }
        }
        itemView.onClickWithCooldown(::onClickRoot)
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // The type check keeps entries of other types with the same id from changing this row.
        if (event.wishlistItem.type == "social" && item?.id == event.wishlistItem.id) {
            vaultImage.setChecked(true, !event.isForCustomerChange)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "social" && item?.id == event.wishlistItem.id) {
            vaultImage.setChecked(false, true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type == "social" && item?.id == event.wishlistItem.id) {
            // A failed add or remove puts the toggle back to its prior state, passing false as the
            // second argument.
            vaultImage.setChecked(false, false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "social" && item?.id == event.wishlistItem.id) {
            vaultImage.setChecked(true, false)
        }
    }

    private fun onClickVaultImage(view: View?) {
        item?.let {
            // In toggle mode the tap asks to flip membership; otherwise it asks to remove the item
            // as type "social".
            EventBus.getDefault().post(if (toggleOnClick) {
                VaultToggleClickEvent(it, view!!)
            } else {
                RemoveFromVaultClickEvent(it, "social", view!!)
            })
        }
    }

    private fun onClickRoot(view: View?) {
        item?.let { EventBus.getDefault().post(SocialItemClickEvent(it, view!!)) }
    }

    companion object {
        const val VAULT = 0
        const val VIEW_ALL = 1
        const val RECENT_ADDS = 2

        /**
         * showUsername defaults to true here but to false on the constructor.
         */
        fun newInstance(parent: ViewGroup, requestManager: GlideRequests, toggleOnClick: Boolean, showUsername: Boolean = true, layout: Int) =
                LookViewHolder(parent.inflate(layoutFor(layout)), requestManager, toggleOnClick, showUsername)

        @SuppressLint("SwitchIntDef")
        private fun layoutFor(layout: Int): Int = when(layout) {
            VAULT -> R.layout.item_look
            VIEW_ALL -> R.layout.item_look_view_all
            RECENT_ADDS -> R.layout.item_look_recent
            else -> R.layout.item_look_recent
        }
    }
}
