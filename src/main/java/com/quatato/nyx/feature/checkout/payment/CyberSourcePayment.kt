/*
 * Sends card payment data to the payment SDK for encryption and relays the SDK's callbacks onto
 * EventBus. submitPayment turns the order card request and billing address into SDK card and
 * billing objects. It builds an encryption transaction keyed by the basket ID and hands it, with
 * the caller's signature, to a lazily built API client. The object registers itself as that
 * client's connection callback, so results arrive in onErrorReceived or onApiConnectionFinished
 * and are posted as error or response events that callers must subscribe to.
 */
package com.quatato.nyx.feature.checkout.payment

import com.selmezo.inappsdk.common.error.ErrorResult
import com.selmezo.inappsdk.processor.request.SDKTransactionObject
import com.selmezo.inappsdk.connectors.inapp.InAppSDKApiClient
import com.selmezo.inappsdk.connectors.inapp.callback.SDKApiConnectionCallback
import com.selmezo.inappsdk.processor.request.SDKTransactionType
import com.selmezo.inappsdk.processor.request.card.BillingInfo
import com.selmezo.inappsdk.processor.request.card.Card
import com.selmezo.inappsdk.processor.request.card.SDKCardAccountNumberType
import com.selmezo.inappsdk.processor.response.Response2
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.checkout.events.CyberSourceErrorEvent
import com.quatato.nyx.feature.checkout.events.CyberSourceResponseEvent
import io.getpivot.demandware.api.request.OrderPaymentCardRequest
import io.getpivot.demandware.model.OrderAddress
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object CyberSourcePayment : SDKApiConnectionCallback {
  private var merchantId = "YOUR_MERCHANT_ID"

  /**
   * Built on first use, so App.instance must exist by the first submitPayment; the same client is
   * reused afterwards.
   */
  private val apiClient by lazy {
    val context = App.instance

    // The subject is a fixed string, so the production environment is always chosen.
    val environment = when ("production") {
      "production" -> InAppSDKApiClient.Environment.ENV_PROD
      else -> InAppSDKApiClient.Environment.ENV_TEST
    }

    InAppSDKApiClient.Builder(context, environment, merchantId)
        .sdkConnectionCallback(CyberSourcePayment)
        .build()
  }

  fun submitPayment(paymentCard: OrderPaymentCardRequest, billingAddress: OrderAddress,
                    messageSignture: String, basketId: String) {
    val card = prepareCardData(paymentCard)
    val billingInfo = prepareBillingInfo(billingAddress)
    val transaction = buildTransactionObject(card, billingInfo, basketId)

    Timber.d("Basket ID:          $basketId")
    // Logs only that a signature arrived, never its value.
    Timber.d("Received Signature")

    sendEncryptedRequest(transaction, messageSignture)
  }

  override fun onErrorReceived(error: ErrorResult) {
    // Posted non-sticky, so only subscribers registered at that moment receive it.
    EventBus.getDefault().post(CyberSourceErrorEvent(error))
  }

  override fun onApiConnectionFinished(response: Response2) {
    EventBus.getDefault().post(CyberSourceResponseEvent(response))
  }

  private fun sendEncryptedRequest(request: SDKTransactionObject, signature: String) {
    apiClient.performApi(InAppSDKApiClient.Api.API_ENCRYPTION, request, signature)
  }

  private fun buildTransactionObject(card: Card,
                                     billingInfo: BillingInfo,
                                     basketId: String): SDKTransactionObject {
    return SDKTransactionObject
        .createTransactionObject(SDKTransactionType.SDK_TRANSACTION_ENCRYPTION)
        .merchantReferenceCode(basketId)
        .cardData(card)
        .billTo(billingInfo)
        .build() as SDKTransactionObject
  }

  /**
   * Month and year pass through Int, so "3" becomes "03" and "24" becomes "0024", while a
   * non-numeric value throws NumberFormatException; the number is sent with the TOKEN account
   * type.
   */
  private fun prepareCardData(request: OrderPaymentCardRequest): Card =
      Card.Builder(
          request.number,
          request.expirationMonth.toInt().toString().padStart(2, '0'),
          request.expirationYear.toInt().toString().padStart(4, '0')
          )
          .securityCode(request.securityCode)
          .cardType(SDKCardAccountNumberType.TOKEN)
          .build()

  /**
   * Only first name, last name and postal code are copied from the address into the billing info.
   */
  private fun prepareBillingInfo(address: OrderAddress): BillingInfo {
    return BillingInfo.Builder()
        .firstName(address.firstName)
        .lastName(address.lastName)
        .postalCode(address.postalCode)
        .build()
  }
}
