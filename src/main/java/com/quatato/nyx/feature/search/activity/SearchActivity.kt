/*
 * Drives the product search screen. A query can come from the link's "q" parameter, from the text
 * field's search action or from a posted SearchClickEvent, and each path flushes pending
 * impressions, logs the search and hands the query to SearchViewModel. LiveData observers then
 * switch the single RecyclerView between two layouts: a linear popular-searches list for a blank
 * query, or a two-column paged results grid. They also mirror the loading, footer, total and error
 * state. Long-press quick actions map the pressed item back to its product, and product clicks
 * travel through EventBus as a ProductClickEvent to open the product screen.
 */
package com.quatato.nyx.feature.search.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.event.SearchClickEvent
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.InfiniteScrollListener
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.hideKeyboard
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.search.SearchResources
import com.quatato.nyx.feature.search.adapter.SearchSuggestionsAdapter
import com.quatato.nyx.feature.search.adapter.SearchResultsAdapter
import com.quatato.nyx.feature.search.quickactions.QuickActionsView
import com.quatato.nyx.feature.search.viewmodel.SearchViewModel

import kotlinx.android.synthetic.main.activity_search.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity : ProgressActivity<SearchViewModel>(
        layoutId = SearchResources.LayoutResources.activity_search,
        viewModelAnchor = SearchViewModel::class
), TextView.OnEditorActionListener, InfiniteScrollListener.OnLoadMoreListener,
        QuickActionsView.QuickActionsListener {

    companion object

    /**
     * Holds the "q" query parameter of the launching intent's data URI, read once on first access,
     * or null when the parameter is absent.
     */
    private val searchQueryExtra by lazy {
        intent.data.getQueryParameter("q")
    }

    private val quickActionsView by lazy {
        QuickActionsView(this)
    }

    private val searchResultsAdapter by lazy {
        // Built on first use with a Glide request manager bound to this activity and the shared
        // quickActionsView.
        SearchResultsAdapter(GlideApp.with(this), quickActionsView)
    }

    private val popularSearchesAdapter by lazy {
        SearchSuggestionsAdapter()
    }

    /**
     * Has two spans per row; showSearchResults later installs the adapter's spanSizeLookup, so the
     * adapter decides how many of the two spans each item takes.
     */
    private val gridLayoutManager = GridLayoutManager(this, 2)

    /**
     * Created once and attached only while the results grid is shown.
     */
    private val infiniteScrollListener = InfiniteScrollListener(gridLayoutManager, this)

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(toolbar)
        searchEditText.setOnEditorActionListener(this)
        searchEditText.requestFocus()
        quickActionsView.setOnQuickActionClickListener(this)
        barcodeSearchButton.onClickWithCooldown(::onClickScanBarcode)
    }

    override fun onViewModelReady(viewModel: SearchViewModel) {
        viewModel.run {
            // Every emitted query is written back into the field. A null or blank query shows
            // popular searches; any other query shows results, drops focus and hides the keyboard.
            searchQueryLiveData.observe(this@SearchActivity, Observer { query ->
                searchEditText.setText(query)

                if (query == null || query.isBlank()) {
                    showPopularSearches()
                } else {
                    showSearchResults()
                    searchEditText.clearFocus()
                    hideKeyboard()
                }
            })
            totalResultsLiveData.observe(this@SearchActivity, Observer { total ->
                val searchLabel = if (total != null) {
                    // For a total of 3, the plural form for quantity 3 is chosen and 3 is also its
                    // format argument. A null total passes a null label to the adapter.
                    resources.getQuantityString(
                            BaseResources.PluralResources.search_label_results_count,
                            total, total)
                } else {
                    null
                }

                searchResultsAdapter.setSearchQuery(searchLabel)
            })
            productsLiveData.observe(this@SearchActivity, Observer { products ->
                searchResultsAdapter.setItems(products ?: listOf())
            })
            isLoadingLiveData.observe(this@SearchActivity, Observer { isLoading ->
                if (isLoading == true) {
                    showProgress()
                } else {
                    hideProgress()
                }
            })
            isLoadingMoreLiveData.observe(this@SearchActivity, Observer { isLoadingMore ->
                searchResultsAdapter.setShowFooter(isLoadingMore == true)
            })
            isErrorLiveData.observe(this@SearchActivity, Observer { isError ->
                if (isError == true) {
                    // A failed load shows the full error view only when isLoadingMoreLiveData is
                    // false. While a next page is loading, or when that LiveData has no value yet,
                    // a short toast appears instead.
                    if (isLoadingMoreLiveData.value == false) {
                        showError()
                    } else {
                        Toast.makeText(this@SearchActivity,
                                BaseResources.Strings.message_unable_to_load_content,
                                Toast.LENGTH_SHORT).show()
                    }
                } else {
                    hideError()
                }
            })
            
            // The link's query is applied only while the view model holds no query, so a query it
            // already holds is not replaced.
            if (searchQueryLiveData.value == null) {
                // Start search immediately for non-null search query embedded in link
                if (!searchQueryExtra.isNullOrBlank()) {
                    trackPendingImpressions()
                    Analytics.trackSearchEvent(this@SearchActivity, searchQueryExtra)
                }
                setSearchQuery(searchQueryExtra)
            }
        }
    }

    override fun onStop() {
        // Flushes impressions before stopping, so products seen during this visit are reported
        // with the current query.
        trackPendingImpressions()
        super.onStop()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Product Search")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        quickActionsView.show()
    }

    // TextView.OnEditorActionListener implementation

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Either a hardware Enter key-down or the keyboard's search action starts a search.
        // Returning true consumes the event, and false leaves other actions to default handling.
        if ((event != null && event.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_SEARCH) {
            trackPendingImpressions()
            Analytics.trackSearchEvent(this, searchEditText.text.toString())
            viewModel.setSearchQuery(searchEditText.text.toString())
            return true
        }

        return false
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // The page and totalItemsCount values are unused; the view model alone decides what to
        // fetch next.
        viewModel.loadNextPage()
    }

    override fun finish() {
        super.finish()

        // Called after super.finish, so this fade-out pair replaces the default exit transition.
        overridePendingTransition(BaseResources.AnimResources.no_fade, BaseResources.AnimResources.fade_out)
    }

    override fun onClickRetry(view: View?) {
        viewModel.run {
            // When loadNextPage returns false, the whole search is re-run from the text currently
            // in the field.
            if (!loadNextPage()) {
                setSearchQuery(searchEditText.text.toString())
            }
        }
    }

    // region quick actions callbacks

    override fun preQuickActionsShown(longPressedView: View) {
        // Maps the long-pressed item view to its adapter position, then to the product that the
        // quick actions will act on.
        val position = recyclerView.getChildAdapterPosition(longPressedView)
        val product = searchResultsAdapter.getProduct(position)

        quickActionsView.setupForProduct(product)
    }

    override fun onAddToVault(buttonView: View, longPressedView: View) {
        val position = recyclerView.getChildAdapterPosition(longPressedView)
        val product = searchResultsAdapter.getProduct(position)

        WishlistHelper.addToWishlist(this, product)
    }

    override fun onAddToBag(buttonView: View, longPressedView: View) {
        val position = recyclerView.getChildAdapterPosition(longPressedView)
        val product = searchResultsAdapter.getProduct(position)

        productActionHelper.addToBasket(product)
    }

    override fun onViewDetails(buttonView: View, longPressedView: View) {
        val position = recyclerView.getChildAdapterPosition(longPressedView)
        // Both !! assertions throw if the layout manager is unset or the item at that position is
        // not currently laid out.
        val itemView = recyclerView.layoutManager!!.findViewByPosition(position)!!
        val product = searchResultsAdapter.getProduct(position)

        // Delivers the click about 150 ms later through this thread's looper. The runnable then
        // posts a ProductClickEvent, which the MAIN-thread subscriber below handles.
        Handler().postDelayed(ProductClickRunnable(product, position, itemView), 150)
    }

    // endregion quick actions callbacks

    // region event listener

    @Subscribe
    fun onEvent(event: SearchClickEvent) {
        // Follows the same order as the editor action: flush impressions under the old query, log
        // the search, then run it. Without a threadMode, EventBus calls this on the posting
        // thread.
        trackPendingImpressions()
        Analytics.trackSearchEvent(this, event.searchQuery)
        viewModel.setSearchQuery(event.searchQuery)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ProductClickEvent) {
        // Tracking and navigation are skipped if the activity is already finishing, for example
        // when the delayed click fires after the screen was closed.
        if (!isFinishing) {
            Analytics.trackProductClickEvent(this, "Search Results", event.product, event.position)
            Navigator.navigateToProduct(this, event.product, event.view)
        }
    }

    private fun showSearchResults() {
        // Returns early when results are already shown, because addOnScrollListener does not drop
        // duplicates and the listener would otherwise be added again.
        if (recyclerView.adapter == searchResultsAdapter) return

        gridLayoutManager.spanSizeLookup = searchResultsAdapter.spanSizeLookup
        recyclerView.adapter = searchResultsAdapter
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addOnScrollListener(infiniteScrollListener)
    }

    private fun showPopularSearches() {
        if (recyclerView.adapter == popularSearchesAdapter) return

        recyclerView.adapter = popularSearchesAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Detaching the infinite scroll listener stops load-more requests while the suggestions
        // list scrolls.
        recyclerView.removeOnScrollListener(infiniteScrollListener)

        popularSearchesAdapter.setSearchTerm(getString(SearchResources.StringResources.search_popular_searches_label))
        // The header label and the entries both come from resources, not from the view model.
        popularSearchesAdapter.setPopularSearches(resources.getStringArray(
                SearchResources.ArrayResources.search_popular_searches).toList())
    }

    private fun onClickScanBarcode() {
        Navigator.navigateToProductBarcodeScanner(this)
    }

    private fun trackPendingImpressions() {
        // Reports buffered impressions under "Search Results" with the query the view model holds
        // now. Callers run this before setting a new query, so impressions go to the query that
        // produced them. A null view model gives a null query.
        Analytics.flushPendingProductImpressions(
                this, "Search Results", nullableViewModel?.searchQueryLiveData?.value)
    }
}
