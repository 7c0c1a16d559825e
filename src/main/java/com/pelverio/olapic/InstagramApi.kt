/*
 * Builds one shared Instagram service when this object is first used. It uses an OkHttp client
 * configured by HttpClientConfig and LoganSquare for JSON parsing.
 */
package com.pelverio.olapic

import com.github.aurae.retrofit2.LoganSquareConverterFactory

import io.getpivot.api.HttpClientConfig

import okhttp3.OkHttpClient

import retrofit2.Retrofit

object InstagramApi {

    /**
     * Created once on first access, so every caller shares this service.
     */
    val instagram : Instagram = createInstagram(createHttpClient())

    private fun createHttpClient() : OkHttpClient = createHttpClientBuilder().build()

    private fun createHttpClientBuilder() : OkHttpClient.Builder {
        val builder : OkHttpClient.Builder = OkHttpClient.Builder()
        HttpClientConfig.configure(builder)
        return builder
    }

    private fun createInstagram(httpClient : OkHttpClient) : Instagram =
        Retrofit.Builder()
            .baseUrl("https://www.instagram.com/")
            .client(httpClient.newBuilder().build())
            .addConverterFactory(LoganSquareConverterFactory.create())
            .build()
            .create(Instagram::class.java)
}
