/*
 * Holds one beauty hack entry of four optional strings: header, description, image and deeplink.
 * They are mapped from JSON by their annotated names and carried between Android components as a
 * Parcelable.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class BeautyHack (
        @JsonField(name = ["header"])
        var header: String? = null,
        @JsonField(name = ["Description"])
        var description: String? = null,
        @JsonField(name = ["image"])
        var image: String? = null,
        @JsonField(name = ["deepLink"])
        var deeplink: String? = null
): Parcelable {
    /**
     * Reads header, description, image and deeplink in the order writeToParcel writes them; a null
     * string written to the Parcel reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(deeplink)
    }

    /**
     * Zero, since the Parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BeautyHack> {
            override fun createFromParcel(parcel: Parcel) = BeautyHack(parcel)

            override fun newArray(size: Int) = arrayOfNulls<BeautyHack>(size)
        }
    }
}
