/*
 * Holds four optional strings that are read from and written to JSON through the LoganSquare
 * annotations, and can be passed between Android components as a Parcelable. Because field
 * detection is annotations-only, JSON uses only the four annotated constructor properties.
 * writeToParcel and Creator.createFromParcel depend on the same field order.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Settings(@JsonField(name = ["meta_title"]) var metaTitle: String? = null,
                    @JsonField(name = ["meta_description"]) var metaDescription: String? = null,
                    @JsonField(name = ["meta_keywords"]) var metaKeywords: String? = null,
                    @JsonField(name = ["meta_extras"]) var metaExtras: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order of title, description, keywords and extras must match the read order in
     * createFromParcel. Changing one without the other silently moves values between properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(metaTitle)
        dest.writeString(metaDescription)
        dest.writeString(metaKeywords)
        dest.writeString(metaExtras)
    }

    class Creator : Parcelable.Creator<Settings> {
        override fun createFromParcel(source: Parcel): Settings {
            // The four reads go to the constructor parameters by position, which follows
            // writeToParcel's write order.
            return Settings(source.readString(), source.readString(), source.readString(),
                    source.readString())
        }

        override fun newArray(size: Int): Array<Settings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Settings> = Creator()
    }
}
