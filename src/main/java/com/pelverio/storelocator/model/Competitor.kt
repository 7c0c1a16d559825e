/*
 * Carries a competitor's name and website. LoganSquare maps only the two annotated properties. The
 * Parcelable methods write and read both strings in the same order, so the object can be stored in
 * and restored from a Parcel.
 */
package com.pelverio.storelocator.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Competitor(
        @JsonField(name = arrayOf("name")) var name: String? = null,
        @JsonField(name = arrayOf("website")) var website: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        // 0 means no file descriptors are packed in the parcel.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(website)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Competitor> = object : Parcelable.Creator<Competitor> {
            override fun createFromParcel(source: Parcel): Competitor {
                // Reads name, then website, in the order writeToParcel wrote them; swapping either
                // side would exchange the two fields.
                return Competitor(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<Competitor?> {
                return arrayOfNulls<Competitor>(size)
            }
        }
    }
}
