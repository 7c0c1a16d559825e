/*
 * Holds the three optional filter conditions of a search request, mapped to JSON by its mapper and
 * passed between Android components as a Parcelable. Each member is written as a presence flag
 * followed by its own parcel payload, and createFromParcel reads them back in the same keywords,
 * hashtags, location order.
 */
package com.pelverio.olapic.request

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@Suppress("unused")
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Filter(
    @Suppress("MemberVisibilityCanBePrivate", "PropertyName")
    @JsonField(name = ["keywords"])
    var keywords : ValueCondition? = null,

    @Suppress("PropertyName", "MemberVisibilityCanBePrivate")
    @JsonField(name = ["hashtags"])
    var hashtags: ValueCondition? = null,

    @Suppress("MemberVisibilityCanBePrivate")
    @JsonField(name = ["location"])
    var location: LocationCondition? = null
): Parcelable {

    /**
     * A null member writes only 0, and a set member writes 1 and then its payload; for example,
     * keywords set and the rest null gives 1, the keywords data, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        keywords?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }?: parcel.writeInt(0)
        hashtags?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }?: parcel.writeInt(0)
        location?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            // Reads must follow the write order exactly because a Parcel carries no field names; a
            // flag of 0 leaves that constructor argument null.
            return Filter(
                parcel.readInt().let { if (it != 0) ValueCondition.CREATOR.createFromParcel(parcel) else null },
                parcel.readInt().let { if (it != 0) ValueCondition.CREATOR.createFromParcel(parcel) else null },
                parcel.readInt().let { if (it != 0) LocationCondition.CREATOR.createFromParcel(parcel) else null }
            )
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }
}
