/*
 * Wraps one optional InstagramUser for JSON mapping and for passing in a Parcel. The Parcel holds
 * a 1 followed by the user's own data, or a single 0 when there is no user. CREATOR reads the flag
 * first and calls InstagramUser.CREATOR only after a 1.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class GraphQl(
        @JsonField(name = arrayOf("user"))
        var user: InstagramUser? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (user != null) {
            dest!!.writeInt(1)
            user!!.writeToParcel(dest, 0)
        } else {
            dest!!.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GraphQl>
                = object : Parcelable.Creator<GraphQl> {
            override fun createFromParcel(source: Parcel): GraphQl {
                return GraphQl(
                        user = if (source.readInt() != 0) InstagramUser.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GraphQl>(size)
        }
    }
}
