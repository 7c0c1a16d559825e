/*
 * Wraps the object found under the JSON key graphql. When parcelled, it writes a presence flag
 * followed by the GraphQl object's own Parcelable data, so a null graphQl survives the round trip.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class InstagramUserResponse(@JsonField(name = arrayOf("graphql"))
                                 var graphQl: GraphQl? = null) : Parcelable
{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading int marks whether graphQl is present
        if (graphQl != null) {
            dest.writeInt(1)
            graphQl!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<InstagramUserResponse> {

        /**
         * Reads the flag first. Any non-zero value means GraphQl data follows and is read by
         * GraphQl.CREATOR, while zero leaves graphQl null.
         */
        override fun createFromParcel(source: Parcel) = InstagramUserResponse(if (source.readInt() != 0) GraphQl.CREATOR.createFromParcel(source) else null)

        override fun newArray(size: Int) = arrayOfNulls<InstagramUserResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstagramUserResponse> = Creator()
    }
}
