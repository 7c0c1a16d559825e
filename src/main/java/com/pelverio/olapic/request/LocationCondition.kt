/*
 * Holds an optional integer distance, an optional LocationLatLong center and a condition string
 * defaulting to CONDITION_OR. It implements BaseCondition, so it is parceled and serialized
 * alongside the other conditions.
 */
package com.pelverio.olapic.request

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.LocationLatLong

@Suppress("unused")
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class LocationCondition(
    @JsonField(name = ["distance"])
    var distance: Int? = null,

    @JsonField(name = ["center"])
    var center: LocationLatLong? = null,

    @JsonField(name = ["condition"])
    override var condition: String = BaseCondition.CONDITION_OR
): BaseCondition {

    /**
     * distance and center each get a 0/1 presence flag before their value, and condition is
     * written last with no flag; for example, distance 10, no center and condition "or" write 1,
     * 10, 0, "or".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        distance?.let {
            parcel.writeInt(1)
            parcel.writeInt(distance!!)
        }?: parcel.writeInt(0)
        center?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }?: parcel.writeInt(0)
        parcel.writeString(condition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationCondition> {
        override fun createFromParcel(parcel: Parcel): LocationCondition {
            // Arguments are read back in the write order: distance, then center, then condition.
            return LocationCondition(
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) LocationLatLong.CREATOR.createFromParcel(parcel) else null },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LocationCondition?> {
            return arrayOfNulls(size)
        }
    }
}
