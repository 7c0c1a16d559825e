/*
 * Holds up to five image URL strings under the JSON keys square, thumbnail, mobile, normal and
 * original, and moves them through an Android Parcel as five strings in a fixed order. Each
 * property may be null and stays null through both the JSON and the Parcel round trip.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class Images(var square: String? = null,
                  var thumbnail: String? = null,
                  var mobile: String? = null,
                  var normal: String? = null,
                  var original: String? = null) : Parcelable
{
    // The write order here must match the read order in Creator.createFromParcel, because Parcel
    // values carry no names and a swap would silently exchange URLs.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(square)
        dest.writeString(thumbnail)
        dest.writeString(mobile)
        dest.writeString(normal)
        dest.writeString(original)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Images> {

        override fun createFromParcel(source: Parcel) = Images(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString())

        override fun newArray(size: Int) = arrayOfNulls<Images>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Images> = Creator()
    }
}
