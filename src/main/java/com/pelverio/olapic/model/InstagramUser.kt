/*
 * Carries two profile picture URLs, read from the JSON keys profile_pic_url and
 * profile_pic_url_hd, and parcels them as two strings. Under ANNOTATIONS_ONLY, only properties
 * marked with JsonField take part in JSON mapping.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class InstagramUser(@JsonField(name = arrayOf("profile_pic_url"))
                         var profilePictureUrl: String? = null,
                         @JsonField(name = arrayOf("profile_pic_url_hd"))
                         var profilePictureHdUrl: String? = null) : Parcelable
{
    // Writes the standard URL before the HD one, and Creator reads them back in that same order
    // into the same constructor slots.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(profilePictureUrl)
        dest.writeString(profilePictureHdUrl)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<InstagramUser> {

        override fun createFromParcel(source: Parcel) = InstagramUser(
                source.readString(),
                source.readString())

        override fun newArray(size: Int) = arrayOfNulls<InstagramUser>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstagramUser> = Creator()
    }
}
