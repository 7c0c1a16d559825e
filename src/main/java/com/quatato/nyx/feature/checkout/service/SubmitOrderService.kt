/*
 * Submits a checkout basket as an order on the IntentService worker thread and reports the outcome
 * through EventBus on the main thread. Callers start it with startSubmit, which puts the basket
 * into an intent, and onHandleIntent passes intents with the matching action to submitOrder. That
 * method runs a chain of blocking calls in order: fill in a missing billing address from the first
 * shipment, submit the basket, set the order channel, then apply a credit card or PayPal payment.
 * Later calls send the ETag from the previous response. Any exception in the chain is logged and
 * posted as a failure event.
 */
package com.quatato.nyx.feature.checkout.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.exception.SubmitOrderException
import com.quatato.nyx.feature.base.event.OrderSubmissionFailureEvent
import com.quatato.nyx.feature.base.event.OrderSubmissionSuccessEvent
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.model.NyxOrderPaymentInstrumentRequest
import com.quatato.nyx.feature.base.model.NyxOrderRequest
import com.quatato.nyx.feature.base.util.Analytics
import io.getpivot.demandware.api.response.ErrorResponse
import io.getpivot.demandware.exception.DemandwareException
import io.getpivot.demandware.model.OrderAddress
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import timber.log.Timber

/**
 *
 *  Handles order submission in background
 */
class SubmitOrderService() : IntentService(SubmitOrderService::class.java.simpleName) {

    /**
     * The action string and extra key are shared by startSubmit, onHandleIntent and submitOrder,
     * so changing one side alone makes intents get skipped or the basket come back null.
     */
    companion object {
        private val ACTION_SUBMIT_ORDER = "submit_order"
        private val EXTRA_BASKET = "basket"

        /**
         * startService queues the intent, and IntentService handles queued intents one at a time
         * on its worker thread, so several calls submit one after another.
         */
        fun startSubmit(context: Context, basket: NyxBasket) {
            val intent = Intent(context, SubmitOrderService::class.java)
            intent.action = ACTION_SUBMIT_ORDER
            intent.putExtra(EXTRA_BASKET, basket)

            context.startService(intent)
        }

        /**
         * A new main-looper Handler is made per call; the runnable runs after submitOrder has
         * returned, so subscribers receive events on the main thread.
         */
        fun postToMainThread(runnable: Runnable) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(runnable)
        }
    }

    /**
     * Intents with any other action are ignored without an event.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent!!.action == ACTION_SUBMIT_ORDER) {
            submitOrder(intent)
        }
    }

    /**
     * Handles the creating and pushing of the final order based on the passed basket
     */
    private fun submitOrder(intent: Intent) {
        // Most calls go through this client; only the channel update in step 3 uses nyxEndpoints.
        val client = NyxDemandware.api.demandware

        // Every failing response and every order whose status comes back "failed" is turned into
        // an exception here, so the single catch below reports all outcomes other than success.
        try {
            // Get the basket passed in from launch
            var basket = intent.getParcelableExtra<NyxBasket>(EXTRA_BASKET)

            //Step 1: if the basket has no billing address, use the shipping address of the first shipment as the billing address
            val orderBillingAddress = basket.billingAddress
            // The billing address counts as missing when it is null or its address1 is empty, for
            // example an address whose address1 is "". If the first shipment has no shipping
            // address, the basket is submitted unchanged.
            if (orderBillingAddress == null || TextUtils.isEmpty(orderBillingAddress.address1)) {
                val shippingAddress = basket.shipments.firstOrNull()?.shippingAddress
                if (shippingAddress != null) {
                    val queryBillingAddressResponse = client.setBasketBillingAddress(basket.basketId, OrderAddress.create(basket.shipments.first().shippingAddress), basket.eTag).execute()
                    if (queryBillingAddressResponse.isSuccessful) {
                        // The basket is replaced by the server's copy so step 2 sends the new
                        // billing address and the newer eTag.
                        basket = queryBillingAddressResponse.body() as NyxBasket
                    } else {
                        throw DemandwareException(ErrorResponse.fromString(queryBillingAddressResponse.errorBody()?.string()))
                    }
                }
            }

            //Step 2: Submit the basket to Demandware
            val createOrderResponse = client.submitBasket(basket, basket.eTag).execute() as Response<NyxOrder>
            if (createOrderResponse.isSuccessful) {

                val createOrder = createOrderResponse.body() as NyxOrder
                // Instruments are matched by method id in both the basket and the created order.
                // Card details come from the basket, while the paymentInstrumentId to update comes
                // from the order.
                val basketCardPaymentInstrument = basket.paymentInstruments
                        .firstOrNull { it.paymentMethodId == "CREDIT_CARD" }
                val orderCardPaymentInstrument = createOrder.paymentInstruments
                        .firstOrNull { it.paymentMethodId == "CREDIT_CARD" }
                val basketPayPalPaymentInstrument = basket.paymentInstruments
                        .firstOrNull { it.paymentMethodId == "PayPal" }
                val orderPayPalPaymentInstrument = createOrder.paymentInstruments
                        .firstOrNull { it.paymentMethodId == "PayPal" }

                //Step 3: Associate channel information with order
                val orderChannelResponse = NyxDemandware.nyxEndpoints.updateOrder(createOrder.orderNo, NyxOrderRequest().apply { orderChannel = "MobileApp Android" }, createOrderResponse.headers().get("ETag")).execute() as Response<NyxOrder>

                // The channel update was sent with the ETag header of the create response; its own
                // ETag is used for the payment call.
                if (orderChannelResponse.isSuccessful) {
                    val channelOrder = orderChannelResponse.body() as NyxOrder
                    val paymentResponse: Response<NyxOrder>
                    //Step 4: Process Credit Card
                    if (orderCardPaymentInstrument != null && basketCardPaymentInstrument != null) {
                        // Submit the payment info to Demandware
                        var demandwarePaymentRequest = NyxOrderPaymentInstrumentRequest.createForPaymentCard(basketCardPaymentInstrument)

                        // The amount charged is the channel-updated order's total, not a basket
                        // value.
                        val paymentAmount = channelOrder.orderTotal

                        demandwarePaymentRequest.setAmount(paymentAmount)

                        paymentResponse = client.updateOrderPaymentMethods(orderChannelResponse.body()?.orderNo, orderCardPaymentInstrument.paymentInstrumentId,
                                demandwarePaymentRequest, orderChannelResponse.headers().get("ETag")).execute() as Response<NyxOrder>

                        // A successful HTTP response can still carry an order status of "failed",
                        // which is raised with the order's errorCode or "Unknown Error".
                        if (paymentResponse.isSuccessful) {
                            val completedOrder = paymentResponse.body()
                            if (completedOrder?.status == "failed") {
                                throw SubmitOrderException((paymentResponse.body() as NyxOrder).errorCode ?: "Unknown Error", "Order status set to failed after processing credit card")
                            }
                        } else {
                            throw DemandwareException(ErrorResponse.fromString(paymentResponse.errorBody()?.string()))
                        }
                    } else if (orderPayPalPaymentInstrument != null && basketPayPalPaymentInstrument != null) {
                        // Submit the payment info to Demandware
                        val demandwarePaymentRequest = NyxOrderPaymentInstrumentRequest.createForPayPal(orderPayPalPaymentInstrument)

                        // Unlike the card branch, the PayPal request is built from the order's
                        // instrument; the basket instrument is only checked to exist.
                        paymentResponse = client.updateOrderPaymentMethods(orderChannelResponse.body()?.orderNo, orderPayPalPaymentInstrument.paymentInstrumentId,
                                demandwarePaymentRequest, orderChannelResponse.headers().get("ETag")).execute() as Response<NyxOrder>

                        if (paymentResponse.isSuccessful) {
                            val completedOrder = paymentResponse.body()
                            if (completedOrder?.status == "failed") {
                                throw SubmitOrderException((paymentResponse.body() as NyxOrder).errorCode ?: "Unknown Error", "Order status set to failed after processing paypal")
                            }
                        } else {
                            throw DemandwareException(ErrorResponse.fromString(paymentResponse.errorBody()?.string()))
                        }
                    } else {
                        // When neither a card pair nor a PayPal pair exists in both basket and
                        // order, the order is reported as failed.
                        throw SubmitOrderException(channelOrder.errorCode ?: "Unknown Error", "Order status set to failed. No payment instrument was provided")
                    }
                    // Analytics receives the channel order, while the success event carries the
                    // order returned by the payment call.
                    Analytics.trackPurchase(this, channelOrder)
                    postEvent(EventBus.getDefault(), OrderSubmissionSuccessEvent(paymentResponse.body() as NyxOrder))
                } else {
                    throw DemandwareException(ErrorResponse.fromString(orderChannelResponse.errorBody()?.string()))
                }
            } else {
                throw DemandwareException(ErrorResponse.fromString(createOrderResponse.errorBody()?.string()))
            }
        } catch (exception: Exception) {
            // Each exception ends here, so the service never rethrows and callers learn of failure
            // only through the event.
            Timber.e(exception)
            postFailure(exception, EventBus.getDefault())
        }
    }

    /**
     * The failure event wraps the original throwable, so subscribers can tell DemandwareException
     * from SubmitOrderException.
     */
    private fun postFailure(t: Throwable, bus: EventBus) {
        postEvent(bus, OrderSubmissionFailureEvent(t))
    }

    /**
     * Both success and failure go through this method, so every event is delivered on the main
     * thread.
     */
    private fun postEvent(bus: EventBus, evt: Any) {
        postToMainThread(Runnable { bus.post(evt) })
    }
}
