/*
 * Builds the Demandware API client and two Retrofit endpoint interfaces for the store country
 * saved in the preferences, and wraps their calls in callback-based helpers. When the object is
 * first accessed, it registers model subclasses on one shared converter factory and calls reset().
 * reset() derives the base URL, storefront, client id and locales from the country code, and all
 * three clients share one OkHttp client, cookie jar and authenticator. Requests that need
 * re-authentication go through credentialsAuthenticator, which logs in again through Gigya or
 * falls back to a logout, blocking on SynchronousQueues until the asynchronous callbacks answer.
 * The country-derived values are read only when reset() runs, so a country change reaches the
 * clients only after another reset().
 */
package com.quatato.nyx.feature.base.api

import com.github.aurae.retrofit2.SubclassConverterFactory
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.util.StagingAuthenticationInterceptor
import com.quatato.nyx.feature.base.api.util.StagingUrlInterceptor
import com.quatato.nyx.feature.base.event.SignInEvent
import com.quatato.nyx.feature.base.model.GigyaLoginRequestBody
import com.quatato.nyx.feature.base.model.GigyaUser
import com.quatato.nyx.feature.base.model.InStoreRequest
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxBasketPaymentInstrumentRequest
import com.quatato.nyx.feature.base.model.NyxBootResponse
import com.quatato.nyx.feature.base.model.NyxBundledProduct
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.base.model.NyxContentResult
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.NyxCustomerOrderResult
import com.quatato.nyx.feature.base.model.NyxCustomerRegistration
import com.quatato.nyx.feature.base.model.NyxCustomerResult
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.model.NyxOrderPaymentCardRequest
import com.quatato.nyx.feature.base.model.NyxOrderPaymentInstrument
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.model.NyxScanResults
import com.quatato.nyx.feature.base.model.NyxShipment
import com.quatato.nyx.feature.base.model.NyxShippingMethod
import com.quatato.nyx.feature.base.service.TransferBasketService
import com.quatato.nyx.feature.base.util.LoginUtil
import com.quatato.nyx.feature.base.util.configureToIgnoreCertificates
import io.getpivot.api.ApiCallback
import io.getpivot.api.ApiCallbackWrapper
import io.getpivot.api.HttpClientConfig
import io.getpivot.api.ResponseCallback
import io.getpivot.api.exception.HttpException
import io.getpivot.demandware.api.CredentialsAuthenticator
import io.getpivot.demandware.api.DemandwareApi
import io.getpivot.demandware.api.ExceptionParsingRetrofitCallbackWrapper
import io.getpivot.demandware.api.LocaleInterceptor
import io.getpivot.demandware.api.request.BasketPaymentInstrumentRequest
import io.getpivot.demandware.api.request.OrderPaymentCardRequest
import io.getpivot.demandware.api.result.ContentResult
import io.getpivot.demandware.api.result.CustomerOrderResult
import io.getpivot.demandware.api.result.ProductResult
import io.getpivot.demandware.exception.DemandwareException
import io.getpivot.demandware.exception.NoApiKeyException
import io.getpivot.demandware.model.Basket
import io.getpivot.demandware.model.BundledProduct
import io.getpivot.demandware.model.Category
import io.getpivot.demandware.model.Content
import io.getpivot.demandware.model.Customer
import io.getpivot.demandware.model.CustomerRegistration
import io.getpivot.demandware.model.Order
import io.getpivot.demandware.model.OrderPaymentInstrument
import io.getpivot.demandware.model.Product
import io.getpivot.demandware.model.Shipment
import io.getpivot.demandware.model.ShippingMethod
import io.getpivot.demandware.util.DemandwareUrlBuilder
import android.text.TextUtils
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpCookie
import java.net.URI
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit
import okhttp3.CookieJar
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Helper methods for interacting with the Nyx Demandware endpoints.
 */
object NyxDemandware {
    /**
     * Reassigned on each reset(), so a caller that keeps one of these references keeps using the
     * previous client.
     */
    lateinit var api: DemandwareApi
    lateinit var nyxEndpoints: NyxDemandwareEndpoints
    lateinit var nyxCustomEndpoints: NyxDemandwareCustomEndpoints

    /**
     * One converter factory instance is passed to DemandwareApi and to both Retrofit builders, so
     * the subclass mappings registered in init apply to all three.
     */
    private val modelMapper = SubclassConverterFactory.create()

    /**
     * Return the URL of the Demandware server for the current store country.
     */
    fun getDemandwareBaseUrl(): String? = when (App.preferences.storeCountryCode) {
        "US" -> "https://shop.example/"
        "CA" -> "https://shop.example/"
        else -> null
    }

    /**
     * Return the regional storefront.
     */
    fun getDemandwareStorefront(): String? = when (App.preferences.storeCountryCode) {
        "US" -> "quatato-us"
        "CA" -> "quatato-ca"
        else -> null
    }

    /**
     * Return the client id based on region.
     */
    fun getDemandwareClientId(): String? = when (App.preferences.storeCountryCode) {
        "US" -> "YOUR_DEMANDWARE_CLIENT_ID"
        "CA" -> "YOUR_DEMANDWARE_CLIENT_ID"
        else -> null
    }

    /**
     * Return the set of accepted locales for the current store country, or null for an unknown country.
     */
    fun getDemadwareAcceptedLocales(): Set<Locale>? {
        // For US the set stays empty and for CA it holds English and French Canada; any other
        // country also leaves it empty, but it is turned into null below.
        val acceptedLocales = HashSet<Locale>().apply {
            when (App.preferences.storeCountryCode) {
                "US" -> Unit
                "CA" -> {
                    add(Locale.CANADA)
                    add(Locale.CANADA_FRENCH)
                }
            }
        }

        // Example: CA returns {en_CA, fr_CA}, US returns an empty set, and GB returns null, which
        // reset() passes to LocaleInterceptor unchanged.
        return when (App.preferences.storeCountryCode) {
            "US",
            "CA" -> acceptedLocales
            else -> null
        }
    }

    private fun createCookieJar(): CookieJar {
        // Reuses the process-wide default handler when one exists, so repeated reset() calls keep
        // the same cookie store. Only when none is set is a CookieManager with NyxCookiePolicy
        // created and installed as the default; a handler installed elsewhere beforehand is used
        // without NyxCookiePolicy.
        val cookieHandler = CookieHandler.getDefault() ?: CookieManager(
            null, NyxCookiePolicy
        ).also {
            CookieHandler.setDefault(it)
        }
        return JavaNetCookieJar(cookieHandler)
    }

    /**
     * Return the system locale if it is one of the accepted locales, or null otherwise. This locale
     * is used to build the custom endpoints url.
     */
    private fun getCurrentAcceptedLocale(): Locale? {
        val acceptedLocales = getDemadwareAcceptedLocales()
        val locale = Locale.getDefault()
        // Example: with store country CA and device locale fr_CA this returns fr_CA; with device
        // locale en_US it returns null, and for US it is always null because the accepted set is
        // empty.
        return if (acceptedLocales != null && acceptedLocales.contains(locale)) {
             locale
        } else {
            null
        }
    }

    /**
     * Re-initialize the Demandware API and the Nyx endpoints.
     */
    fun reset() {
        val builder = OkHttpClient.Builder()
        HttpClientConfig.configure(builder)

        // Ignore certificates in staging and dev builds.
        val isStaging = "production" == "staging" || "production".startsWith("dev")
        if (isStaging) {
            builder.configureToIgnoreCertificates()
            builder.addInterceptor(StagingUrlInterceptor())
            builder.addInterceptor(StagingAuthenticationInterceptor())
        }

        // Set the locales based on the current country code.
        val localeInterceptor = LocaleInterceptor()
        localeInterceptor.setAcceptedLocales(getDemadwareAcceptedLocales())
        builder.addInterceptor(localeInterceptor)

        // Keep the Demandware session cookies.
        builder.cookieJar(createCookieJar())

        // Read and connect timeouts are both 160 seconds; the Retrofit interfaces below reuse the
        // API's client, so they run under the same limits.
        builder.readTimeout(160, TimeUnit.SECONDS)
        builder.connectTimeout(160, TimeUnit.SECONDS)

        // The configured builder and credentialsAuthenticator go to DemandwareApi; for an unknown
        // country the URL, client id and storefront passed here are all null.
        api = DemandwareApi(
            getDemandwareBaseUrl(),
            getDemandwareClientId(),
            getDemandwareStorefront(),
            "v17_6",
            builder,
            modelMapper,
            credentialsAuthenticator
        )

        // Linked only after construction, because the authenticator is needed to build the API and
        // the API exists only afterwards.
        credentialsAuthenticator.setDemandwareApi(api)

        // Uses the same base URL, storefront and version string as DemandwareApi, and its
        // okHttpClient, so these calls share its interceptors, cookies and authenticator.
        nyxEndpoints = Retrofit.Builder()
            .baseUrl(DemandwareUrlBuilder.buildUrl(
                getDemandwareBaseUrl(), getDemandwareStorefront(), "v17_6"
            ))
            .client(api.okHttpClient)
            .addConverterFactory(modelMapper)
            .build()
            .create(NyxDemandwareEndpoints::class.java)

        // The custom endpoints URL includes the accepted locale, which stays null unless the
        // device locale is in the accepted set.
        nyxCustomEndpoints = Retrofit.Builder()
            .baseUrl(DemandwareUrlBuilder.buildCustomEndpointsUrl(
                getDemandwareBaseUrl(), getDemandwareStorefront(), getCurrentAcceptedLocale()
            ))
            .client(api.okHttpClient)
            .addConverterFactory(modelMapper)
            .build()
            .create(NyxDemandwareCustomEndpoints::class.java)
    }

    /**
     * Accepts only the Demandware session cookies sent by the original server.
     */
    private object NyxCookiePolicy : CookiePolicy {
        /**
         * Example: a cookie named dwsid_xyz from the request's own host is accepted because its
         * name contains dwsid, while any other name, or a cookie rejected by the original-server
         * check, is refused. Names are matched by substring, not exactly.
         */
        override fun shouldAccept(uri: URI?, cookie: HttpCookie?): Boolean {
            val accept = CookiePolicy.ACCEPT_ORIGINAL_SERVER.shouldAccept(uri, cookie)
            if (!accept) {
                return false
            }
            val name = cookie!!.name
            return "dwanonymous" in name || "dwsecuretoken" in name || "dwsid" in name
        }
    }

    /**
     * Fetch the boot configuration from the custom endpoints.
     */
    fun getBoot(callback: ApiCallback<NyxBootResponse>): Call<NyxBootResponse> {
        // Custom-endpoint helpers wrap the callback in ApiCallbackWrapper, while the
        // standard-endpoint helpers below use ExceptionParsingRetrofitCallbackWrapper. The
        // returned Call is already enqueued, and the caller can cancel it.
        val call = nyxCustomEndpoints.getBoot("1.0")
        call.enqueue(ApiCallbackWrapper<NyxBootResponse>(callback))
        return call
    }

    /**
     * Perform Gigya login on the custom endpoints.
     */
    fun loginWithGigya(body: GigyaLoginRequestBody, callback: ApiCallback<NyxCustomerResult>): Call<NyxCustomerResult> {
        val call = nyxCustomEndpoints.loginWithGigya(
            "YOUR_DEMANDWARE_CLIENT_ID",
            body
        )
        call.enqueue(object : ResponseCallback<NyxCustomerResult>() {
            override fun success(response: NyxCustomerResult) {
                // Login counts as successful only when the response carries a non-empty
                // authorization header; a success response without one is reported as
                // NoApiKeyException.
                val authorization = response.headers?.authorization
                if (TextUtils.isEmpty(authorization)) {
                    callback.onFailure(NoApiKeyException())
                } else {
                    // Copies the header into the customer so that onUserSignedIn can later set it
                    // as the API authorization and store it as the customer token.
                    response.customer?.customerAuth = authorization!!
                    callback.onResponse(response)
                }
            }

            override fun failure(throwable: Throwable) {
                // HTTP errors become a DemandwareException when DemandwareException.create
                // recognises them; when it returns null, and for every non-HTTP failure, the
                // original throwable is passed on.
                if (throwable is HttpException) {
                    val exception = DemandwareException.create(throwable)
                    if (exception != null) {
                        callback.onFailure(exception)
                    } else {
                        callback.onFailure(throwable)
                    }
                } else {
                    callback.onFailure(throwable)
                }
            }
        })
        return call
    }

    /**
     * Gets the list of in-store scans of the customer.
     */
    fun getScans(callback: ApiCallback<NyxScanResults>): Call<NyxScanResults> {
        // Both scan helpers post to the same in-store endpoint: the action string selects the
        // operation, deleteScan adds the scan id, and both are answered as NyxScanResults.
        val call = nyxCustomEndpoints.postInStore(InStoreRequest("getscans"))
        call.enqueue(ApiCallbackWrapper<NyxScanResults>(callback))
        return call
    }

    /**
     * Deletes a scan from the customer's in-store scans.
     */
    fun deleteScan(scanId: Int, callback: ApiCallback<NyxScanResults>): Call<NyxScanResults> {
        val call = nyxCustomEndpoints.postInStore(InStoreRequest("deletescan", scanId))
        call.enqueue(ApiCallbackWrapper<NyxScanResults>(callback))
        return call
    }

    /**
     * Gets a list of all beauty bar videos.
     */
    fun getBeautyBarVideos(page: Int, callback: ApiCallback<NyxContentResult>): Call<NyxContentResult> {
        // The page number is passed through unchanged, and each content helper sends its own fixed
        // query string.
        val call = nyxEndpoints.getBeautyBarVideos("fdid=mobile-app-video-content", page)
        call.enqueue(ExceptionParsingRetrofitCallbackWrapper<NyxContentResult>(callback))
        return call
    }

    /**
     * Gets a list of all beauty hacks.
     */
    fun getBeautyHacks(callback: ApiCallback<NyxContentResult>): Call<NyxContentResult> {
        val call = nyxEndpoints.getBeautyHacks("fdid=mobile-app-beauty-hacks")
        call.enqueue(ExceptionParsingRetrofitCallbackWrapper<NyxContentResult>(callback))
        return call
    }

    /**
     * Gets a list of all beauty questions.
     */
    fun getBeautyProfileQuestions(callback: ApiCallback<NyxContentResult>): Call<NyxContentResult> {
        val call = nyxEndpoints.getBeautyProfileQuestions("fdid=ABOUT-ME")
        call.enqueue(ExceptionParsingRetrofitCallbackWrapper<NyxContentResult>(callback))
        return call
    }

    /**
     * Gets the categories.
     */
    fun getCategories(callback: ApiCallback<NyxCategory>): Call<NyxCategory> {
        val call = nyxEndpoints.getCategories()
        call.enqueue(ExceptionParsingRetrofitCallbackWrapper<NyxCategory>(callback))
        return call
    }

    /**
     * Declared before the init block because Kotlin runs object initializers in declaration order;
     * reset() passes this instance to DemandwareApi, so moving init above this property would hand
     * it null.
     */
    val credentialsAuthenticator = object : CredentialsAuthenticator<NyxCustomer>() {
        /**
         * Fetch the username/email for authentication purposes.
         */
        override fun getUsername(customerId: String): String? =
            App.securePreferences.getCustomerLogin(customerId)

        /**
         * Fetch the password for authentication purposes.
         */
        override fun getPassword(customerId: String): String? =
            App.securePreferences.getCustomerPassword(customerId)

        // The API authorization and the stored token are set before the SignInEvent is posted and
        // before any basket request, so both already see the new customer.
        override fun onUserSignedIn(customer: NyxCustomer) {
            this.customer = customer
            App.currentCustomer = customer

            api.setAuthorization(customer.customerAuth)

            // Set the customer token as well.
            App.securePreferences.setCustomerToken(customer.customerId, customer.customerAuth)

            val basketManager = App.basketManager
            basketManager!!.setCustomer(customer.customerId)

            EventBus.getDefault().post(SignInEvent(customer))

            // If the customer is a guest and a basket is stored, transfer that basket.
            if ("guest" == customer.authType) {
                // Example: a guest with a stored basket starts TransferBasketService and returns
                // without fetching the basket; a guest without one, or any other auth type, falls
                // through to getBasket().
                val storedBasket = App.storableBasket.storedResult
                if (storedBasket != null) {
                    TransferBasketService.transferBasket(App.instance, storedBasket, null, null)
                    return
                }
            }

            // Refresh the customer's basket.
            App.basketManager!!.getBasket()
        }

        /**
         * Handle username and password being unavailable by re-authenticating with the demandware API. Note that this
         * can be a network operation (so don't call this on the Main Thread).
         */
        override fun authenticateMissingUsernameOrPassword(route: Route, response: Response): Request? {
            // Check and see if the customer is still logged in against Gigya and if so, retrieve a new
            // set of credentials.
            if (App.gigya.session.isValid) {
                // take() below blocks until UserInfoCallback hands over the parsed Gigya user, and
                // the login call is then executed synchronously on this same thread.
                val queue = SynchronousQueue<GigyaUser>()
                App.gigya.sendRequest("socialize.getUserInfo", null, UserInfoCallback(queue), this)

                // Email and names come from the customer App currently holds and are null when
                // there is none; only the Gigya fields come from the fetched user.
                val customer = App.currentCustomer
                val user = queue.take()

                // Provider and provider uid fall back to the first identity of the user.
                val call = nyxCustomEndpoints.loginWithGigya(
                    "YOUR_DEMANDWARE_CLIENT_ID",
                    GigyaLoginRequestBody(
                        customer?.email,
                        customer?.firstName,
                        customer?.lastName,
                        user.uid,
                        user.signature,
                        user.timestamp,
                        user.provider ?: user.identities?.firstOrNull()?.provider,
                        user.providerUid ?: user.identities?.firstOrNull()?.providerUid,
                        user.nickname
                    )
                )
                // generateRequestFromReauth turns the synchronous login response into a retried
                // request, the logout fallback or null.
                return generateRequestFromReauth(response, call.execute())
            }

            // Otherwise, we need to get a fresh guest authorization token.
            return onInvalidReAuth(response)
        }

        /**
         * Treat invalid reauthentication as if we've logged out and continue with the authorization
         * of the customer returned by the logout.
         */
        override fun onInvalidReAuth(response: Response): Request? {
            // One queue serves as both response and failure queue, so take() returns whichever
            // answer the logout gives. A failure puts an empty list, firstOrNull() gives null, and
            // no request is returned.
            val queue = SynchronousQueue<List<NyxCustomer>>()
            LoginUtil.onLogout(LogoutCallback(queue, queue))

            val newCustomer = queue.take().firstOrNull()
            val authorization = newCustomer?.customerAuth
            return if (authorization != null) {
                // Example: a logout that yields a guest with customerAuth set returns a copy of
                // the failed request whose Authorization header is replaced by that value.
                response.request().newBuilder()
                    .header("Authorization", authorization)
                    .build()
            } else {
                null
            }
        }

        /**
         * Generate a new request carrying the authorization of the re-authenticated customer.
         */
        protected fun generateRequestFromReauth(response: Response, customerResponse: retrofit2.Response<NyxCustomerResult>): Request? {
            // A success with a non-blank authorization header signs the customer in and returns a
            // retried request. A success without one returns null, a 401 falls back to the logout
            // path, and any other status, such as 500, returns null.
            if (customerResponse.isSuccessful) {
                var authorization: String? = customerResponse.body()!!.headers?.authorization
                if (authorization.isNullOrBlank()) {
                    return null
                }

                customerResponse.body()!!.customer?.customerAuth = authorization!!

                // Manually set the current customer and perform the authorization sequence.
                customer = customerResponse.body()!!.customer
                api.setAuthorization(authorization)
                onUserSignedIn(customer)

                return response.request().newBuilder()
                    .header("Authorization", authorization!!)
                    .build()
            } else if (customerResponse.code() == 401) {
                // A 401 is handled like an invalid re-authentication.
                return onInvalidReAuth(response)
            }

            return null
        }
    }

    /**
     * The mappings are registered on the factory before reset() hands it to DemandwareApi and both
     * Retrofit builders; each entry maps a Demandware model to the subclass this app uses.
     */
    init {
        // Map the Demandware models to their Nyx subclasses.
        modelMapper.register(Content::class.java, NyxContent::class.java)
        modelMapper.register(ContentResult::class.java, NyxContentResult::class.java)
        modelMapper.register(Category::class.java, NyxCategory::class.java)
        modelMapper.register(Product::class.java, NyxProduct::class.java)
        modelMapper.register(ProductResult::class.java, NyxProductResult::class.java)
        modelMapper.register(Customer::class.java, NyxCustomer::class.java)
        modelMapper.register(CustomerRegistration::class.java, NyxCustomerRegistration::class.java)
        modelMapper.register(Basket::class.java, NyxBasket::class.java)
        modelMapper.register(Order::class.java, NyxOrder::class.java)
        modelMapper.register(Shipment::class.java, NyxShipment::class.java)
        modelMapper.register(ShippingMethod::class.java, NyxShippingMethod::class.java)
        modelMapper.register(OrderPaymentInstrument::class.java, NyxOrderPaymentInstrument::class.java)
        modelMapper.register(CustomerOrderResult::class.java, NyxCustomerOrderResult::class.java)
        modelMapper.register(BasketPaymentInstrumentRequest::class.java, NyxBasketPaymentInstrumentRequest::class.java)
        modelMapper.register(OrderPaymentCardRequest::class.java, NyxOrderPaymentCardRequest::class.java)
        modelMapper.register(BundledProduct::class.java, NyxBundledProduct::class.java)

        // Builds the initial clients on first access to the object, which relies on
        // credentialsAuthenticator already being initialized above.
        reset()
    }
}
