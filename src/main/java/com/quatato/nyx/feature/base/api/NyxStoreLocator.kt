package com.quatato.nyx.feature.base.api

import com.pelverio.storelocator.StoreLocator
import com.pelverio.storelocator.StoreLocatorApi
import com.pelverio.storelocator.model.StoreLocation
import com.pelverio.storelocator.response.StoreDetailsResponse
import io.getpivot.api.ApiCallback
import io.getpivot.api.exception.HttpException
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.POOL
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Missing from the first commit; written from its callers (GuideViewModel, VaultViewModel): the
 * app's wrapper over the store locator service.
 */
object NyxStoreLocator {
    private const val STORE_LOCATOR_API_KEY = "YOUR_STORE_LOCATOR_API_KEY"

    private val apiLazy: Lazy<StoreLocator> = lazy { StoreLocatorApi(STORE_LOCATOR_API_KEY, NyxOlapic.createHttpClientBuilder()).api }

    val api: StoreLocator
        get() = apiLazy.value

    fun getStore(id: String, callback: ApiCallback<StoreLocation>): Call<StoreDetailsResponse> {
        val call = api.getStore(id)
        call.enqueue(object : Callback<StoreDetailsResponse> {
            override fun onResponse(call: Call<StoreDetailsResponse>, response: Response<StoreDetailsResponse>) {
                val store = response.body()?.response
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
                callback.onResponse(calls.map { async(POOL) { it.execute().body()?.response } }.mapNotNull { it.await() })
            } catch (e: Exception) {
                callback.onFailure(e)
            }
        }
        return calls
    }
}
