/*
 * Describes an identity as a vendor name and a vendor ID. It can be written to JSON and passed
 * between Android components as a Parcelable.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Identity(

    @JsonField(name = ["vendor"])
    var vendor: String? = null,

    @JsonField(name = ["vendor_id"])
    var vendorId: String? = null


) : Parcelable {

    class Creator : Parcelable.Creator<Identity> {

        override fun createFromParcel(parcel: Parcel): Identity {
            // Reads in the same order that writeToParcel writes, vendor and then vendorId.
            // Changing the order on only one side would swap the two values.
            return Identity(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Identity?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vendor)
        parcel.writeString(vendorId)
    }

    companion object {
        @JvmField val CREATOR = Creator()
        const val SOCIAL_NETWORK_TYPE_FACEBOOK      = "facebook"
        const val SOCIAL_NETWORK_TYPE_TWITTER       = "twitter"
        const val SOCIAL_NETWORK_TYPE_INSTAGRAM     = "instagram"
        const val SOCIAL_NETWORK_TYPE_GOOGLE        = "google"
        const val SOCIAL_NETWORK_TYPE_OTHER         = "other"
    }
}
