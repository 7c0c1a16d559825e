/*
 * Wraps the store locator client in callback calls and returns the Retrofit calls it starts, so
 * that a caller can cancel them. The client is built on the first read of api and shared by every
 * method. getStore and getStoresGeoSearch each enqueue one call and route its outcome to the
 * ApiCallback. getStores runs one blocking call per id on POOL and reports the combined list on
 * the UI thread.
 */
package com.quatato.nyx.feature.base.api

import com.pelverio.storelocator.StoreLocator
import com.pelverio.storelocator.StoreLocatorApi
import com.pelverio.storelocator.model.StoreLocation
import com.pelverio.storelocator.response.StoreDetailsResponse
import com.pelverio.storelocator.response.StoresDetailsResponse
import io.getpivot.api.ApiCallback
import io.getpivot.api.exception.HttpException
import io.getpivot.api.exception.NullBodyException
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.POOL
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Missing from the first commit; written from its callers (GuideViewModel, VaultViewModel,
 * StoresViewModel, StoreDetailsActivity): the app's wrapper over the store locator service.
 * Search filters are sent as a JSON array: the retailer names as prefixes of locationName, and
 * pickupEnabled as "true" when only pickup stores are wanted.
 */
object NyxStoreLocator {
    private const val STORE_LOCATOR_API_KEY = "YOUR_STORE_LOCATOR_API_KEY"
    private const val SEARCH_RADIUS = 50
    private const val SEARCH_LIMIT = 50

    /**
     * By default lazy initializes under a lock, so concurrent first reads of api still build one
     * StoreLocatorApi.
     */
    private val apiLazy: Lazy<StoreLocator> = lazy { StoreLocatorApi(STORE_LOCATOR_API_KEY, NyxOlapic.createHttpClientBuilder()).api }

    val api: StoreLocator
        get() = apiLazy.value

    fun getStore(id: String, callback: ApiCallback<StoreLocation>): Call<StoreDetailsResponse> {
        val call = api.getStore(id)
        call.enqueue(object : Callback<StoreDetailsResponse> {
            override fun onResponse(call: Call<StoreDetailsResponse>, response: Response<StoreDetailsResponse>) {
                val store = response.body()?.response
                // Retrofit gives no body for an error status, so a 4xx or 5xx response arrives
                // here as an HttpException. A success whose body or response is null ends the same
                // way.
                if (store != null) callback.onResponse(store) else callback.onFailure(HttpException(response))
            }

            override fun onFailure(call: Call<StoreDetailsResponse>, throwable: Throwable) = callback.onFailure(throwable)
        })
        return call
    }

    /**
     * Every store is fetched in the background; the stores found are reported on the UI thread
     * once all calls have ended, in the order of ids. A store that is not found is left out.
     */
    fun getStores(ids: List<String>, callback: ApiCallback<List<StoreLocation>>): List<Call<StoreDetailsResponse>> {
        val calls = ids.map { api.getStore(it) }
        async(UI) {
            try {
                // Every call starts on POOL before any await, so the fetches overlap, and awaiting
                // in list order keeps the results in id order. mapNotNull drops stores with no
                // body, including those with an error status, so ids [a, b, c] with b unknown give
                // [A, C]. Any exception, such as a cancelled call's IOException, discards the
                // stores already fetched and goes to onFailure.
                callback.onResponse(calls.map { async(POOL) { it.execute().body()?.response } }.mapNotNull { it.await() })
            } catch (e: Exception) {
                callback.onFailure(e)
            }
        }
        // The returned calls have not run yet; cancelling one makes its execute throw, which fails
        // the whole lookup.
        return calls
    }

    /**
     * The query is "latitude,longitude" built with Double.toString, so 40.5 and -73.25 give
     * "40.5,-73.25".
     */
    fun getStoresGeoSearch(latitude: Double, longitude: Double, filters: Set<String>?, pickupEnabled: Boolean,
                           callback: ApiCallback<List<StoreLocation>>): Call<StoresDetailsResponse> =
            getStoresGeoSearch("$latitude,$longitude", filters, pickupEnabled, callback)

    fun getStoresGeoSearch(query: String, filters: Set<String>?, pickupEnabled: Boolean,
                           callback: ApiCallback<List<StoreLocation>>): Call<StoresDetailsResponse> {
        val call = api.getStoresGeoSearch(query, SEARCH_RADIUS, 0, SEARCH_LIMIT, filtersJson(filters, pickupEnabled))
        call.enqueue(object : Callback<StoresDetailsResponse> {
            override fun onResponse(call: Call<StoresDetailsResponse>, response: Response<StoresDetailsResponse>) {
                val locations = response.body()?.response?.locations
                when {
                    // The status is checked before the body, so a failed HTTP response always
                    // yields HttpException.
                    !response.isSuccessful -> callback.onFailure(HttpException(response))
                    locations == null -> callback.onFailure(NullBodyException())
                    else -> callback.onResponse(locations)
                }
            }

            override fun onFailure(call: Call<StoresDetailsResponse>, throwable: Throwable) = callback.onFailure(throwable)
        })
        return call
    }

    /**
     * Filters {"A","B"} with pickup on give
     * [{"locationName":{"startsWith":["A","B"]}},{"pickupEnabled":{"equalTo":"true"}}], where
     * "true" is sent as a string. Null or empty filters without pickup give "[]".
     */
    private fun filtersJson(filters: Set<String>?, pickupEnabled: Boolean): String {
        val json = JSONArray()
        if (filters != null && filters.isNotEmpty()) {
            json.put(JSONObject().put("locationName", JSONObject().put("startsWith", JSONArray(filters))))
        }
        if (pickupEnabled) {
            json.put(JSONObject().put("pickupEnabled", JSONObject().put("equalTo", "true")))
        }
        return json.toString()
    }
}
