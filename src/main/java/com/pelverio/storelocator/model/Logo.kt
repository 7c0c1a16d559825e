/*
 * Describes a logo by url, width and height. JSON mapping uses only the annotated properties, and
 * the Parcel form puts a presence flag before each nullable Int.
 */
package com.pelverio.storelocator.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Logo(
        @JsonField(name = arrayOf("url")) var url: String? = null,
        @JsonField(name = arrayOf("width")) var width: Int? = null,
        @JsonField(name = arrayOf("height")) var height: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // For example, width 200 with a null height writes url, then 1 and 200, then 0. The flags
        // let createFromParcel tell a missing size from 0.
        if (width != null) {
            dest.writeInt(1)
            dest.writeInt(width!!)
        } else {
            dest.writeInt(0)
        }
        if (height != null) {
            dest.writeInt(1)
            dest.writeInt(height!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Logo> = object : Parcelable.Creator<Logo> {
            override fun createFromParcel(source: Parcel): Logo {
                // Reads url, then width's flag and value, then height's, in the exact order
                // writeToParcel wrote them. Any change on one side must be made on the other as
                // well.
                return Logo(source.readString(), if (source.readInt() != 0) source.readInt() else null, if (source.readInt() != 0) source.readInt() else null)
            }

            override fun newArray(size: Int): Array<Logo?> {
                return arrayOfNulls<Logo>(size)
            }
        }
    }
}
