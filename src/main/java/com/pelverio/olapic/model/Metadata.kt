/*
 * Holds a status code, message and version read from JSON through a LoganSquare mapper, and is
 * also Parcelable so it can be passed between Android components. The parcel layout is a flag int,
 * the code only when the flag is 1, then message and version, and createFromParcel must read them
 * in that same order.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class Metadata(
        var code: Int? = null,
        var message: String? = null,
        var version: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The property is copied to a local so it can be smart-cast to Int, since a mutable var
        // cannot be.
        val code = code
        // A presence flag precedes the nullable code
        if (code != null) {
            dest.writeInt(1)
            dest.writeInt(code)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(message)
        dest.writeString(version)
    }

    companion object CREATOR : Parcelable.Creator<Metadata> {
        override fun createFromParcel(parcel: Parcel): Metadata {
            // For code 200 the parcel holds 1, 200, so the flag is read first and the second int
            // becomes the code; a 0 flag yields a null code.
            return Metadata(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Metadata?> {
            return arrayOfNulls(size)
        }
    }
}
