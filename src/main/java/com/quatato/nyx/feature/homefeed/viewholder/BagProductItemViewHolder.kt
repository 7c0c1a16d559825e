/*
 * Shows one product line of a shopping bag inside a RecyclerView row, and turns taps on that row
 * into EventBus events that other code handles. The constructor sets up the views and click
 * listeners once, and bind fills them for each item as rows are reused. bind stores the
 * ProductItem and NyxProduct, and both the click handlers and the vault event handlers later read
 * those stored values. The vault image is first set from the product's favorite flag in bind, then
 * kept in step by the vault add/remove result events that match this product's id.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.AddToVaultClickEvent
import com.quatato.nyx.feature.base.event.DecrementBagCountClickEvent
import com.quatato.nyx.feature.base.event.IncrementBagCountClickEvent
import com.quatato.nyx.feature.base.event.MoreProductItemBagActionsClickEvent
import com.quatato.nyx.feature.base.event.RemoveFromBagClickEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.event.VaultToggleClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClick
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.formatter.TraditionalPriceFormatter
import com.quatato.nyx.feature.base.viewholder.EventReceivingViewHolder
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.adapter.PriceAdjustmentAdapter

import io.getpivot.demandware.model.Image
import io.getpivot.demandware.model.ProductItem
import io.getpivot.demandware.util.ProductUtil

import kotlinx.android.synthetic.main.item_bag_product_item.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textColor

class BagProductItemViewHolder(override val containerView: View, private val glideRequests: GlideRequests) : EventReceivingViewHolder(containerView) {

    /**
     * Set by bind and read by every click handler with !!, so bind must run before the row can be
     * tapped.
     */
    private var productItem: ProductItem? = null
    private var product: NyxProduct? = null
    /**
     * Lazy, so the layout manager is created on first use, which is the assignment in init.
     */
    private val priceAdjustmentsLayoutManager by lazy {
        LinearLayoutManager(context)
    }
    private val priceAdjustmentAdapter = PriceAdjustmentAdapter()

    /**
     * Runs once per holder rather than per bind, so the strike-through flag and the listeners stay
     * set when RecyclerView reuses the row for other items.
     */
    init {
        containerView.originalPriceText.apply {
            // OR keeps any existing paint flags and adds strike-through, so the original price is
            // shown crossed out next to the discounted price.
            this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        containerView.priceAdjustmentsRecyclerView.apply {
            this.layoutManager = priceAdjustmentsLayoutManager
            this.adapter = priceAdjustmentAdapter
        }

        containerView.addToVaultButton.onClickWithCooldown(::onClickAddToVault)
        containerView.removeFromBagButton.onClickWithCooldown(::onClickRemoveFromBag)
        containerView.vaultImage.onClickWithCooldown(::onClickToggleInVault)
        containerView.moreActionsImage.onClickWithCooldown(::onClickMoreActions)
        containerView.incrementBagCountButton.onClick(::onClickIncrementBagCount)
        containerView.decrementBagCountButton.onClick(::onClickDecrementBagCount)
    }

    /**
     * product may be null, so every use of it below goes through ?. or let, except inside branches
     * where orderable is true.
     */
    fun bind(productItem: ProductItem, product: NyxProduct?) {
        this.productItem = productItem
        this.product = product

        // The variant name and swatch are only shown when the variant name differs from the product name
        val variant = product?.variantName.let { variantName ->
            variantName != productItem.productName
        }

        // The swatch URL is taken only for a variant, so the swatch image is hidden when the
        // variant name equals the product name.
        val swatchImageUrl = if (variant) {
            product?.appropriateSwatchImage
        } else {
            null
        }

        containerView.titleText.text = productItem.productName
        containerView.descriptionText.text = product?.variantName
        // A null quantity is shown as 0; toInt drops any fraction, so 2.0 is shown as 2.
        containerView.bagCountText.text = context.getString(BaseResources.Strings.bag_quantity, productItem.quantity?.toInt() ?: 0)

        // orderable can be true only when product and its inventory are non-null, which the
        // product!! below depends on.
        val orderable = product?.inventory?.isOrderable ?: false
        // All three conditions must hold, e.g. a price of 20 with an item-discounted price of 15
        // and an order-discount price present counts as discounted, while 20 and 20 does not.
        val discounted = (product != null) && (productItem.priceAfterOrderDiscount != null) && (productItem.priceAfterItemDiscount != productItem.price)

        containerView.priceText.apply {
            // When orderable, this text is replaced below by the item-discounted price, so an
            // orderable row ends up showing priceAfterItemDiscount and an out-of-stock row shows
            // the out-of-stock string.
            this.text = if (orderable) {
                TraditionalPriceFormatter.format(product!!.currency!!, product.price)
            } else {
                context.getString(BaseResources.Strings.bag_subheading_out_of_stock)
            }
            containerView.outOfStockLayout.visibility = orderable.asVisibleWhenFalse()
            // The accent color marks a discounted price and the primary color marks any other
            // price.
            this.textColor = ContextCompat.getColor(itemView.context, if (discounted)
                BaseResources.ColorResources.text_accent
            else
                BaseResources.ColorResources.text_primary)
            if (orderable) this.text = product?.let { product ->
                TraditionalPriceFormatter.format(product.currency!!, productItem.priceAfterItemDiscount)
            }
        }

        containerView.originalPriceText.apply {
            // Formats the undiscounted item price; it is visible only when discounted, next to the
            // lower price in priceText.
            this.text = product?.let { product ->
                TraditionalPriceFormatter.format(product.currency!!, productItem.price)
            }
            this.visibility = discounted.asVisibleWhenTrue()
        }

        priceAdjustmentAdapter.currency = product?.currency
        // A null adjustment list becomes an empty list, so the adapter shows no rows for it.
        priceAdjustmentAdapter.adjustments = productItem.priceAdjustments ?: emptyList()

        product?.also { product ->
            containerView.vaultImage.setChecked(product.isFavorite)
        }

        // Picks the first image of the smallest image group and prefers disBaseLink over link; any
        // missing step gives null, which is passed on to load.
        containerView.productImage.load(glideRequests, product?.let { product ->
            ProductUtil.getSmallestImageGroup(product)?.images?.firstOrNull()
        }?.let { image: Image ->
            image.disBaseLink ?: image.link
        })

        containerView.swatchImage.apply {
            this.load(glideRequests, swatchImageUrl)
            this.visibility = (swatchImageUrl != null).asVisibleWhenTrue()
        }

        containerView.descriptionText.visibility = variant.asVisibleWhenTrue()
    }

    /**
     * EventBus calls these handlers; each one acts only on a product-type wishlist item whose id
     * equals the bound product's id.
     */
    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        if ((event.wishlistItem.type == "product") && (product?.id == event.wishlistItem.id)) {
            // The second argument is the negation of isForCustomerChange, so an add caused by a
            // customer change passes false.
            containerView.vaultImage.setChecked(true, !event.isForCustomerChange)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if ((event.wishlistItem.type == "product") && (product?.id == event.wishlistItem.id)) {
            containerView.vaultImage.setChecked(false, true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if ((event.wishlistItem.type == "product") && (product?.id == event.wishlistItem.id)) {
            // A failed add leaves the image unchecked and a failed remove leaves it checked, each
            // with false as the second argument.
            containerView.vaultImage.setChecked(false, false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if ((event.wishlistItem.type == "product") && (product?.id == event.wishlistItem.id)) {
            containerView.vaultImage.setChecked(true, false)
        }
    }

    /**
     * Each handler posts an event carrying the bound data plus the tapped view; the subscribers
     * elsewhere decide what the action does.
     */
    private fun onClickAddToVault(view: View?) {
        EventBus
                .getDefault()
                .post(AddToVaultClickEvent(product!!, view!!))
    }

    private fun onClickToggleInVault(view: View?) {
        EventBus
                .getDefault()
                .post(VaultToggleClickEvent(product!!, view!!))
    }

    private fun onClickRemoveFromBag(view: View?) {
        EventBus
                .getDefault()
                .post(RemoveFromBagClickEvent(product!!, productItem!!, view!!))
    }

    private fun onClickMoreActions(view: View?) {
        EventBus
                .getDefault()
                .post(MoreProductItemBagActionsClickEvent(productItem!!, view!!))
    }

    private fun onClickIncrementBagCount(view: View?) {
        EventBus
                .getDefault()
                .post(IncrementBagCountClickEvent(product!!, productItem!!, view!!))
    }

    private fun onClickDecrementBagCount(view: View?) {
        EventBus
                .getDefault()
                .post(DecrementBagCountClickEvent(product!!, productItem!!, view!!))
    }

    companion object Factory {
        /**
         * Inflates the bag item layout into the parent and wraps it with the given GlideRequests,
         * which bind uses to load the product and swatch images.
         */
        fun create(parent: ViewGroup, requestManager: GlideRequests): BagProductItemViewHolder {
            return BagProductItemViewHolder(parent.inflate(HomeFeedResources.Layout2.item_bag_product_item), requestManager)
        }
    }

}
