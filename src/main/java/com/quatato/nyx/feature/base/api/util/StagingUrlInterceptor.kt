/*
 * Redirects requests aimed at the staging shop host to the staging backend host and passes all
 * other requests through untouched. The URL builder changes only the host and keeps the scheme,
 * path and query.
 */
package com.quatato.nyx.feature.base.api.util

import okhttp3.Interceptor
import okhttp3.Response

class StagingUrlInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        if (chain.request().url().host() == "staging-shop.example") {
            val newRequest = chain.request().newBuilder().url(
                    chain.request().url().newBuilder()
                            .host("staging-backend.example")
                            .build())
                    .build()
            return chain.proceed(newRequest)
        } else {
            return chain.proceed(chain.request())
        }
    }
}
