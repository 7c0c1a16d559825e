/*
 * Declares the three GET endpoints under cbmia/v1 that CbmiaClient calls. The authorization call
 * sends the client id and session token as headers, while the other two put the skin tone id or
 * product UPC into the path and return parsed models.
 */
package com.quatato.nyx.feature.base.api.cbmia

import com.quatato.nyx.feature.base.api.cbmia.model.BestMatches
import com.quatato.nyx.feature.base.api.cbmia.model.ProductRecommendation
import com.quatato.nyx.feature.base.api.loyalty.model.AuthResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface CbmiaService {
    @GET("cbmia/v1/authorization")
    fun fetchAuthorization(@Header("clientid") clientId: String, @Header("sessionToken") sessionToken: String): Call<AuthResponse>
    @GET("cbmia/v1/skintones/{skintoneId}/bestmatch/recommendations")
    fun fetchBestMatches(@Path("skintoneId") skinToneId: String): Call<BestMatches>
    @GET("cbmia/v1/products/{productUpc}/recommendations")
    fun fetchProductRecommendations(@Path("productUpc") productUpc: String): Call<List<ProductRecommendation>>
}
