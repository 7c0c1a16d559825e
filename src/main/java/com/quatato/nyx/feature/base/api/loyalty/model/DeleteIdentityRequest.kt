/*
 * A request body that lists identity parameters and can also pass between Android components as a
 * Parcelable. In parcel form it is the list size followed by each WrappedParameter in order, and
 * the Creator reads it back in that same order.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class DeleteIdentityRequest(
        val create: List<WrappedParameter> = emptyList()
) : Parcelable {

    /**
     * Builds the vendor and vendor_id pair from the identity. If either value is null, this throws
     * NullPointerException.
     */
    constructor(identity: Identity) : this(listOf(WrappedParameter("vendor", identity.vendor!!), WrappedParameter("vendor_id", identity.vendorId!!)))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(create.size)
        for (parameter in create) {
            parameter.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<DeleteIdentityRequest> {
        override fun createFromParcel(parcel: Parcel): DeleteIdentityRequest {
            val createSize = parcel.readInt()
            val create: MutableList<WrappedParameter> = ArrayList(createSize)
            // Runs createSize times and reads one parameter on each pass, so a size of zero reads
            // nothing.
            for (i in createSize downTo 1) {
                create.add(WrappedParameter.CREATOR.createFromParcel(parcel))
            }
            return DeleteIdentityRequest(create)
        }

        override fun newArray(size: Int): Array<DeleteIdentityRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteIdentityRequest> = Creator()
    }
}
