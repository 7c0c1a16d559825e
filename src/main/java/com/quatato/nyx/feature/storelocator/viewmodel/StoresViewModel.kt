/*
 * Searches for stores by device location or by text query. When a token is given, it can also
 * narrow the results to stores that have the product in stock. Results are exposed through lazily
 * created LiveData fields. Each search cancels the previous call and keeps the new one in
 * currentCall, and inventory callbacks compare against it to drop stale results. Success ends in
 * publishStores, while a failure sets success to false and an error string resource.
 */
package com.quatato.nyx.feature.storelocator.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.location.Location

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.api.NyxStoreLocator
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Inventory
import com.pelverio.storelocator.model.StoreFilter
import com.pelverio.storelocator.model.StoreLocation
import com.pelverio.storelocator.response.StoresDetailsResponse

import io.getpivot.api.ApiCallback
import io.getpivot.api.exception.NullBodyException

import retrofit2.Call

import timber.log.Timber

class StoresViewModel : ViewModel() {

    /**
     * The latest store search call, used as the identity that loadInventory checks to discard
     * results from a superseded search.
     */
    private var currentCall: Call<StoresDetailsResponse>? = null

    fun searchByLocation(location: Location, pickupEnabled: Boolean = false, token: String? = null) {
        // The filters sent are whatever filtersLiveData holds now, which is initially only the NYX
        // filter.
        currentCall?.cancel()
        currentCall = NyxStoreLocator.getStoresGeoSearch(location.latitude, location.longitude, filters = filtersLiveData.value, pickupEnabled = pickupEnabled, callback = object : ApiCallback<List<StoreLocation>> {
            override fun onResponse(data: List<StoreLocation>) {
                val locations = data
                // Inventory is fetched only when there is a token and at least one store.
                // Otherwise the list is published unfiltered, so zero stores publish an empty list
                // with success true.
                if (token != null && locations.isNotEmpty()) {
                    loadInventory(token, locations)
                } else {
                    publishStores(locations)
                }
            }

            override fun onFailure(throwable: Throwable) {
                Timber.e(throwable)
                // storesLiveData is left untouched, so observers keep the previous list alongside
                // success false and the error message.
                successLiveData.value = false
                errorLiveData.value = BaseResources.Strings.message_unable_to_load_content
            }
        })
    }

    fun searchByQuery(searchQuery: String, pickupEnabled: Boolean = false, token: String? = null) {
        currentCall?.cancel()
        currentCall = NyxStoreLocator.getStoresGeoSearch(searchQuery, filters = filtersLiveData.value, pickupEnabled = pickupEnabled, callback = object : ApiCallback<List<StoreLocation>> {
            override fun onResponse(data: List<StoreLocation>) {
                val locations = data
                if (token != null && locations.isNotEmpty()) {
                    loadInventory(token, locations)
                } else {
                    publishStores(locations)
                }
            }

            override fun onFailure(throwable: Throwable) {
                Timber.e(throwable)
                successLiveData.value = false
                errorLiveData.value = BaseResources.Strings.message_unable_to_load_content
            }
        })
    }

    val storesLiveData: MutableLiveData<List<StoreLocation>> by lazy(StoresLiveDataFactory)

    val filtersLiveData: MutableLiveData<Set<String>> by lazy(FiltersLiveDataFactory)

    val successLiveData: MutableLiveData<Boolean> by lazy(BooleanLiveDataFactory)

    val errorLiveData: MutableLiveData<Int> by lazy(IntLiveDataFactory)

    fun setFilters(filters: Set<String>) {
        filtersLiveData.value = filters
    }

    private fun loadInventory(token: String, locations: List<StoreLocation>) {
        // Captures the search that produced these locations. If a new search starts before the
        // inventory returns, currentCall changes and both callbacks return without publishing.
        val searchCall = currentCall
        // Stores with a null id are left out of the request, and because their lookup below finds
        // nothing, they are also filtered out.
        LoyaltyApi.getInventory(token, locations.mapNotNull { it.id }, object : ApiCallback<List<Inventory>> {
            override fun onResponse(data: List<Inventory>) {
                if (searchCall !== currentCall) return
                val inventoryList = data
                // Availability is keyed by locationName and matched against the store id. If two
                // entries share a name, the last one wins.
                val inventoryMap = inventoryList.associateBy({ it.locationName }, { it.available })
                // Stores the availability on each location and keeps only those with the product in stock
                val validLocations = locations.filter {
                    // Availability 3 keeps the store with productAvailable set to 3. Availability
                    // 0 or a missing entry drops the store, but the value is still written onto
                    // it.
                    val available = inventoryMap[it.id]
                    it.productAvailable = available
                    available != null && available > 0
                }
                publishStores(validLocations)
            }

            override fun onFailure(throwable: Throwable) {
                if (searchCall !== currentCall) return
                // A null body is treated as no stock anywhere and published as an empty,
                // successful result.
                if (throwable is NullBodyException) {
                    publishStores(emptyList())
                } else {
                    Timber.e(throwable)
                    successLiveData.value = false
                    errorLiveData.value = BaseResources.Strings.message_unable_to_load_content
                }
            }
        })
    }

    private fun publishStores(stores: List<StoreLocation>) {
        successLiveData.value = true
        // Clears any earlier error so a stale message is not shown beside fresh results.
        errorLiveData.value = null
        storesLiveData.value = stores
    }

    private object StoresLiveDataFactory : () -> MutableLiveData<List<StoreLocation>> {

        override fun invoke(): MutableLiveData<List<StoreLocation>> {
            return MutableLiveData()
        }
    }

    private object IntLiveDataFactory : () -> MutableLiveData<Int> {

        override fun invoke(): MutableLiveData<Int> {
            return MutableLiveData()
        }
    }

    private object FiltersLiveDataFactory : () -> MutableLiveData<Set<String>> {

        override fun invoke(): MutableLiveData<Set<String>> {
            return MutableLiveData<Set<String>>().also { it.value = setOf(StoreFilter.NYX.filterName) }
        }
    }

    private object BooleanLiveDataFactory : () -> MutableLiveData<Boolean> {

        override fun invoke(): MutableLiveData<Boolean> {
            return MutableLiveData()
        }
    }
}
