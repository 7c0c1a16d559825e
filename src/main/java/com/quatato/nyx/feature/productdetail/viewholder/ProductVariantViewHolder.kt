package com.quatato.nyx.feature.productdetail.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.ProductVariantClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.asVisibleWhenFalseOrNull
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClick
import com.quatato.nyx.feature.productdetail.ProductDetailResources
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_product_variant_vertical.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource

/**
 * The view holder for a product variant item.
 */
class ProductVariantViewHolder(override val containerView: View, private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    /**
     * The product that this view holder displays.
     */
    private var product: NyxProduct? = null

    /**
     * The listener is set once per holder, not on each bind. The click handler reads the product
     * field that bind updates, so a recycled holder reports the product it shows now.
     */
    init {
        // Set a click listener on this view holder root.
        itemView.onClick(::onClickRoot)
    }

    /**
     * Binds this view holder to an item in the list.
     */
    fun bind(product: NyxProduct, isSelected: Boolean) {
        // Kept for the click handler, which asserts it is non-null.
        this.product = product

        // Set the condensed badge label text unless the product has an engraveable perk.
        badgeText.text = if (product.isEngraveThisBadge) {
            // Null clears any label left from a product this recycled holder showed before.
            null
        } else {
            product.condensedBadgeLabelResource?.let {
                context.getString(it)
            }
        }

        // Show right and left badge images unless the product has an engraveable perk.
        rightBadgeImage.imageResource = if (product.isEngraveThisBadge) 0 else product.badgeImageResource ?: 0
        leftBadgeImage.imageResource = if (product.isEngraveThisBadge) 0 else product.badgeImageResource ?: 0

        // Show the selection indicator and a space if this item is selected.
        selectionIndicator.visibility = isSelected.asVisibleWhenTrue()
        // The space follows the indicator so the layout keeps the same spacing around it.
        selectionIndicatorSpace.visibility = isSelected.asVisibleWhenTrue()

        // Show the out of stock indicator if this item is out of stock.
        outOfStockIndicator.visibility = product.inventory?.isOrderable.asVisibleWhenFalseOrNull()

        // Set the item variant image.
        image.load(requestManager, product.appropriateSwatchImage ?: product.appropriateImage)
    }

    /**
     * Throws if the row is clicked before the first bind, while product is still null.
     */
    private fun onClickRoot(view: View?) {
        // Send an event that the user clicked on this variant.
        EventBus.getDefault().post(ProductVariantClickEvent(product!!, view!!))
    }

    /**
     * Holds two static creator methods.
     */
    companion object Factory {
        /**
         * Creates a new vertical view holder inflating view from the given parent view group.
         */
        fun createVertical(parent: ViewGroup, requestManager: GlideRequests): ProductVariantViewHolder {
            val view = parent.inflate(ProductDetailResources.LayoutIds.item_product_variant_vertical)
            return ProductVariantViewHolder(view, requestManager)
        }

        /**
         * Creates a new horizontal view holder inflating view from the given parent view group.
         */
        fun createHorizontal(parent: ViewGroup, requestManager: GlideRequests): ProductVariantViewHolder {
            val view = parent.inflate(ProductDetailResources.LayoutIds.item_product_variant_horizontal)
            return ProductVariantViewHolder(view, requestManager)
        }
    }
}
