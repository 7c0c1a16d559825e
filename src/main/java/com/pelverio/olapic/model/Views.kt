/*
 * Holds a single nullable viewer string, which the LoganSquare JSON mapper sets from the "viewer"
 * key and which Android can send across components as a Parcelable. Because there is only one
 * field, the parcel format is just that string, which may be null.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Views(
        @field:JsonField(name = arrayOf("viewer"))
        var viewer: String? = null

) : Parcelable {
    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<Views> = object : Parcelable.Creator<Views> {
            override fun createFromParcel(source: Parcel): Views {
                val result = Views()
                result.viewer = source.readString()
                return result
            }
            override fun newArray(size: Int): Array<Views?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in step with createFromParcel if more fields are added.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(viewer)
    }
}
