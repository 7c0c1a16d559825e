/*
 * Fills one search result row from a product and keeps its heart toggle in step with wishlist
 * events arriving over EventBus. bindProduct stores the product, and every other method reads it:
 * the event handlers compare its id against each wishlist item, and the click handlers post it in
 * their events. This means bindProduct must run before any click. Taps on the row or the heart are
 * not handled here but posted as events. Holders are built through the companion create, which
 * inflates the row layout.
 */
package com.quatato.nyx.feature.search.filters

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.event.VaultToggleClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.PriceUtil
import com.quatato.nyx.feature.base.util.TransitionUtil
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.viewholder.EventReceivingViewHolder
import com.quatato.nyx.feature.search.SearchResources

import kotlinx.android.synthetic.main.item_product_search_result.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.imageResource

class ProductResultViewHolder(
    private val rootView: View,
    private val requestManager: GlideRequests
) : EventReceivingViewHolder(rootView) {

    /**
     * Null until the first bind. The handlers use a safe call, so events that arrive earlier match
     * nothing, while the click handlers throw on null.
     */
    private var product: NyxProduct? = null
    /**
     * Lazy, so the drawable is loaded on the first bind and the same instance serves as the
     * placeholder on every later bind of this holder.
     */
    private val placeholder by lazy { context.getDrawable(BaseResources.DrawableResources.animated_heart_with_fade_in) as AnimatedVectorDrawable }

    init {
        // Listeners are attached once per holder rather than per bind, and they read whichever
        // product is bound when the click happens.
        itemView.onClickWithCooldown(::onClickRoot)
        vaultImage.onClickWithCooldown(::onClickToggleVault)
    }

    fun bindProduct(product: NyxProduct) {
        this.product = product

        titleText.text = product.name

        PriceUtil.setPriceLabels(context, product, priceText)

        // Scales the average from the product's own range to the bar's star count. For example, 4
        // of 5 on a 5-star bar gives 4, and 7 of 10 gives 3.5.
        productRatingBar.rating = product.averageRating / product.ratingRange * productRatingBar.numStars

        // Steal takes precedence, so a product that is both sale and steal shows only the steal
        // badge.
        saleBadge.visibility = (product.isSale && !product.isSteal).asVisibleWhenTrue()

        stealBadge.visibility = product.isSteal.asVisibleWhenTrue()

        engraveThisBadge.visibility = View.GONE

        // A sale or engrave product clears the generic badge text and both badge images, where
        // resource 0 empties the image.
        badgeText.text =
            if (product.isSale || product.isEngraveThisBadge) null
            else product.badgeLabelResource?.let { context.getString(it) }

        rightBadgeImageImage.imageResource =
            if (product.isSale || product.isEngraveThisBadge) 0
            else product.badgeImageResource ?: 0

        // The left image gets the same resource as the right one.
        leftBadgeImage.imageResource =
            if (product.isSale || product.isEngraveThisBadge) 0
            else product.badgeImageResource ?: 0

        vaultImage.setChecked(product.isFavorite)

        colorText.text = product.colorName
        colorText.visibility = product.colorName.isNullOrBlank().asVisibleWhenFalse()

        image.load(
            requestManager,
            product.appropriateImage,
            placeholder
        )
        image.transitionName = product.appropriateImage?.let { TransitionUtil.getTransitionName(it) }

        // Runs on every bind, so a row that is rebound after scrolling back into view reports a
        // new impression.
        Analytics.trackProductImpression(product, adapterPosition)
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Only product entries with this holder's id match, so every other holder receiving the
        // same event ignores it.
        if (event.wishlistItem.type == "product"
            && product?.id == event.wishlistItem.id) {

            vaultImage.setChecked(true, event.isForCustomerChange.not())
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "product"
            && product?.id == event.wishlistItem.id) {

            vaultImage.setChecked(false, true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        // A failed add reverts the heart to unchecked and a failed remove reverts it to checked,
        // both passing false as the second argument, unlike a successful remove.
        if (event.wishlistItem.type == "product"
            && product?.id == event.wishlistItem.id) {

            vaultImage.setChecked(false, false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "product"
            && product?.id == event.wishlistItem.id) {

            vaultImage.setChecked(true, false)
        }
    }

    private fun onClickRoot(view: View?) {
        // Both non-null assertions throw if the row is clicked before it is bound or the view is
        // null.
        EventBus.getDefault().post(ProductClickEvent(product!!, adapterPosition, view!!))
    }

    private fun onClickToggleVault(view: View?) {
        EventBus.getDefault().post(VaultToggleClickEvent(product!!, view!!))
    }

    companion object ProductResultFactory {

        fun create(parent: ViewGroup, requestManager: GlideRequests) =
            ProductResultViewHolder(parent.inflate(SearchResources.LayoutResources.item_product_search_result), requestManager)
    }

    override val containerView get() = rootView
}
