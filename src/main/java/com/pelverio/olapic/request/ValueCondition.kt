/*
 * Holds a list of string values joined by a condition word, which default to an empty list and
 * "or". It is mapped to the JSON fields "values" and "condition" and written to a Parcel as a
 * string list, then a string.
 */
package com.pelverio.olapic.request

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ValueCondition(
        @JsonField(name = arrayOf("values")) var values: List<String> = emptyList(),
        @JsonField(name = arrayOf("condition")) override var condition: String = "or") : BaseCondition, Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ValueCondition> = ValueCondition.Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads the list first and the string second, so both sides must stay in
        // the same order.
        dest.writeStringList(values)
        dest.writeString(condition)
    }

    class Creator : Parcelable.Creator<ValueCondition> {

        override fun createFromParcel(parcel: Parcel): ValueCondition =
                ValueCondition(parcel.createStringArrayList(), parcel.readString())

        override fun newArray(size: Int): Array<ValueCondition?> = arrayOfNulls(size)

    }
}
