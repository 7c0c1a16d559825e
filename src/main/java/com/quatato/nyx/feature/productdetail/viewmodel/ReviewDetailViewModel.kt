/*
 * Holds the state of a single review for a detail screen: its id, the review, and loading and
 * error flags, each a LiveData created lazily on first access. A review arrives either directly
 * through setReview or from a request that loadReview starts through ReviewApi. The callback
 * writes the first result into the review LiveData. The loading and error mediators watch that
 * value and reset themselves from it. A failure sets the error flag, which in turn ends loading.
 */
package com.quatato.nyx.feature.productdetail.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.bazaarvoice.bvandroidsdk.ConversationsDisplayCallback
import com.bazaarvoice.bvandroidsdk.ConversationsException
import com.bazaarvoice.bvandroidsdk.ConversationsResponse
import com.bazaarvoice.bvandroidsdk.Review
import com.bazaarvoice.bvandroidsdk.ReviewResponse
import com.quatato.nyx.feature.base.api.reviews.ReviewApi
import timber.log.Timber

class ReviewDetailViewModel : ProductReviewsViewModel() {

	private val reviewIdLazy = lazy { MutableLiveData<String>() }
	private val reviewLazy = lazy { MutableLiveData<Review>() }
	private val isLoadingLazy = lazy {
		val data = MediatorLiveData<Boolean>()
		data.value = false
		// Any new review value, even null, ends loading.
		data.addSource(reviewLiveData, Observer { data.value = false })
		// Only a true error ends loading; resetting the error flag to false leaves loading
		// unchanged.
		data.addSource(isErrorLiveData, Observer { if (it == true) data.value = false })
		return@lazy data
	}
	private val isErrorLazy = lazy {
		val data = MediatorLiveData<Boolean>()
		data.value = false
		// A null review, such as from empty results, does not clear an earlier error.
		data.addSource(reviewLiveData, Observer { if (it != null) data.value = false })
		data
	}

	val reviewIdLiveData: MutableLiveData<String> get() = reviewIdLazy.value
	val reviewLiveData: MutableLiveData<Review> get() = reviewLazy.value
	val isLoadingLiveData: MediatorLiveData<Boolean> get() = isLoadingLazy.value
	val isErrorLiveData: MediatorLiveData<Boolean> get() = isErrorLazy.value


	/**
	 * The ids must be stored before fetchReview runs, because it reads them back from the
	 * LiveData.
	 */
	fun loadReview(productId: String?, reviewId: String?) {
		setProductId(productId)
		reviewIdLiveData.value = reviewId
		fetchReview()
	}

	/**
	 * No request is made; setting the review also drives the loading flag to false.
	 */
	fun setReview(review: Review?) {
		setProductId(review?.productId)
		reviewIdLiveData.value = review?.id
		reviewLiveData.value = review
	}


	private fun fetchReview() {
		// If either id is missing, no request is sent and loading stays false.
		val productId = getProductIdLiveData().value ?: return
		val reviewId = reviewIdLiveData.value ?: return
		// a request is already running
		if (isLoadingLiveData.value == true) return
		isLoadingLiveData.value = true
		ReviewApi.loadReview(productId, reviewId, reviewCallback as ConversationsDisplayCallback<ReviewResponse>)
	}

	private val reviewCallback = object : ConversationsDisplayCallback<ConversationsResponse> {
		override fun onSuccess(response: ConversationsResponse) {
			val reviewResponse = response as ReviewResponse
			// Empty results give null here, which ends loading but keeps any error state.
			reviewLiveData.value = reviewResponse.results.firstOrNull()
		}
		override fun onFailure(exception: ConversationsException) {
			Timber.e(exception)
			isErrorLiveData.value = true
		}
	}
}
