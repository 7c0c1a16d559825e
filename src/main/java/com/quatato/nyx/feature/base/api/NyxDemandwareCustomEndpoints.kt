/*
 * Declares Retrofit calls for custom mobile routes (boot data, login and in-store requests); each
 * returns an unsent Call the caller must execute or enqueue.
 */
package com.quatato.nyx.feature.base.api

import com.quatato.nyx.feature.base.model.GigyaLoginRequestBody
import com.quatato.nyx.feature.base.model.InStoreRequest
import com.quatato.nyx.feature.base.model.NyxBootResponse
import com.quatato.nyx.feature.base.model.NyxCustomerResult
import com.quatato.nyx.feature.base.model.NyxScanResults
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NyxDemandwareCustomEndpoints {

    @GET("MobileApp-Boot")
    fun getBoot(@Query("v") version: String): Call<NyxBootResponse>

    @POST("NYXMobile-Login")
    fun loginWithGigya(@Query("client_id") clientId: String, @Body body: GigyaLoginRequestBody): Call<NyxCustomerResult>

    @POST("NYXMobile-InStore")
    fun postInStore(@Body request: InStoreRequest): Call<NyxScanResults>
}
