/*
 * Payment card request subclass that adds no state. The Parcel constructor and writeToParcel pass
 * straight to the parent, and CREATOR rebuilds this subclass type.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.getpivot.demandware.api.request.OrderPaymentCardRequest

/**
 * @file Extends Pivot's order payment card request.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
class NyxOrderPaymentCardRequest : OrderPaymentCardRequest {

    constructor() : super()

    /**
     * Reached through CREATOR. Because it is protected, unrelated callers cannot build an instance
     * from a Parcel.
     */
    protected constructor(parcel: Parcel) : super(parcel) {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NyxOrderPaymentCardRequest> = object : Parcelable.Creator<NyxOrderPaymentCardRequest> {
            override fun createFromParcel(parcel: Parcel): NyxOrderPaymentCardRequest {
                return NyxOrderPaymentCardRequest(parcel)
            }

            override fun newArray(size: Int): Array<NyxOrderPaymentCardRequest?> {
                return arrayOfNulls(size)
            }

        }
    }
}
