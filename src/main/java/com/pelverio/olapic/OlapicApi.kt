/*
 * Wraps the Olapic and OlapicContent services, both built from one caller-supplied OkHttp builder.
 * The builder is built once, and each service gets a copy of that client with its own interceptor.
 * As a result, the auth token goes only to the photo API host and the content API key only to the
 * content host.
 */
package com.pelverio.olapic

import com.github.aurae.retrofit2.LoganSquareConverterFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit

class OlapicApi(authToken : String, contentApiKey : String, builder : OkHttpClient.Builder) {

    /**
     * An empty companion object gives other code a receiver for extension members on OlapicApi.
     */
    companion object;

    private val authTokenInterceptor : AuthTokenInterceptor = AuthTokenInterceptor(authToken)
    private val apiKeyInterceptor : ApiKeyInterceptor = ApiKeyInterceptor(contentApiKey)

    private val olapic : Olapic

    private val olapicContent : OlapicContent

    init {
        val client : OkHttpClient = builder.build()

        olapic = Retrofit.Builder()
                .baseUrl("https://photorankapi-a.akamaihd.net/")
                .client(client
                        .newBuilder()
                        .addInterceptor(authTokenInterceptor)
                        .build()
                )
                .addConverterFactory(LoganSquareConverterFactory.create())
                .build()
                .create(Olapic::class.java)

        // The base URL ends in /v1/, so a relative path like media resolves to /v1/media; a path
        // with a leading slash would drop /v1.
        olapicContent = Retrofit.Builder()
                .baseUrl("https://content.photorank.me/v1/")
                .client(client
                        .newBuilder()
                        .addInterceptor(apiKeyInterceptor)
                        .build()
                )
                .addConverterFactory(LoganSquareConverterFactory.create())
                .build()
                .create(OlapicContent::class.java)
    }

    fun getOlapic() : Olapic = olapic

    fun getOlapicContent() : OlapicContent = olapicContent

    private class AuthTokenInterceptor(private val authToken : String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Rewrites the URL to append auth_token and version=v2.2 as query parameters, keeping
            // any query parameters already present.
            return  chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url()
                            .newBuilder()
                            .addQueryParameter("auth_token", authToken)
                            .addQueryParameter("version", "v2.2")
                            .build()
                    )
                    .build()
            )
        }

    }

    private class ApiKeyInterceptor(private val apiKey : String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // addHeader appends, so an Authorization header already on the request is kept
            // alongside this one.
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Authorization", "ApiKey token=\"$apiKey\"")
                    .build())
        }
    }
}
