/*
 * Hosts a pager of product detail pages and keeps one shared toolbar, wishlist toggle and
 * add-to-bag bar in step with whichever page the pager is showing. Pages report back through the
 * fragment listener callbacks, and the activity keeps the reported product or variant only when
 * the report comes from the current page, then refreshes the toggle and bag controls. The enter
 * transition is postponed when the layout is ready and resumed once the first image at index 0
 * loads or fails. Wishlist events from the event bus set the toggle for the matching product, and
 * review clicks open the review screen.
 */
package com.quatato.nyx.feature.productdetail.activity

import android.arch.lifecycle.ViewModel
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R as BaseResources
import com.quatato.nyx.feature.base.activity.BaseEventHandlingActivity
import com.quatato.nyx.feature.base.adapter.PhotoPagerAdapter
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.canAddToBag
import com.quatato.nyx.feature.base.util.getAddToBagButtonRes
import com.quatato.nyx.feature.base.util.onClick
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.productdetail.R
import com.quatato.nyx.feature.productdetail.adapter.ProductPagerAdapter
import com.quatato.nyx.feature.productdetail.event.ReviewClickEvent
import com.quatato.nyx.feature.productdetail.fragment.ProductDetailFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textResource

class ProductDetailActivity : BaseEventHandlingActivity<ViewModel>(R.layout.activity_product_detail),
                              PhotoPagerAdapter.OnImageLoadListener,
                              ProductDetailFragment.OnProductDetailFragmentListener {

    private val snackbarRootLazy: Lazy<View> = lazy { findViewById<View>(R.id.snackbarView) }
    override val snackbarRoot: View get() = snackbarRootLazy.value

    /**
     * Takes the "id" query parameter when present, otherwise the last path segment with its first
     * ".html" removed, ignoring case; a path ending in "lipstick.HTML" gives "lipstick".
     */
    private val productIdLazy: Lazy<String> = lazy {
        intent.data.getQueryParameter("id")
                ?: intent.data.pathSegments.last().replaceFirst(".html", "", true)
    }
    private val productId: String get() = productIdLazy.value

    /**
     * Optional product from the "product" extra, handed to the pager next to the id.
     */
    private val productExtraLazy: Lazy<NyxProduct?> = lazy { intent.getParcelableExtra<NyxProduct?>("product") }
    private val productExtra: NyxProduct? get() = productExtraLazy.value

    private val productFragmentPagerAdapterLazy: Lazy<ProductPagerAdapter> =
            lazy { ProductPagerAdapter(supportFragmentManager) }
    private val productFragmentPagerAdapter: ProductPagerAdapter
        get() = productFragmentPagerAdapterLazy.value

    private val appBarLazy: Lazy<LinearLayout> =
            lazy { findViewById<View>(BaseResources.id.productDetailAppBar) as LinearLayout }
    private val appBar: LinearLayout get() = appBarLazy.value

    /**
     * Set only by onProductRefreshed for the current page; selectedProduct prefers it over the
     * product.
     */
    private var productVariant: NyxProduct? = null
    /**
     * Set only by onProductDisplayed for the current page; the wishlist toggle, events and
     * quantity limits all read it.
     */
    private var product: NyxProduct? = null
    /**
     * Set once, to the first URL asked about at index 0, so only that image's outcome resumes the
     * postponed transition.
     */
    private var firstImageUrl: String? = null

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // Resumed from onLoadFailed or onResourceReady when the image matching firstImageUrl
        // reports back.
        postponeEnterTransition()

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar, menuRes = BaseResources.menu.vault_toggle)

        val pager: ViewPager = findViewById(R.id.productFragmentPager)
        pager.adapter = productFragmentPagerAdapter

        // The pager gets a one-item id list, and a one-item product list or null when no extra was
        // passed.
        productFragmentPagerAdapter.setProducts(listOf(productId), productExtra?.let { listOf(it) })

        findViewById<Button>(R.id.incrementAddToBagCountButton).onClick(::onClickIncrementAddToBagCount)
        findViewById<Button>(R.id.decrementAddToBagCountButton).onClick(::onClickDecrementAddToBagCount)
        findViewById<Button>(R.id.addToBagButton).onClickWithCooldown(::onClickAddToBag)
    }

    /**
     * Reports no screen view from this activity.
     */
    override fun onScreenView() = Unit

    override fun onScrolledToTopChanged(shouldElevate: Boolean, productId: String?) {
        val pager: ViewPager = findViewById(R.id.productFragmentPager)
        // Only the page the pager is showing may change the shared app bar's elevation; reports
        // from other pages are ignored.
        if (productId == productFragmentPagerAdapter.getProductId(pager.currentItem)) {
            setAppBarElevated(shouldElevate)
        }
    }

    override fun onProductDisplayed(fragment: ProductDetailFragment, productId: String?, product: NyxProduct?) {
        // Unlike the other callbacks, the pager is looked up as nullable and the report is dropped
        // when it isn't found.
        val pager: ViewPager? = findViewById(R.id.productFragmentPager)
        if (pager != null && productId == productFragmentPagerAdapter.getProductId(pager.currentItem)) {
            // productVariant is not reset here, so a variant from an earlier refresh stays in use.
            this.product = product
            updateVaultToggle()
            updateAddToBagUi()
        }
    }

    override fun onProductRefreshed(fragment: ProductDetailFragment, productId: String?, productVariant: NyxProduct?) {
        val pager: ViewPager = findViewById(R.id.productFragmentPager)
        if (productId == productFragmentPagerAdapter.getProductId(pager.currentItem)) {
            // A null variant makes selectedProduct fall back to its rule on the variant count.
            this.productVariant = productVariant
            updateAddToBagUi()
        }
    }

    /**
     * The first index 0 request claims its URL and loads without animation; every later request,
     * including other index 0 loads, animates.
     */
    override fun onShouldLoadAnimated(imageUrl: String, index: Int): Boolean {
        if (firstImageUrl == null && index == 0) {
            firstImageUrl = imageUrl
            return false
        }
        return true
    }

    override fun onLoadFailed(
            imageUrl: String,
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
    ): Boolean {
        // Failure resumes the transition too, so it does not stay postponed when the first image
        // cannot load.
        if (imageUrl == firstImageUrl) {
            startPostponedEnterTransition()
        }
        return false
    }

    override fun onResourceReady(
            imageUrl: String,
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
    ): Boolean {
        if (imageUrl == firstImageUrl) {
            startPostponedEnterTransition()
        }
        return false
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Matches only wishlist items of type "product" whose id equals the displayed product's;
        // the second argument is the negation of isForCustomerChange.
        if (event.wishlistItem.type == "product" && product?.id == event.wishlistItem.id) {
            setToggleVaultChecked(true, event.isForCustomerChange.not())
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "product" && product?.id == event.wishlistItem.id) {
            setToggleVaultChecked(false, true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        // A failed add reverts the toggle to unchecked, and a failed remove below reverts it to
        // checked.
        if (event.wishlistItem.type == "product" && product?.id == event.wishlistItem.id) {
            setToggleVaultChecked(false, false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "product" && product?.id == event.wishlistItem.id) {
            setToggleVaultChecked(true, false)
        }
    }

    /**
     * Runs on the main thread and skips navigation while the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReviewClickEvent) {
        if (!isFinishing) {
            Navigator.navigateToProductReview(
                    this,
                    event.review.productId,
                    event.review.id,
                    event.review,
                    event.view
            )
        }
    }

    private fun updateVaultToggle() {
        // A null product or a null isFavorite counts as not favourite.
        setToggleVaultChecked(product?.isFavorite == true)
    }

    private fun updateAddToBagUi() {
        // Re-clamps the shown count against the newly known stock and maximum; with text "5",
        // stock 3 and maximum 10 it becomes "3". The text must parse as an Int.
        val clampedQuantity = clampQuantity(findViewById<TextView>(R.id.addToBagCountText).text.toString().toInt())
        findViewById<TextView>(R.id.addToBagCountText).text = clampedQuantity.toString()

        val variant = selectedProduct
        // Reads back the clamped count so the enabled state and label match what is displayed.
        val quantity = findViewById<TextView>(R.id.addToBagCountText).text.toString().toInt()
        findViewById<Button>(R.id.addToBagButton).isEnabled = canAddToBag(variant, quantity)
        findViewById<Button>(R.id.addToBagButton).textResource = getAddToBagButtonRes(variant, quantity)
    }

    private fun onClickIncrementAddToBagCount() {
        val count = findViewById<TextView>(R.id.addToBagCountText).text.toString().toInt()
        // Stops at the clamp limit; at 3 with a limit of 3 the count stays 3.
        findViewById<TextView>(R.id.addToBagCountText).text = clampQuantity(count + 1).toString()
    }

    private fun onClickDecrementAddToBagCount() {
        val count = findViewById<TextView>(R.id.addToBagCountText).text.toString().toInt()
        // Never drops below 1, since clampQuantity lifts anything lower to 1.
        findViewById<TextView>(R.id.addToBagCountText).text = clampQuantity(count - 1).toString()
    }

    private fun onClickAddToBag() {
        val variant = selectedProduct
        // A null selection means several variants exist and none is chosen, so a snackbar asks for
        // a colour instead of adding.
        if (variant != null) {
            productActionHelper.addToBasket(
                    variant,
                    findViewById<TextView>(R.id.addToBagCountText).text.toString().toInt()
            )
        } else {
            Snackbar.make(snackbarRoot, BaseResources.string.product_toast_choose_a_color, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onClickToggleVault() {
        super.onClickToggleVault()
        // Does nothing more than the base call when no product has been displayed yet.
        product?.let { WishlistHelper.toggleWishlistItem(this, it) }
    }

    // Keeps the quantity between 1 and the lower of available stock and the maximum order quantity
    private fun clampQuantity(quantity: Int): Int {
        // Missing inventory counts as 0 and stockLevel is truncated to Int. Stock 4.0, maximum 6
        // and a request of 9 give min(4, 6) = 4, min(4, 9) = 4, max(1, 4) = 4; with stock or
        // maximum at 0 the result is still 1.
        val realQuantity: Int = ((selectedProduct ?: product)?.inventory?.stockLevel ?: 0.0).toInt()
        val quantityMax: Int = product?.maxOrderQuantity ?: 0
        return Math.max(1, Math.min(Math.min(realQuantity, quantityMax), quantity))
    }

    private fun setAppBarElevated(elevate: Boolean) {
        // Animates the app bar's z to the app bar elevation dimension, or back to 0.
        ViewCompat.animate(appBar)
                .z(if (elevate) resources.getDimensionPixelSize(BaseResources.dimen.app_bar_elevation).toFloat() else 0f)
                .start()
    }

    // The chosen variant, or the product itself when it has no more than one variant
    private val selectedProduct: NyxProduct?
        get() {
            val variantsSize = product?.variants?.size ?: 0
            // A chosen variant always wins; with none chosen, a product with 3 variants gives null
            // and one with a single variant gives the product itself.
            return productVariant ?: if (variantsSize <= 1) product else null
        }
}
