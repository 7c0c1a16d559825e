/*
 * Shows one saved ("vault") product in a list row and turns taps on the row, the heart and the bag
 * button into EventBus events. bind stores the product, fills the text, rating, badges, image and
 * button, and logs an impression. The four @Subscribe handlers receive vault add and remove
 * results and their failures. They update the heart only when the event's item id matches the
 * product in this row. The stored product is shared by bind, the handlers and the click callbacks,
 * so nothing happens until a bind has succeeded.
 */
package com.quatato.nyx.feature.base.viewholder

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.event.AddToBagClickEvent
import com.quatato.nyx.feature.base.event.ChooseColorClickEvent
import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.event.RemoveFromVaultClickEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.event.VaultToggleClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.TransitionUtil
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.formatter.NoZerosTraditionalPriceFormatter
import kotlinx.android.synthetic.main.item_vault_product.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource
import com.quatato.nyx.feature.base.util.context

/**
 * toggleOnClick decides which event the heart posts and is also passed to the heart view on every
 * bind.
 */
class VaultProductViewHolder(override val containerView: View, private val requestManager: GlideRequests, private val toggleOnClick: Boolean) : BindingViewHolder<NyxProduct>(containerView) {
    init {
        containerView.onClickWithCooldown { onClickRoot(it) }
        vaultImage.onClickWithCooldown { onClickToggleVault(it) }
        addToBagButton.onClickWithCooldown { onClickAddToBag(it) }
    }

    companion object {
        fun newInstance(parent: ViewGroup, requestManager: GlideRequests, toggleOnClick: Boolean) = VaultProductViewHolder(parent.inflate(R.layout.item_vault_product), requestManager, toggleOnClick)
    }

    /**
     * Stays null until a bind succeeds, and is reset to null when the product has no currency;
     * while it is null, every click handler and event handler does nothing.
     */
    private var product: NyxProduct? = null
    /**
     * Built on first access, so each holder creates one placeholder drawable and reuses it across
     * binds.
     */
    private val placeholderLazy = lazy { createPlaceholder() }

    override fun bind(product: NyxProduct) {
        this.product = product
        // Returns before any view is touched, so a row bound to a product with no currency keeps
        // showing the previous product's content while its clicks are ignored.
        val currency = product.currency ?: run {
            this.product = null
            return
        }

        // Needs both an orderable inventory and at least one unit, so stockLevel 0 gives false
        // even when isOrderable is true.
        val enabled = product.inventory?.isOrderable == true && product.inventory!!.stockLevel >= 1

        titleText.text = product.name
        priceText.text = NoZerosTraditionalPriceFormatter.format(currency, product.price ?: 0.0)
        // Scales the average onto the bar's star count; for example, 4.0 out of a range of 5.0 on
        // a 5-star bar fills 4.0 stars.
        productRatingBar.rating = (product.averageRating / product.ratingRange) * productRatingBar.numStars

        saleBadge.visibility = product.isSale.asVisibleWhenTrue()
        // Badge text and both badge images appear only when neither the sale badge nor the engrave
        // badge applies; resource 0 clears the image.
        badgeText.text = if (!product.isSale && !product.isEngraveThisBadge) {
            product.badgeLabelResource?.let { context.getString(it) }
        } else null
        rightBadgeImageImage.imageResource = if (!product.isSale && !product.isEngraveThisBadge) product.badgeImageResource ?: 0 else 0
        leftBadgeImage.imageResource = if (!product.isSale && !product.isEngraveThisBadge) product.badgeImageResource ?: 0 else 0

        addToBagButton.textResource = product.run {
            // Order matters: a gated product with no loyalty customer shows the crew-only label
            // even if it has variants or stock.
            when {
                isGated && App.currentLoyaltyCustomer == null -> R.string.product_button_makeup_crew_only
                hasVariants -> R.string.product_button_choose_color
                enabled -> R.string.product_button_add_to_bag
                else -> R.string.product_button_out_of_stock
            }
        }

        // Matches the label: out-of-stock products with variants stay enabled to choose a colour,
        // and gated products stay disabled without a loyalty customer.
        addToBagButton.isEnabled = (enabled || product.hasVariants) && (!product.isGated || App.currentLoyaltyCustomer != null)

        image.load(requestManager, this@VaultProductViewHolder.product?.appropriateImage, placeholder, null, 0, false, true)
        image.transitionName = this@VaultProductViewHolder.product?.appropriateImage?.let { TransitionUtil.getTransitionName(it) }

        vaultImage.isChecked = product.isFavorite
        vaultImage.toggleOnClick = toggleOnClick

        Analytics.trackProductImpression(product, adapterPosition)
    }

    @Subscribe fun onEvent(event: VaultAddEvent) {
        if (event.wishlistItem.type == "product") {
            if (product?.id == event.wishlistItem.id) {
                // Animates the change unless the add came from a customer change.
                vaultImage.setChecked(true, !event.isForCustomerChange)
            }
        }
    }

    @Subscribe fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "product") {
            if (product?.id == event.wishlistItem.id) {
                vaultImage.setChecked(false, true)
            }
        }
    }

    @Subscribe fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type == "product") {
            if (product?.id == event.wishlistItem.id) {
                // A failed add sets the heart back to unchecked without animation.
                vaultImage.setChecked(false, false)
            }
        }
    }

    @Subscribe fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "product") {
            if (product?.id == event.wishlistItem.id) {
                vaultImage.setChecked(true, false)
            }
        }
    }

    private fun onClickRoot(view: View?) {
        product?.let {
            EventBus.getDefault().post(ProductClickEvent(it, adapterPosition, view!!))
        }
    }

    private fun onClickToggleVault(view: View?) {
        product?.let {
            // With toggleOnClick the heart posts a toggle; otherwise each tap asks to remove the
            // item from the vault.
            EventBus.getDefault().post(
                    if (toggleOnClick) VaultToggleClickEvent(it, view!!)
                    else RemoveFromVaultClickEvent(it, "product", view!!)
            )
        }
    }

    private fun onClickAddToBag(view: View?) {
        product?.let { product ->
            EventBus.getDefault().post(if (product.hasVariants) ChooseColorClickEvent(product, view!!) else AddToBagClickEvent(product, view!!))
        }
    }

    /**
     * The cast fails at runtime if this drawable resource is not an animated vector.
     */
    private fun createPlaceholder() = context.getDrawable(R.drawable.animated_heart_with_fade_in) as AnimatedVectorDrawable
    private val placeholder: AnimatedVectorDrawable
        get() = placeholderLazy.value
}
