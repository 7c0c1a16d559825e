/*
 * Holds the product detail screen's state as LiveData and loads it from several services once a
 * product id or product is supplied. The chain runs from setProductId or setProduct to
 * fetchProduct, which may first load the loyalty customer, then to requestProduct, whose response
 * goes to onProductLoaded. onProductLoaded starts the looks, recommendations, variants, ingredient
 * content and reviews requests, and each callback writes its result to LiveData. The loading and
 * error flags are mediators that reset to false when their data LiveData emits. Pending calls are
 * kept in fields so a newer request cancels the older one and onCleared cancels them all.
 */
package com.quatato.nyx.feature.productdetail.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.bazaarvoice.bvandroidsdk.ConversationsDisplayCallback
import com.bazaarvoice.bvandroidsdk.ConversationsException
import com.bazaarvoice.bvandroidsdk.Review
import com.bazaarvoice.bvandroidsdk.ReviewResponse
import com.bazaarvoice.bvandroidsdk.ReviewStatistics
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.NyxOlapic
import com.quatato.nyx.feature.base.api.NyxRichRelevance
import com.quatato.nyx.feature.base.api.reviews.ReviewApi
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.model.NyxContentResult
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.response.MediaItemsResponse
import com.pelverio.olapic.response.StreamResponse
import com.richrelevance.recommendations.PlacementResponseInfo
import io.getpivot.api.ApiCallback
import io.getpivot.api.ResponseCallback
import retrofit2.Call
import timber.log.Timber
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async

class ProductDetailViewModel : ViewModel() {
    val productIdLiveData by lazy { MutableLiveData<String>() }
    val productLiveData by lazy { MutableLiveData<NyxProduct>() }
    /**
     * Starts false and is set true by fetchProduct and onProductLoaded. It goes back to false when
     * variantsLiveData emits a non-empty list, when the product request fails, or when
     * fetchVariants finds no variants. An empty emission leaves it unchanged.
     */
    val isLoadingLiveData by lazy {
        val liveData = MediatorLiveData<Boolean>()
        liveData.value = false
        liveData.addSource(variantsLiveData) {
            if (!variantsLiveData.value.orEmpty().isEmpty()) liveData.value = false
        }
        return@lazy liveData
    }
    /**
     * Any emission of variantsLiveData resets this to false, even an empty one. Failures of the
     * product, recommendations, variants and related-product requests set it true.
     */
    val isErrorLiveData by lazy {
        val liveData = MediatorLiveData<Boolean>()
        liveData.value = false
        liveData.addSource(variantsLiveData) {
            liveData.value = false
        }
        return@lazy liveData
    }
    val ingredientsLiveData by lazy { MutableLiveData<List<String>>() }
    val isLoadingIngredientsLiveData by lazy {
        val liveData = MediatorLiveData<Boolean>()
        liveData.value = false
        // Any new ingredients list, including an empty one, ends the ingredient loading state.
        liveData.addSource(ingredientsLiveData) { liveData.value = false }
        return@lazy liveData
    }
    val isIngredientsErrorLiveData by lazy {
        val liveData = MediatorLiveData<Boolean>()
        liveData.value = false
        liveData.addSource(ingredientsLiveData) { liveData.value = false }
        return@lazy liveData
    }
    val reviewsLiveData by lazy { MutableLiveData<List<Review>>() }
    val isLoadingReviewsLiveData by lazy {
        val liveData = MediatorLiveData<Boolean>()
        liveData.value = false
        liveData.addSource(reviewsLiveData) { liveData.value = false }
        return@lazy liveData
    }
    /**
     * Set true only by the reviews failure callback, and not exposed outside the class.
     */
    private val isReviewsErrorLiveData by lazy {
        val liveData = MediatorLiveData<Boolean>()
        liveData.value = false
        liveData.addSource(reviewsLiveData) { liveData.value = false }
        return@lazy liveData
    }
    val reviewStatisticsLiveData by lazy { MutableLiveData<ReviewStatistics?>() }
    val selectedVirtualTryOnVariantLiveData by lazy { MutableLiveData<NyxProduct>() }
    val selectedVariantIdLiveData by lazy { MutableLiveData<String>() }
    val selectedVariantLiveData by lazy { MutableLiveData<NyxProduct>() }
    /**
     * Starts as an empty list, so the !! reads in updateSelectedVariant, fetchVariants and
     * variantsCallback find a list. fetchVariants clears this same instance in place and
     * variantsCallback appends to it.
     */
    val variantsLiveData by lazy { MutableLiveData<MutableList<NyxProduct>>().apply { value = ArrayList() } }
    val featuredProductsLiveData by lazy { MutableLiveData<List<NyxProduct>>().apply { value = ArrayList() } }
    val relatedLooksMediaLiveData by lazy { MutableLiveData<List<MediaItem>>().apply { value = ArrayList() } }

    /**
     * Handles of in-flight requests. Each fetch cancels the previous handle before storing the new
     * one, so a stale response cannot overwrite newer data.
     */
    private var productCall: Call<NyxProduct>? = null
    private var variantsCalls: ArrayList<Call<NyxProductResult>>? = null
    private var relatedCalls: ArrayList<Call<NyxProductResult>>? = null
    private var streamCall: Call<StreamResponse>? = null
    private var mediaCall: Call<MediaItemsResponse>? = null
    private var contentCall: Call<NyxContentResult>? = null

    override fun onCleared() {
        productCall?.cancel()
        variantsCalls?.forEach { it.cancel() }
        relatedCalls?.forEach { it.cancel() }
        streamCall?.cancel()
        mediaCall?.cancel()
        contentCall?.cancel()
        super.onCleared()
    }

    fun setProductId(id: String?) {
        productIdLiveData.value = id
        fetchProduct()
    }

    /**
     * Publishes an already known product right away, then still requests a fresh copy.
     * onProductLoaded runs now with the given product and again when the fresh response arrives.
     */
    fun setProduct(product: NyxProduct) {
        productIdLiveData.value = product.id
        productLiveData.value = product

        val type = product.type
        // A variant product preselects itself. A master with exactly one variant preselects that
        // variant's productId. With two or more variants nothing is preselected.
        if (type.isVariant) {
            selectedVariantIdLiveData.value = product.id
        } else if (product.variants?.size == 1) {
            selectedVariantIdLiveData.value = product.variants.first().productId
        }

        fetchProduct()
        onProductLoaded(product)
    }

    fun setSelectedVariantId(variantId: String?) {
        selectedVariantIdLiveData.value = variantId
        updateSelectedVariant()
    }

    /**
     * Works out the virtual try-on variant from the names returned by
     * App.installedApp.collectProductNames. When the callback gets null, nothing changes.
     */
    private fun updateSelectedVariant() {
        if (!selectedVariantIdLiveData.value.isNullOrBlank()) {
            // Null when the variants have not loaded yet. variantsCallback calls this method again
            // after they arrive.
            selectedVariantLiveData.value = variantsLiveData.value!!.firstOrNull { it.id == selectedVariantIdLiveData.value }
            val selectedVariant = selectedVariantLiveData.value
            variantsLiveData.value?.let { variants ->
                App.installedApp?.collectProductNames(variants) {
                    if (it != null) {
                        // The selected variant becomes the try-on variant only when its upc is
                        // among the names and isProductAvailable confirms it. Otherwise the try-on
                        // variant is cleared.
                        if (it.contains(selectedVariant?.upc)) {
                            selectedVariant?.upc?.let {
                                selectedVirtualTryOnVariantLiveData.value = if (App.installedApp?.isProductAvailable(it) == true) selectedVariant else null
                            }
                        } else {
                            selectedVirtualTryOnVariantLiveData.value = null
                        }
                    }
                }
            }
        } else {
            // With no selection, the first variant in list order whose upc is listed and available
            // becomes the try-on variant. If none matches, the previous value stays.
            variantsLiveData.value?.let { variants ->
                App.installedApp?.collectProductNames(variants) {
                    if (it != null) {
                        for (variant: NyxProduct in variants) {
                            if (it.contains(variant.upc)) {
                                if (App.installedApp?.isProductAvailable(variant.upc) == true) {
                                    selectedVirtualTryOnVariantLiveData.value = variant
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun fetchProduct() {
        // Without a product id nothing is fetched and the loading flag is left alone.
        val productId = productIdLiveData.value ?: return

        // The flag is set through a coroutine on the UI dispatcher, so it is applied on the main
        // thread rather than in this call.
        async(UI) { isLoadingLiveData.value = true }

        // A registered customer whose loyalty record is not loaded yet gets it loaded first. The
        // product request follows on both success and failure, and the loyalty result is not read
        // here.
        if (App.currentCustomer?.authType == "registered" && App.currentLoyaltyCustomer == null) {
            LoyaltyApi.getCustomer(object : ApiCallback<LoyaltyCustomer> {
                override fun onResponse(loyaltyCustomer: LoyaltyCustomer) {
                    requestProduct(productId)
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    requestProduct(productId)
                }
            })
        } else {
            requestProduct(productId)
        }
    }

    private fun requestProduct(id: String) {
        productCall?.cancel()
        // The product is requested with its bundled_products expansion.
        productCall = NyxDemandware.api.getProduct(id, NyxExpansion.builder().addExpansion("bundled_products"), productCallback)
    }

    private val productCallback = object : ApiCallback<NyxProduct> {
        override fun onResponse(product: NyxProduct) {
            // Publishing the product before onProductLoaded matters because fetchVariants reads
            // productLiveData, not its argument.
            productLiveData.value = product
            onProductLoaded(product)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingLiveData.value = false
            isErrorLiveData.value = true
        }
    }

    private fun onProductLoaded(product: NyxProduct) {
        // Reasserts loading, since setProduct reaches here without going through the asynchronous
        // set in fetchProduct.
        if (isLoadingLiveData.value != true) isLoadingLiveData.value = true

        fetchLooks(product)
        fetchRecommendations()
        fetchVariants()
        fetchContent(product.keyIngredientIds.asList())
        // Reviews are keyed by the master product id when one exists, otherwise by the product's
        // own id.
        fetchReviews(product.master?.masterId ?: product.id)
    }

    private fun fetchContent(contentIds: List<String>) {
        // With no ingredient ids the ingredient flags and the list keep their previous values.
        if (contentIds.isEmpty()) return

        isLoadingIngredientsLiveData.value = true

        contentCall?.cancel()
        contentCall = NyxDemandware.api.getContent(contentIds, contentCallback)
    }

    private val contentCallback = object : ApiCallback<NyxContentResult> {
        override fun onResponse(contentResult: NyxContentResult) {
            // Content entries without a customBody are dropped. The emission also resets the
            // ingredient loading and error flags through their mediators.
            ingredientsLiveData.value = contentResult.nyxContent
                .mapNotNull { it.customBody }
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingIngredientsLiveData.value = false
            isIngredientsErrorLiveData.value = true
        }
    }

    private fun fetchReviews(productId: String) {
        // Only one review load runs at a time. The flag is cleared when reviewsLiveData
        // receives results or when the load fails.
        if (isLoadingReviewsLiveData.value == true) return
        isLoadingReviewsLiveData.value = true

        ReviewApi.loadReviews(productId, reviewsCallback)
    }

    private val reviewsCallback = object : ConversationsDisplayCallback<ReviewResponse> {
        override fun onFailure(exception: ConversationsException) {
            Timber.e(exception)
            isLoadingReviewsLiveData.value = false
            isReviewsErrorLiveData.value = true
        }

        override fun onSuccess(response: ReviewResponse) {
            reviewsLiveData.value = response.results

            // Elvis binds tighter than ==, so each included product is compared with the master
            // id, or with the current product id when there is no master. With no match the
            // statistics become null.
            reviewStatisticsLiveData.value = response.includes.products?.find { it.id == productLiveData.value?.master?.masterId ?: productIdLiveData.value }?.reviewStatistics
        }
    }

    private fun fetchVariants() {
        val product = productLiveData.value
        // A product without a variants list ends the loading state here, because no variants
        // emission will arrive to clear it.
        if (product?.variants == null) {
            isLoadingLiveData.value = false
            return
        }
        // For example, variants A and B give [A.productId, B.productId].
        val productIds = product.variants!!.map { it.productId }

        // Clearing in place does not notify observers. The list emits again only when
        // variantsCallback re-sets it.
        variantsLiveData.value!!.clear()
        variantsCalls?.forEach { it.cancel() }

        // Several calls can come back, and variantsCallback appends each response rather than
        // replacing the list.
        variantsCalls = NyxDemandware.api.getProductsList(productIds, NyxExpansion.builder(), variantsCallback)
    }

    private fun fetchRecommendations() {
        relatedCalls?.forEach { it.cancel() }
        // productIdLiveData is always set by setProductId or setProduct before this runs.
        NyxRichRelevance.getProductRecommendations(productIdLiveData.value!!, recommendationsCallback)
    }

    private fun fetchRelatedProducts(productIds: List<String>) {
        relatedCalls?.forEach { it.cancel() }
        relatedCalls = NyxDemandware.api.getProductsList(productIds, NyxExpansion.builder(), relatedProductsCallback)
    }

    private val recommendationsCallback = object : ApiCallback<PlacementResponseInfo> {
        override fun onResponse(response: PlacementResponseInfo) {
            // Only the first placement is used. The default ids apply when placements is null or
            // empty or it has no recommendedProducts, but an empty recommendedProducts list yields
            // an empty request instead.
            fetchRelatedProducts(response.placements?.firstOrNull()?.recommendedProducts?.map { it.id }
                    ?: defaultProductIds)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    private val variantsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(variants: ArrayList<NyxProduct>) {
            // Re-setting the same list instance notifies observers and the isLoading and isError
            // mediators. updateSelectedVariant then runs against the loaded variants.
            variantsLiveData.value!!.run {
                addAll(variants)
                variantsLiveData.value = this
            }

            updateSelectedVariant()
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    private val relatedProductsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(related: ArrayList<NyxProduct>) {
            // The product being shown is removed from its own related list.
            featuredProductsLiveData.value = related.filter { it.id != productIdLiveData.value }
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    private fun fetchLooks(product: NyxProduct) {
        // Looks take two steps: this stream request for the product, then a media request for the
        // returned stream id.
        streamCall?.cancel()

        streamCall = NyxOlapic.api.getStream("YOUR_OLAPIC_CUSTOMER_ID", product.id).apply {
            enqueue(streamCallback)
        }
    }

    private val streamCallback = object : ResponseCallback<StreamResponse>() {
        override fun success(response: StreamResponse) {
            // Both data and its id must be present, because a null in either throws here.
            fetchLookMedia(response.data!!.id!!)
        }

        override fun failure(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    private fun fetchLookMedia(id: String) {
        mediaCall?.cancel()

        mediaCall = NyxOlapic.api.getStreamMedia(id, "recent").apply {
            enqueue(mediaCallback)
        }
    }

    private val mediaCallback = object : ResponseCallback<MediaItemsResponse>() {
        override fun success(response: MediaItemsResponse) {
            // A response without media replaces earlier looks with an empty list.
            relatedLooksMediaLiveData.value = response.data?.embedded?.media ?: emptyList()
        }

        override fun failure(throwable: Throwable) {
            // Look failures are only logged and do not set isErrorLiveData.
            Timber.e(throwable)
        }
    }

    companion object {
        // Used when no recommendations come back for the product
        private val defaultProductIds = listOf(
                "NYX_335",
                "NYX_015",
                "NYX_028",
                "NYX_162",
                "NYX_164",
                "NYX_186"
        )
    }
}
