/*
 * Fetches skin-tone best matches and product recommendations from the CBMIA endpoints in two
 * asynchronous steps. First it exchanges the current Demandware session token for a CBMIA access
 * token, then it issues the data request. Each public fetch method starts the token request with a
 * callback object. On success, that object stores "tokenType accessToken" on the shared
 * authInterceptor and only then enqueues the data call, so the data request carries that
 * authorization. The Retrofit service is built once in init, and every request through it passes
 * the org and authorization interceptors. Failures from either step reach the caller's callback.
 */
package com.quatato.nyx.feature.base.api.cbmia

import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.cbmia.model.BestMatches
import com.quatato.nyx.feature.base.api.cbmia.model.ProductRecommendation
import com.quatato.nyx.feature.base.api.loyalty.model.AuthResponse
import io.getpivot.api.ApiCallback
import io.getpivot.api.HttpClientConfig
import io.getpivot.demandware.api.AuthorizationInterceptor
import io.getpivot.demandware.api.ExceptionParsingRetrofitCallbackWrapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Client for the CBMIA API.
 */
object CbmiaClient {
    /**
     * Rebuilds each outgoing URL with org=NYX_USA appended after the existing path and query, e.g.
     * .../products/123/recommendations becomes .../products/123/recommendations?org=NYX_USA.
     */
    private val orgParamInterceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
                    // The org is added as a query parameter, so create a new url from the old one
                    .url(chain.request().url().newBuilder().addQueryParameter("org", "NYX_USA").build())
                    .build()
            return chain.proceed(request)
        }
    }

    /**
     * Shared by all requests, including the token request itself; each successful token exchange
     * replaces its authorization, so the latest token applies to every later call.
     */
    private val authInterceptor = AuthorizationInterceptor()

    private val service: CbmiaService

    private var lastAuthorization: String? = null

    init {
        service = Retrofit.Builder()
                .baseUrl("https://api.beauty.example/")
                .client(OkHttpClient.Builder().apply {
                    HttpClientConfig.configure(this)
                }
                        .addInterceptor(orgParamInterceptor)
                        .addInterceptor(authInterceptor)
                        .build())
                .addConverterFactory(com.github.aurae.retrofit2.LoganSquareConverterFactory.create())
                .build()
                .create(CbmiaService::class.java)
    }

    fun fetchBestMatches(skinToneId: String, callback: ApiCallback<BestMatches>) {
        // A missing Demandware authorization becomes an empty string, so the token request is
        // still sent, with an empty sessionToken header. The caller's callback serves as both the
        // success and the failure target.
        authorization(NyxDemandware.api.authorization ?: "", BestMatchesAuthCallback(skinToneId, callback, callback))
    }

    fun fetchProductRecommendations(productUpc: String, callback: ApiCallback<List<ProductRecommendation>>) {
        authorization(NyxDemandware.api.authorization ?: "", RecommendationsAuthCallback(productUpc, callback, callback))
    }

    /**
     * Strips a leading "Bearer " so only the raw token goes into the sessionToken header, e.g.
     * "Bearer abc" becomes "abc"; a value without that prefix passes unchanged.
     */
    private fun authorization(demandwareAuthorization: String, callback: ApiCallback<AuthResponse>): Call<AuthResponse> {
        lastAuthorization = demandwareAuthorization
        val call = service.fetchAuthorization("YOUR_CBMIA_CLIENT_ID", demandwareAuthorization.removePrefix("Bearer "))
        call.enqueue(ExceptionParsingRetrofitCallbackWrapper(callback))
        return call
    }

    /**
     * Must run only after the token has been set on authInterceptor, which the auth callbacks
     * ensure by calling it from onResponse.
     */
    private fun bestMatchesCall(skinToneId: String, callback: ApiCallback<BestMatches>): Call<BestMatches> {
        val call = service.fetchBestMatches(skinToneId)
        call.enqueue(ExceptionParsingRetrofitCallbackWrapper(callback))
        return call
    }

    private fun recommendationsCall(productUpc: String, callback: ApiCallback<List<ProductRecommendation>>): Call<List<ProductRecommendation>> {
        val call = service.fetchProductRecommendations(productUpc)
        call.enqueue(ExceptionParsingRetrofitCallbackWrapper(callback))
        return call
    }

    /**
     * Continues fetchBestMatches once the token arrives by setting the header and then starting
     * the data call; an auth failure ends the chain without any data request.
     */
    class BestMatchesAuthCallback(private val skinToneId: String, private val callback: ApiCallback<BestMatches>, private val failureCallback: ApiCallback<BestMatches>) : ApiCallback<AuthResponse> {
        override fun onResponse(response: AuthResponse) {
            authInterceptor.setAuthorization("${response.tokenType} ${response.accessToken}")
            bestMatchesCall(skinToneId, callback)
        }

        override fun onFailure(throwable: Throwable) {
            failureCallback.onFailure(throwable)
        }
    }

    /**
     * Mirrors BestMatchesAuthCallback for the recommendation request keyed by product UPC.
     */
    class RecommendationsAuthCallback(private val productUpc: String, private val callback: ApiCallback<List<ProductRecommendation>>, private val failureCallback: ApiCallback<List<ProductRecommendation>>) : ApiCallback<AuthResponse> {
        override fun onResponse(response: AuthResponse) {
            authInterceptor.setAuthorization("${response.tokenType} ${response.accessToken}")
            recommendationsCall(productUpc, callback)
        }

        override fun onFailure(throwable: Throwable) {
            failureCallback.onFailure(throwable)
        }
    }
}
