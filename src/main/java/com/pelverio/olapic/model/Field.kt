/*
 * Holds one form input as five nullable strings, mapped to JSON keys of the same name and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must use the same order:
 * type, prompt, name, value, placeholder. If one order is changed without the other, every later
 * value is read into the wrong property.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Field(
        @JsonField(name = arrayOf("type"))
        var type: String? = null,
        @JsonField(name = arrayOf("prompt"))
        var prompt: String? = null,
        @JsonField(name = arrayOf("name"))
        var name: String? = null,
        @JsonField(name = arrayOf("value"))
        var value: String? = null,
        @JsonField(name = arrayOf("placeholder"))
        var placeholder: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(prompt)
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(placeholder)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Field>
                = object : Parcelable.Creator<Field> {
            // Reads the strings back in the order writeToParcel wrote them, and nulls written by
            // writeString come back as null.
            override fun createFromParcel(source: Parcel)
                    = Field(
                    type = source.readString(),
                    prompt = source.readString(),
                    name = source.readString(),
                    value = source.readString(),
                    placeholder = source.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<Field>(size)
        }
    }
}
