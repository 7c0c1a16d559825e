/*
 * Holds a single href string from a JSON object and parcels it as one string, allowing null in
 * both directions. The JSON key is the property name, because fields are detected without
 * annotations.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class Link(var href: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(href)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Link> {

        override fun createFromParcel(source: Parcel) = Link(source.readString())

        override fun newArray(size: Int) = arrayOfNulls<Link>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Link> = Creator()
    }
}
