/*
 * Drives a product search screen. setSearchQuery stores the query, category and filters in
 * LiveData, then searchProducts starts a product search and, when a category is set, a
 * related-looks search on a background pool. searchCallback stores each result and requests
 * details for its hits, and loadMoreCallback appends those products to productsLiveData. Mediator
 * sources reset derived state: a new query empties products, a new category empties related looks,
 * and any products update clears the loading and error flags. The methods write LiveData.value
 * directly, which LiveData only allows on the main thread.
 */
package com.quatato.nyx.feature.search.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.NyxOlapic
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.pelverio.olapic.model.SearchMediaItem
import com.pelverio.olapic.search
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.api.result.ProductSearchResult
import io.getpivot.demandware.model.ProductSearchHit
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.POOL
import retrofit2.Call
import timber.log.Timber

open class SearchViewModel : ViewModel() {
    val productsLiveData by lazy {
        MediatorLiveData<List<NyxProduct>>().apply {
            value = ArrayList()

            // Every set of searchQueryLiveData, even to the same query, empties the list so
            // appended pages start over; as a mediator source this only fires while
            // productsLiveData has an active observer.
            addSource(searchQueryLiveData) {
                value = ArrayList()
            }
        }
    }

    val relatedLooksLiveData by lazy {
        MediatorLiveData<List<SearchMediaItem>>().apply {
            value = ArrayList()
            
            addSource(categoryIdLiveData) {
                value = ArrayList()
            }
        }
    }

    val isLoadingLiveData by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false

            // Any products update, including the reset above, ends the loading state, so the
            // spinner stops once the first details arrive.
            addSource(productsLiveData) { value = false }
        }
    }

    val isLoadingMoreLiveData by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false

            addSource(productsLiveData) { value = false }
        }
    }

    val isErrorLiveData by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false

            addSource(productsLiveData) { value = false }
        }
    }

    val totalResultsLiveData by lazy {
        MediatorLiveData<Int>().apply {
            value = 0

            addSource(lastResultLiveData) {
                // Becomes null while lastResultLiveData is cleared between searches.
                value = it?.total
            }
        }
    }

    val lastResultLiveData by lazy { MutableLiveData<ProductSearchResult>() }

    val searchQueryLiveData by lazy { MutableLiveData<String>() }

    val selectedSortingOptionLiveData by lazy { MutableLiveData<String>() }

    val selectedFiltersLiveData by lazy {
        MutableLiveData<Map<String, String>>().apply {
            value = emptyMap()
        }
    }

    protected val categoryIdLiveData by lazy { MutableLiveData<String>() }

    protected val searchFiltersLiveData by lazy { MutableLiveData<Map<String, String>>() }

    fun setSearchQuery(searchQuery: String?, categoryId: String? = null, searchFilters: Map<String, String>? = null) {
        // Clearing the last result makes loadNextPage return false until the new search responds.
        lastResultLiveData.value = null

        searchQueryLiveData.value = searchQuery
        categoryIdLiveData.value = categoryId
        searchFiltersLiveData.value = searchFilters ?: emptyMap()

        searchProducts()
    }

    fun applyRefinements(selectedSortingOption: String?, selectedFilters: Map<String, String>?) {
        selectedSortingOptionLiveData.value = selectedSortingOption
        selectedFiltersLiveData.value = selectedFilters ?: emptyMap()

        val refinements = buildRefinementParams(selectedSortingOption, selectedFilters ?: emptyMap())
        // The refinements replace any earlier search filters, while the query and category are
        // kept.
        setSearchQuery(searchQueryLiveData.value, categoryIdLiveData.value, refinements)
    }

    /**
     * For sort "s" and filters {a=1, b=2}, this yields {sort=s, refine_2=a=1, refine_3=b=2}, with
     * numbering following the map's iteration order.
     */
    private fun buildRefinementParams(selectedSortingOption: String?, selectedFilters: Map<String, String>): HashMap<String, String> {
        val refinements = HashMap<String, String>()

        selectedSortingOption?.let {
            refinements += "sort" to it
        }

        // Filters are sent as refine_2, refine_3, ...
        selectedFilters.entries.forEachIndexed { i, (key, value) ->
            refinements += "refine_${i + 2}" to "$key=$value"
        }
        
        return refinements
    }

    fun loadNextPage(): Boolean {
        // Returns false only when there is no next page; true means a request was started or one
        // is already running.
        val next = lastResultLiveData.value?.next ?: return false

        if (isLoadingMoreLiveData.value == true) return true
        isLoadingMoreLiveData.value = true

        currentSearchCall = NyxDemandware.api.searchProductsByUrl(next, searchCallback)
        return true
    }

    private fun searchProducts() {
        val searchQuery = searchQueryLiveData.value
        val categoryId = categoryIdLiveData.value
        val searchFilters = searchFiltersLiveData.value
        // With neither a query nor a category there is nothing to search, and no flags change.
        if (searchQuery.isNullOrBlank() && categoryId.isNullOrBlank()) return

        // This coroutine is not kept or cancelled, and it runs alongside the product search
        // started below; related looks are only replaced when the response has media.
        async(UI) {
            isLoadingLiveData.value = true

            categoryId?.let {
                val response = async(POOL) { NyxOlapic.contentApi.search(emptyList(), listOf(categoryId)).execute() }.await()
                response.body()?.data?.media?.let {
                    relatedLooksLiveData.value = it
                }
            }
        }

        // Stops the earlier search and product-detail requests before the new search is started.
        currentSearchCall?.cancel()
        relatedLooksCalls?.forEach { it.cancel() }

        currentSearchCall = NyxDemandware.api.searchProducts(
                searchQuery,
                categoryId,
                NyxExpansion.builder().removeExpansion("promotions"),
                searchFilters,
                searchCallback)
    }

    private fun fetchProductDetails(searchHits: List<ProductSearchHit>) {
        // The returned calls are kept so searchProducts can cancel them.
        relatedLooksCalls = NyxDemandware.api.getProductsList(
                searchHits.map { it.productId }.toList(),
                NyxExpansion.builder(), loadMoreCallback)
    }

    private val searchCallback = object : ApiCallback<ProductSearchResult> {
        override fun onResponse(result: ProductSearchResult) {
            // Storing the result exposes its next URL to loadNextPage and its total to
            // totalResultsLiveData.
            lastResultLiveData.value = result

            fetchProductDetails(result.productSearchHits ?: emptyList())
        }

        // Products already loaded stay in place; only the flags change.
        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
            isLoadingLiveData.value = false
            isLoadingMoreLiveData.value = false
        }
    }

    private val loadMoreCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(result: ArrayList<NyxProduct>) {
            // Relies on the value always being the ArrayList set by the initializer or reset; the
            // list is appended in place, then reassigned so observers are notified.
            productsLiveData.value = (productsLiveData.value as ArrayList<NyxProduct>).apply {
                addAll(result)
            }
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
            isLoadingLiveData.value = false
            isLoadingMoreLiveData.value = false
        }
    }

    private var currentSearchCall: Call<ProductSearchResult>? = null
    /**
     * Holds the calls started by fetchProductDetails.
     */
    private var relatedLooksCalls: ArrayList<Call<NyxProductResult>>? = null
}
