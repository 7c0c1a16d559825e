/*
 * Loads videos and products for the video player and publishes them through LiveData that is
 * created lazily. loadVideos remembers the category and starts a content request, and its callback
 * keeps only the videos that match. loadProducts turns markers into item ids and starts product
 * requests. Both paths share the loading and error LiveData: each load sets loading to true, and
 * whichever callback fires clears it and sets error from the outcome.
 */
package com.quatato.nyx.feature.videoplayer.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.Marker
import com.quatato.nyx.feature.base.model.NyxContentResult
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.NyxExpansion
import io.getpivot.api.ApiCallback
import retrofit2.Call
import timber.log.Timber
import java.util.ArrayList

class VideoPlayerViewModel : ViewModel() {

    private var category = ""
    /**
     * Each LiveData is built the first time its getter is read, so none exists until a view or a
     * callback reads it.
     */
    private val videosLazy = lazy { VideosLiveDataFactory.create() }
    private val productsLazy = lazy { ProductsLiveDataFactory.create() }
    private val errorLazy = lazy { ErrorLiveDataFactory.create() }
    private val loadingLazy = lazy { LoadingLiveDataFactory.create() }
    private var contentCall: Call<NyxContentResult>? = null
    private var productCalls: ArrayList<Call<NyxProductResult>>? = null

    val videosLiveData get() = videosLazy.value
    val productsLiveData get() = productsLazy.value
    val isErrorLiveData get() = errorLazy.value
    val isLoadingLiveData get() = loadingLazy.value

    /**
     * The callbacks assign value directly, which LiveData accepts only on the main thread.
     */
    private val contentCallback = object : ApiCallback<NyxContentResult> {

        override fun onResponse(response: NyxContentResult) {
            // Only the videos of the selected category, compared ignoring case
            videosLiveData.value = response.nyxContent.mapNotNull { it.video }.filter {
                // Contents without a video are dropped first. A null video category never matches,
                // so "Lips" matches "LIPS" but null matches nothing.
                it.category?.toLowerCase() == category.toLowerCase()
            }
            isLoadingLiveData.value = false
            isErrorLiveData.value = false
        }

        override fun onFailure(t: Throwable) {
            Timber.e(t)
            isLoadingLiveData.value = false
            isErrorLiveData.value = true
        }
    }

    private val productsCallback = object : ApiCallback<ArrayList<NyxProduct>> {

        override fun onResponse(response: java.util.ArrayList<NyxProduct>) {
            productsLiveData.value = response
            isLoadingLiveData.value = false
            isErrorLiveData.value = false
        }

        override fun onFailure(t: Throwable) {
            Timber.e(t)
            isLoadingLiveData.value = false
            isErrorLiveData.value = true
        }
    }

    fun loadProducts(markers: List<Marker>?) {
        isLoadingLiveData.value = true

        // Pending product requests are cancelled before the list is replaced, so only the newest
        // set is kept here.
        productCalls?.forEach { it.cancel() }
        // If markers is null, null is passed as the id list rather than an empty list.
        productCalls = NyxDemandware.api.getProductsList(
            markers?.map { marker -> marker.itemId }, NyxExpansion.builder(), productsCallback
        )
    }

    fun loadVideos(category: String) {
        isLoadingLiveData.value = true
        // This is stored before the request starts so that the callback filters by the latest
        // category.
        this.category = category

        contentCall?.cancel()
        contentCall = NyxDemandware.getBeautyBarVideos(0, contentCallback)
    }

    private object VideosLiveDataFactory {
        fun create(): MediatorLiveData<List<NyxVideo>> = MediatorLiveData<List<NyxVideo>>().apply {
            // Videos and products start with an explicit null value, while error and loading hold
            // no value until the first load.
            value = null
        }
    }

    private object ProductsLiveDataFactory {
        fun create(): MediatorLiveData<List<NyxProduct>> = MediatorLiveData<List<NyxProduct>>().apply {
            value = null
        }
    }

    private object ErrorLiveDataFactory {
        fun create(): MediatorLiveData<Boolean> = MediatorLiveData()
    }

    private object LoadingLiveDataFactory {
        fun create(): MediatorLiveData<Boolean> = MediatorLiveData()
    }
}
