/*
 * Adds an HTTP Basic Authorization header for the user "storefront" to each request OkHttp passes
 * through. Requests whose URL contains the Demandware base URL followed by "s/Sites" go on
 * unchanged. header() replaces an existing Authorization value rather than adding a second one.
 */
package com.quatato.nyx.feature.base.api.util

import com.quatato.nyx.feature.base.api.NyxDemandware
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class StagingAuthenticationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url().toString()
        if (url.contains(NyxDemandware.getDemandwareBaseUrl() + "s/Sites")) {
            // requests to the Sites API are sent without the Authorization header
            return chain.proceed(chain.request())
        }

        val authorizationString = Credentials.basic("storefront", "STAGING_PASSWORD_PLACEHOLDER")
        val request = chain.request().newBuilder().header("Authorization", authorizationString).build()
        return chain.proceed(request)
    }

}
