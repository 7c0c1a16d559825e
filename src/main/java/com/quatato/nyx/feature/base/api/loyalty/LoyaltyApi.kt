/*
 * Wraps a Retrofit loyalty service in a singleton in which each public operation first trades the
 * current Demandware authorization for a loyalty access token, then makes the real request. The
 * public entry points are addIdentity, removeIdentity, trackEvent, getEvents, getCustomer and
 * getInventory. Each one calls authorizeWithCallback, writes "tokenType accessToken" into the
 * shared authorizationInterceptor and then calls its matching *WithSession method. All entry
 * points except getInventory need App.currentCustomer to have a customer number. Each *WithSession
 * method queues an asynchronous call and turns an HTTP error, an empty body or success=false into
 * a callback failure. Shared state touched along the way is the interceptor header,
 * App.currentLoyaltyCustomer and the one-time event records in App.securePreferences.
 */
package com.quatato.nyx.feature.base.api.loyalty

import com.github.aurae.retrofit2.LoganSquareConverterFactory
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.loyalty.model.AuthResponse
import com.quatato.nyx.feature.base.api.loyalty.model.DeleteIdentityRequest
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.api.loyalty.model.EventsResponse
import com.quatato.nyx.feature.base.api.loyalty.model.Identity
import com.quatato.nyx.feature.base.api.loyalty.model.Inventory
import com.quatato.nyx.feature.base.api.loyalty.model.InventoryResponse
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomerResponse
import com.quatato.nyx.feature.base.api.loyalty.model.PostIdentityRequest
import com.quatato.nyx.feature.base.api.loyalty.model.PutEventRecordRequest
import com.quatato.nyx.feature.base.model.GigyaIdentity
import com.quatato.nyx.feature.base.util.falseIfNull
import io.getpivot.api.ApiCallback
import io.getpivot.api.HttpClientConfig
import io.getpivot.api.ResponseCallback
import io.getpivot.api.exception.HttpException
import io.getpivot.api.exception.NullBodyException
import io.getpivot.demandware.api.AuthorizationInterceptor
import io.getpivot.demandware.exception.NoApiKeyException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

object LoyaltyApi {

    /**
     * Set by authorize to the Demandware authorization exactly as passed in, so it may still carry
     * its "Bearer " prefix.
     */
    private var bearerToken: String? = null

    private val orgInterceptor = OrgInterceptor

    /**
     * One instance sits in the client chain for every request, including authorizeLoyalty itself.
     * Each successful exchange overwrites its authorization property, so later requests see the
     * newest value.
     */
    private val authorizationInterceptor = AuthorizationInterceptor()

    /**
     * Built once, when the object is first used. Application interceptors run in the order they
     * are added, so the org query parameter is appended before authorizationInterceptor sees the
     * request. Bodies are converted with LoganSquare.
     */
    private val service: Loyalty = Retrofit.Builder()
        .baseUrl("https://api.loyalty.example/")
        .client(OkHttpClient.Builder().apply {
            HttpClientConfig.configure(this)
            addInterceptor(orgInterceptor)
            addInterceptor(authorizationInterceptor)
        }.build())
        .addConverterFactory(LoganSquareConverterFactory.create())
        .build()
        .create(Loyalty::class.java)

    /**
     * Returns the same service the wrappers use; calling it directly skips the token exchange and
     * relies on whatever header was set last.
     */
    fun getApi() = service

    /**
     * Only builds the call; the caller must enqueue it. The prefix is stripped before sending, so
     * "Bearer abc" is sent as "abc". A token without the prefix is sent unchanged, and a missing
     * Demandware authorization arrives here as "".
     */
    private fun authorize(token: String): Call<AuthResponse> {
        bearerToken = token

        return getApi().authorizeLoyalty(
            clientId = "YOUR_LOYALTY_CLIENT_ID",
            sessionToken = token.removePrefix("Bearer ")
        )
    }

    /**
     * Returns the enqueued call so a caller such as getCustomer can hand it back for cancellation.
     * Only the exchange can be cancelled through it, not the request chained after it.
     */
    private fun authorizeWithCallback(token: String, callback: ApiCallback<AuthResponse>): Call<AuthResponse> {
        val call = authorize(token = token)
        call.enqueue(AuthCallback(callback))

        return call
    }

    /**
     * Adapts ResponseCallback to ApiCallback. Any failure reaches the caller as a
     * NoApiKeyException, so the original cause of a failed exchange is lost.
     */
    private class AuthCallback(private val callback: ApiCallback<AuthResponse>): ResponseCallback<AuthResponse>() {

        override fun success(o: AuthResponse?) {
            handleResponse(o as AuthResponse)
        }

        protected fun handleResponse(response: AuthResponse) {
            callback.onResponse(response)
        }

        override fun failure(e: Throwable?) {
            callback.onFailure(NoApiKeyException())
        }
    }

    /**
     * The token parameter receives the customer number from getCustomer. On success the customer
     * is cached in App.currentLoyaltyCustomer before the callback runs, so the callback already
     * sees the new global value.
     */
    private fun getCustomerWithSession(token: String, callback: ApiCallback<LoyaltyCustomer>?) {
        getApi().getLoyaltyCustomer(token)
            .enqueue(object : Callback<LoyaltyCustomerResponse> {
                override fun onResponse(call: Call<LoyaltyCustomerResponse>, response: Response<LoyaltyCustomerResponse>) {
                    if (!response.isSuccessful) {
                        callback?.onFailure(HttpException(response))

                        return
                    }

                    // From here on, response refers to the parsed body, not the Retrofit Response.
                    val response = response.body()

                    if (response == null) {
                        callback?.onFailure(NullBodyException())
                    } else {
                        // A null success flag goes through falseIfNull before the test, and this
                        // branch handles the case where the result is true.
                        if (response.success.falseIfNull()) {
                            App.currentLoyaltyCustomer = response.data

                            callback?.onResponse(response.data)
                        } else {
                            // A logical failure is reported with status 200 and "code - message".
                            // When data is null the message reads "null - null".
                            callback?.onFailure(HttpException(200, "${response.data?.code} - ${response.data?.message}"))
                        }
                    }
                }

                override fun onFailure(call: Call<LoyaltyCustomerResponse>, t: Throwable) {
                    callback?.onFailure(t)
                }
            })
    }

    /**
     * Fails at once with no network call when no customer is signed in. Otherwise it runs the
     * exchange and then posts the identity, using the customer number as the customer id.
     */
    fun addIdentity(gigyaIdentity: GigyaIdentity, callback: ApiCallback<LoyaltyCustomerResponse>?) {
        val customerNumber = App.currentCustomer?.customerNumber

        if (customerNumber == null) {
            callback?.onFailure(IllegalStateException("Missing customer number"))
        } else {
            val token = NyxDemandware.api.getAuthorization()

            authorizeWithCallback(token ?: "", object : ApiCallback<AuthResponse> {
                override fun onResponse(response: AuthResponse) {
                    val apiResponse = response

                    // For example, tokenType "Bearer" and accessToken "xyz" give the header value
                    // "Bearer xyz".
                    authorizationInterceptor.authorization = "${apiResponse.tokenType} ${apiResponse.accessToken}"

                    addIdentityWithSession(customerNumber, gigyaIdentity, callback)
                }

                override fun onFailure(t: Throwable) {
                    callback?.onFailure(t)
                }
            })
        }
    }

    /**
     * provider and providerUid must be non-null. When one is missing, the caller's callback
     * receives a failure and no request is sent. A missing nickname is sent as an empty handle.
     */
    private fun addIdentityWithSession(token: String, identity: GigyaIdentity, callback: ApiCallback<LoyaltyCustomerResponse>?) {
        val provider = identity.provider
        val providerUid = identity.providerUid

        if (provider == null || providerUid == null) {
            callback?.onFailure(IllegalStateException("Missing identity details"))

            return
        }

        getApi().postIdentity(
            customerId = token,
            request = PostIdentityRequest(
                networkType = provider,
                providerUid = providerUid,
                handle = identity.nickname ?: ""
            )
        ).enqueue(object : Callback<LoyaltyCustomerResponse> {
            override fun onResponse(call: Call<LoyaltyCustomerResponse>, response: Response<LoyaltyCustomerResponse>) {
                if (!response.isSuccessful) {
                    callback?.onFailure(HttpException(response))

                    return
                }

                val response = response.body()

                if (response == null) {
                    callback?.onFailure(NullBodyException())
                } else {
                    // Here success must be exactly true, so a null flag counts as failure.
                    if (response.success == true) {
                        // Fires a social_connect event with no callback. trackEvent runs its own
                        // customer check and token exchange, its outcome is ignored, and the
                        // caller's callback below does not wait for it.
                        trackEvent(Event(
                            eventType = "social_connect",
                            value = identity.provider,
                            socialNetworkType = identity.provider
                        ))

                        callback?.onResponse(response)
                    } else {
                        // Falls back to code 103 and "Failed" when the body carries no data or
                        // leaves those fields empty.
                        callback?.onFailure(HttpException(response.data?.code ?: 103, response.data?.message ?: "Failed"))
                    }
                }
            }

            override fun onFailure(call: Call<LoyaltyCustomerResponse>, t: Throwable) {
                callback?.onFailure(t)
            }
        })
    }

    /**
     * Same checks and exchange as addIdentity. The identity is not validated locally and goes to
     * the server as given.
     */
    fun removeIdentity(identity: Identity, callback: ApiCallback<LoyaltyCustomerResponse>?) {
        val customerNumber = App.currentCustomer?.customerNumber

        if (customerNumber == null) {
            callback?.onFailure(IllegalStateException("Missing customer number"))
        } else {
            val token = NyxDemandware.api.getAuthorization()

            authorizeWithCallback(token ?: "", object : ApiCallback<AuthResponse> {
                override fun onResponse(response: AuthResponse) {
                    val apiResponse = response

                    authorizationInterceptor.authorization = "${apiResponse.tokenType} ${apiResponse.accessToken}"

                    removeIdentityWithSession(customerNumber, identity, callback)
                }

                override fun onFailure(t: Throwable) {
                    callback?.onFailure(t)
                }
            })
        }
    }

    /**
     * Sends the whole identity in the request body. Unlike addIdentityWithSession, a successful
     * removal records no event.
     */
    private fun removeIdentityWithSession(token: String, identity: Identity, callback: ApiCallback<LoyaltyCustomerResponse>?) {
        getApi().deleteIdentity(
            customerId = token,
            request = DeleteIdentityRequest(
                identity = identity
            )
        ).enqueue(object : Callback<LoyaltyCustomerResponse> {
            override fun onResponse(call: Call<LoyaltyCustomerResponse>, response: Response<LoyaltyCustomerResponse>) {
                if (!response.isSuccessful) {
                    callback?.onFailure(HttpException(response))

                    return
                }

                val response = response.body()

                if (response == null) {
                    callback?.onFailure(NullBodyException())
                } else {
                    if (response.success == true) {
                        callback?.onResponse(response)
                    } else {
                        callback?.onFailure(HttpException(response.data?.code ?: 103, response.data?.message ?: "Failed"))
                    }
                }
            }

            override fun onFailure(call: Call<LoyaltyCustomerResponse>, t: Throwable) {
                callback?.onFailure(t)
            }
        })
    }

    /**
     * One-time events are deduplicated in two layers: first the local secure-preference flag,
     * checked before any network call, then the server's event list, checked after the exchange.
     * Other events are recorded directly after the exchange. Without a callback, every failure and
     * result is dropped silently.
     */
    fun trackEvent(event: Event, callback: ApiCallback<EventsResponse>? = null) {
        val customerNumber = App.currentCustomer?.customerNumber

        if (customerNumber == null) {
            callback?.onFailure(IllegalStateException("Missing customer number"))
        } else {
            // The local flag lets a repeat one-time event fail without any network traffic.
            if (event.isOneTimeEvent() && App.securePreferences.isLoyaltyEventTracked(customerNumber, event.key)) {
                callback?.onFailure(IllegalStateException("A one time event of this type has already been tracked"))
            } else {
                val token = NyxDemandware.api.getAuthorization()

                authorizeWithCallback(token ?: "", object : ApiCallback<AuthResponse> {
                    override fun onResponse(response: AuthResponse) {
                        val apiResponse = response

                        authorizationInterceptor.authorization = "${apiResponse.tokenType} ${apiResponse.accessToken}"

                        if (event.isOneTimeEvent()) {
                            // The server list is fetched as well because the local flag may be
                            // unset on this device even though the server already has the event.
                            getEventsWithSession(customerNumber, object : ApiCallback<List<Event>> {
                                override fun onResponse(response: List<Event>) {
                                    val apiResponse = response
                                    // Events are matched by key only, so any stored event with the
                                    // same key counts as a duplicate.
                                    val eventExists = apiResponse.firstOrNull { it.key == event.key } != null

                                    if (eventExists) {
                                        // Sets the local flag so the next attempt stops at the
                                        // earlier check without calling the server.
                                        App.securePreferences.setLoyaltyEventTracked(customerNumber, event.key)

                                        callback?.onFailure(IllegalStateException("Event of type ${event.key} is already present"))
                                    } else {
                                        recordEventWithSession(customerNumber, event, callback)
                                    }
                                }

                                override fun onFailure(t: Throwable) {
                                    callback?.onFailure(t)
                                }
                            })
                        } else {
                            recordEventWithSession(customerNumber, event, callback)
                        }
                    }

                    override fun onFailure(t: Throwable) {
                        callback?.onFailure(t)
                    }
                })
            }
        }
    }

    /**
     * The token parameter receives the customer number. eventId and eventType must both be set,
     * because the !! operators throw a NullPointerException inside the exchange callback
     * otherwise.
     */
    private fun recordEventWithSession(token: String, event: Event, callback: ApiCallback<EventsResponse>?) {
        getApi().putEvent(
            customerId = token,
            request = PutEventRecordRequest(
                eventId = event.eventId!!,
                eventType = event.eventType!!
            )
        ).enqueue(object : Callback<EventsResponse> {
            override fun onResponse(call: Call<EventsResponse>, response: Response<EventsResponse>) {
                if (!response.isSuccessful) {
                    callback?.onFailure(HttpException(response))

                    return
                }

                val response = response.body()

                if (response == null) {
                    callback?.onFailure(NullBodyException())
                } else {
                    if (response.success == true) {
                        // The tracked flag is stored after any successful record, not only for
                        // one-time events, and it is keyed by customer number and event key.
                        App.securePreferences.setLoyaltyEventTracked(token, event.key)

                        callback?.onResponse(response)
                    } else {
                        // The body's own code and message are not read here; every logical failure
                        // becomes 103 "Failed".
                        callback?.onFailure(HttpException(103, "Failed"))
                    }
                }
            }

            override fun onFailure(call: Call<EventsResponse>, t: Throwable) {
                callback?.onFailure(t)
            }
        })
    }

    /**
     * Unlike the other entry points, the callback is required here, and a missing customer is
     * reported to it directly.
     */
    fun getEvents(callback: ApiCallback<List<Event>>) {
        val customerNumber = App.currentCustomer?.customerNumber

        if (customerNumber == null) {
            callback.onFailure(IllegalStateException("Missing customer number"))
        } else {
            val token = NyxDemandware.api.getAuthorization()

            authorizeWithCallback(token ?: "", object : ApiCallback<AuthResponse> {
                override fun onResponse(response: AuthResponse) {
                    val apiResponse = response

                    authorizationInterceptor.authorization = "${apiResponse.tokenType} ${apiResponse.accessToken}"

                    getEventsWithSession(customerNumber, callback)
                }

                override fun onFailure(t: Throwable) {
                    callback.onFailure(t)
                }
            })
        }
    }

    /**
     * Also serves trackEvent's duplicate check, which expects the auth header to be set already.
     */
    private fun getEventsWithSession(token: String, callback: ApiCallback<List<Event>>) {
        getApi().getEvents(
            customerId = token
        ).enqueue(object : Callback<EventsResponse> {
            override fun onResponse(call: Call<EventsResponse>, response: Response<EventsResponse>) {
                if (!response.isSuccessful) {
                    callback.onFailure(HttpException(response))

                    return
                }

                val response = response.body()

                if (response == null) {
                    callback.onFailure(NullBodyException())
                } else {
                    if (response.success.falseIfNull()) {
                        // Null entries are removed from the list. If data itself is null, the safe
                        // call hands null to onResponse instead of an empty list.
                        callback.onResponse(response.data?.filterNotNull())
                    } else {
                        callback.onFailure(HttpException(103, "Failed"))
                    }
                }
            }

            override fun onFailure(call: Call<EventsResponse>, t: Throwable) {
                callback.onFailure(t)
            }
        })
    }

    /**
     * Returns the exchange call so the caller can cancel it. Returns null once the callback has
     * been told about a missing customer. Even with no callback, a successful run still updates
     * App.currentLoyaltyCustomer.
     */
    fun getCustomer(callback: ApiCallback<LoyaltyCustomer>? = null): Call<AuthResponse>? {
        val customerNumber = App.currentCustomer?.customerNumber

        if (customerNumber == null) {
            callback?.onFailure(IllegalStateException("Missing customer number"))
        } else {
            val token = NyxDemandware.api.getAuthorization()

            return authorizeWithCallback(token ?: "", object : ApiCallback<AuthResponse> {
                override fun onResponse(response: AuthResponse) {
                    val apiResponse = response

                    authorizationInterceptor.authorization = "${apiResponse.tokenType} ${apiResponse.accessToken}"

                    getCustomerWithSession(customerNumber, callback)
                }

                override fun onFailure(t: Throwable) {
                    callback?.onFailure(t)
                }
            })
        }

        return null
    }

    /**
     * Needs no signed-in customer; only the Demandware authorization is used for the exchange.
     * productId goes into the helper's token parameter and ends up as the partNumber.
     */
    fun getInventory(productId: String, storeIds: List<String>, callback: ApiCallback<List<Inventory>>) {
        val token = NyxDemandware.api.getAuthorization()

        authorizeWithCallback(token ?: "", object : ApiCallback<AuthResponse> {
            override fun onResponse(response: AuthResponse) {
                val apiResponse = response

                authorizationInterceptor.authorization = "${apiResponse.tokenType} ${apiResponse.accessToken}"

                getInventoryWithSession(productId, storeIds, callback)
            }

            override fun onFailure(t: Throwable) {
                callback.onFailure(t)
            }
        })
    }

    private fun getInventoryWithSession(token: String, storeIds: List<String>, callback: ApiCallback<List<Inventory>>) {
        getApi().getInventory(
            partNumber = token,
            storeId = storeIds.joinToString(",", transform = { "\'$it\'" })
        ).enqueue(
        object : Callback<InventoryResponse> {
            override fun onResponse(call: Call<InventoryResponse>, response: Response<InventoryResponse>) {
                if (!response.isSuccessful) {
                    callback.onFailure(HttpException(response))

                    return
                }

                val response = response.body()

                // A missing body and a body without inventory are both reported as
                // NullBodyException.
                if (response?.inventory == null) {
                    callback.onFailure(NullBodyException())
                } else {
                    callback.onResponse(response.inventory)
                }
            }

            override fun onFailure(call: Call<InventoryResponse>, t: Throwable) {
                callback.onFailure(t)
            }
        })
    }

    /**
     * Runs first in the client chain for every request, the token exchange included.
     */
    private object OrgInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val requestBuilder = chain.request().newBuilder()

            // Set the org query parameter
            val originalUrlBuilder = chain.request().url().newBuilder()
            // addQueryParameter appends rather than replaces, so a URL that already has org ends
            // up with two values.
            originalUrlBuilder.addQueryParameter("org", "NYX_US")

            requestBuilder.url(originalUrlBuilder.build())

            // The request will now have the org parameter set
            return chain.proceed(requestBuilder.build())
        }
    }

}
