/*
 * Declares the Retrofit calls for the account's store locations. Each path is resolved against the
 * base URL set in StoreLocatorApi, whose interceptor adds the api_key and v parameters.
 */
package com.pelverio.storelocator

import com.pelverio.storelocator.response.StoreDetailsResponse
import com.pelverio.storelocator.response.StoresDetailsResponse
import com.pelverio.storelocator.response.StoresListResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface to the StoreLocator API
 */
interface StoreLocator {
    /**
     * offset and limit page through the location list.
     */
    @GET("accounts/me/locations")
    fun getStores(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<StoresListResponse>

    /**
     * Every argument is sent as a query value; location and filters are passed on as given.
     */
    @GET("accounts/me/locations/geosearch")
    fun getStoresGeoSearch(
            @Query("location") location: String,
            @Query("radius") radius: Int,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("filters") filters: String): Call<StoresDetailsResponse>

    /**
     * id fills the {id} path segment, which Retrofit URL-encodes.
     */
    @GET("accounts/me/locations/{id}")
    fun getStore(@Path("id") id: String): Call<StoreDetailsResponse>
}
