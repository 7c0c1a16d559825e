/*
 * Declares Retrofit calls for order updates, the root category tree and content searches; the
 * three content methods hit the same content_search route and differ only by the refine_1 value
 * and, for videos, a start offset.
 */
package com.quatato.nyx.feature.base.api

import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.model.NyxContentResult
import com.quatato.nyx.feature.base.model.NyxOrderRequest
import io.getpivot.demandware.model.Order
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface NyxDemandwareEndpoints {

    /**
     * A null ifMatch makes Retrofit leave out the If-Match header, so the PATCH is then sent
     * without that precondition.
     */
    @PATCH("orders/{order_no}")
    fun updateOrder(@Path("order_no") orderNo: String, @Body body: NyxOrderRequest, @Header("If-Match") ifMatch: String?): Call<Order>

    @GET("categories/root")
    fun getCategories(): Call<NyxCategory>

    @GET("content_search")
    fun getBeautyHacks(@Query("refine_1") refine: String): Call<NyxContentResult>

    @GET("content_search")
    fun getBeautyBarVideos(@Query("refine_1") refine: String, @Query("start") start: Int): Call<NyxContentResult>

    @GET("content_search")
    fun getBeautyProfileQuestions(@Query("refine_1") refine: String): Call<NyxContentResult>
}
