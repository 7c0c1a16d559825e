/*
 * Fills two lists for an order confirmation screen: featured products and recent media for a fixed
 * user. load() chains a recommendations request into a product lookup by id, and separately
 * enqueues a media request. Both lists start empty; a successful reply replaces its list, and
 * every failure is only logged. Pending product or media calls are cancelled before new ones
 * start.
 */
package com.quatato.nyx.feature.checkout.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.NyxOlapic
import com.quatato.nyx.feature.base.api.NyxRichRelevance
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.response.MediaItemsResponse
import com.richrelevance.recommendations.PlacementResponseInfo
import io.getpivot.api.ApiCallback
import io.getpivot.api.ResponseCallback
import retrofit2.Call
import timber.log.Timber

class OrderConfirmationViewModel : ViewModel() {

    private val featuredProductsLiveDataLazy = lazy { FeaturedProductsLiveDataFactory.create() }
    private val relatedLooksMediaLiveDataLazy = lazy { RelatedLooksMediaLiveDataFactory.create() }

    val featuredProductsLiveData: MutableLiveData<List<NyxProduct>> by featuredProductsLiveDataLazy
    val relatedLooksMediaLiveData: MutableLiveData<List<MediaItem>> by relatedLooksMediaLiveDataLazy

    /**
     * Keeps every call returned by the product lookup, so a later load can cancel them all.
     */
    private var productCalls: ArrayList<Call<NyxProductResult>>? = null
    private var mediaCall: Call<MediaItemsResponse>? = null

    private val productsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(result: ArrayList<NyxProduct>) {
            featuredProductsLiveData.value = result
        }

        override fun onFailure(e: Throwable) {
            Timber.e(e)
        }
    }

    private val recommendationsCallback = object  : ApiCallback<PlacementResponseInfo> {
        // Uses the first placement's product ids; missing or empty placements, or a null product
        // list, load DEFAULT_SKUS. An empty recommended list gives an empty id list, not the
        // defaults.
        override fun onResponse(result: PlacementResponseInfo) {
            // Fall back to the default products when no recommendations come back
            loadProducts(
                result.placements?.firstOrNull()?.recommendedProducts?.map { product -> product.id } ?: DEFAULT_SKUS)
        }

        override fun onFailure(e: Throwable) {
            Timber.e(e)
        }
    }

    private val mediaCallback = object : ResponseCallback<MediaItemsResponse>() {
        override fun success(response: MediaItemsResponse) {
            // A reply missing data, embedded or media publishes an empty list instead of keeping
            // the old one.
            relatedLooksMediaLiveData.value = response.data?.embedded?.media ?: listOf()
        }

        override fun failure(e: Throwable) {
            Timber.e(e)
        }
    }

    fun load() {
        loadRecommendations()
        loadMedia("2175505367")
    }

    private fun loadRecommendations() {
        productCalls?.forEach { call -> call.cancel() }
        NyxRichRelevance.getHomeRecommendations(recommendationsCallback)
    }

    private fun loadProducts(skus: List<String>) {
        // Cancelled again here because a recommendations reply can arrive while an earlier lookup
        // is pending.
        productCalls?.forEach { call -> call.cancel() }
        productCalls = (NyxDemandware.api.getProductsList(
            skus, NyxExpansion.builder(), productsCallback))
    }

    private fun loadMedia(user: String) {
        mediaCall?.cancel()
        // The call is stored right after enqueueing, so the next loadMedia can cancel it.
        mediaCall = NyxOlapic.api.getStreamMedia(user, "recent")
            .also { call -> call.enqueue(mediaCallback) }
    }

    private object FeaturedProductsLiveDataFactory {
        fun create() = MutableLiveData<List<NyxProduct>>().apply { value = ArrayList() }
    }

    private object RelatedLooksMediaLiveDataFactory {
        fun create() = MutableLiveData<List<MediaItem>>().apply { value = ArrayList() }
    }

    companion object {
        private val DEFAULT_SKUS = listOf("NYX_335", "NYX_015", "NYX_028", "NYX_162", "NYX_164", "NYX_186")
    }
}
