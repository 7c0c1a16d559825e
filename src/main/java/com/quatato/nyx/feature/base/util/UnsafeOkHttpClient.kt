/*
 * Builds OkHttp clients whose TLS setup uses a trust manager with empty check methods and a host
 * name verifier that returns true for every host. The extension changes the builder in place and
 * returns it for chaining, and getUnsafeOkHttpClient applies HttpClientConfig's settings before
 * calling it.
 */
package com.quatato.nyx.feature.base.util

import io.getpivot.api.HttpClientConfig
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * Makes the client accept every certificate and host name. Only for staging and dev servers with
 * self-signed certificates.
 */
fun OkHttpClient.Builder.configureToIgnoreCertificates(): OkHttpClient.Builder {
    val trustAll = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
    // The context gets no key managers, this one trust manager and a new SecureRandom; the same
    // trust manager object is then passed to sslSocketFactory along with the factory built from
    // it.
    val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), SecureRandom()) }
    sslSocketFactory(sslContext.socketFactory, trustAll)
    hostnameVerifier { _, _ -> true }
    return this
}

object UnsafeOkHttpClient {
    /**
     * Because configure runs first, the socket factory and verifier set afterwards replace any
     * that it set.
     */
    fun getUnsafeOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder().apply { HttpClientConfig.configure(this) }.configureToIgnoreCertificates().build()
}
