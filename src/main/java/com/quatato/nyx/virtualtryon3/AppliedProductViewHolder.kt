/*
 * Shows one product applied in the virtual try-on list, with its price, images, add-to-bag state
 * and a nested list of the makeup layers it was placed on. bind stores the product and fills every
 * view, and the nested PlacementAdapter receives the layer list. The four click handlers send
 * events carrying the stored product to the EventBus default instance instead of acting directly,
 * so bind must run before any click. The @Subscribe handlers keep the vault toggle in step with
 * wishlist results for whichever product is currently bound.
 */
package com.quatato.nyx.virtualtryon3

import android.graphics.drawable.AnimatedVectorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.R
import com.quatato.nyx.adapter.PlacementAdapter
import com.quatato.nyx.feature.base.event.AddToBagClickEvent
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
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.canAddToBag
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.getAddToBagButtonRes
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.loadCircleCropped
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.viewholder.EventReceivingViewHolder
import com.quatato.nyx.makeup.NyxMakeupLayer
import com.quatato.nyx.virtualtryon.VirtualTryOnRemoveProductClickEvent
import kotlinx.android.synthetic.main.item_virtual_try_on_applied_product.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textResource

/**
 * containerView is overridden so the synthetic view properties such as productImage and vaultImage
 * resolve against the inflated item layout.
 */
class AppliedProductViewHolder(override val containerView: View, private val requestManager: GlideRequests) : EventReceivingViewHolder(containerView) {

    /**
     * Stays null until the first bind. Every click handler dereferences it with !!, so a click
     * before bind throws.
     */
    private var product: NyxProduct? = null

    /**
     * Built once per holder and reused for every bind; the cast fails if the resource is not an
     * animated vector.
     */
    private val placeholder by lazy {
        context.getDrawable(R.drawable.animated_heart_with_fade_in) as AnimatedVectorDrawable
    }

    /**
     * Lives as long as the holder; each bind only swaps its placements rather than creating a new
     * adapter.
     */
    private val adapter by lazy {
        PlacementAdapter()
    }

    init {

        productImage.onClickWithCooldown(this::onClickProductImage)
        vaultImage.onClickWithCooldown(this::onClickToggleVault)
        removeButton.onClickWithCooldown(this::onClickRemove)
        addToBagButton.onClickWithCooldown(this::onClickAddToBag)

        placementsRecyclerView.layoutManager = LinearLayoutManager(context)
        placementsRecyclerView.adapter = adapter

        // Replaces the default divider with a horizontal one; the !! throws if the drawable cannot
        // be loaded.
        placementsRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            .apply {
                setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)!!)
            })
    }


    /**
     * The holder is recycled, so each call must overwrite every view, including hiding the swatch
     * when the new product has none.
     */
    fun bind(product: NyxProduct, placements: List<NyxMakeupLayer>) {
        this.product = product

        adapter.placements = placements

        titleText.text = product.name
        descriptionText.text = product.variantName
        vaultImage.setChecked(product.isFavorite)
        PriceUtil.setPriceLabels(context, product, priceText, originalPriceText)

        productImage.loadCircleCropped(
            requestManager,
            product.appropriateImage,
            placeholder = placeholder
        )

        // Left null when the product has no image, so that row gets no shared-element transition
        // name.
        productImage.transitionName = product.appropriateImage?.let { TransitionUtil.getTransitionName(it) }

        vaultImage.setChecked(product.isFavorite)

        swatchImage.load(requestManager, product.appropriateSwatchImage)
        swatchImage.visibility = (product.appropriateSwatchImage != null).asVisibleWhenTrue()

        // Both the enabled state and the label are computed for a quantity of 1.
        addToBagButton.isEnabled = canAddToBag(product, 1)
        addToBagButton.textResource = getAddToBagButtonRes(product, 1)

        // adapterPosition is RecyclerView.NO_POSITION (-1) if the holder is not attached to an
        // adapter position at this point.
        Analytics.trackProductImpression(product, adapterPosition)
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Only product wishlist items count. While product is null, its id becomes null and so
        // cannot match a non-null item id.
        if (event.wishlistItem.type == "product") {
            if (product?.id == event.wishlistItem.id) {
                // The second argument is false when the add came from a customer change and true
                // otherwise.
                vaultImage.setChecked(true, !event.isForCustomerChange)
            }
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "product") {
            if (product?.id == event.wishlistItem.id) {
                vaultImage.setChecked(false, true)
            }
        }
    }

    /**
     * A failed add puts the toggle back to unchecked, and a failed remove (below) puts it back to
     * checked, both with false as the second argument.
     */
    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type == "product") {
            if (product?.id == event.wishlistItem.id) {
                vaultImage.setChecked(false, false)
            }
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "product") {
            if (product?.id == event.wishlistItem.id) {
                vaultImage.setChecked(true, false)
            }
        }
    }

    private fun onClickProductImage(view: View?) {
        EventBus.getDefault().post(ProductClickEvent(product!!, adapterPosition, itemView))
    }

    private fun onClickToggleVault(view: View?) {
        // view is the clicked vault toggle, passed through with !!.
        EventBus.getDefault().post(VaultToggleClickEvent(product!!, view!!))
    }


    private fun onClickRemove(view: View?) {
        EventBus.getDefault().post(VirtualTryOnRemoveProductClickEvent(product!!, view!!))
    }

    private fun onClickAddToBag(view: View?) {
        EventBus.getDefault().post(AddToBagClickEvent(product!!, view!!))
    }


    companion object {

        /**
         * Inflates the item layout into parent and passes the Glide request manager through for
         * image loading.
         */
        fun create(parent: ViewGroup, requestManager: GlideRequests): AppliedProductViewHolder {
            return AppliedProductViewHolder(parent.inflate(R.layout.item_virtual_try_on_applied_product), requestManager)
        }
    }
}
