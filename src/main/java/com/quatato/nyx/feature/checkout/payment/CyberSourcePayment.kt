package com.quatato.nyx.feature.checkout.payment

import com.selmezo.inappsdk.processor.request.SDKTransactionObject
import com.selmezo.inappsdk.connectors.inapp.InAppSDKApiClient
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.checkout.events.CyberSourceErrorEvent
import com.quatato.nyx.feature.checkout.events.CyberSourceResponseEvent
import io.getpivot.demandware.api.request.OrderPaymentCardRequest
import io.getpivot.demandware.model.OrderAddress
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object CyberSourcePayment : com.selmezo.inappsdk.a.b.a.a {
  private var merchantId = "YOUR_MERCHANT_ID"

  /**
   * Built on first use, so App.instance must already be set when submitPayment is first called;
   * this object receives the SDK callbacks.
   */
  private val apiClient by lazy {
    val context = App.instance

    // The subject is a fixed literal, so ENV_PROD is always selected.
    val environment = when ("production") {
      "production" -> InAppSDKApiClient.c.ENV_PROD
      else -> InAppSDKApiClient.c.ENV_TEST
    }

    InAppSDKApiClient.b(context, environment, merchantId)
        .a(CyberSourcePayment)
        .a()
  }

  fun submitPayment(paymentCard: OrderPaymentCardRequest, billingAddress: OrderAddress,
                    messageSignture: String, basketId: String) {
    val card = prepareCardData(paymentCard)
    val billingInfo = prepareBillingInfo(billingAddress)
    val transaction = buildTransactionObject(card, billingInfo, basketId)

    Timber.d("Basket ID:          $basketId")
    // Only the arrival of the signature is logged, never its value.
    Timber.d("Received Signature")

    sendEncryptedRequest(transaction, messageSignture)
  }

  /**
   * Both callbacks are plain, non-sticky posts, so they reach only subscribers registered at that
   * moment.
   */
  override fun a(error: com.selmezo.inappsdk.common.a.a) {
    EventBus.getDefault().post(CyberSourceErrorEvent(error))
  }

  override fun a(response: com.selmezo.inappsdk.a.a.a) {
    EventBus.getDefault().post(CyberSourceResponseEvent(response))
  }

  private fun sendEncryptedRequest(request: SDKTransactionObject, signature: String) {
    apiClient.a(InAppSDKApiClient.a.API_ENCRYPTION, request, signature)
  }

  /**
   * The transaction type is encryption, matching API_ENCRYPTION in sendEncryptedRequest.
   */
  private fun buildTransactionObject(card: com.selmezo.inappsdk.a.b.b.c,
                                     billingInfo: com.selmezo.inappsdk.a.b.b.a,
                                     basketId: String): SDKTransactionObject {
    return SDKTransactionObject
        .a(com.selmezo.inappsdk.a.b.c.SDK_TRANSACTION_ENCRYPTION)
        .a(basketId)
        .a(card)
        .a(billingInfo)
        .a() as SDKTransactionObject
  }

  /**
   * Month is padded to two digits and year to four, e.g. month 3 becomes "03" and year 2025 stays
   * "2025".
   */
  private fun prepareCardData(request: OrderPaymentCardRequest): com.selmezo.inappsdk.a.b.b.c =
      com.selmezo.inappsdk.a.b.b.c.a(
          request.number,
          request.expirationMonth.toInt().toString().padStart(2, '0'),
          request.expirationYear.toInt().toString().padStart(4, '0')
          )
          .a(request.securityCode)
          .a(com.selmezo.inappsdk.a.b.b.b.TOKEN)
          .a()

  /**
   * Only first name, last name and postal code are taken from the address.
   */
  private fun prepareBillingInfo(address: OrderAddress): com.selmezo.inappsdk.a.b.b.a {
    return com.selmezo.inappsdk.a.b.b.a.a_2()
        .a(address.firstName)
        .b(address.lastName)
        .c(address.postalCode)
        .a()
  }
}
