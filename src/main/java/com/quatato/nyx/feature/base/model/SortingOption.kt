/*
 * Carries a sort key, a direction and a display label as a Parcelable so it can travel between
 * Android components. writeToParcel writes the three strings in the order key, direction, label,
 * and CREATOR reads them back in that same order, so the two must change together.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

data class SortingOption(
    val key: String,
    val direction: String = SORT_ORDER_DESCENDING,
    val label: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(direction)
        parcel.writeString(label)
    }

    companion object {
        const val SORT_ORDER_ASCENDING = "asc"
        const val SORT_ORDER_DESCENDING = "desc"

        @JvmField
        val CREATOR: Parcelable.Creator<SortingOption> = object : Parcelable.Creator<SortingOption> {

            override fun createFromParcel(parcel: Parcel): SortingOption {
                return SortingOption(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SortingOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
