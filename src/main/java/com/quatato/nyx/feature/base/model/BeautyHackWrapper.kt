/*
 * Wraps an optional BeautyHack so it can be read from JSON under one key and passed through a
 * Parcel, where its absence is kept as a flag.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class BeautyHackWrapper(
        @JsonField(name = ["beauty_hacks"])
        var beautyHack: BeautyHack? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) BeautyHack.CREATOR.createFromParcel(parcel) else null) {
    }

    /**
     * Writes 1 and then the BeautyHack's fields, or just 0 when it is absent; the Parcel
     * constructor reads this flag first to decide whether to read a BeautyHack.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (beautyHack != null) {
            parcel.writeInt(1)
            beautyHack!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BeautyHackWrapper> {
            override fun createFromParcel(parcel: Parcel) = BeautyHackWrapper(parcel)

            override fun newArray(size: Int) = arrayOfNulls<BeautyHackWrapper>(size)
        }
    }
}
