package com.pelverio.storelocator

import com.github.aurae.retrofit2.LoganSquareConverterFactory

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit

/**
 * Provides an instance of the [StoreLocator] API interface.
 *
 * @param apiKey The API key needed to talk with Yext.
 */
class StoreLocatorApi(apiKey: String, builder: OkHttpClient.Builder) {
    /**
     * An interceptor so we can add the api_key to all calls to the service.
     */
    private class ApiKeyInterceptor(private val apiKey: String) : Interceptor {

        /**
         * Adds the query params required for the StoreLocator service (api_key and the api version)
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            // Both builders start from the original request, so method, headers and body are kept
            // and only the URL changes.
            val requestBuilder = chain.request().newBuilder()
            val httpUrl = chain.request().url().newBuilder()
            httpUrl.addQueryParameter("api_key", apiKey)
            // v is the current date as eight digits in yyyyMMdd form, computed per request so it
            // changes at local midnight.
            httpUrl.addQueryParameter("v", synchronized(dateFormat) { dateFormat.format(Date()) })
            requestBuilder.url(httpUrl.build())
            return chain.proceed(requestBuilder.build())
        }
    }

    private val interceptor = ApiKeyInterceptor(apiKey)

    /**
     * API for Yext StoreLocator service. Use [api] to access
     */
    val api: StoreLocator = Retrofit.Builder()
            .apply {
                baseUrl("https://liveapi.yext.com/v2/")
                // This adds the interceptor to the caller's builder itself, so any later client
                // built from it carries the interceptor too.
                client(builder.addInterceptor(interceptor).build())
                addConverterFactory(LoganSquareConverterFactory.create())
            }
            .build()
            .create(StoreLocator::class.java)

    companion object {
        // Uses ASCII digits and the device's default time zone.
        private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    }
}
