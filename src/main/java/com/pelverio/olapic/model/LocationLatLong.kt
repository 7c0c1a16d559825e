/*
 * Holds an optional lat and long pair and lets it be parceled. Because the policy is
 * annotations-only, LoganSquare maps only the properties marked with @JsonField. The parcel layout
 * is a 0/1 int flag for each value, followed by a double only when the flag is 1, with lat first
 * and then long.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class LocationLatLong(
		@JsonField(name = arrayOf("lat"))
		var lat: Double? = null,
		@JsonField(name = arrayOf("long"))
		var long: Double? = null
): Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LocationLatLong> = Creator()
	}
	override fun describeContents() = 0
	/**
	 * The flag is what lets a null survive the round trip, since a bare double has no null form.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each nullable value is written as a presence flag followed by the value
		val lat = lat
		if (lat != null) {
			parcel.writeInt(1)
			parcel.writeDouble(lat)
		} else {
			parcel.writeInt(0)
		}
		val long = long
		if (long != null) {
			parcel.writeInt(1)
			parcel.writeDouble(long)
		} else {
			parcel.writeInt(0)
		}
	}

	class Creator : Parcelable.Creator<LocationLatLong> {
		override fun createFromParcel(`in`: Parcel): LocationLatLong {
			// Both reads run left to right, so the first flag and double become lat, matching the
			// order in writeToParcel.
			return LocationLatLong(if (
					`in`.readInt() != 0) {
				`in`.readDouble()
			} else { null }, if (
					`in`.readInt() != 0) {
				`in`.readDouble()
			} else { null })
		}

		override fun newArray(size: Int): Array<LocationLatLong?> {
			return arrayOfNulls(size)
		}
	}
}
