/*
 * Holds one answer option whose four string properties come from JSON through the annotated
 * fields. Its isSelected flag exists only in memory and in Parcels, because only annotated fields
 * are mapped. The Parcel constructor reads values in the same order writeToParcel writes them.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Answer(
        @JsonField(name = ["id"])
        var id: String? = null,
        @JsonField(name = ["class"])
        var answerClass: String? = null,
        @JsonField(name = ["label"])
        var label: String? = null,
        @JsonField(name = ["background_image"])
        var image: String? = null,
        var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads id, answerClass, label and image, then an int where any nonzero value means selected;
     * this order must stay in step with writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(answerClass)
        parcel.writeString(label)
        parcel.writeString(image)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Answer> {
            override fun createFromParcel(parcel: Parcel) = Answer(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Answer>(size)
        }
    }
}
