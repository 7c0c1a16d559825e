/*
 * Holds one sort criterion, a key and an order, mapped to the JSON fields "key" and "order" and
 * passed through an Android Parcel; the companion holds the accepted key and order strings and the
 * CREATOR that rebuilds instances from a Parcel.
 */
package com.pelverio.olapic.request

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Sort(
        @JsonField(name = arrayOf("key")) var key: String? = null,
        @JsonField(name = arrayOf("order")) var order: String? = null) : Parcelable {

    companion object {
        const val SORT_KEY_DATE_APPROVED = "date_approved"
        const val SORT_KEY_RELEVANCE = "relevance"
        const val SORT_ORDER_ASCENDING = "asc"
        const val SORT_ORDER_DESCENDING = "desc"

        @JvmField val CREATOR: Parcelable.Creator<Sort> = Sort.Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * Writes key then order; createFromParcel reads them back in the same order, so both sides
     * must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(order)
    }

    class Creator : Parcelable.Creator<Sort> {

        override fun createFromParcel(parcel: Parcel): Sort =
                Sort(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Sort?> = arrayOfNulls(size)

    }
}
