/*
 * Shows one product review in full, with a horizontal strip of the product's other reviews below
 * it that loads more entries as it is scrolled. The review comes from a Gson-parsed "review" extra
 * when present; otherwise it is loaded by the product and review ids in the intent's data URI. In
 * both cases this happens only when the view model has no review id yet. bindViewModel observes
 * the view model's LiveData: loading and error flags switch the progress and error views, and the
 * review fills the text, rating bars and optional sections. The review list feeds ReviewAdapter.
 * Page scrolling raises the app bar, and window transitions reset its background and elevation.
 */
package com.quatato.nyx.feature.productdetail.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.transition.Transition
import android.view.View
import android.widget.Toast

import com.bazaarvoice.bvandroidsdk.Review
import com.google.gson.Gson
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.InfiniteScrollListener
import com.quatato.nyx.feature.base.util.TransitionUtil
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.productdetail.ProductDetailResources
import com.quatato.nyx.feature.productdetail.adapter.ReviewAdapter
import com.quatato.nyx.feature.productdetail.event.ReviewClickEvent
import com.quatato.nyx.feature.productdetail.util.formatTimeAgo
import com.quatato.nyx.feature.productdetail.viewmodel.ReviewDetailViewModel

import kotlinx.android.synthetic.main.activity_review_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReviewDetailActivity : ProgressActivity<ReviewDetailViewModel>(
    ProductDetailResources.LayoutIds.activity_review_detail,
    ReviewDetailViewModel::class
), InfiniteScrollListener.OnLoadMoreListener {

    companion object

    /**
     * Lazy, so GlideApp.with(this) runs on first use in onLayoutReady, after the activity exists.
     */
    private val adapter by lazy { ReviewAdapter(GlideApp.with(this), false) }
    /**
     * Read from the query of the intent's data URI; reviewId also filters the current review out
     * of the list of other reviews.
     */
    private val productId by lazy { intent.data.getQueryParameter("product-id") }
    private val reviewId by lazy { intent.data.getQueryParameter("review-id") }
    private val appBar: AppBarLayout by lazy { findViewById<View>(BaseResources.IdResources.reviewDetailAppBar) as AppBarLayout }
    /**
     * Horizontal and not reversed; scrollListener gets this activity as its OnLoadMoreListener,
     * which is how onLoadMore is reached.
     */
    private val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    private val scrollListener = InfiniteScrollListener(layoutManager, this)
    /**
     * Last elevation state applied, so the app bar animation only starts when the state actually
     * changes.
     */
    private var isScrolled = false

    /**
     * Null when there is no "review" extra; bindViewModel then falls back to loading by ids.
     */
    private val reviewExtra: Review? by lazy {
        intent.getStringExtra("review")?.let { Gson().fromJson(it, Review::class.java) }
    }

    override fun onViewModelReady(viewModel: ReviewDetailViewModel) = bindViewModel(viewModel)

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(toolbar)

        moreReviewsRecyclerView.adapter = adapter
        moreReviewsRecyclerView.layoutManager = layoutManager
        moreReviewsRecyclerView.addOnScrollListener(scrollListener)

        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                val canScrollUp = scrollView.canScrollVertically(-1)
                // For example, scrolling down from the top flips canScrollUp to true once and
                // raises the bar; further scrolling leaves it alone until the page is back at the
                // top.
                if (isScrolled != canScrollUp) {
                    isScrolled = canScrollUp
                    applyAppBarElevation(canScrollUp)
                }
            }
        )

        // Set up cross screen transitions
        setupTransitions()
    }

    protected fun bindViewModel(viewModel: ReviewDetailViewModel) {
        viewModel.isLoadingLiveData.observe(this, Observer { isLoading ->
            if (isLoading == true) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        viewModel.isErrorLiveData.observe(this, Observer { isError ->
            if (isError == true) {
                showError()
            } else {
                hideError()
            }
        })

        // A null review clears every text, sets the rating max and progress to 0, and hides the
        // quality, value and recommended sections.
        viewModel.reviewLiveData.observe(this, Observer { review ->
            titleText.text = review?.title
            reviewerNameText.text = review?.userNickname
            relativeReviewTimeText.text =
                review?.submissionDate?.time?.formatTimeAgo()
            reviewBodyText.text = review?.reviewText
            // For a range of 5 and a rating of 4, the bar shows 4 of 5; a missing "Quality" or
            // "Value" key shows 0.
            productRatingBar.max = review?.ratingRange?.toInt() ?: 0
            productRatingBar.progress = review?.rating ?: 0
            qualityRatingBar.progress =
                review?.secondaryRatings?.get("Quality")?.value ?: 0
            valueRatingBar.progress =
                review?.secondaryRatings?.get("Value")?.value ?: 0
            // Shown whenever the secondary ratings map exists, even if it holds neither key.
            qualityAndValueDivider.visibility =
                (review?.secondaryRatings != null).asVisibleWhenTrue()
            qualityAndValueLayout.visibility =
                (review?.secondaryRatings != null).asVisibleWhenTrue()
            prosText.text = review?.pros
            consText.text = review?.cons
            // Hidden when the text is null, empty or whitespace only.
            prosLayout.visibility =
                (review?.pros.isNullOrBlank()).asVisibleWhenFalse()
            consLayout.visibility =
                (review?.cons.isNullOrBlank()).asVisibleWhenFalse()
            recommendedLayout.visibility =
                review?.recommended.asVisibleWhenTrue()

            // The review id makes the shared-element names distinct per review; id 42 gives
            // rating_42, and a null review gives rating_null.
            productRatingBar.transitionName = "rating_${review?.id}"
            titleText.transitionName = "title_${review?.id}"
            authorAndTimeLayout.transitionName = "author_and_time_${review?.id}"
            reviewBodyText.transitionName = "review_body_${review?.id}"
        })

        // A null list becomes empty, and then the strip, its divider and its title are all hidden.
        viewModel.getReviewsLiveData().observe(this, Observer { reviews ->
            adapter.reviews = reviews?.filter { it.id != reviewId }.orEmpty()

            moreReviewsRecyclerView.visibility =
                (adapter.reviews.isNotEmpty()).asVisibleWhenTrue()
            moreReviewsDivider.visibility =
                (adapter.reviews.isNotEmpty()).asVisibleWhenTrue()
            moreReviewsTitleText.visibility =
                (adapter.reviews.isNotEmpty()).asVisibleWhenTrue()
        })

        // Both loading flags drive the same footer, so it shows while either of them is set.
        viewModel.isLoadingReviewsLiveData().observe(this, Observer { isLoading ->
            adapter.setShowLoading(isLoading == true || viewModel.isLoadingMoreReviewsLiveData().value == true)
        })

        viewModel.isLoadingMoreReviewsLiveData().observe(this, Observer { isLoading ->
            adapter.setShowLoading(isLoading == true || viewModel.isLoadingReviewsLiveData().value == true)
        })

        // Only an exact false for loading-more shows the full error screen. A failure while
        // loading more, or while that flag is still null, shows a toast instead. Either way, the
        // reviews already in the strip stay.
        viewModel.isReviewsErrorLiveData().observe(this, Observer { isError ->
            if (isError == true) {
                if (viewModel.isLoadingMoreReviewsLiveData().value == false) {
                    showError()
                } else {
                    Toast.makeText(this@ReviewDetailActivity, BaseResources.Strings.message_unable_to_load_content, Toast.LENGTH_SHORT).show()
                }
            } else if (viewModel.reviewLiveData.value != null) {
                // Clears the error only if a main review is already shown, so a failed main load
                // keeps its error view.
                hideError()
            }
        })

        // A review id that is already set means the view model was populated by an earlier
        // binding, so nothing is set or loaded again.
        if (viewModel.reviewIdLiveData.value == null) {
            reviewExtra?.also {
                viewModel.setReview(it)
            } ?: viewModel.loadReview(productId, reviewId)
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Product Review Detail")
    }

    /**
     * The page and count arguments are ignored; the view model decides what comes next.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        viewModel.loadMoreReviews()
    }

    /**
     * Always reloads by ids, even when the review first came from the intent extra.
     */
    override fun onClickRetry(view: View?) {
        viewModel.loadReview(productId, reviewId)
    }

    /**
     * Runs on the main thread because it starts navigation to another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED")
    fun onEvent(event: ReviewClickEvent) {
        // Skips navigation while the activity is closing, so a late click does not open a new
        // screen.
        if (isFinishing.not()) {
            Navigator.navigateToProductReview(this, event.review.productId, event.review.id, event.review, event.view)
        }
    }

    /**
     * Animates z to the app bar elevation dimension, or back to 0 at the top.
     */
    private fun applyAppBarElevation(shouldElevate: Boolean) {
        ViewCompat.animate(appBar)
            .z(if (shouldElevate) resources.getDimensionPixelSize(BaseResources.Dimen.app_bar_elevation).toFloat() else 0f)
            .start()
    }

    private fun setupTransitions() {
        // Set the app bar background color for the entering transition
        window.enterTransition.addListener(object : TransitionUtil.TransitionListenerAdapter() {
            override fun onTransitionStart(transition: Transition) {
                appBar.setBackgroundColor(ContextCompat.getColor(this@ReviewDetailActivity, BaseResources.ColorResources.transparent))
            }
            override fun onTransitionEnd(transition: Transition) {
                appBar.setBackgroundColor(ContextCompat.getColor(this@ReviewDetailActivity, BaseResources.ColorResources.background_material))
            }
        })

        // Reset elevation and background color for the returning transition
        window.returnTransition.addListener(object : TransitionUtil.TransitionListenerAdapter() {
            override fun onTransitionStart(transition: Transition) {
                // Cancelling first stops an elevation animation still in progress from restoring z
                // during the exit.
                ViewCompat.animate(appBar).cancel()
                appBar.elevation = 0f
                appBar.translationZ = 0f
                appBar.setBackgroundColor(ContextCompat.getColor(this@ReviewDetailActivity, BaseResources.ColorResources.transparent))
            }
        })
    }
}
