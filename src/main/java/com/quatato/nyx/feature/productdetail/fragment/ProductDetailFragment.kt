/*
 * Shows one product or its selected variant on a detail screen and keeps the screen in step with a
 * ProductDetailViewModel. The fragment arguments supply either a full product or only an id, and
 * loadProduct passes whichever it has to the view model. onViewCreated wires the lists, the scroll
 * listener and the buttons. onViewModelReady then observes every LiveData and rewrites the views
 * on each emission. The product and selected-variant observers write to the same views, so
 * whichever emits later decides the name, images, price and swatch selection shown. Click handlers
 * and EventBus events read the current LiveData values back out to navigate, share or post try-on
 * events.
 */
package com.quatato.nyx.feature.productdetail.fragment

import android.arch.lifecycle.Observer
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.method.LinkMovementMethod
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.adapter.LooksAdapter
import com.quatato.nyx.feature.base.adapter.PhotoPagerAdapter
import com.quatato.nyx.feature.base.adapter.ProductsAdapter
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.event.PhotoPagerItemClickEvent
import com.quatato.nyx.feature.base.event.ProductVariantClickEvent
import com.quatato.nyx.feature.base.event.UpcClickEvent
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.transition.ChangeText
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.PriceUtil
import com.quatato.nyx.feature.base.util.animateGone
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.SquareViewPager
import com.quatato.nyx.feature.productdetail.R
import com.quatato.nyx.feature.productdetail.adapter.VariantAdapter
import com.quatato.nyx.feature.productdetail.adapter.ReviewAdapter
import com.quatato.nyx.feature.productdetail.viewmodel.ProductDetailViewModel
import com.rd.PageIndicatorView
import io.getpivot.demandware.util.ProductUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.quatato.nyx.feature.base.R as BaseR

/**
 * The base class is given the layout and the view model class, and it calls onViewModelReady and
 * onRetryClicked. The host activity must implement PhotoPagerAdapter.OnImageLoadListener, because
 * photoPagerAdapter casts it on first use in onViewCreated and that cast throws otherwise.
 */
class ProductDetailFragment : ProgressFragment<ProductDetailViewModel>(
        R.layout.fragment_product_detail,
        ProductDetailViewModel::class
) {
    /**
     * Read on first access and then cached. The productId!! uses in callbacks and click handlers
     * throw if the arguments lack "product_id".
     */
    private val productId by lazy { arguments?.getString("product_id") }

    /**
     * Null when newInstance was given no product; loadProduct then falls back to loading by
     * productId.
     */
    private val productArgument by lazy { arguments?.getParcelable<NyxProduct>("product") }

    companion object Factory {
        /**
         * The product may be null. Putting a null parcelable stores null, so productArgument reads
         * back null and the id path is taken.
         */
        fun newInstance(productId: String, product: NyxProduct?): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            val args = Bundle()
            args.putString("product_id", productId)
            args.putParcelable("product", product)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only called when the host activity implements this interface; the `is` checks skip every
     * call otherwise.
     */
    interface OnProductDetailFragmentListener {
        /**
         * Fires on every non-null product emission, not only the first, so implementations should
         * tolerate repeats.
         */
        fun onProductDisplayed(fragment: ProductDetailFragment, productId: String?, product: NyxProduct?)
        /**
         * Receives the new value of `scrolled`. It fires only when that value flips, for example
         * once when the user leaves the top and once on returning.
         */
        fun onScrolledToTopChanged(scrolled: Boolean, productId: String?)
        /**
         * Fires for each non-null selected-variant emission with that variant, after its views
         * have been updated.
         */
        fun onProductRefreshed(fragment: ProductDetailFragment, productId: String?, product: NyxProduct?)
    }

    // Whether the scroll view could scroll up when last checked
    private var scrolled = false
    /**
     * Stays true once any part of the recommendations list has been on screen; onPause keeps
     * pending impressions only in that case.
     */
    private var impressionTracked = false
    /**
     * Reused on every scroll callback so checkRecommendationsVisibility does not allocate a Rect
     * per event.
     */
    private val visibleRect = Rect()
    private val variantsAdapter by lazy { VariantAdapter(GlideApp.with(this), false) }
    private val reviewsAdapter by lazy { ReviewAdapter(GlideApp.with(this)) }

    /**
     * These lookups must first be read after the view exists, because casting a null view result
     * throws. Each read looks the view up in the current view.
     */
    private val virtualTryOnButton get() = view?.findViewById<View>(BaseR.id.productDetailVirtualTryOnButton) as FrameLayout
    private val productNameText get() = view?.findViewById<View>(BaseR.id.productDetailProductNameText) as TextView
    private val originalPriceText get() = view?.findViewById<View>(BaseR.id.productDetailOriginalPriceText) as TextView
    private val priceText get() = view?.findViewById<View>(BaseR.id.productDetailPriceText) as TextView
    private val shareIcon get() = view?.findViewById<View>(BaseR.id.productDetailShareIcon) as ImageView

    /**
     * Runs after the fragment's view is attached, so the getter properties above can resolve their
     * views here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val reviews = view.findViewById<RecyclerView>(R.id.reviewsRecyclerView)
        reviews.adapter = reviewsAdapter
        reviews.layoutManager = LinearLayoutManager(context)

        val variantRecyclerView = view.findViewById<RecyclerView>(R.id.variantSwatchRecyclerView)

        variantRecyclerView.adapter = variantsAdapter
        variantRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // With HORIZONTAL orientation the two spans are rows. Position 0 takes both rows, and
        // later looks fill one row each, two per column.
        val looksGridLayoutManager = GridLayoutManager(requireContext(), 2, LinearLayoutManager.HORIZONTAL, false).apply {
            spanSizeLookup = GridSpanSizeLookup(this)
        }

        view.findViewById<RecyclerView>(R.id.relatedLooksRecyclerView).layoutManager = looksGridLayoutManager

        view.findViewById<RecyclerView>(R.id.bundledProductsRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ProductDetailFragment.context, LinearLayoutManager.HORIZONTAL, false)
            // The margin drawable is used as the divider, so it only adds space between items. The
            // same setup is repeated for the recommendations list below.
            addItemDecoration(DividerItemDecoration(this@ProductDetailFragment.context, DividerItemDecoration.HORIZONTAL)
                    .apply {
                        setDrawable(requireContext().getDrawable(BaseR.drawable.activity_horizontal_margin))
                    })
        }

        view.findViewById<RecyclerView>(R.id.recommendationsRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ProductDetailFragment.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(DividerItemDecoration(this@ProductDetailFragment.context, DividerItemDecoration.HORIZONTAL)
                    .apply {
                        setDrawable(requireContext().getDrawable(BaseR.drawable.activity_horizontal_margin))
                    })
        }

        // Every scroll event first checks recommendation visibility, then reports top-of-list
        // changes. canScrollVertically(-1) is false only while the content is at its top.
        view.findViewById<NestedScrollView>(R.id.scrollView)
                .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                    checkRecommendationsVisibility()
                    val canScrollUp = scrollView().canScrollVertically(-1)
                    if (scrolled != canScrollUp) {
                        scrolled = canScrollUp
                        when (activity) {
                            is OnProductDetailFragmentListener -> (activity as OnProductDetailFragmentListener).onScrolledToTopChanged(canScrollUp, productId!!)
                        }
                    }
                })

        // First access creates photoPagerAdapter and casts the activity to its image load
        // listener.
        view.findViewById<SquareViewPager>(R.id.productImageViewPager).adapter = photoPagerAdapter

        view.findViewById<TextView>(R.id.stealPromoDetailsText).apply {
            // The promo text is a string resource parsed as HTML. LinkMovementMethod makes its
            // links clickable.
            text = Html.fromHtml(getString(BaseR.string.product_steal_promo_details))
            movementMethod = LinkMovementMethod.getInstance()
        }

        view.findViewById<Button>(R.id.viewVariantsButton).onClickWithCooldown(this::onClickViewVariants)
        view.findViewById<Button>(R.id.findInStoreButton).onClickWithCooldown(this::onClickFindInStore)
        view.findViewById<Button>(R.id.descriptionButton).onClickWithCooldown(this::onClickDescription)
        view.findViewById<Button>(R.id.ingredientsButton).onClickWithCooldown(this::onClickIngredients)
        view.findViewById<Button>(R.id.viewAllReviewsButton).onClickWithCooldown(this::onClickViewAllReviews)
        view.findViewById<Button>(R.id.writeReviewButton).onClickWithCooldown(this::onClickWriteReview)
        view.findViewById<Button>(R.id.learnMoreAboutMakeupCrewButton).onClickWithCooldown(this::onClickLearnMoreAboutMakeupCrew)
        shareIcon.onClickWithCooldown(this::onClickShare)

        virtualTryOnButton.onClickWithCooldown(this::onClickVirtualTryOn)
    }

    /**
     * Observers use the fragment as lifecycle owner and dereference view!!. They assume they only
     * run while the view exists.
     */
    override fun onViewModelReady(viewModel: ProductDetailViewModel) {
        viewModel.isLoadingLiveData.observe(this, Observer {
            if (it == true) showProgress() else hideProgress()
        })

        viewModel.isErrorLiveData.observe(this, Observer {
            if (it == true) showError() else hideError()
        })

        // A null product still clears the name and images, hides the variant rows and hides the
        // bundle section; only the callbacks and analytics are skipped.
        viewModel.productLiveData.observe(this, Observer { product ->
            with(view!!) {
                productNameText.text = product?.name
                // Images come from the largest image group, and each URL prefers disBaseLink over
                // link. A missing group gives an empty list.
                val imageUrls = ProductUtil.getLargestImageGroup(product)?.images?.map { it.disBaseLink ?: it.link } ?: emptyList()

                // The pager list is replaced only when the URLs differ, so an identical emission
                // does not reset the pager.
                if (photoPagerAdapter.imageUrls != imageUrls)
                    photoPagerAdapter.imageUrls = imageUrls

                // The indicator is rebound to the pager and reset to page 0. Its wrapper follows
                // count > 1, so three images show it and one image hides it.
                findViewById<PageIndicatorView>(R.id.pageIndicatorView).setViewPager(findViewById(R.id.productImageViewPager))
                findViewById<PageIndicatorView>(R.id.pageIndicatorView).selection = 0
                findViewById<FrameLayout>(R.id.pageIndicatorViewWrapper).visibility = (photoPagerAdapter.count > 1).asVisibleWhenTrue()

                PriceUtil.setPriceLabels(requireContext(), product, priceText, originalPriceText)

                // The plural resource takes the variant count twice, once to pick the form and
                // once as the format argument. A null variants list sets the text to null.
                findViewById<Button>(R.id.viewVariantsButton).text = product?.variants?.run {
                    resources.getQuantityString(BaseR.plurals.product_button_view_all_shades, size, size)
                }

                findViewById<Button>(R.id.descriptionButton).isEnabled = !product?.longDescription.isNullOrBlank()

                // Marks this product as the selected swatch. onClickFindInStore reads the same
                // field.
                variantsAdapter.selectedVariantId = product?.id

                // Elvis binds tighter than >, so this is (size ?: 0) > 0. Null variants give 0 >
                // 0, false.
                val hasVariants = product?.variants?.size ?: 0 > 0
                findViewById<TextView>(R.id.variantNameText).visibility = hasVariants.asVisibleWhenTrue()
                findViewById<Button>(R.id.viewVariantsButton).visibility = hasVariants.asVisibleWhenTrue()
                findViewById<RecyclerView>(R.id.variantSwatchRecyclerView).visibility = hasVariants.asVisibleWhenTrue()

                findViewById<ImageView>(R.id.makeupCrewExclusiveBadge).visibility = product?.isGated.asVisibleWhenTrue()
                // Gated products show the member layout when a loyalty customer is signed in and
                // the non-member layout otherwise. Ungated products show neither.
                findViewById<LinearLayout>(R.id.makeupCrewExclusiveLayoutMember).visibility = (product?.isGated == true && App.currentLoyaltyCustomer != null).asVisibleWhenTrue()
                findViewById<LinearLayout>(R.id.makeupCrewExclusiveLayoutNonMember).visibility = (product?.isGated == true && App.currentLoyaltyCustomer == null).asVisibleWhenTrue()

                with(findViewById<LinearLayout>(R.id.bundledProductsLayout)) {
                    // The == true check also proves product is non-null, which lets
                    // product.bundledProducts compile without ?. below.
                    if (product?.type?.isBundle == true) {
                        visibility = View.VISIBLE

                        // A new adapter is built on each emission. Bundled entries whose
                        // nyxProduct is null are dropped.
                        findViewById<RecyclerView>(R.id.bundledProductsRecyclerView)
                                .adapter = ProductsAdapter(GlideApp.with(this@ProductDetailFragment)).apply { addAll(product.bundledProducts.mapNotNull { it.nyxProduct }) }
                    } else {
                        visibility = View.GONE
                    }
                }

                if (product != null && activity is OnProductDetailFragmentListener) {
                    (activity as OnProductDetailFragmentListener).onProductDisplayed(this@ProductDetailFragment, productId!!, product)
                }
            }
            // Tracked on every non-null emission, outside the view block.
            if (product != null) {
                Analytics.trackProductDetailViewEvent(requireContext(), product)
            }
        })

        viewModel.selectedVirtualTryOnVariantLiveData.observe(this, Observer { product ->
            virtualTryOnButton.visibility = (product != null).asVisibleWhenTrue()
        })

        // Mirrors the product observer for the selected variant. It also shows find-in-store only
        // when a variant exists and reports onProductRefreshed instead of onProductDisplayed.
        viewModel.selectedVariantLiveData.observe(this, Observer { variant ->
            with(view!!) {
                // Kept in a local so the smart cast in the `is` check below applies to the call.
                val listener = activity
                val imageUrls = ProductUtil.getLargestImageGroup(variant)?.images?.map { it.disBaseLink ?: it.link } ?: emptyList()

                if (photoPagerAdapter.imageUrls != imageUrls)
                    photoPagerAdapter.imageUrls = imageUrls

                productNameText.text = variant?.name
                findViewById<PageIndicatorView>(R.id.pageIndicatorView).setViewPager(findViewById(R.id.productImageViewPager))
                findViewById<PageIndicatorView>(R.id.pageIndicatorView).selection = 0
                findViewById<FrameLayout>(R.id.pageIndicatorViewWrapper).visibility = (photoPagerAdapter.count > 1).asVisibleWhenTrue()

                findViewById<LinearLayout>(R.id.findInStoreLayout).visibility = (variant != null).asVisibleWhenTrue()

                PriceUtil.setPriceLabels(requireContext(), variant, priceText, originalPriceText)

                findViewById<Button>(R.id.viewVariantsButton).text = variant?.variants?.run {
                    resources.getQuantityString(BaseR.plurals.product_button_view_all_shades, size, size)
                }

                findViewById<Button>(R.id.descriptionButton).isEnabled = !variant?.longDescription.isNullOrBlank()

                variantsAdapter.selectedVariantId = variant?.id

                val hasVariants = variant?.variants?.size ?: 0 > 0
                findViewById<TextView>(R.id.variantNameText).visibility = hasVariants.asVisibleWhenTrue()
                findViewById<Button>(R.id.viewVariantsButton).visibility = hasVariants.asVisibleWhenTrue()
                findViewById<RecyclerView>(R.id.variantSwatchRecyclerView).visibility = hasVariants.asVisibleWhenTrue()

                findViewById<ImageView>(R.id.makeupCrewExclusiveBadge).visibility = variant?.isGated.asVisibleWhenTrue()
                findViewById<LinearLayout>(R.id.makeupCrewExclusiveLayoutMember).visibility = (variant?.isGated == true && App.currentLoyaltyCustomer != null).asVisibleWhenTrue()
                findViewById<LinearLayout>(R.id.makeupCrewExclusiveLayoutNonMember).visibility = (variant?.isGated == true && App.currentLoyaltyCustomer == null).asVisibleWhenTrue()

                with(findViewById<LinearLayout>(R.id.bundledProductsLayout)) {
                    if (variant?.type?.isBundle == true) {
                        visibility = View.VISIBLE

                        findViewById<RecyclerView>(R.id.bundledProductsRecyclerView)
                                .adapter = ProductsAdapter(GlideApp.with(this@ProductDetailFragment)).apply { addAll(variant.bundledProducts.mapNotNull { it.nyxProduct }) }
                    } else {
                        visibility = View.GONE
                    }
                }

                if (variant != null && listener is OnProductDetailFragmentListener) {
                    listener.onProductRefreshed(this@ProductDetailFragment, productId!!, variant)
                }

                with(findViewById<TextView>(R.id.variantNameText)) {
                    // The transition is started on the parent before the text changes, so the
                    // change is animated. The behavior constant is passed as it stands.
                    TransitionManager.beginDelayedTransition(parent as ViewGroup, ChangeText().setChangeBehavior(3))

                    // The variant's chosen values, such as a color value "r". Each attribute keeps
                    // only its values found in this collection.
                    val selectedVariationValues: Collection<String?> = variant?.variationValues?.values ?: emptyList()

                    // Each attribute joins its matching values with ", ", and the per-attribute
                    // strings are joined again with ", ". Color matching Red and size matching
                    // Large give "Red, Large". A value with a description uses the
                    // name-and-description string resource instead. Null variationAttributes set
                    // null text.
                    text = variant?.variationAttributes?.map { variationAttribute ->
                        variationAttribute.values?.filter { variationValue ->
                            selectedVariationValues.contains(variationValue.value)
                        }?.joinToString {
                            if (it.description == null) {
                                it.name
                            } else {
                                getString(BaseR.string.product_variant_name_and_description, it.name, it.description)
                            }
                        }
                    }?.joinToString()
                }
            }
        })

        viewModel.featuredProductsLiveData.observe(this, Observer {
            with(view!!.findViewById<RecyclerView>(R.id.recommendationsRecyclerView)) {
                // it!! throws if the view model emits null; each emission gets a fresh adapter.
                adapter = ProductsAdapter(GlideApp.with(this@ProductDetailFragment)).apply { addAll(it!!) }
            }
        })

        viewModel.relatedLooksMediaLiveData.observe(this, Observer {
            with(view!!.findViewById<RecyclerView>(R.id.relatedLooksRecyclerView)) {
                adapter = LooksAdapter(GlideApp.with(this@ProductDetailFragment)).apply { setItems(it!!) }
            }

            with(view!!.findViewById<FrameLayout>(R.id.relatedLooksLayout)) {
                // The section is visible only while the list of looks is non-empty.
                visibility = it!!.isEmpty().asVisibleWhenFalse()
            }
        })

        viewModel.variantsLiveData.observe(this, Observer {
            // Null is treated as no variants, which empties the swatch list.
            variantsAdapter.setVariants(it ?: emptyList())
        })

        viewModel.ingredientsLiveData.observe(this, Observer {
            with(view!!) {
                // Enabled only for a non-null, non-empty list. onClickIngredients relies on this
                // when it uses !!.
                findViewById<Button>(R.id.ingredientsButton).isEnabled = it?.isEmpty() == false
            }
        })

        viewModel.reviewStatisticsLiveData.observe(this, Observer {
            with(view!!) {
                with(findViewById<RatingBar>(R.id.productRatingBar)) {
                    // The average is scaled from the rating range to the bar's star count. An
                    // average of 4.2 on a range of 5 with 5 stars gives 4.2, and with 10 stars
                    // gives 8.4. Null statistics give 0.
                    rating = if (it != null) it.averageOverallRating / it.overallRatingRange.toInt() * numStars else 0F
                }

                with(findViewById<TextView>(R.id.productRatingCountText)) {
                    text = it?.totalReviewCount?.toString()
                }

                with(findViewById<TextView>(R.id.reviewCountText)) {
                    text = getString(BaseR.string.product_reviews_result_count, it?.totalReviewCount)
                    // Hidden when there is no total, so the format string is not shown with a null
                    // count.
                    visibility = (it?.totalReviewCount == null).asVisibleWhenFalse()
                }

                with(findViewById<View>(R.id.ratingsLayout)) {
                    // Every star bar uses the total as its max, so 4 five-star reviews out of 10
                    // fill 40% of that bar. Null statistics set max and progress to 0 and the
                    // count texts to null.
                    val totalReviewCount = it?.totalReviewCount ?: 0
                    findViewById<ProgressBar>(R.id.numberOfRatingsFiveStarBar).max = totalReviewCount
                    findViewById<ProgressBar>(R.id.numberOfRatingsFourStarBar).max = totalReviewCount
                    findViewById<ProgressBar>(R.id.numberOfRatingsThreeStarBar).max = totalReviewCount
                    findViewById<ProgressBar>(R.id.numberOfRatingsTwoStarBar).max = totalReviewCount
                    findViewById<ProgressBar>(R.id.numberOfRatingsOneStarBar).max = totalReviewCount

                    with(it?.ratingDistribution) {
                        findViewById<TextView>(R.id.numberOfRatingsFiveStarText).text = this?.fiveStarCount?.toString()
                        findViewById<ProgressBar>(R.id.numberOfRatingsFiveStarBar).progress = this?.fiveStarCount ?: 0

                        findViewById<TextView>(R.id.numberOfRatingsFourStarText).text = this?.fourStarCount?.toString()
                        findViewById<ProgressBar>(R.id.numberOfRatingsFourStarBar).progress = this?.fourStarCount ?: 0

                        findViewById<TextView>(R.id.numberOfRatingsThreeStarText).text = this?.threeStarCount?.toString()
                        findViewById<ProgressBar>(R.id.numberOfRatingsThreeStarBar).progress = this?.threeStarCount ?: 0

                        findViewById<TextView>(R.id.numberOfRatingsTwoStarText).text = this?.twoStarCount?.toString()
                        findViewById<ProgressBar>(R.id.numberOfRatingsTwoStarBar).progress = this?.twoStarCount ?: 0

                        findViewById<TextView>(R.id.numberOfRatingsOneStarText).text = this?.oneStarCount?.toString()
                        findViewById<ProgressBar>(R.id.numberOfRatingsOneStarBar).progress = this?.oneStarCount ?: 0
                    }
                }
            }
        })

        viewModel.reviewsLiveData.observe(this, Observer {
            with(view!!.findViewById<Button>(R.id.viewAllReviewsButton)) {
                // orEmpty treats null as empty. The button animates out, and the adapter shows at
                // most the first three reviews.
                if (it.orEmpty().isEmpty()) {
                    animateGone()
                    reviewsAdapter.reviews = emptyList()
                } else {
                    animateVisible()
                    reviewsAdapter.reviews = it!!.take(3)
                }
            }
        })

        // Loads only when the view model has no product id yet. If one is already set, the
        // existing state is kept and the observers above redraw from it.
        if (viewModel.productIdLiveData.value == null) {
            loadProduct()
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(requireContext(), "Product Detail")
    }

    override fun onPause() {
        // If the recommendations never came into view, pending product impressions are cleared
        // before the fragment pauses.
        if (!impressionTracked) {
            Analytics.clearPendingProductImpressions()
        }
        super.onPause()
    }

    /**
     * A full product argument is handed over directly. Otherwise the id is set and the selected
     * variant is reset to null.
     */
    private fun loadProduct() {
        if (productArgument != null) {
            viewModel.setProduct(productArgument!!)
        } else {
            viewModel.setProductId(productId)
            viewModel.setSelectedVariantId(null)
        }
    }

    /**
     * Retry repeats the same load as the initial one.
     */
    override fun onRetryClicked(view: View) {
        loadProduct()
    }

    /**
     * Delivered by EventBus while this instance is registered. Selecting a variant makes the view
     * model emit the values the selected-variant observer draws.
     */
    @Subscribe
    fun onEvent(event: ProductVariantClickEvent) {
        viewModel.setSelectedVariantId(event.variant.id)
    }

    /**
     * Declared here but first created in onViewCreated. The `as` cast throws if the activity does
     * not implement OnImageLoadListener.
     */
    private val photoPagerAdapter by lazy {
        PhotoPagerAdapter(GlideApp.with(this), imageLoadListener = activity as PhotoPagerAdapter.OnImageLoadListener)
    }

    @Subscribe
    fun onEvent(event: PhotoPagerItemClickEvent) {
        // Nothing happens until a product has loaded. The selected variant's gallery is preferred
        // and opens at the tapped position.
        viewModel.productLiveData.value?.let { product ->
            viewModel.selectedVariantLiveData.value?.let {
                Navigator.navigateToProductPhotoGallery(requireContext(), it, event.position)
            } ?: run {
                Navigator.navigateToProductPhotoGallery(requireContext(), product, event.position)
            }
        }
    }

    private fun onClickViewVariants() {
        // Opens the picker for the fragment argument id, not the selected variant id.
        Navigator.navigateToProductVariantPicker(requireContext(), productId!!)
    }

    private fun onClickFindInStore() {
        // Uses the swatch selection last set by either observer; nothing happens when it is null.
        variantsAdapter.selectedVariantId?.let {
            Navigator.navigateToFindInStore(requireContext(), it)
        }
    }

    private fun onClickDescription() {
        with(AlertDialog.Builder(requireContext())
                .setTitle(BaseR.string.product_title_description)
                .setMessage(Html.fromHtml(viewModel.selectedVariantLiveData.value?.longDescription ?: viewModel.productLiveData.value?.longDescription ?: ""))
                .setPositiveButton(BaseR.string.button_done, null)
                .create()
        ) {
            // show() must come first because the dialog builds its message view on show; before
            // that, the lookup would find nothing and links would not be clickable.
            show()
            findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun onClickIngredients() {
        AlertDialog.Builder(requireContext())
                .setTitle(BaseR.string.product_title_ingredients)
                .setMessage(Html.fromHtml(viewModel.ingredientsLiveData.value!!.joinToString()))
                .setPositiveButton(BaseR.string.button_done, null)
                .show()
    }

    private fun onClickViewAllReviews() {
        Navigator.navigateToProductReviews(requireContext(), productId!!)
    }

    private fun onClickWriteReview() {
        // Reviews are written for the selected variant when there is one, otherwise for the
        // product argument id.
        Navigator.navigateToCreateProductReview(requireContext(), viewModel.selectedVariantIdLiveData.value ?: productId!!)
    }

    private fun onClickLearnMoreAboutMakeupCrew() {
        Navigator.navigateToLoyalty(requireContext())
    }

    private fun onClickShare() {
        // The loyalty event is sent even when there is no id to share.
        LoyaltyApi.trackEvent(Event("share_content"))
        (viewModel.selectedVariantIdLiveData.value ?: viewModel.productIdLiveData.value)?.let {
            val shareMessage = getString(BaseR.string.product_share_message, it)
            Navigator.navigateToShareText(requireContext(), shareMessage)
        }
    }

    private fun onClickVirtualTryOn() {
        // Posts only when a try-on variant with a UPC is selected and the view still exists; the
        // root view travels with the event.
        viewModel.selectedVirtualTryOnVariantLiveData.value?.upc?.let { upc ->
            view?.let {
                EventBus.getDefault().post(UpcClickEvent(upc, it))
            }
        }
    }

    // Remembers once the recommendations came into view, so their pending impressions are kept on pause
    private fun checkRecommendationsVisibility() {
        // Checks stop after the first sighting, since the flag is never reset.
        if (impressionTracked) {
            return
        }

        // getLocalVisibleRect overwrites the same Rect and returns true when any part of the
        // recommendations list is on screen.
        scrollView().getHitRect(visibleRect)
        if (recommendationsRecyclerView().getLocalVisibleRect(visibleRect)) {
            impressionTracked = true
        }
    }

    /**
     * Looked up on each call. view!! throws if called after the view is destroyed; the scroll
     * listener only calls it while the view exists.
     */
    private fun scrollView(): NestedScrollView {
        return view!!.findViewById(R.id.scrollView)
    }

    private fun recommendationsRecyclerView(): RecyclerView {
        return view!!.findViewById(R.id.recommendationsRecyclerView)
    }

    /**
     * Used only by the related looks grid built in onViewCreated, and reads that grid's span count
     * to size the first item.
     */
    private class GridSpanSizeLookup(private val layoutManager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
        // The first look takes the whole height of the grid
        override fun getSpanSize(position: Int): Int = if (position == 0) layoutManager.spanCount else 1
    }
}
