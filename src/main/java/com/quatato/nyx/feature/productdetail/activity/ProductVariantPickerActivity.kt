/*
 * Lets the user pick one variant of a product and add it to the bag or the vault. The product id,
 * variant id and mode come from query parameters of the launching intent's data URI. Layout setup
 * shows only one of the two add buttons, chosen by the mode. The view model's live data then
 * drives progress, errors, the swatch grid, the vault toggle and the selected-variant display.
 * Swatch clicks arrive as bus events and go back to the view model as a new selected variant id,
 * which VariantProductObserver renders. Both add buttons act on the current selected variant and
 * then close the screen.
 */
package com.quatato.nyx.feature.productdetail.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.event.PhotoPagerItemClickEvent
import com.quatato.nyx.feature.base.event.ProductVariantClickEvent
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.adapter.PhotoPagerAdapter
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.PriceUtil
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.productdetail.R
import com.quatato.nyx.feature.productdetail.adapter.VariantAdapter
import com.quatato.nyx.feature.productdetail.viewmodel.ProductVariantViewModel
import com.quatato.nyx.feature.base.R as BaseR

import io.getpivot.demandware.util.ProductUtil

import kotlinx.android.synthetic.main.activity_product_variant_picker.*

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textResource

class ProductVariantPickerActivity : ProgressActivity<ProductVariantViewModel>(R.layout.activity_product_variant_picker,
        ProductVariantViewModel::class) {

    private val productId by lazy { intent.data.getQueryParameter("product-id") }
    private val variantId by lazy { intent.data.getQueryParameter("variant-id") }
    /**
     * A missing parameter, or any value other than "true" in any letter case, gives false, so the
     * screen defaults to add-to-bag mode.
     */
    private val isForAddToVault: Boolean by lazy { intent.data.getQueryParameter("is-for-add-to-vault")?.toBoolean() ?: false }
    private val variantsAdapter: VariantAdapter by lazy { VariantAdapter(GlideApp.with(this)) }
    /**
     * Swatches are laid out three per row.
     */
    private val variantsLayoutManager: GridLayoutManager by lazy { GridLayoutManager(this, 3) }

    override fun onLayoutReady(bundle: Bundle?) {
        super.onLayoutReady(bundle)
        setupToolbar(toolbar, menuRes = BaseR.menu.vault_toggle)
        addToBagButton.onClickWithCooldown(this::onClickAddToBag)
        addToVaultButton.onClickWithCooldown(this::onClickAddToVault)
        // The two buttons get opposite visibility from the same flag, so exactly one add action is
        // offered.
        addToBagButton.visibility = isForAddToVault.asVisibleWhenFalse()
        addToVaultButton.visibility = isForAddToVault.asVisibleWhenTrue()
        variantSwatchRecyclerView.adapter = variantsAdapter
        variantSwatchRecyclerView.layoutManager = variantsLayoutManager
    }

    override fun onViewModelReady(viewModel: ProductVariantViewModel) {
        viewModel.isLoadingLiveData.observe(this, Observer {
            // A null value fails the true check and hides progress.
            if (it == true) showProgress() else hideProgress()
        })
        viewModel.isErrorLiveData.observe(this, Observer {
            if (it == true) showError() else hideError()
        })
        viewModel.selectedVariantLiveData.observe(this, VariantProductObserver(this))
        viewModel.variantsLiveData.observe(this, Observer {
            // A null list clears the grid.
            variantsAdapter.setVariants(it ?: emptyList())
        })
        viewModel.productLiveData.observe(this, Observer {
            setToggleVaultChecked(it != null && it.isFavorite)
        })
        // Ids are seeded only while the view model's product id is still unset. Otherwise a
        // selection the view model already holds is left as is rather than reset to the intent's
        // variant.
        if (viewModel.productIdLiveData.value == null) {
            viewModel.setProductId(productId)
            viewModel.setSelectedVariantId(variantId)
        }
    }

    override fun onScreenView() = Analytics.trackScreenView(this, "Product Variants")

    override fun onClickRetry(view: View?) {
        // Unlike the first setup, retry sets both ids unconditionally. This reruns the load and
        // resets the selection to the intent's variant.
        viewModel.setProductId(productId)
        viewModel.setSelectedVariantId(variantId)
    }

    override fun onClickToggleVault() {
        // Nothing happens, not even the base handling, until a product has loaded.
        viewModel.productLiveData.value?.run {
            super.onClickToggleVault()
            WishlistHelper.toggleWishlistItem(this@ProductVariantPickerActivity, this)
        }
    }

    @Subscribe
    fun onEvent(event: ProductVariantClickEvent) {
        viewModel.setSelectedVariantId(event.variant.id)
    }

    @Subscribe
    fun onEvent(event: PhotoPagerItemClickEvent) {
        viewModel.productLiveData.value?.run {
            // Falls back to the parent product's photos when no variant is selected.
            val photoProduct = viewModel.selectedVariantLiveData.value ?: this
            Navigator.navigateToProductPhotoGallery(this@ProductVariantPickerActivity, photoProduct, event.position)
        }
    }

    private fun updateAddButtonState() {
        viewModel.selectedVariantLiveData.value?.run {
            // The variant must be marked orderable and have a stock level of at least 1. Missing
            // inventory or stock level counts as 0, so a stock level of 0.5 still disables the
            // button.
            val inStock = inventory?.isOrderable == true && (inventory?.stockLevel ?: 0.0) >= 1
            addToBagButton.isEnabled = inStock
            addToBagButton.textResource = if (inStock)
                BaseR.string.product_button_add_to_bag else
                BaseR.string.product_button_out_of_stock
        } ?: run {
            addToBagButton.isEnabled = false
            addToBagButton.textResource = BaseR.string.product_button_out_of_stock
        }
    }

    private fun onClickAddToBag() {
        // The selected variant is passed even when null, and the screen finishes either way.
        productActionHelper.addToBasket(viewModel.selectedVariantLiveData.value)
        finish()
    }

    private fun onClickAddToVault() {
        productActionHelper.addToWishlist(viewModel.selectedVariantLiveData.value)
        finish()
    }

    // Shows the selected variant's name, photos and price, then refreshes the add button.
    private class VariantProductObserver(val activity: ProductVariantPickerActivity) : Observer<NyxProduct?> {

        override fun onChanged(product: NyxProduct?) {
            bindProduct(product)
        }

        fun bindProduct(product: NyxProduct?) {
            product?.run {
                val selectedVariants = variationValues?.values ?: emptyList<String>()
                // For each variation attribute, keeps the values found among this product's
                // variation values. Each is shown as name plus description through a string
                // resource, or as the name alone. Values are joined with the default comma
                // separator within and across attributes, e.g. colour "Red" and size "M" give
                // "Red, M".
                val variantName = variationAttributes?.map { attribute ->
                    attribute.values?.filter { attributeValue -> selectedVariants.contains(attributeValue.value) }
                            ?.joinToString { attributeValue -> (attributeValue.description?.run { activity.getString(BaseR.string.product_variant_name_and_description, attributeValue.name, attributeValue.description) }) ?: attributeValue.name }
                }?.joinToString()
                activity.variantNameText.text = variantName
                // A new pager adapter is built on every change. URLs come from the largest image
                // group, preferring disBaseLink over link; no group gives an empty list.
                activity.productImageViewPager.adapter = PhotoPagerAdapter(GlideApp.with(activity), R.layout.item_variant_photo)
                        .apply { imageUrls = ProductUtil.getLargestImageGroup(this@run)?.images?.map { it.disBaseLink ?: it.link } ?: emptyList() }
                activity.pageIndicatorView.setViewPager(activity.productImageViewPager)
                // Resets the indicator to the first photo after the pager changes.
                activity.pageIndicatorView.setSelection(0)
                activity.pageIndicatorView.visibility = imageGroups?.isNotEmpty().asVisibleWhenTrue()
                PriceUtil.setPriceLabels(activity, this, activity.priceText, activity.originalPriceText)
                // Highlights the matching swatch in the grid.
                activity.variantsAdapter.selectedVariantId = id
            }
            // Runs for a null product too, so the add button falls back to its disabled state.
            activity.updateAddButtonState()
        }

    }

}
