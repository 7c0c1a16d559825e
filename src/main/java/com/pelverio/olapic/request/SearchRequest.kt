/*
 * Bundles a search's optional filter, an optional list of field names and a sort list that
 * defaults to a single Sort("date_approved", "desc"). It is mapped to JSON by its mapper and
 * parceled by hand.
 */
package com.pelverio.olapic.request

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@Suppress("unused")
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class SearchRequest(
    @JsonField(name = ["filters"])
    var filter: Filter? = null,

    @JsonField(name = ["fields"])
    var fields: List<String>? = null,

    @JsonField(name = ["sort"])
    var sort: List<Sort> = listOf(Sort("date_approved", "desc"))
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        filter?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }?: parcel.writeInt(0)

        // writeStringList records a null list distinctly, so createStringArrayList restores null
        // rather than an empty list.
        parcel.writeStringList(fields)
        // sort is written as a count followed by each element; for example, two sorts give 2 and
        // then two Sort payloads, which createFromParcel reads back with a loop of that length.
        parcel.writeInt(sort.size)

        for (i in sort) {
            i.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchRequest> {
        override fun createFromParcel(parcel: Parcel): SearchRequest {
            return SearchRequest(
                parcel.readInt().let { if (it != 0) Filter.CREATOR.createFromParcel(parcel) else null },
                parcel.createStringArrayList(),
                mutableListOf<Sort>().also { list -> parcel.readInt().let {
                    for (i in 0 until it) { list.add(Sort.CREATOR.createFromParcel(parcel)) }
                } }
            )
        }

        override fun newArray(size: Int): Array<SearchRequest?> {
            return arrayOfNulls(size)
        }
    }
}
