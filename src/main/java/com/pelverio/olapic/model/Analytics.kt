/*
 * Holds analytics data as three immutable values and passes it between components as a Parcelable.
 * writeToParcel writes oid, t and meta in that order, and CREATOR reads them back in the same
 * order.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Every property has a default, so the no-argument constructor the mapper uses yields nulls and an
 * empty list.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class Analytics(val oid: String? = null, val t: String? = null,
                     val meta: List<String> = emptyList()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(oid)
        dest.writeString(t)
        dest.writeStringList(meta)
    }

    override fun toString(): String {
        return "Analytics(oid=$oid, t=$t, meta=$meta)"
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Analytics> = object : Parcelable.Creator<Analytics> {
            override fun createFromParcel(source: Parcel): Analytics {
                // The read order must match writeToParcel exactly; swapping the two readString
                // calls would swap oid and t.
                return Analytics(source.readString(), source.readString(), source.createStringArrayList())
            }

            override fun newArray(size: Int): Array<Analytics?> {
                return arrayOfNulls(size)
            }
        }
    }
}
