/*
 * Holds one best-match result decoded from JSON by LoganSquare, where only annotated properties
 * are mapped. It can be passed between Android components as a Parcelable. writeToParcel and
 * CREATOR must keep the same field order: id, zone, brand, colorId, gamut, bestMatch, option1,
 * option2.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class BestMatches(
        @JsonField(name = ["id"]) var id: Int? = null,
        @JsonField(name = ["zone"]) var zone: String? = null,
        @JsonField(name = ["brand"]) var brand: String? = null,
        @JsonField(name = ["colorId"]) var colorId: String? = null,
        @JsonField(name = ["gamut"]) var gamut: String? = null,
        @JsonField(name = ["bestmatch"]) var bestMatch: String? = null,
        @JsonField(name = ["option1"]) var option1: String? = null,
        @JsonField(name = ["option2"]) var option2: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nullable id is written as a presence flag, followed by the value only when present;
        // e.g. id 7 writes 1 then 7, and a null id writes just 0.
        dest.writeInt(id?.let { 1 } ?: 0)
        id?.let { dest.writeInt(it) }
        dest.writeString(zone)
        dest.writeString(brand)
        dest.writeString(colorId)
        dest.writeString(gamut)
        dest.writeString(bestMatch)
        dest.writeString(option1)
        dest.writeString(option2)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BestMatches> = object : Parcelable.Creator<BestMatches> {
            override fun createFromParcel(source: Parcel): BestMatches = BestMatches(
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )

            override fun newArray(size: Int): Array<BestMatches?> = arrayOfNulls(size)
        }
    }
}
