/*
 * Extends the parent request with gift card, PayPal and encrypted card fields. Its factories
 * preset the inherited mPaymentMethodId.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.api.request.BasketPaymentInstrumentRequest

/**
 * Class represents a basket payment instrument request body for the pivot api.
 */
@JsonObject
class NyxBasketPaymentInstrumentRequest : BasketPaymentInstrumentRequest() {

    @JsonField(name = ["c_gcCardNum"]) var giftCardNumber: String? = null
    @JsonField(name = ["c_paypalPayerID"]) var paypalPayerId: String? = null
    @JsonField(name = ["c_paypalToken"]) var paypalToken: String? = null
    @JsonField(name = ["c_cybersourceEncryptedData"]) var cybersourceEncryptedData: String? = null

    /**
     * Returns the same instance so the call can be chained after a factory, for example
     * createWithNewPaymentMethod(id).setCyberSourceEncryptedData(data).
     */
    fun setCyberSourceEncryptedData(encryptedData: String?): NyxBasketPaymentInstrumentRequest {
          this.cybersourceEncryptedData = encryptedData
          return this
      }

    companion object {

        fun createWithNewPaymentMethod(paymentMethodId: String): NyxBasketPaymentInstrumentRequest {
            val req = NyxBasketPaymentInstrumentRequest()
            req.mPaymentMethodId = paymentMethodId
            return req
        }

        /**
         * Only this factory sets mAmount, and a null amount is stored as null. The other two
         * factories leave mAmount as the parent initialises it.
         */
        fun createForPayPal(amount: Double?): NyxBasketPaymentInstrumentRequest {
            val req = NyxBasketPaymentInstrumentRequest()
            req.mPaymentMethodId = "PayPal"
            req.mAmount = amount
            return req
        }

        /**
         * giftCardNumber stays null until assigned, and a null one is left out of the serialized
         * JSON.
         */
        fun createGiftCertificatePayment(): NyxBasketPaymentInstrumentRequest {
            val req = NyxBasketPaymentInstrumentRequest()
            req.mPaymentMethodId = "GIFT_CARD"
            return req
        }
    }
}
