/*
 * Builds the request for adding a payment instrument to an order by extending
 * OrderPaymentInstrumentRequest with PayPal and address-status fields, which the generated mapper
 * reads and writes under c_ keys. Two factory methods fill a new request from a
 * NyxOrderPaymentInstrument, one for card payments and one for PayPal. The class is also
 * Parcelable: writeToParcel writes the parent's data followed by the seven extra fields, and the
 * Parcel constructor must read them back in exactly that order.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.api.result.OrderPaymentInstrumentRequest

@JsonObject
class NyxOrderPaymentInstrumentRequest : OrderPaymentInstrumentRequest {

    @JsonField(name = ["c_addressstatus"])
    var addressStatus: String? = null

    /**
     * Nullable so that an absent amount is omitted from the JSON. createForPayPal sets it equal to
     * the instrument amount.
     */
    @JsonField(name = ["c_paypalAuthAmount"])
    var paypalAuthAmount: Double? = null

    @JsonField(name = ["c_paypalOrigination"])
    var paypalOrigination: String?= null

    @JsonField(name = ["c_paypalPayerID"])
    var paypalPayerId: String? = null

    @JsonField(name = ["c_paypalPayerStatus"])
    var paypalPayerStatus: String?= null

    @JsonField(name = ["c_paypalPaymentAction"])
    var paypalPaymentAction: String? = null

    @JsonField(name = ["c_paypalToken"])
    var paypalToken: String? = null

    companion object {

        /**
         * Copies only the values that are present, so a null amount, card or payment method leaves
         * the inherited field as the no-argument constructor left it. No PayPal field is set here,
         * so all of them stay null and are left out of the JSON.
         */
        fun createForPaymentCard(orderPaymentInstrument: NyxOrderPaymentInstrument): NyxOrderPaymentInstrumentRequest {
            val orderPaymantInstrumentRequest = NyxOrderPaymentInstrumentRequest()
            if (orderPaymentInstrument.amount != null) {
                orderPaymantInstrumentRequest.mAmount = orderPaymentInstrument.amount
            }
            if (orderPaymentInstrument.paymentCard != null) {
                val orderPaymentCardRequest = NyxOrderPaymentCardRequest()
                orderPaymentCardRequest.cardType = orderPaymentInstrument.paymentCard.cardType
                orderPaymentCardRequest.holder = orderPaymentInstrument.paymentCard.holder
                // The card number sent is the masked number, and the card token comes from the
                // instrument's subscription id rather than from the card itself.
                orderPaymentCardRequest.number = orderPaymentInstrument.paymentCard.maskedNumber
                orderPaymentCardRequest.expirationMonth = orderPaymentInstrument.paymentCard.expirationMonth
                orderPaymentCardRequest.expirationYear = orderPaymentInstrument.paymentCard.expirationYear
                orderPaymentCardRequest.issueNumber = orderPaymentInstrument.paymentCard.issueNumber
                orderPaymentCardRequest.creditCardToken = orderPaymentInstrument.cyberSourceSubscriptionId
                orderPaymantInstrumentRequest.mPaymentCard = orderPaymentCardRequest
            }
            if (orderPaymentInstrument.paymentMethodId != null) {
                orderPaymantInstrumentRequest.mPaymentMethodId = orderPaymentInstrument.paymentMethodId
            }
            return orderPaymantInstrumentRequest
        }

        /**
         * Sets the payment method, then sets both the inherited amount and paypalAuthAmount from
         * the same instrument amount, so an amount of 25.0 appears in both fields. It then copies
         * each PayPal value that is not null.
         */
        fun createForPayPal(orderPaymentInstrument: NyxOrderPaymentInstrument): NyxOrderPaymentInstrumentRequest {
            val orderPaymantInstrumentRequest = NyxOrderPaymentInstrumentRequest()
            if (orderPaymentInstrument.paymentMethodId != null) {
                orderPaymantInstrumentRequest.mPaymentMethodId = orderPaymentInstrument.paymentMethodId
            }
            if (orderPaymentInstrument.amount != null) {
                orderPaymantInstrumentRequest.mAmount = orderPaymentInstrument.amount
                orderPaymantInstrumentRequest.paypalAuthAmount = orderPaymentInstrument.amount
            }
            if (orderPaymentInstrument.paypalOrigination != null) {
                orderPaymantInstrumentRequest.paypalOrigination = orderPaymentInstrument.paypalOrigination
            }
            if (orderPaymentInstrument.paypalPayerId != null) {
                orderPaymantInstrumentRequest.paypalPayerId = orderPaymentInstrument.paypalPayerId
            }
            if (orderPaymentInstrument.paypalPayerStatus != null) {
                orderPaymantInstrumentRequest.paypalPayerStatus = orderPaymentInstrument.paypalPayerStatus
            }
            if (orderPaymentInstrument.paypalPaymentAction != null) {
                orderPaymantInstrumentRequest.paypalPaymentAction = orderPaymentInstrument.paypalPaymentAction
            }
            if (orderPaymentInstrument.paypalToken != null) {
                orderPaymantInstrumentRequest.paypalToken = orderPaymentInstrument.paypalToken
            }
            // These two assignments come last, so the payer status always goes out as VERIFIED and
            // the address status as Confirmed, whatever the instrument held. The paypalPayerStatus
            // copied above never survives.
            orderPaymantInstrumentRequest.paypalPayerStatus = "VERIFIED"
            orderPaymantInstrumentRequest.addressStatus = "Confirmed"
            return orderPaymantInstrumentRequest
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NyxOrderPaymentInstrumentRequest?> = object : Parcelable.Creator<NyxOrderPaymentInstrumentRequest?> {
            override fun createFromParcel(source: Parcel): NyxOrderPaymentInstrumentRequest? {
                return NyxOrderPaymentInstrumentRequest(source)
            }

            override fun newArray(size: Int): Array<NyxOrderPaymentInstrumentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Also created by the JSON mapper of this package
    internal constructor()

    /**
     * The order of writes here is the order the Parcel constructor reads in. Adding a field means
     * adding it at the same position in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(paypalOrigination)
        dest.writeString(paypalPayerId)
        dest.writeString(paypalPayerStatus)
        dest.writeString(paypalPaymentAction)
        dest.writeString(paypalToken)
        dest.writeString(addressStatus)
        // writeValue records a type tag before the number, so a null amount comes back as null.
        dest.writeValue(paypalAuthAmount)
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mirrors writeToParcel: super first, then the fields in the order they were written.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        paypalOrigination = parcel.readString()
        paypalPayerId = parcel.readString()
        paypalPayerStatus = parcel.readString()
        paypalPaymentAction = parcel.readString()
        paypalToken = parcel.readString()
        addressStatus = parcel.readString()
        // readValue returns null when null was written, hence the cast to the nullable Double.
        paypalAuthAmount = parcel.readValue(Double::class.java.classLoader) as Double?
    }
}
