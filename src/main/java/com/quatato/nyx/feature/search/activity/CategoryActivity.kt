/*
 * Shows one category through CategoryViewModel. The category comes from a parcelable extra or,
 * failing that, from an id in the intent's data URI. Observers route the view model's LiveData to
 * the toolbar title, a horizontal sub-category list and a two-column grid of products and related
 * looks. The grid asks for the next page as it scrolls. The filter button sends the last result's
 * refinements and sorting options to the search filter screen, and the choice returns through
 * onActivityResult to applyRefinements. Quick actions and product clicks resolve their product
 * from the pressed view's adapter position.
 */
package com.quatato.nyx.feature.search.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.model.SortingOption
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.InfiniteScrollListener
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.toMap
import com.quatato.nyx.feature.search.R
import com.quatato.nyx.feature.search.adapter.CategoryAdapter
import com.quatato.nyx.feature.search.adapter.SearchResultsAdapter
import com.quatato.nyx.feature.search.quickactions.QuickActionsView
import com.quatato.nyx.feature.search.viewmodel.CategoryViewModel

import kotlinx.android.synthetic.main.activity_shop_category.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One category: its sub-categories, its products with related looks, and filters and sort through
 * the search filter screen.
 */
class CategoryActivity : ProgressActivity<CategoryViewModel>(R.layout.activity_shop_category, CategoryViewModel::class),
        InfiniteScrollListener.OnLoadMoreListener, QuickActionsView.QuickActionsListener {

    /**
     * Being lazy, this is read only when there is no category extra, so an intent carrying the
     * extra needs no data URI.
     */
    private val categoryId by lazy { intent.data.getQueryParameter("id") }
    private val categoryExtra by lazy { intent.getParcelableExtra<NyxCategory>("category") }

    /**
     * Built on first use, at the latest in onLayoutReady; the adapter below takes this same
     * instance, so the list and the activity share one quick actions view.
     */
    private val quickActionsView by lazy { QuickActionsView(this) }
    private val searchResultsAdapter by lazy { SearchResultsAdapter(GlideApp.with(this), quickActionsView) }
    private val categoryAdapter by lazy { CategoryAdapter() }
    /**
     * The scroll listener watches this same manager, the one the grid uses, to decide when to load
     * more.
     */
    private val gridLayoutManager = GridLayoutManager(this, 2)
    private val infiniteScrollListener = InfiniteScrollListener(gridLayoutManager, this)

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(toolbar)
        subcategoryRecyclerView.adapter = categoryAdapter
        subcategoryRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Span sizes are taken from the adapter's lookup, so the adapter decides how many of the
        // two columns each row fills.
        gridLayoutManager.spanSizeLookup = searchResultsAdapter.spanSizeLookup
        recyclerView.adapter = searchResultsAdapter
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addOnScrollListener(infiniteScrollListener)
        quickActionsView.setOnQuickActionClickListener(this)
        filterButton.onClickWithCooldown(::onClickFilter)
    }

    override fun onViewModelReady(viewModel: CategoryViewModel) {
        viewModel.run {
            // A null category clears the title and leaves the sub-category list empty.
            categoryLiveData.observe(this@CategoryActivity, Observer { category ->
                toolbar.title = category?.name
                categoryAdapter.categories = category?.categories.orEmpty()
            })
            // Each of the two observers pairs its new list with the other LiveData's current
            // value, so setItems always gets both lists; null on either side becomes empty.
            productsLiveData.observe(this@CategoryActivity, Observer { products ->
                searchResultsAdapter.setItems(products.orEmpty(), relatedLooksLiveData.value.orEmpty())
            })
            relatedLooksLiveData.observe(this@CategoryActivity, Observer { looks ->
                searchResultsAdapter.setItems(productsLiveData.value.orEmpty(), looks.orEmpty())
            })
            // The count both picks the plural form and fills the number, e.g. 12 selects the
            // plural form formatted with 12; a null total passes a null query.
            totalResultsLiveData.observe(this@CategoryActivity, Observer { total ->
                searchResultsAdapter.setSearchQuery(total?.let {
                    resources.getQuantityString(BaseResources.PluralResources.search_label_results_count, it, it)
                })
            })
            // Only an exact true shows progress; false or null hides it.
            isLoadingLiveData.observe(this@CategoryActivity, Observer { isLoading ->
                if (isLoading == true) showProgress() else hideProgress()
            })
            // The footer shows only while loading more is exactly true.
            isLoadingMoreLiveData.observe(this@CategoryActivity, Observer { isLoadingMore ->
                searchResultsAdapter.setShowFooter(isLoadingMore == true)
            })
            // A non-true error hides the error view. A true error shows the full error view only
            // when loading more is exactly false; if it is true or null, a toast appears and the
            // list stays.
            isErrorLiveData.observe(this@CategoryActivity, Observer { isError ->
                if (isError != true) {
                    hideError()
                } else if (isLoadingMoreLiveData.value == false) {
                    showError()
                } else {
                    Toast.makeText(this@CategoryActivity, BaseResources.Strings.message_unable_to_load_content, Toast.LENGTH_SHORT).show()
                }
            })

            // A kept view model already shows its category.
            if (categoryLiveData.value == null) {
                // The elvis runs setCategoryId whenever the left side is null, which is the case
                // when no category extra was passed.
                categoryExtra?.let { selectCategory(it, true) } ?: setCategoryId(categoryId)
            }
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Shop Category")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        quickActionsView.show()
    }

    /**
     * Page and count are ignored; the view model keeps track of paging itself.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        viewModel.loadNextPage()
    }

    override fun onClickRetry(view: View?) {
        viewModel.run {
            // First tries the next page; if loadNextPage returns false, the currently selected
            // sort and filters are applied again.
            if (!loadNextPage()) applyRefinements(selectedSortingOptionLiveData.value, selectedFiltersLiveData.value)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the filter screen is handled. A missing sorting extra or
        // refinements bundle reaches applyRefinements as null.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILTER) {
            viewModel.applyRefinements(
                    data?.getParcelableExtra<SortingOption>("selected_search_sorting_option")?.key,
                    data?.getBundleExtra("selected_search_refinements")?.toMap() as Map<String, String>?)
        }
    }

    private fun onClickFilter() {
        // Does nothing until a first result has loaded, since the filter screen is built from it.
        val result = viewModel.lastResultLiveData.value ?: return
        // Each sorting option keeps the result's id as its key and carries its label.
        val sortingOptions = result.searchSortingOptions.orEmpty().map { SortingOption(it.id, label = it.label) }

        // The preselected option is the first whose key matches the selected sort, or null when
        // none matches.
        Navigator.navigateToSearchFilterForResult(this,
                result.refinements,
                viewModel.selectedFiltersLiveData.value,
                ArrayList(sortingOptions),
                sortingOptions.firstOrNull { it.key == viewModel.selectedSortingOptionLiveData.value },
                REQUEST_CODE_FILTER)
    }

    // region quick actions callbacks

    override fun preQuickActionsShown(longPressedView: View) {
        // The product is looked up from the adapter position of the long-pressed view, as in the
        // other quick action callbacks below.
        quickActionsView.setupForProduct(searchResultsAdapter.getProduct(recyclerView.getChildAdapterPosition(longPressedView)))
    }

    override fun onAddToVault(buttonView: View, longPressedView: View) {
        WishlistHelper.addToWishlist(this, searchResultsAdapter.getProduct(recyclerView.getChildAdapterPosition(longPressedView)))
    }

    override fun onAddToBag(buttonView: View, longPressedView: View) {
        productActionHelper.addToBasket(searchResultsAdapter.getProduct(recyclerView.getChildAdapterPosition(longPressedView)))
    }

    override fun onViewDetails(buttonView: View, longPressedView: View) {
        val position = recyclerView.getChildAdapterPosition(longPressedView)

        // The position is captured now, and the click runs 150 ms later on a new Handler.
        Handler().postDelayed(ProductClickRunnable(searchResultsAdapter.getProduct(position), position, longPressedView), 150)
    }

    // endregion quick actions callbacks

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ProductClickEvent) {
        // Events that arrive while the activity is finishing are dropped. Otherwise the click is
        // tracked under the same screen name as onScreenView, then the product screen opens.
        if (!isFinishing) {
            Analytics.trackProductClickEvent(this, "Shop Category", event.product, event.position)
            Navigator.navigateToProduct(this, event.product, event.view)
        }
    }

    companion object {
        /**
         * The same code launches the filter screen and is matched in onActivityResult.
         */
        private const val REQUEST_CODE_FILTER = 42
    }
}
