/*
 * Loads one media item by id, then chains further requests from it. The item's streams give
 * tagBasedKey values for a product list request, and the uploader's username is passed to the
 * inherited fetchProfile. Each request is held in its own field, cancelled when replaced and again
 * in onCleared. The loading and error flags are MediatorLiveData that reset to false when a new id
 * is set or an item arrives.
 */
package com.quatato.nyx.feature.socialdetail.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.NyxOlapic
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.response.MediaItemResponse
import com.pelverio.olapic.response.StreamsResponse
import io.getpivot.api.ApiCallback
import io.getpivot.api.ResponseCallback
import retrofit2.Call
import timber.log.Timber

class SocialImageDetailViewModel : InstagramUserViewModel() {

    /**
     * Failures are only logged, so featuredProductsLiveData keeps its previous list.
     */
    private val productsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(response: ArrayList<NyxProduct>) {
            featuredProductsLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
        }
    }
    private val mediaItemCallback = object : ResponseCallback<MediaItemResponse>() {
        override fun success(response: MediaItemResponse) {
            // Setting the item triggers the mediator sources of isLoadingLiveData and
            // isErrorLiveData, which set both to false while those flags have active observers.
            mediaItemLiveData.value = response.data

            loadMediaStreams(response.data!!)

            val username = mediaItemLiveData.value?.embedded?.uploader?.username
            // Without an uploader username a null user is posted, so observers do not keep a
            // profile from an earlier item.
            if (username == null) {
                instagramUserLiveData.postValue(null)
            } else {
                fetchProfile(username)
            }
        }

        override fun failure(throwable: Throwable) {
            // Only the flags change here; mediaItemLiveData keeps its previous value.
            Timber.e(throwable)
            isErrorLiveData.value = true
            isLoadingLiveData.value = false
        }
    }
    private val streamsCallback = object : ResponseCallback<StreamsResponse>() {
        override fun success(response: StreamsResponse) {
            // Cancels product requests from an earlier stream response before a new set is
            // started.
            productCalls?.forEach { it.cancel() }

            val stream = response.data?.embedded?.stream
            stream?.let {
                val api = NyxDemandware.api
                // Each stream entry's tagBasedKey becomes one product id, in stream order. A null
                // stream skips the product request entirely.
                val productIds = it.map { stream -> stream.tagBasedKey }
                productCalls = api.getProductsList(productIds, NyxExpansion.builder(), productsCallback)
            }
        }

        override fun failure(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    val mediaItemIdLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val mediaItemLiveData: MutableLiveData<MediaItem> by lazy { MutableLiveData<MediaItem>() }
    /**
     * Sources are added when the property is first read. A MediatorLiveData listens to its sources
     * only while it has active observers, so an unobserved flag is not reset by new items.
     */
    val isLoadingLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(mediaItemLiveData, LoadingOnMediaItemObserver(this))
        }
    }
    val isErrorLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(mediaItemLiveData, ErrorOnMediaItemObserver(this))
            // A new id clears any earlier error before the request starts.
            addSource(mediaItemIdLiveData, ErrorOnMediaIdObserver(this))
        }
    }
    val featuredProductsLiveData: MutableLiveData<List<NyxProduct>> by lazy {
        MutableLiveData<List<NyxProduct>>().apply {
            value = ArrayList()
        }
    }

    private var mediaItemCall: Call<MediaItemResponse>? = null
    private var streamsCall: Call<StreamsResponse>? = null
    private var productCalls: ArrayList<Call<NyxProductResult>>? = null

    /**
     * Resets the Instagram error and marks loading before replacing any pending media request. The
     * stream, product and profile requests are replaced only once the new item arrives.
     */
    fun loadMediaItem(mediaItemId: String) {
        isInstagramErrorLiveData.value = false
        mediaItemIdLiveData.value = mediaItemId
        isLoadingLiveData.value = true

        mediaItemCall?.cancel()
        val call = NyxOlapic.api.getMedia(mediaItemId)
        call.enqueue(mediaItemCallback)
        mediaItemCall = call
    }

    private fun loadMediaStreams(mediaItem: MediaItem) {
        streamsCall?.cancel()
        val call = NyxOlapic.api.getMediaStreams(mediaItem.id!!)
        call.enqueue(streamsCallback)
        streamsCall = call
    }

    /**
     * Cancels every outstanding request, including the inherited profile call reached through
     * getProfileCall.
     */
    override fun onCleared() {
        super.onCleared()
        mediaItemCall?.cancel()
        streamsCall?.cancel()
        productCalls?.forEach { it.cancel() }
        getProfileCall()?.cancel()
    }

    /*
     * Observers
     */

    private class LoadingOnMediaItemObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<MediaItem> {
        override fun onChanged(mediaItem: MediaItem?) {
            liveData.value = false
        }
    }

    private class ErrorOnMediaItemObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<MediaItem> {
        override fun onChanged(mediaItem: MediaItem?) {
            liveData.value = false
        }
    }

    private class ErrorOnMediaIdObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<String> {
        override fun onChanged(id: String?) {
            liveData.value = false
        }
    }
}
