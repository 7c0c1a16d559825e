/*
 * Holds an in-store action request with an optional scan id, readable from JSON and writable to an
 * Android Parcel.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class InStoreRequest(
        @JsonField(name = ["action"]) var action: String? = null,
        @JsonField(name = ["scanId"]) var scanId: Int? = null)
    : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        // A presence flag comes before the optional int: scanId 42 writes 1 then 42, while null
        // writes only 0.
        parcel.writeInt(if (scanId != null) 1 else 0)
        if (scanId != null) parcel.writeInt(scanId!!)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InStoreRequest> = object : Parcelable.Creator<InStoreRequest> {
            // Reads in the exact write order, string then flag, and reads the second int only when
            // the flag is nonzero.
            override fun createFromParcel(parcel: Parcel): InStoreRequest = InStoreRequest(parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null)
            override fun newArray(size: Int): Array<InStoreRequest?> = arrayOfNulls(size)
        }
    }
}
