/*
 * Wraps the RichRelevance SDK in a singleton that tracks add-to-cart events and fetches home and
 * product recommendations. One ClientConfiguration is built and registered with the SDK when the
 * object is first used. Every public call first runs configureClient, which refreshes the user id
 * from the current customer and pushes that configuration onto the SDK's default client. Only then
 * is a placement request built. Recommendation results and errors reach the caller's ApiCallback
 * inside async(UI), while add-to-cart outcomes are only logged.
 */
package com.quatato.nyx.feature.base.api

import com.quatato.nyx.feature.base.App
import com.richrelevance.Callback
import com.richrelevance.ClientConfiguration
import com.richrelevance.RichRelevance
import com.richrelevance.Error as RRError
import com.richrelevance.recommendations.Placement
import com.richrelevance.recommendations.PlacementResponseInfo
import com.richrelevance.recommendations.PlacementsRecommendationsBuilder
import io.getpivot.api.ApiCallback
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.android.UI
import timber.log.Timber
import java.util.UUID

/**
 * RichRelevance API implementation
 */
object NyxRichRelevance {
    /**
     * Shared by all requests. Its session id stays fixed for the life of this object, while its
     * user id is rewritten before each call.
     */
    private val client: ClientConfiguration

    init {
        client = ClientConfiguration("YOUR_API_KEY", "YOUR_API_CLIENT_KEY")

        // Set user id if logged in already.
        client.setUserId(App.currentCustomer?.customerId)
        // The random session id is made only once, at object initialization, so every request from
        // this process carries the same one.
        client.setSessionId(UUID.randomUUID().toString())

        RichRelevance.init(App.instance, client)
    }

    fun trackAddToCart(productId: String) {
        configureClient()

        val placement = Placement(Placement.PlacementType.ADD_TO_CART, "rr1")

        PlacementsRecommendationsBuilder()
                .setPlacements(listOf(placement))
                .setAddedToCartProductId(productId)
                .setCallback(object : Callback<PlacementResponseInfo> {
                    override fun onResult(result: PlacementResponseInfo) {
                        // The caller gets no result from this method, so success and failure only
                        // reach the log.
                        Timber.d("Tracked add to cart for product " + productId)
                    }

                    override fun onError(error: RRError) {
                        Timber.e("Error tracking add to cart for product " + productId)
                        Timber.e(error.type.toString() + " : " + error.message)
                    }
                })
                .execute()
    }

    fun getHomeRecommendations(callback: ApiCallback<PlacementResponseInfo>) {
        configureClient()

        RichRelevance.buildRecommendationsForPlacements(Placement(Placement.PlacementType.HOME, "rr1"))
                .setCallback(object : Callback<PlacementResponseInfo> {
                    override fun onResult(b: PlacementResponseInfo) {
                        // Delivers the response in the UI coroutine context rather than directly
                        // inside the SDK callback.
                        async(UI) {
                            callback.onResponse(b)
                        }
                    }

                    override fun onError(b: RRError) {
                        async(UI) {
                            // Turns the SDK error into a Kotlin Error whose message joins type and
                            // message, so type X with message Y gives "X : Y".
                            callback.onFailure(Error("" + b.type + " : " + b.message))
                        }
                    }
                })
                .execute()
    }

    fun getProductRecommendations(productId: String, callback: ApiCallback<PlacementResponseInfo>) {
        configureClient()

        val placement = Placement(Placement.PlacementType.ITEM, "rr1")
        // Requests ITEM recommendations for one product, delivering results and errors the same
        // way as getHomeRecommendations.
        PlacementsRecommendationsBuilder().setPlacements(listOf(placement)).setProductIds(listOf(productId)).setCallback(
                object : Callback<PlacementResponseInfo> {
                    override fun onResult(b: PlacementResponseInfo) {
                        async(UI) {
                            callback.onResponse(b)
                        }
                    }

                    override fun onError(b: RRError) {
                        async(UI) {
                            callback.onFailure(Error("" + b.type + " : " + b.message))
                        }
                    }
                })
                .execute()
    }

    /**
     * Runs before every request so that a login or logout since the last call is reflected. With
     * no current customer the user id becomes an empty string, whereas the initializer may pass
     * null.
     */
    private fun configureClient() {
        val customerId = App.currentCustomer?.customerId ?: ""
        client.setUserId(customerId)
        val defaultClient = RichRelevance.getDefaultClient()
        // Reapplies the shared configuration, including the refreshed user id, to the SDK's
        // default client.
        defaultClient.setConfiguration(client)
    }
}
