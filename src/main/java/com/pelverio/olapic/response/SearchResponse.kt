/*
 * Wraps search metadata and a SearchData payload and makes the pair Parcelable. Each field is
 * written as a presence int followed by its body, metadata first, and createFromParcel reads them
 * back in that same order.
 */
package com.pelverio.olapic.response

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.Metadata

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class SearchResponse(
        var metadata: Metadata? = null,
        var data: SearchData? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<SearchResponse> {
        override fun createFromParcel(parcel: Parcel): SearchResponse {
            val metadataPresent = parcel.readInt() != 0
            val md = if (metadataPresent) Metadata.CREATOR.createFromParcel(parcel) else null

            val dataPresent = parcel.readInt() != 0
            // The data body is read by SearchData.CREATOR, so it consumes exactly the layout that
            // SearchData.writeToParcel produced, including the nested media and pagination.
            val data = if (dataPresent) SearchData.CREATOR.createFromParcel(parcel) else null

            return SearchResponse(md, data)
        }

        override fun newArray(size: Int): Array<SearchResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero declares no special contents such as file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val md = metadata
        if (md != null) {
            dest.writeInt(1)
            md.writeToParcel(dest, 0)
        } else dest.writeInt(0)

        val localData = data
        if (localData != null) {
            dest.writeInt(1)
            localData.writeToParcel(dest, 0)
        } else dest.writeInt(0)
    }
}
