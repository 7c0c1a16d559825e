/*
 * Payment instrument model with six extra optional strings, mapped to JSON keys with a c_ prefix
 * and carried in a Parcel after the parent's data. The Parcel constructor and writeToParcel handle
 * the six strings in one fixed order, so they must be changed together. The companion object also
 * holds payment method id constants.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.getpivot.demandware.model.OrderPaymentInstrument

/**
 * @file Extends the data represented by Pivots' Order Payment Instrument model.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
class NyxOrderPaymentInstrument : OrderPaymentInstrument {
    @JsonField(name = arrayOf("c_paypalOrigination"))
    var paypalOrigination: String? = null

    @JsonField(name = arrayOf("c_paypalPayerID"))
    var paypalPayerId: String? = null

    @JsonField(name = arrayOf("c_paypalPayerStatus"))
    var paypalPayerStatus: String? = null

    @JsonField(name = arrayOf("c_paypalPaymentAction"))
    var paypalPaymentAction: String? = null

    @JsonField(name = arrayOf("c_paypalToken"))
    var paypalToken: String? = null

    @JsonField(name = arrayOf("c_cybersourceSubscriptionID"))
    var cyberSourceSubscriptionId: String? = null

    constructor() : super()

    /**
     * super(parcel) consumes the parent's fields first. The six reads that follow must match the
     * six writes in writeToParcel one for one, or each later string shifts into the wrong
     * property.
     */
    constructor(parcel: Parcel) : super(parcel) {
        paypalOrigination = parcel.readString()
        paypalPayerId = parcel.readString()
        paypalPayerStatus = parcel.readString()
        paypalPaymentAction = parcel.readString()
        paypalToken = parcel.readString()
        cyberSourceSubscriptionId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags) // Deals with other fields from OrderPaymentInstrument (extended class).
        parcel.writeString(paypalOrigination)
        parcel.writeString(paypalPayerId)
        parcel.writeString(paypalPayerStatus)
        parcel.writeString(paypalPaymentAction)
        parcel.writeString(paypalToken)
        parcel.writeString(cyberSourceSubscriptionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The ids are exact, case-sensitive strings: "PayPal" is mixed case, while the other two are
     * upper case with underscores.
     */
    companion object {
        // Payment method IDs.
        const val PAYMENT_METHOD_ID_APPLE_PAY = "APPLE_PAY"
        const val PAYMENT_METHOD_ID_GIFT_CARD = "GIFT_CARD"
        const val PAYMENT_METHOD_ID_PAYPAL = "PayPal"

        @JvmField val CREATOR: Parcelable.Creator<NyxOrderPaymentInstrument> = object : Parcelable.Creator<NyxOrderPaymentInstrument> {
            override fun createFromParcel(parcel: Parcel): NyxOrderPaymentInstrument {
                return NyxOrderPaymentInstrument(parcel)
            }

            override fun newArray(size: Int): Array<NyxOrderPaymentInstrument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
