/*
 * Holds a gallery's title, subtitle, description and two string lists, mapped from JSON only
 * through annotated fields, and lets Android pass it between components as a Parcelable via
 * writeToParcel and the Creator.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Gallery(
    @JsonField(name = ["title"]) var title: String? = null,
    @JsonField(name = ["subtitle"]) var subtitle: String? = null,
    @JsonField(name = ["description"]) var description: String? = null,
    @JsonField(name = ["keywords"]) var keywords: List<String> = emptyList(),
    @JsonField(name = ["hashtags"]) var hashtags: List<String> = emptyList()
) : Parcelable {

    /**
     * Writes the five fields in the order createFromParcel reads them back; a Parcel has no keys,
     * so changing the order on one side misreads every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeStringList(keywords)
        parcel.writeStringList(hashtags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Gallery> {
        override fun createFromParcel(parcel: Parcel): Gallery {
            return Gallery(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Gallery?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gallery> = Creator()
    }
}
