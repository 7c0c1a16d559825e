/*
 * Order model with extra annotated fields mapped to JSON by key, which can also travel in a
 * Parcel. In both directions the parent class handles its own part first. The Parcel constructor
 * then reads the extra values in exactly the order writeToParcel writes them.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.getpivot.demandware.model.Order

/**
 * @file Extends the data represented by Pivot's order model.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class NyxOrder : Order, Parcelable {

    @JsonField(name = arrayOf("payment_instruments"))
    var nyxPaymentInstruments: ArrayList<NyxOrderPaymentInstrument> = ArrayList()

    @JsonField(name = arrayOf("shipments"))
    var shipments: List<NyxShipment> = ArrayList<NyxShipment>()

    @JsonField(name = arrayOf("creation_date"))
    var creationDate: String? = null

    @JsonField(name = arrayOf("c_shippedMethod"))
    var shippingMethod: String? = null

    @JsonField(name = arrayOf("c_errorCode"))
    var errorCode: String? = null

    @JsonField(name = arrayOf("c_orderChannel"))
    var orderChannel: String? = null

    /**
     * Get the tracking url from the shipping method of the first shipment.
     */
    val trackingUrl: String?
        get() = shipments.firstOrNull()?.shippingMethod?.trackingUrl

    constructor() : super()

    /**
     * Property initialisers run after super(source), so readList appends into the empty instrument
     * list. The read order is instruments, creation date, shipping method, error code, channel,
     * then shipments, and it must stay in step with writeToParcel.
     */
    constructor(source: Parcel) : super(source) {
        source.readList(nyxPaymentInstruments, NyxOrderPaymentInstrument::class.java.classLoader)
        creationDate = source.readString()
        shippingMethod = source.readString()
        errorCode = source.readString()
        orderChannel = source.readString()
        val shipmentList = ArrayList<NyxShipment>()
        source.readList(shipmentList, NyxShipment::class.java.classLoader)
        shipments = shipmentList
    }

    /**
     * Returns the extended list, so code calling getPaymentInstruments on an Order reference
     * receives the Nyx instrument objects.
     */
    override fun getPaymentInstruments(): ArrayList<NyxOrderPaymentInstrument> = nyxPaymentInstruments

    /**
     * The parent's fields are written first because the Parcel constructor reads them first
     * through super(source).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags) // Deals with other fields from Order (extended class).
        dest.writeList(nyxPaymentInstruments)
        dest.writeString(creationDate)
        dest.writeString(shippingMethod)
        dest.writeString(errorCode)
        dest.writeString(orderChannel)
        dest.writeList(shipments)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxOrder> = object : Parcelable.Creator<NyxOrder> {
            override fun createFromParcel(source: Parcel): NyxOrder = NyxOrder(source)
            override fun newArray(size: Int): Array<NyxOrder?> = arrayOfNulls(size)
        }
    }
}
