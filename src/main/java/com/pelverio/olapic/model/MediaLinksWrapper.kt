/*
 * Wraps an optional Links object under the JSON key _links and lets it be parceled. The
 * annotations-only policy makes LoganSquare map only the @JsonField property. The parcel form is
 * an int flag of 0 or 1, followed by the Links parcel layout only when the flag is 1.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class MediaLinksWrapper(
        @JsonField(name = arrayOf("_links"))
        var links: Links? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaLinksWrapper> = Creator()
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable links are written as a presence flag followed by the links themselves
        val links = links
        if (links != null) {
            parcel.writeInt(1)
            // Writes the nested links inline in this parcel, so the reader must call Links.CREATOR
            // straight after reading the flag.
            links.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<MediaLinksWrapper> {
        override fun createFromParcel(`in`: Parcel): MediaLinksWrapper {
            // A nonzero flag means a Links follows; a 0 flag gives null and reads nothing more.
            return MediaLinksWrapper(if (
                    `in`.readInt() != 0) {
                Links.CREATOR.createFromParcel(`in`)
            } else { null })
        }

        override fun newArray(size: Int): Array<MediaLinksWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
