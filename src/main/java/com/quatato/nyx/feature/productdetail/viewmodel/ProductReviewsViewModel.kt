/*
 * Holds review paging state for one product in LiveData and fetches pages through ReviewApi.
 * Changing the product or the sorting option bumps a generation counter, empties the reviews list,
 * forgets the last response and requests the first page. loadMoreReviews then asks for the page
 * after the last one received. Every request goes through callbackFor, which drops responses from
 * an older generation and passes the rest to responseCallback. That callback either appends
 * results and updates the total, or raises the error flag.
 */
package com.quatato.nyx.feature.productdetail.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.bazaarvoice.bvandroidsdk.ConversationsDisplayCallback
import com.bazaarvoice.bvandroidsdk.ConversationsException
import com.bazaarvoice.bvandroidsdk.Review
import com.bazaarvoice.bvandroidsdk.ReviewOptions
import com.bazaarvoice.bvandroidsdk.ReviewResponse
import com.bazaarvoice.bvandroidsdk.SortOrder
import com.quatato.nyx.feature.base.api.reviews.ReviewApi
import com.quatato.nyx.feature.base.model.SortingOption
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import timber.log.Timber

open class ProductReviewsViewModel : ViewModel() {

    /**
     * Each LiveData is created on first getter access, and later calls return that same instance.
     */
    private val productIdLazy = lazy { MutableLiveData<String>() }
    fun getProductIdLiveData(): MutableLiveData<String> = productIdLazy.value

    private val sortingOptionLazy = lazy { MutableLiveData<SortingOption>() }
    fun getSortingOptionLiveData(): MutableLiveData<SortingOption> = sortingOptionLazy.value

    private val reviewsLazy = lazy { MutableLiveData<ArrayList<Review>>() }
    fun getReviewsLiveData(): MutableLiveData<ArrayList<Review>> = reviewsLazy.value

    private val totalResultsLazy = lazy { MutableLiveData<Int>() }
    fun getTotalResultsLiveData(): MutableLiveData<Int> = totalResultsLazy.value

    // Each state flag starts as false and is reset to false whenever the reviews list changes.
    private val isLoadingReviewsLazy = lazy {
        MediatorLiveData<Boolean>().let {
            it.value = false
            it.addSource(getReviewsLiveData()) { _ -> it.value = false }
            it
        }
    }
    fun isLoadingReviewsLiveData(): MediatorLiveData<Boolean> = isLoadingReviewsLazy.value

    private val isLoadingMoreReviewsLazy = lazy {
        MediatorLiveData<Boolean>().let {
            it.value = false
            it.addSource(getReviewsLiveData()) { _ -> it.value = false }
            it
        }
    }
    fun isLoadingMoreReviewsLiveData(): MediatorLiveData<Boolean> = isLoadingMoreReviewsLazy.value

    private val isReviewsErrorLazy = lazy {
        MediatorLiveData<Boolean>().let {
            it.value = false
            it.addSource(getReviewsLiveData()) { _ -> it.value = false }
            it
        }
    }
    fun isReviewsErrorLiveData(): MediatorLiveData<Boolean> = isReviewsErrorLazy.value

    /**
     * Counts product and sorting changes. Each request carries the value current when it started,
     * so its response is used only if no change happened since.
     */
    private var requestGeneration = 0

    private fun callbackFor(generation: Int) = object : ConversationsDisplayCallback<ReviewResponse> {
        override fun onSuccess(response: ReviewResponse) {
            if (generation == requestGeneration) responseCallback.onSuccess(response)
        }

        override fun onFailure(exception: ConversationsException) {
            if (generation == requestGeneration) responseCallback.onFailure(exception)
        }
    }

    private var lastResponse: ReviewResponse? = null
    private val responseCallback = object : ConversationsDisplayCallback<ReviewResponse> {
        override fun onSuccess(response: ReviewResponse) {
            val reviewResponse = response
            lastResponse = reviewResponse

            // The list is reused and appended to, then set again so observers are notified. It is
            // not null here because both setters assign an empty list before any request starts.
            val reviews = getReviewsLiveData().value as ArrayList<Review>
            reviews.addAll(reviewResponse.results)
            getReviewsLiveData().value = reviews
            // The total is posted only when it differs, which avoids a redundant emission to its
            // observers.
            if (reviewResponse.totalResults != getTotalResultsLiveData().value)
                getTotalResultsLiveData().value = reviewResponse.totalResults
        }

        override fun onFailure(exception: ConversationsException) {
            Timber.e(exception)
            // The reviews list is left as it is. Loading-more is cleared here because no reviews
            // change arrives to reset it.
            isReviewsErrorLiveData().value = true
            isLoadingMoreReviewsLiveData().value = false
        }
    }

    fun setProductId(productId: String?) {
        getProductIdLiveData().value = productId
        // Bumped before the list is cleared so that a page still in flight for the previous
        // product is ignored instead of being appended to the new list.
        requestGeneration++
        getReviewsLiveData().value = arrayListOf()
        lastResponse = null
        loadReviews()
    }

    fun setSortingOption(sortingOption: SortingOption) {
        getSortingOptionLiveData().value = sortingOption
        requestGeneration++
        getReviewsLiveData().value = arrayListOf()
        lastResponse = null
        loadReviews()
    }

    // Returns false when no product is set or no page has been loaded yet.
    fun loadMoreReviews(): Boolean {
        val productId = getProductIdLiveData().value ?: return false
        val lastResponse = lastResponse ?: return false
        // A page is already on its way, so the call counts as handled without sending a second
        // request.
        if (isLoadingMoreReviewsLiveData().value == true) return true

        isLoadingMoreReviewsLiveData().value = true
        // The next offset follows the last page: after offset 0 with limit 50, this asks for
        // offset 50 with limit 50.
        requestReviews(productId, requestGeneration, lastResponse.offset + lastResponse.limit, lastResponse.limit)
        return true
    }

    private fun loadReviews(offset: Int = 0, limit: Int = 50) {
        getProductIdLiveData().value?.let {
            // Read before the coroutine runs, so the request is tagged with the generation of the
            // change that triggered it.
            val generation = requestGeneration
            async(UI) {
                // Skips starting another first-page load while one is marked in progress.
                if (isLoadingReviewsLiveData().value == true) return@async

                isLoadingReviewsLiveData().value = true

                requestReviews(it, generation, offset, limit)
            }
        }
    }

    private fun requestReviews(productId: String, generation: Int, offset: Int, limit: Int) {
        val sortingOption = getSortingOptionLiveData().value
        // Without a sorting option the API's default order applies. Otherwise the option's key and
        // upper-cased direction are matched to SDK enum values, and first throws
        // NoSuchElementException if nothing matches.
        when (sortingOption) {
            null -> ReviewApi.loadReviews(
                    productId,
                    callbackFor(generation),
                    limit, offset
            )
            else -> ReviewApi.loadReviews(
                    productId,
                    callbackFor(generation),
                    limit, offset,
                    ReviewOptions.Sort.values().first { sort -> sort.key == sortingOption.key },
                    SortOrder.values().first { order -> order.toString() == sortingOption.direction.toUpperCase() }
            )
        }
    }

}
