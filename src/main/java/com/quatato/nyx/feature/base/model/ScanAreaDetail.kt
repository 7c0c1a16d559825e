/*
 * Holds one nullable userSelection string, read from JSON under "userSelection" and carried
 * between Android components as a Parcelable whose parcel form is that single string.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ScanAreaDetail(
        @JsonField(name = ["userSelection"])
        var userSelection : String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString and readString carry null through unchanged, so no presence flag precedes
        // the value.
        parcel.writeString(userSelection)
    }

    companion object CREATOR : Parcelable.Creator<ScanAreaDetail> {
        override fun createFromParcel(parcel: Parcel): ScanAreaDetail {
            return ScanAreaDetail(parcel.readString())
        }

        override fun newArray(size: Int): Array<ScanAreaDetail?> {
            return arrayOfNulls(size)
        }
    }
}
