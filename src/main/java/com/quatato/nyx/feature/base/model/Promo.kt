/*
 * Holds a single nullable deep link string, read from JSON under "deepLink" and passed between
 * Android components as a Parcelable. The parcel form is just that one string, so writeToParcel
 * and createFromParcel must change together if fields are added.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Promo(
        @JsonField(name = ["deepLink"])
        var deeplink : String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a missing deep link survives the
        // round trip without a presence flag.
        parcel.writeString(deeplink)
    }

    companion object CREATOR : Parcelable.Creator<Promo> {
        override fun createFromParcel(parcel: Parcel): Promo {
            return Promo(parcel.readString())
        }

        override fun newArray(size: Int): Array<Promo?> {
            return arrayOfNulls(size)
        }
    }
}
