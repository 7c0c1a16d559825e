/*
 * Shows one suggested product for a color id taken from the launching intent's data URI, with a
 * two-column grid of recommendations below it that can be filtered. The activity lays out views in
 * onLayoutReady and then binds them through observeViewModel, which subscribes to the view model's
 * LiveData streams and asks it to load the color. Grid items offer long-press quick actions that
 * map the pressed view back to its adapter product. Product clicks from the header buttons and
 * from quick actions go through the default EventBus as ProductClickEvent and come back into
 * onEvent. The filter screen is opened with request code 42 and its result is passed back to the
 * view model.
 */
package com.quatato.nyx.feature.search.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.adapter.PhotoPagerAdapter
import com.quatato.nyx.feature.base.event.AddToBagClickEvent
import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.PriceUtil
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.animateColor
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.getLastInsets
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.setNavIconRippleColor
import com.quatato.nyx.feature.base.util.toMap
import com.quatato.nyx.feature.base.view.CounterBadgeView
import com.quatato.nyx.feature.base.view.SquareViewPager
import com.quatato.nyx.feature.search.SearchResources
import com.quatato.nyx.feature.search.SearchResources.IdResources
import com.quatato.nyx.feature.search.adapter.SearchResultsAdapter
import com.quatato.nyx.feature.search.quickactions.QuickActionsView
import com.quatato.nyx.feature.search.viewmodel.MeetYourMatchProductViewModel
import com.rd.PageIndicatorView
import io.getpivot.demandware.model.SearchRefinement
import io.getpivot.demandware.util.ProductUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MeetYourMatchSuggestedProductActivity : ProgressActivity<MeetYourMatchProductViewModel>(SearchResources.LayoutResources.activity_meet_your_match_suggested_product, MeetYourMatchProductViewModel::class), QuickActionsView.QuickActionsListener {

    override val snackbarRoot: View? by lazy { findViewById<CoordinatorLayout>(IdResources.coordinatorLayout) }

    override fun onViewModelReady(viewModel: MeetYourMatchProductViewModel) = observeViewModel(viewModel)

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // A launch without a color id, neither as a query parameter nor as a path segment, cannot
        // load anything, so the activity closes before any view is wired.
        if (colorId == null) {
            Timber.e("Color ID was null")
            finish()
            return
        }

        val toolbar = findViewById<Toolbar>(IdResources.toolbar)
        setupToolbar(toolbar, BaseResources.Strings.product_label_other_recommendations)

        setEmptyMessage(BaseResources.Strings.search_label_no_results)

        // The adapter supplies the span lookup, so some rows can span both grid columns.
        gridLayoutManager.spanSizeLookup = searchResultsAdapter.spanSizeLookup

        val resultsRecyclerView = findViewById<RecyclerView>(IdResources.productResultsRecyclerView)
        resultsRecyclerView.adapter = searchResultsAdapter
        findViewById<RecyclerView>(IdResources.productResultsRecyclerView).layoutManager = gridLayoutManager

        try {
            findViewById<CollapsingToolbarLayout>(IdResources.collapsingToolbarLayout).setExpandedTitleTypeface(ResourcesCompat.getFont(this, BaseResources.FontResources.roboto_condensed_regular))
            findViewById<CollapsingToolbarLayout>(IdResources.collapsingToolbarLayout).setCollapsedTitleTypeface(ResourcesCompat.getFont(this, BaseResources.FontResources.roboto_condensed_regular))
        } catch (e: Resources.NotFoundException) {
            Timber.e(e)
        }

        // Fires on every scroll offset change but only animates when the collapsed state actually
        // flips, so each crossing of the scrim trigger runs one color animation. For example, with
        // a 600 px app bar, an offset of -450 and a trigger of 200, 600 - 450 = 150 < 200 counts
        // as collapsed.
        findViewById<AppBarLayout>(IdResources.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val isCollapsedY = findViewById<AppBarLayout>(IdResources.appBar).height + verticalOffset < findViewById<CollapsingToolbarLayout>(IdResources.collapsingToolbarLayout).scrimVisibleHeightTrigger
            if (!isCollapsed && isCollapsedY) {
                isCollapsed = true

                drawerArrowDrawable.animateColor(expandedTextColor, collapsedTextColor, findViewById<CollapsingToolbarLayout>(IdResources.collapsingToolbarLayout).scrimAnimationDuration)
                findViewById<Toolbar>(IdResources.toolbar).setNavIconRippleColor(collapsedRippleColor)
            } else if (isCollapsed && !isCollapsedY) {
                isCollapsed = false

                drawerArrowDrawable.animateColor(collapsedTextColor, expandedTextColor, findViewById<CollapsingToolbarLayout>(IdResources.collapsingToolbarLayout).scrimAnimationDuration)
                findViewById<Toolbar>(IdResources.toolbar).setNavIconRippleColor(expandedRippleColor)
            }

            // Pushes the empty-state view below the visible bottom of the app bar, minus the top
            // system inset, so the message stays visible whatever the collapse state.
            findViewById<FrameLayout>(IdResources.emptyWrapper).setPadding(0, findViewById<AppBarLayout>(IdResources.appBar).bottom - (findViewById<CollapsingToolbarLayout>(IdResources.collapsingToolbarLayout).getLastInsets()?.systemWindowInsetTop ?: 0), 0, 0)
        })

        quickActionsView.setOnQuickActionClickListener(this)

        // Only set on a fresh start; the offset listener above is what switches the arrow color
        // between the expanded and collapsed values.
        if (savedInstanceState == null) {
            drawerArrowDrawable.color = expandedTextColor
        }

        findViewById<SquareViewPager>(IdResources.productImageViewPager).adapter = photoPagerAdapter

        // The cooldown wrapper limits repeated taps; both handlers read the loaded product with
        // !!, so they depend on productLiveData having a value.
        findViewById<Button>(IdResources.addToBagButton).onClickWithCooldown { view -> onClickAddToBag(view!!) }
        findViewById<Button>(IdResources.viewProductButton).onClickWithCooldown { view -> onClickViewProduct(view!!) }

        findViewById<ImageView>(IdResources.filterImage).onClickWithCooldown(::onClickFilter)

        if (savedInstanceState != null) {
            wasRestored = true
        }
    }

    /**
     * With no "color-id" query parameter, this falls back to the first path segment.
     */
    private val colorId by lazy {
        // For example, a URI whose query has color-id=123 uses 123, while a URI with no such
        // parameter uses its first path segment, if there is one.
        intent.data.getQueryParameter("color-id") ?: intent.data.pathSegments?.firstOrNull()
    }

    private val selectedProductId by lazy {
        // Optional; it is passed along to selectColor together with the color id.
        intent.data.getQueryParameter("product-id")
    }

    private val quickActionsView by lazy { QuickActionsView(this) }

    private val searchResultsAdapter by lazy { SearchResultsAdapter(GlideApp.with(this), quickActionsView) }

    /**
     * Built when the activity is constructed with two columns; onLayoutReady attaches it to the
     * results list.
     */
    private val gridLayoutManager = GridLayoutManager(this, 2)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The quick actions view is shown once the window is attached, since it is created from
        // this activity.
        quickActionsView.show()
    }

    private val expandedTextColor by lazy { ContextCompat.getColor(this, BaseResources.ColorResources.text_white) }
    private val collapsedTextColor by lazy { ContextCompat.getColor(this, BaseResources.ColorResources.text_primary) }
    private val expandedRippleColor by lazy { ContextCompat.getColor(this, BaseResources.ColorResources.ripple) }
    private val collapsedRippleColor by lazy { ContextCompat.getColor(this, BaseResources.ColorResources.ripple_dark) }

    private val photoPagerAdapter by lazy { PhotoPagerAdapter(GlideApp.with(this), BaseResources.LayoutResources.item_meet_your_match_photo_card) }

    private var isCollapsed = false

    private var wasRestored = false

    override fun onPause() {
        // Impressions recorded in the product observer are flushed before the activity leaves the
        // foreground.
        Analytics.flushPendingProductImpressions(this)
        super.onPause()
    }

    protected fun observeViewModel(viewModel: MeetYourMatchProductViewModel) {
        viewModel.productLiveData.observe(this, Observer { product ->
            if (product == null) {
                return@Observer
            }

            findViewById<TextView>(IdResources.titleText).text = product.name
            PriceUtil.setPriceLabels(this, product, findViewById<TextView>(IdResources.priceText), findViewById<TextView>(IdResources.originalPriceText))

            // Takes the largest image group and prefers each image's disBaseLink over its plain
            // link; a product without images gives an empty list.
            val imageUrls = ProductUtil.getLargestImageGroup(product)?.images?.map { it.disBaseLink ?: it.link } ?: emptyList()

            if (photoPagerAdapter.imageUrls != imageUrls) {
                // Only URLs ending in _main.jpg or _alt2.jpg are kept for the pager.
                photoPagerAdapter.imageUrls = imageUrls.filter { it.endsWith("_main.jpg") || it.endsWith("_alt2.jpg") }
            }

            findViewById<PageIndicatorView>(IdResources.pageIndicatorView).setViewPager(findViewById<SquareViewPager>(IdResources.productImageViewPager))
            findViewById<PageIndicatorView>(IdResources.pageIndicatorView).selection = 0

            // The page dots are only shown when the pager has more than one page.
            findViewById<FrameLayout>(IdResources.pageIndicatorViewWrapper).setVisibility((photoPagerAdapter.count > 1).asVisibleWhenTrue())

            findViewById<TextView>(IdResources.colorNameText).text = product.colorName
            findViewById<TextView>(IdResources.colorDescriptionText).text = product.colorDescription
            // colorHex must be present, and Color.parseColor throws on a string it cannot parse.
            findViewById<View>(IdResources.colorSwatchBackgroundView).setBackgroundColor(Color.parseColor(product.colorHex!!))
            // Scales the average rating from the product's rating range onto the number of stars
            // the bar has.
            findViewById<RatingBar>(IdResources.productRatingBar).rating = (product.averageRating / product.ratingRange) * findViewById<RatingBar>(IdResources.productRatingBar).numStars

            Analytics.trackProductImpression(product, 0)
        })

        viewModel.selectedFiltersLiveData.observe(this, Observer { filters ->
            var filterCount = 0
            for (entry in filters?.entries ?: emptySet()) {
                // Each entry holds its selected values joined with "|", so {"c_coverage":
                // "full|medium", "c_productType": "lipstick"} counts 2 + 1 = 3. An empty value
                // string still counts as 1.
                filterCount += entry.value.split("|").size
            }

            findViewById<CounterBadgeView>(IdResources.filterCountBadge).count = filterCount
        })

        viewModel.filteredRecommendationsLiveData.observe(this, Observer { items ->
            when {
                // Only a non-null empty list shows the empty state; null hides it, and the adapter
                // then gets an empty list.
                items?.isEmpty() == true -> showEmpty(false, false)
                else -> hideEmpty()
            }

            searchResultsAdapter.setItems(items ?: emptyList())
        })

        // The observer discards every value; it only gives this LiveData an active observer while
        // the activity is started.
        viewModel.recommendationsAndSelectedMasterProductsLiveData.observe(this, EmptyListObserver)

        viewModel.isLoadingLiveData.observe(this, Observer { isLoading ->
            if (isLoading == true) showProgress() else hideProgress()

            // The product views become visible only on an explicit false and are not hidden again
            // by this observer.
            if (isLoading == false) {
                findViewById<View>(IdResources.colorSwatchBackgroundView).visibility = View.VISIBLE
                findViewById<TextView>(IdResources.shadeIdText).visibility = View.VISIBLE
                findViewById<LinearLayout>(IdResources.productLayout).visibility = View.VISIBLE
            }
        })

        viewModel.colorIdLiveData.observe(this, Observer { colorId ->
            findViewById<TextView>(IdResources.shadeIdText).text = colorId
        })

        viewModel.isErrorLiveData.observe(this, Observer { isError ->
            if (isError == true) showError() else hideError()
        })

        viewModel.allRefinementsLiveData.observe(this, Observer { refinements ->
            fun findRefinementLabel(attributeId: String, value: String): String? {
                return refinements?.find { it.attributeId == attributeId }?.values?.find { it.value == value }?.label
            }

            // Reads the current product rather than waiting for it, so refinements that arrive
            // before the product give no labels.
            val productTypes = viewModel.productLiveData.value?.productType?.map { findRefinementLabel("c_productType", it) }?.filterNotNull() ?: emptyList()
            val textureFinishes = viewModel.productLiveData.value?.textureFinish?.map { findRefinementLabel("c_textureFinish", it) }?.filterNotNull() ?: emptyList()
            val coverages = viewModel.productLiveData.value?.coverage?.map { findRefinementLabel("c_coverage", it) }?.filterNotNull() ?: emptyList()

            val allAttributes = productTypes + textureFinishes + coverages
            // Because of the prefix, an empty label list still shows a single "• ".
            findViewById<TextView>(IdResources.bulletPointsText).text = allAttributes.joinToString(prefix = "• ", separator = " • ")
        })

        // A ViewModel that already holds a color id, for example one kept across a configuration
        // change, is not asked to load again.
        if (viewModel.colorIdLiveData.value == null) {
            colorId?.let { viewModel.selectColor(it, selectedProductId) }
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Meet Your Match Recommendations")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ProductClickEvent) {
        // Events that arrive while the activity is finishing are dropped, so no navigation starts
        // from a closing screen.
        if (isFinishing) return

        Analytics.trackProductClickEvent(this, null, event.product, event.position)
        Navigator.navigateToProduct(this, event.product, event.view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 42 matches the one used in onClickFilter; the returned bundle is turned
        // into a map and handed to the view model as the new filter selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 42) {
            viewModel.setSelectedFilters(data?.getBundleExtra("selected_search_refinements")?.toMap() as Map<String, String>?)
        }
    }

    override fun onClickRetry(view: View?) {
        // onLayoutReady finishes the activity when colorId is null, so retry runs only with a
        // non-null id.
        viewModel.selectColor(colorId!!, selectedProductId)
    }

    override fun preQuickActionsShown(longPressedView: View) {
        // Maps the long-pressed grid child back to its adapter position so the quick actions are
        // set up for that product; the two handlers below do the same lookup.
        val adapterPosition = findViewById<RecyclerView>(IdResources.productResultsRecyclerView).getChildAdapterPosition(longPressedView)

        val product = searchResultsAdapter.getProduct(adapterPosition)

        quickActionsView.setupForProduct(product)
    }

    override fun onAddToVault(buttonView: View, longPressedView: View) {
        val adapterPosition = findViewById<RecyclerView>(IdResources.productResultsRecyclerView).getChildAdapterPosition(longPressedView)

        val product = searchResultsAdapter.getProduct(adapterPosition)
        WishlistHelper.addToWishlist(this, product)
    }

    override fun onAddToBag(buttonView: View, longPressedView: View) {
        val adapterPosition = findViewById<RecyclerView>(IdResources.productResultsRecyclerView).getChildAdapterPosition(longPressedView)

        val product = searchResultsAdapter.getProduct(adapterPosition)
        productActionHelper.addToBasket(product)
    }

    private fun onClickAddToBag(view: View) {
        EventBus.getDefault().post(AddToBagClickEvent(viewModel.productLiveData.value!!, view))
    }

    private fun onClickViewProduct(view: View) {
        EventBus.getDefault().post(ProductClickEvent(viewModel.productLiveData.value!!, 0, view))
    }

    override fun onViewDetails(buttonView: View, longPressedView: View) {
        val adapterPosition = findViewById<RecyclerView>(IdResources.productResultsRecyclerView).getChildAdapterPosition(longPressedView)
        // The item view is fetched from the layout manager so it can travel with the click event;
        // the !! calls throw if that position is not laid out.
        val view = findViewById<RecyclerView>(IdResources.productResultsRecyclerView).layoutManager!!.findViewByPosition(adapterPosition)!!
        val product = searchResultsAdapter.getProduct(adapterPosition)

        // The click event is posted after 150 ms instead of at once, and it reaches onEvent like
        // any other product click.
        Handler().postDelayed({ EventBus.getDefault().post(ProductClickEvent(product, adapterPosition, view)) }, 150L)
    }

    private fun onClickFilter() {
        // Until the view model has published the available refinements, tapping the filter icon
        // does nothing.
        val refinements = viewModel.availableRefinementsLiveData.value

        if (refinements != null) {
            Navigator.navigateToSearchFilterForResult(this, refinements, viewModel.selectedFiltersLiveData.value, null, null, 42)
        }
    }

    object EmptyListObserver : android.arch.lifecycle.Observer<List<NyxProduct>> {
        /**
         * Values are ignored on purpose; see where it is registered in observeViewModel.
         */
        override fun onChanged(products: List<NyxProduct>?) {
        }
    }

    companion object
}
