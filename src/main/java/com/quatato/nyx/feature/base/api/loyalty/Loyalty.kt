/*
 * Declares the HTTP endpoints of a loyalty service plus one inventory search, for Retrofit to turn
 * into calls. Each method returns an unexecuted Retrofit Call, which the caller must execute or
 * enqueue to get the typed response. Most customer endpoints fill the {customer_id} path segment
 * from their argument. getLoyaltyCustomer instead finds a customer by an external id passed as a
 * query parameter.
 */
package com.quatato.nyx.feature.base.api.loyalty

import com.quatato.nyx.feature.base.api.loyalty.model.AuthResponse
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerReward
import com.quatato.nyx.feature.base.api.loyalty.model.DataResponse
import com.quatato.nyx.feature.base.api.loyalty.model.DeleteIdentityRequest
import com.quatato.nyx.feature.base.api.loyalty.model.EventsResponse
import com.quatato.nyx.feature.base.api.loyalty.model.Identity
import com.quatato.nyx.feature.base.api.loyalty.model.InventoryResponse
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomerResponse
import com.quatato.nyx.feature.base.api.loyalty.model.PostIdentityRequest
import com.quatato.nyx.feature.base.api.loyalty.model.PutEventRecordRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface Loyalty {

    /**
     * The client id and session token go out as request headers rather than in the URL or body,
     * and the reply is read as an AuthResponse.
     */
    @GET("loyalty/v1/authorization")
    fun authorizeLoyalty(
            @Header("clientid") clientId: String,
            @Header("sessionToken") sessionToken: String
    ): Call<AuthResponse>

    /**
     * The element type of the coupon list is Any, so callers get untyped items and must inspect
     * each one themselves.
     */
    @GET("loyalty/v1/customer/{customer_id}/coupons")
    fun getCoupons(@Path("customer_id") customerId: String): Call<DataResponse<List<Any>>>

    @GET("loyalty/v2/customer/{customer_id}/events")
    fun getEvents(@Path("customer_id") customerId: String): Call<EventsResponse>

    @GET("loyalty/v2/customer/{customer_id}/identities")
    fun getIdentities(@Path("customer_id") customerId: String): Call<DataResponse<List<Identity>>>

    @GET("loyalty/v2/customer/{customer_id}/info")
    fun getInfo(@Path("customer_id") customerId: String): Call<LoyaltyCustomerResponse>

    /**
     * This path sits outside the loyalty/ prefix; the part number and store id become the
     * partnumber and storeid query parameters.
     */
    @GET("inventory/v1/search")
    fun getInventory(@Query("partnumber") partNumber: String,
                     @Query("storeid") storeId: String): Call<InventoryResponse>

    /**
     * Kotlin callers can omit include and get the default comma-separated list, which asks for
     * every related section in one response.
     */
    @GET("loyalty/v2/customer")
    fun getLoyaltyCustomer(
            @Query("external_customer_id") externalCustomerId: String,
            @Query("include") include: String = "badges,rewards,detail,tier_stats,reward_groups,reward_stats,referrals,identities,coupons"
    ): Call<LoyaltyCustomerResponse>

    @GET("loyalty/v1/customer/{customer_id}/rewards")
    fun getRewards(@Path("customer_id") customerId: String): Call<DataResponse<List<CustomerReward>>>

    @POST("loyalty/v2/customer/{customer_id}/identities")
    fun postIdentity(@Path("customer_id") customerId: String,
                     @Body request: PostIdentityRequest): Call<LoyaltyCustomerResponse>

    @HTTP(method = "DELETE", path = "loyalty/v2/customer/{customer_id}/identity", hasBody = true)
    fun deleteIdentity(@Path("customer_id") customerId: String,
                       @Body request: DeleteIdentityRequest): Call<LoyaltyCustomerResponse>

    /**
     * The event record goes in the PUT body, and the reply is read as the same EventsResponse type
     * that getEvents returns.
     */
    @PUT("loyalty/v2/customer/{customer_id}/events")
    fun putEvent(@Path("customer_id") customerId: String,
                 @Body request: PutEventRecordRequest): Call<EventsResponse>

}
