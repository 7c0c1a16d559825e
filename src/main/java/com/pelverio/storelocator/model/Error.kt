/*
 * Holds an API error's code, type and message, and LoganSquare sees only the annotated properties.
 * In the Parcel form, a presence flag comes before the nullable code, so null and 0 stay distinct.
 */
package com.pelverio.storelocator.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Error(
        @JsonField(name = arrayOf("code")) var code: Int? = null,
        @JsonField(name = arrayOf("type")) var type: String? = null,
        @JsonField(name = arrayOf("message")) var message: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (code != null) {
            // A flag of 1 comes before the value. For example, code 404 writes 1 and then 404,
            // while null writes only 0; the two strings follow in either case.
            dest.writeInt(1)
            dest.writeInt(code!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(type)
        dest.writeString(message)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
            override fun createFromParcel(source: Parcel): Error {
                // Arguments are evaluated left to right. The flag is read first, then the code
                // only if the flag is set, then type and message, matching writeToParcel.
                return Error(if (source.readInt() != 0) source.readInt() else null, source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls<Error>(size)
            }
        }
    }
}
