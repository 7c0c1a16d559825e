/*
 * Shows a paged list of customer reviews for the product whose id comes from the "id" query
 * parameter of the launching intent's URI. A view model owns the data, and its live data drive the
 * count text, the list, the full-screen progress, the footer spinner and the error UI. The
 * recycler view uses one layout manager, which it shares with an infinite-scroll listener that
 * calls onLoadMore. Sorting goes through a separate picker screen started with request code 42,
 * and the chosen option comes back through onActivityResult into the view model. Review taps
 * arrive as main-thread bus events and open the single-review screen.
 */
package com.quatato.nyx.feature.productdetail.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.bazaarvoice.bvandroidsdk.Review
import com.bazaarvoice.bvandroidsdk.ReviewOptions
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R as BaseR
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.SortingOption
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.InfiniteScrollListener
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.productdetail.R
import com.quatato.nyx.feature.productdetail.adapter.ReviewAdapter
import com.quatato.nyx.feature.productdetail.event.ReviewClickEvent
import com.quatato.nyx.feature.productdetail.viewmodel.ProductReviewsViewModel

import kotlinx.android.synthetic.main.activity_product_reviews.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProductReviewsActivity : ProgressActivity<ProductReviewsViewModel>(
    layoutId = R.layout.activity_product_reviews,
    viewModelAnchor = ProductReviewsViewModel::class
), InfiniteScrollListener.OnLoadMoreListener {

    companion object

    /**
     * Last elevation state that was applied, so the app bar animation starts only when the state
     * flips.
     */
    private var scrolled: Boolean = false

    /**
     * Read lazily on first use; it is null when the URI has no "id" parameter.
     */
    private val productId: String? by lazy { intent.data.getQueryParameter("id") }

    private val adapter by lazy { ReviewAdapter(GlideApp.with(this)) }

    /**
     * Created at construction and shared with the infinite-scroll listener, so both read positions
     * from the same layout.
     */
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(this)

    /**
     * Hands its load-more callbacks to this activity's onLoadMore.
     */
    private val infiniteScrollListener: InfiniteScrollListener = InfiniteScrollListener(layoutManager, this)

    override fun onViewModelReady(model: ProductReviewsViewModel) {
        observeViewModel(model)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(toolbar, BaseR.menu.sort, BaseR.string.product_subheading_customer_reviews)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(infiniteScrollListener)

        // Elevate the app bar only while the list is scrolled away from the top
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true when content is still above the viewport,
                // meaning the list is not at the top.
                val shouldAddElevation = recyclerView.canScrollVertically(-1)
                if (scrolled != shouldAddElevation) {
                    scrolled = shouldAddElevation
                    updateAppBarElevation(scrolled)
                }
            }
        })
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Product Reviews")
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            BaseR.id.sort -> {
                // Each option pairs a sort key with a direction and a label; helpfulness is
                // offered only in descending order.
                val sortOptions = arrayOf(
                    SortingOption(ReviewOptions.Sort.Rating.key, "asc", "Rating (Low to High)"),
                    SortingOption(ReviewOptions.Sort.Rating.key, "desc", "Rating (High to Low)"),
                    SortingOption(ReviewOptions.Sort.SubmissionTime.key, "asc", "Date (Oldest to Newest)"),
                    SortingOption(ReviewOptions.Sort.SubmissionTime.key, "desc", "Date (Newest to Oldest)"),
                    SortingOption(ReviewOptions.Sort.Helpfulness.key, "desc", "Helpfulness")
                )
                // The current option is passed so the picker can show it as selected; it is null
                // before any sort has been chosen.
                Navigator.navigateToSearchFilterForResult(
                    context = this,
                    sortingOptions = arrayListOf(*sortOptions),
                    selectedSortingOption = viewModel.getSortingOptionLiveData().value,
                    requestCode = 42
                )
                true
            }
            else -> super.onMenuItemClick(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results, other request codes and a missing extra all leave the sort unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 42) {
                data?.getParcelableExtra<SortingOption>("selected_search_sorting_option")?.let {
                    viewModel.setSortingOption(it)
                }
            }
        }
    }

    protected fun observeViewModel(viewModel: ProductReviewsViewModel) {
        viewModel.getTotalResultsLiveData().observe(this,
            Observer<Int> { totalResults ->
                reviewCountText.text = getString(BaseR.string.product_reviews_result_count, totalResults)
                // Visibility is derived from whether the total is null, so a missing total does
                // not present a formatted null count.
                reviewCountText.visibility = (totalResults == null).asVisibleWhenFalse()
            }
        )

        viewModel.getReviewsLiveData().observe(this,
            Observer<ArrayList<Review>> { reviews ->
                adapter.reviews = reviews.orEmpty()
            }
        )

        viewModel.isLoadingReviewsLiveData().observe(this,
            Observer<Boolean> { isLoading ->
                if (isLoading == true) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
        )

        viewModel.isLoadingMoreReviewsLiveData().observe(this,
            Observer<Boolean> { isLoadingMore ->
                adapter.setShowLoading(isLoadingMore == true)
            }
        )

        viewModel.isReviewsErrorLiveData().observe(this,
            Observer<Boolean> { isError ->
                if (isError == true) {
                    // If loading more is true, or its value is null, the error shows only as a
                    // toast and the reviews already shown stay. Only when loading more is
                    // explicitly false does the full error view replace the content.
                    if (viewModel.isLoadingMoreReviewsLiveData().value != false) {
                        val toast = Toast.makeText(this, BaseR.string.message_unable_to_load_content, Toast.LENGTH_SHORT)
                        toast.show()
                    } else {
                        showError()
                    }
                } else {
                    hideError()
                }
            }
        )

        // Only set the product ID if this is the first time opening the activity
        if (viewModel.getProductIdLiveData().value == null) {
            viewModel.setProductId(productId)
        }
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // The page and item counts are ignored; the view model keeps track of its own paging.
        viewModel.loadMoreReviews()
    }

    override fun onClickRetry(view: View?) {
        // When loadMoreReviews returns false, the retry falls back to submitting the same product
        // id again.
        if (!viewModel.loadMoreReviews()) {
            viewModel.setProductId(productId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReviewClickEvent) {
        // Taps that arrive while the activity is closing do not start navigation.
        if (isFinishing) return

        Navigator.navigateToProductReview(
            this,
            event.review.productId,
            event.review.id,
            event.review,
            event.view
        )
    }

    private fun updateAppBarElevation(animateIn: Boolean) {
        // Animates Z to the app_bar_elevation dimension while the list is scrolled, and back to 0
        // at the top.
        ViewCompat.animate(appBar).z(
            if (animateIn) resources.getDimensionPixelSize(BaseR.dimen.app_bar_elevation).toFloat() else 0f
        ).start()
    }
}
