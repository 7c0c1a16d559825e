package com.quatato.nyx.feature.base.api

import com.pelverio.storelocator.StoreLocator
import com.pelverio.storelocator.StoreLocatorApi
import com.pelverio.storelocator.model.StoreLocation
import com.pelverio.storelocator.response.StoreDetailsResponse
import com.pelverio.storelocator.response.StoresDetailsResponse
import io.getpivot.api.ApiCallback
import io.getpivot.api.HttpClientConfig
import io.getpivot.api.exception.HttpException
import io.getpivot.api.exception.NullBodyException
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Store searches and lookups. Filters are sent as a JSON array: the retailer names as prefixes of
 * locationName, and pickupEnabled as "true" when only pickup stores are wanted.
 */
object NyxStoreLocator {
    private const val STORE_LOCATOR_API_KEY = "YOUR_YEXT_API_KEY"
    private const val SEARCH_RADIUS = 50
    private const val SEARCH_LIMIT = 50

    private val storeLocatorApiLazy: Lazy<StoreLocatorApi> = lazy {
        StoreLocatorApi(STORE_LOCATOR_API_KEY, OkHttpClient.Builder().apply { HttpClientConfig.configure(this) })
    }

    val api: StoreLocator
        get() = storeLocatorApiLazy.value.api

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
                    !response.isSuccessful -> callback.onFailure(HttpException(response))
                    locations == null -> callback.onFailure(NullBodyException())
                    else -> callback.onResponse(locations)
                }
            }

            override fun onFailure(call: Call<StoresDetailsResponse>, t: Throwable) {
                callback.onFailure(t)
            }
        })
        return call
    }

    fun getStore(id: String, callback: ApiCallback<StoreLocation>): Call<StoreDetailsResponse> {
        val call = api.getStore(id)
        call.enqueue(object : Callback<StoreDetailsResponse> {
            override fun onResponse(call: Call<StoreDetailsResponse>, response: Response<StoreDetailsResponse>) {
                val store = response.body()?.response
                when {
                    !response.isSuccessful -> callback.onFailure(HttpException(response))
                    store == null -> callback.onFailure(NullBodyException())
                    else -> callback.onResponse(store)
                }
            }

            override fun onFailure(call: Call<StoreDetailsResponse>, t: Throwable) {
                callback.onFailure(t)
            }
        })
        return call
    }

    /**
     * Looks up every id; once all have ended, the stores found are reported in id order. A store
     * that is not found is only logged; any other failure is reported as well.
     */
    fun getStores(ids: List<String?>, callback: ApiCallback<List<StoreLocation>>): List<Call<StoreDetailsResponse>> {
        val storeIds = ids.filterNotNull()
        val stores = arrayOfNulls<StoreLocation>(storeIds.size)
        var pending = storeIds.size
        if (pending == 0) callback.onResponse(emptyList())
        return storeIds.mapIndexed { index, id ->
            getStore(id, object : ApiCallback<StoreLocation> {
                override fun onResponse(store: StoreLocation) {
                    stores[index] = store
                    if (--pending == 0) callback.onResponse(stores.filterNotNull())
                }

                override fun onFailure(t: Throwable) {
                    if (t is HttpException && t.statusCode() == 404) Timber.e(t) else callback.onFailure(t)
                    if (--pending == 0) callback.onResponse(stores.filterNotNull())
                }
            })
        }
    }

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
