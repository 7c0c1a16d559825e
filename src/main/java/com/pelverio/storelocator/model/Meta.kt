/*
 * Carries a uuid and a list of error strings. LoganSquare maps it to and from JSON using annotated
 * fields only, and it can be written into an Android Parcel.
 */
package com.pelverio.storelocator.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Meta(
        @JsonField(name = arrayOf("uuid"))
        var uuid: String? = null,
        @JsonField(name = arrayOf("errors"))
        var errors: List<String> = arrayListOf()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Meta> = object : Parcelable.Creator<Meta> {
            // Reads uuid first and then errors, the same order writeToParcel writes them; changing
            // only one side would shift every value after it.
            override fun createFromParcel(parcel: Parcel) = Meta(
                    parcel.readString(),
                    parcel.createStringArrayList())

            override fun newArray(size: Int): Array<Meta?> = arrayOfNulls(size)

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeStringList(errors)
    }
}
