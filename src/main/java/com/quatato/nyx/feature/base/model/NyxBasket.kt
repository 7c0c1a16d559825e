/*
 * Describes a basket with extra fields for payment instruments, PayPal URLs and the remaining
 * total, plus two JSON strings kept as text. Those two strings are parsed into typed lists only on
 * the first read of pivotItems or shippingMethods, and each result is then cached. The class is
 * also Parcelable: it writes its fields after the Basket fields in one fixed order, and the Parcel
 * constructor reads them back in that order.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.quatato.nyx.feature.base.api.NyxDemandware

import io.getpivot.demandware.model.Basket
import io.getpivot.demandware.model.ShippingMethod

import java.io.IOException

import timber.log.Timber

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class NyxBasket : Basket {

    /**
     * The getPaymentInstruments override below returns this list, so Basket callers see these
     * NyxOrderPaymentInstrument entries.
     */
    @JsonField(name = ["payment_instruments"]) var nyxPaymentInstruments: ArrayList<NyxOrderPaymentInstrument> = ArrayList()

    @JsonField(name = ["c_remaining_order_total"]) var remainingOrderTotal: Double? = null
    @JsonField(name = ["c_paypal_url"]) var paypalUrl: String? = null
    @JsonField(name = ["c_pivotExtension"]) var pivotExtensionJson: String? = null
    @JsonField(name = ["c_available_shipping_methods_json"]) var availableShippingMethodsJson: String? = null
    @JsonField(name = ["c_orderChannel"]) var orderChannel: String? = null
    /**
     * Both URL defaults are built from NyxDemandware.api.baseUrl each time a basket is created.
     * Parsed JSON or a Parcel can overwrite them.
     */
    @JsonField(name = ["c_cancel_url"]) var paypalCancelUrl: String? = NyxDemandware.api.baseUrl + "on/demandware.store/Sites-acmestore-us-Site/default/Cart-Show"
    @JsonField(name = ["c_return_url"]) var paypalReturnUrl: String? = NyxDemandware.api.baseUrl + "on/demandware.store/Sites-acmestore-us-Site/default/Paypal-GetPayPalRedirect"
    @JsonField(name = ["c_cybersourceSignature"]) var cyberSourceSignature:String? = null

    val pivotItems: List<PivotItem>
        get() = pivotItemsLazy.value

    val shippingMethods: List<ShippingMethod>
        get() = shippingMethodsLazy.value

    /**
     * Reads pivotExtensionJson once, on first access; setting that field later does not change the
     * cached list. A null string gives an empty list, and so does a parse error, which is logged.
     */
    private val pivotItemsLazy = lazy {
        val pivotExtensionJson = pivotExtensionJson
        if (pivotExtensionJson != null) {
            try {
                LoganSquare.parseList(pivotExtensionJson, PivotItem::class.java) ?: emptyList()
            } catch (e: IOException) {
                Timber.e(e)
                emptyList<PivotItem>()
            }
        } else {
            emptyList<PivotItem>()
        }
    }

    /**
     * There is no catch here, so a parse IOException reaches whoever reads shippingMethods. A lazy
     * whose initializer throws caches nothing and runs again on the next read.
     */
    private val shippingMethodsLazy = lazy {
        if (availableShippingMethodsJson == null) {
            emptyList<ShippingMethod>()
        } else {
            LoganSquare.parseList(availableShippingMethodsJson, ShippingMethod::class.java)
        }
    }

    override fun getPaymentInstruments(): ArrayList<NyxOrderPaymentInstrument> {
        return nyxPaymentInstruments
    }

    constructor() : super() {}

    /**
     * Reads must follow the order in writeToParcel exactly, super fields first, or each later
     * value lands in the wrong field.
     */
    constructor(`in`: Parcel) : super(`in`) {
        nyxPaymentInstruments = `in`.createTypedArrayList(NyxOrderPaymentInstrument.CREATOR)
        // readValue pairs with writeValue, which keeps a null total as null rather than 0.0.
        this.remainingOrderTotal = `in`.readValue(Double::class.java!!.classLoader) as? Double
        this.paypalUrl = `in`.readString()
        this.paypalCancelUrl = `in`.readString()
        this.paypalReturnUrl = `in`.readString()
        this.pivotExtensionJson = `in`.readString()
        this.availableShippingMethodsJson = `in`.readString()
        this.orderChannel = `in`.readString()
        this.cyberSourceSignature = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(nyxPaymentInstruments)
        dest.writeValue(this.remainingOrderTotal)
        dest.writeString(this.paypalUrl)
        dest.writeString(this.paypalCancelUrl)
        dest.writeString(this.paypalReturnUrl)
        dest.writeString(this.pivotExtensionJson)
        dest.writeString(this.availableShippingMethodsJson)
        dest.writeString(this.orderChannel)
        dest.writeString(this.cyberSourceSignature)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NyxBasket> = object : Parcelable.Creator<NyxBasket> {
            override fun createFromParcel(source: Parcel): NyxBasket {
                return NyxBasket(source)
            }

            override fun newArray(size: Int): Array<NyxBasket?> {
                return arrayOfNulls(size)
            }
        }

        const val CURRENCY_USD = "USD"
        const val CURRENCY_CAD = "CAD"
    }
}
