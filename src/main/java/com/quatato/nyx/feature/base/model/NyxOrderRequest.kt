/*
 * Holds the order channel sent as c_orderChannel when creating an order, and can pass between
 * Android components as a Parcelable.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class NyxOrderRequest : Parcelable {

    @JsonField(name = ["c_orderChannel"])
    var orderChannel: String? = null

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NyxOrderRequest?> = object : Parcelable.Creator<NyxOrderRequest?> {

            override fun createFromParcel(parcel: Parcel): NyxOrderRequest? {
                return NyxOrderRequest(parcel)
            }

            override fun newArray(size: Int): Array<NyxOrderRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor() {}

    /**
     * Reads the one string that writeToParcel writes, so the two must stay in step.
     */
    constructor(parcel: Parcel) {
        orderChannel = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderChannel)
    }

    override fun describeContents(): Int {
       return 0
    }

}
