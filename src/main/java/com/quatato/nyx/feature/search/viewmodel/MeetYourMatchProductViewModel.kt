/*
 * Drives a match screen. It takes a color and an optional product id, loads the chosen product and
 * its recommendations, then loads the master products of both, then the search refinements of
 * those masters' categories, and publishes each stage as LiveData. selectColor starts the chain,
 * asking CbmiaClient for a best match first when no id is given. Product loading and the
 * recommendations chain then run side by side. Loading ends when both productLiveData and
 * availableRefinementsLiveData hold values, and whichever of productCallback or loadRefinements
 * finishes second clears it. The filtered list recomputes whenever the recommendations or the
 * selected filters change.
 */
package com.quatato.nyx.feature.search.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.bluelinelabs.logansquare.LoganSquare
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.cbmia.CbmiaClient
import com.quatato.nyx.feature.base.api.cbmia.model.BestMatches
import com.quatato.nyx.feature.base.api.cbmia.model.ProductRecommendation
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.FilterUtil
import com.quatato.nyx.feature.base.util.NyxExpansion

import io.getpivot.api.ApiCallback
import io.getpivot.api.exception.HttpException
import io.getpivot.demandware.model.SearchRefinement

import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

import retrofit2.Call

import timber.log.Timber

class MeetYourMatchProductViewModel : ViewModel() {

    companion object

    /**
     * Each LiveData is created on first access through the matching `by` delegate below.
     */
    private val colorIdLazy = lazy { MutableLiveData<String>() }
    private val selectedProductIdLazy = lazy { MutableLiveData<String>() }
    private val productLazy = lazy { MutableLiveData<NyxProduct>() }
    private val recommendationsLazy = lazy { MutableLiveData<List<NyxProduct>>() }
    private val recommendationsAndMasterLazy = lazy { MutableLiveData<List<NyxProduct>>() }
    private val isLoadingLazy = lazy { MutableLiveData<Boolean>() }
    private val isErrorLazy = lazy { MutableLiveData<Boolean>() }
    /**
     * Starts as an empty map, so the filtered list shows every recommendation until filters are
     * set.
     */
    private val selectedFiltersLazy = lazy { MutableLiveData<Map<String, String>>().apply { value = emptyMap() } }
    private val filteredRecommendationsLazy = lazy {

        // Recomputes from whichever source changed and reads the other source's current value,
        // treating null as empty. For example, the filters {"c_coverage": "a|b"} keep only
        // products whose coverage contains a or b.
        MediatorLiveData<List<NyxProduct>>().apply {

            addSource(recommendationsLiveData) { products ->
                value = filterProducts(products ?: emptyList(), selectedFiltersLiveData.value ?: emptyMap())
            }

            addSource(selectedFiltersLiveData) { filters ->
                value = filterProducts(recommendationsLiveData.value ?: emptyList(), filters ?: emptyMap())
            }
        }
    }
    private val availableRefinementsLazy = lazy { MutableLiveData<ArrayList<SearchRefinement>>() }
    private val allRefinementsLazy = lazy { MutableLiveData<ArrayList<SearchRefinement>>() }

    /**
     * Holds the latest single-product request so that fetchProduct can cancel it before starting
     * another.
     */
    private var productCall: Call<NyxProduct>? = null
    /**
     * Holds the in-flight batch of list requests. The recommendations, master and refinement
     * stages all share it, and each stage cancels the previous batch before replacing it.
     */
    private var productCalls: List<Call<NyxProductResult>>? = null

    val colorIdLiveData: MutableLiveData<String> by colorIdLazy
    val selectedProductIdLiveData: MutableLiveData<String> by selectedProductIdLazy
    val productLiveData: MutableLiveData<NyxProduct> by productLazy
    val recommendationsLiveData: MutableLiveData<List<NyxProduct>> by recommendationsLazy
    val recommendationsAndSelectedMasterProductsLiveData: MutableLiveData<List<NyxProduct>> by recommendationsAndMasterLazy
    val isLoadingLiveData: MutableLiveData<Boolean> by isLoadingLazy
    val isErrorLiveData: MutableLiveData<Boolean> by isErrorLazy
    val selectedFiltersLiveData: MutableLiveData<Map<String, String>> by selectedFiltersLazy
    val filteredRecommendationsLiveData: MediatorLiveData<List<NyxProduct>> by filteredRecommendationsLazy
    val availableRefinementsLiveData: MutableLiveData<ArrayList<SearchRefinement>> by availableRefinementsLazy
    val allRefinementsLiveData: MutableLiveData<ArrayList<SearchRefinement>> by allRefinementsLazy

    private val matchesCallback: ApiCallback<BestMatches> = object : ApiCallback<BestMatches> {

        override fun onResponse(matches: BestMatches) {

            // The best match then follows the same path that a given product id takes in
            // selectColor.
            selectedProductIdLiveData.postValue(matches.bestMatch!!)

            loadLoyaltyThenFetch(matches.bestMatch!!)
            fetchRecommendations(matches.bestMatch!!)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    private val productCallback: ApiCallback<NyxProduct> = object : ApiCallback<NyxProduct> {

        override fun onResponse(product: NyxProduct) {

            productLiveData.value = product

            // Loading ends here only if the refinements have already arrived. Otherwise
            // loadRefinements clears it.
            if(availableRefinementsLiveData.value != null) {
                isLoadingLiveData.postValue(false)
            }
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    private val recommendationsCallback: ApiCallback<List<ProductRecommendation>> = object : ApiCallback<List<ProductRecommendation>> {

        override fun onResponse(recommendations: List<ProductRecommendation>) {

            productCalls?.forEach { it.cancel() }

            val productIds = recommendations.map { it.productId }
            val expansion = NyxExpansion.builder()

            // The selected id goes first, and listOfNotNull drops it when it is null. For example,
            // selected "A" with recommendations ["B","C"] requests ["A","B","C"], and
            // masterProductsCallback handles the result.
            productCalls = (listOfNotNull(selectedProductIdLiveData.value) + productIds)
                    .run { NyxDemandware.api.getProductsList(this, expansion, masterProductsCallback) }
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)

            // A 404 is treated as having no recommendations. The list is emptied and only the
            // selected product is fetched, so the master and refinement stages still run.
            if(throwable is HttpException && throwable.statusCode() == 404) {

                recommendationsLiveData.value = emptyList()

                productCalls?.forEach { it.cancel() }
                productCalls = NyxDemandware.api.getProductsList(listOfNotNull(selectedProductIdLiveData.value), NyxExpansion.builder(), masterProductsCallback)
            } else {
                isErrorLiveData.value = true
            }
        }
    }

    private val masterProductsCallback: ApiCallback<ArrayList<NyxProduct>> = object : ApiCallback<ArrayList<NyxProduct>> {

        override fun onResponse(products: ArrayList<NyxProduct>) {

            // The selected product was part of the request, so it is removed here, leaving only
            // the recommendations.
            recommendationsLiveData.value = products.filter { it.id != selectedProductIdLiveData.value }

            productCalls?.forEach { it.cancel() }

            // Collects the master ids of every returned product, including the selected one, and
            // skips products that have no masterId. The results go to refinementsCallback.
            val productIds = products.mapNotNull { it.master.masterId }
            val expansion = NyxExpansion.builder()

            productCalls = NyxDemandware.api.getProductsList(productIds, expansion, refinementsCallback)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    private val refinementsCallback: ApiCallback<ArrayList<NyxProduct>> = object : ApiCallback<ArrayList<NyxProduct>> {

        override fun onResponse(products: ArrayList<NyxProduct>) {

            recommendationsAndSelectedMasterProductsLiveData.value = products
            // The recommended products supply the value sets used for pruning. These master
            // products supply the categories that are searched.
            loadRefinements(recommendationsLiveData.value ?: emptyList(), products)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
            // This is the only failure path in the chain that also clears the loading flag.
            isLoadingLiveData.value = false
        }
    }

    fun selectColor(colorId: String, productId: String?) {

        colorIdLiveData.postValue(colorId)
        selectedProductIdLiveData.postValue(productId)

        isLoadingLiveData.postValue(true)
        isErrorLiveData.postValue(false)
        // Clearing the refinements stops productCallback from ending the loading state before the
        // new refinements exist.
        availableRefinementsLiveData.postValue(null)

        // Without a product id, the best match is looked up first and matchesCallback continues
        // the chain.
        if(productId == null) {
            CbmiaClient.fetchBestMatches(colorId, matchesCallback)
        } else {

            loadLoyaltyThenFetch(productId)
            fetchRecommendations(productId)
        }
    }

    /**
     * A null map reaches the mediator as an empty map, so every recommendation passes.
     */
    fun setSelectedFilters(filters: Map<String, String>?) {
        selectedFiltersLiveData.value = filters
    }

    private fun loadLoyaltyThenFetch(productId: String) {

        // A registered customer with no loyalty record has it loaded first. The product is fetched
        // after that call whether it succeeds or fails.
        if (App.currentCustomer?.authType == "registered" &&
                App.currentLoyaltyCustomer == null) {
            LoyaltyApi.getCustomer(object : ApiCallback<LoyaltyCustomer> {
                override fun onResponse(result: LoyaltyCustomer) {
                    fetchProduct(productId)
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    fetchProduct(productId)
                }
            })
        } else {
            fetchProduct(productId)
        }
    }

    private fun fetchRecommendations(productId: String) {
        CbmiaClient.fetchProductRecommendations(productId, recommendationsCallback)
    }

    private fun fetchProduct(productId: String) {

        // Cancels any earlier product request before the new one replaces it.
        productCall?.cancel()
        productCall = NyxDemandware.api.getProduct(productId, NyxExpansion.builder(), productCallback)
    }

    private fun loadRefinements(products: List<NyxProduct>, masterProducts: List<NyxProduct>) {

        // Runs inside a coroutine, which is why this method publishes with postValue instead of
        // setting value.
        launch {

            val refinements = ArrayList<SearchRefinement>()

            // Each distinct primary category is searched once, with the category as a cgid
            // refinement. Every search starts at once through async, and the results are awaited
            // in order.
            masterProducts
                    .mapNotNull { it.primaryCategoryId }
                    .toSet()
                    .map {
                        async {
                            NyxDemandware.api.demandware.searchProducts(null, "cgid=$it", 1).execute()
                        }
                    }
                    .forEach {

                        // After an error is flagged, the remaining results are skipped.
                        // return@forEach only moves on to the next element.
                        if(isErrorLiveData.value == true) {
                            return@forEach
                        }

                        val response = it.await()

                        // A failed response flags an error, but its body is still read below.
                        if(!response.isSuccessful) {
                            isErrorLiveData.postValue(true)
                        }

                        // Merge the refinements of every category search, adding only values not seen yet
                        response.body()
                                ?.refinements?.forEach {

                                    val existing = refinements.firstOrNull { existing ->
                                        existing.attributeId == it.attributeId
                                    }

                                    // An attribute that was already collected gains only the
                                    // values whose value string it lacks. For example, an existing
                                    // list [x] merged with [x, y] becomes [x, y]. A new attribute
                                    // that has values is added whole.
                                    if(existing != null && existing.values != null) {

                                        it.values.orEmpty().let {

                                            existing.values.addAll(it.filter { existingRefinement ->
                                                !existing.values.map { it.value }.contains(existingRefinement.value)
                                            })
                                        }
                                    } else if(it.values != null) {
                                        refinements += it
                                    }
                                }
                    }

            // These are the only attributes kept for the available refinements. Their values are
            // collected from the recommended products.
            val filterKeys = listOf("c_productType", "c_textureFinish", "c_coverage")
            val productTypes = products.flatMap { it.productType.toList() }.toSet()
            val textureFinishes = products.flatMap { it.textureFinish.toList() }.toSet()
            val coverages = products.flatMap { it.coverage.toList() }.toSet()

            // Serializing and parsing again builds separate objects, so the full list keeps every
            // attribute and value even though `refinements` is changed below.
            allRefinementsLiveData.postValue(ArrayList(LoganSquare.parseList(LoganSquare.serialize(refinements), SearchRefinement::class.java)))

            // Passes the id of every attribute other than the three filter keys to
            // FilterUtil.filterOutRefinements, along with the list.
            FilterUtil.filterOutRefinements(refinements, refinements.map { it.attributeId }.filter { !filterKeys.contains(it) })

            // Trims each kept attribute to the values that at least one recommended product has.
            refinements.forEach {

                if(it.attributeId == "c_productType") {
                    retainRefinementValues(it, productTypes)
                }

                if(it.attributeId == "c_textureFinish") {
                    retainRefinementValues(it, textureFinishes)
                }

                if(it.attributeId == "c_coverage") {
                    retainRefinementValues(it, coverages)
                }
            }

            availableRefinementsLiveData.postValue(refinements)

            // Loading ends here only if the product arrived first.
            if(productLiveData.value != null) {
                isLoadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Removes values through the iterator so the list can be changed while it is walked. For
     * example, the values [m, g] with the set {m} leave [m].
     */
    private fun retainRefinementValues(refinement: SearchRefinement, availableValues: Set<String>) {

        val values = refinement.values.iterator()

        while(values.hasNext()) {
            if(!availableValues.contains(values.next().value)) {
                values.remove()
            }
        }
    }

    /**
     * Each filter value is a "|"-separated list. A product passes a key if any of its values is in
     * that list, and it passes a missing key by default. All three keys must pass. For example,
     * {"c_productType": "a|b"} keeps a product whose productType is [b].
     */
    private fun filterProducts(products: List<NyxProduct>, filters: Map<String, String>): List<NyxProduct> {

        return products.filter { product ->
            val productTypes = filters["c_productType"]?.split("|")
            val textureFinishes = filters["c_textureFinish"]?.split("|")
            val coverages = filters["c_coverage"]?.split("|")

            val productTypeSelected = productTypes == null || productTypes.isEmpty() || productTypes.intersect(product.productType.toList()).isNotEmpty()
            val textureFinishSelected = textureFinishes == null || textureFinishes.isEmpty() || textureFinishes.intersect(product.textureFinish.toList()).isNotEmpty()
            val coverageSelected = coverages == null || coverages.isEmpty() || coverages.intersect(product.coverage.toList()).isNotEmpty()

            productTypeSelected && textureFinishSelected && coverageSelected
        }
    }
}
