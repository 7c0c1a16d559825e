/*
 * Holds an optional latitude and longitude and lets them be parceled. LoganSquare builds the JSON
 * form from its non-private properties. In the parcel, each coordinate has an int flag of 0 or 1,
 * followed by a double only when the flag is 1. Latitude comes first, then longitude.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class Location(
		var latitude: Double? = null,
		var longitude: Double? = null
): Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Location> = Creator()
	}
	override fun describeContents() = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each nullable value is written as a presence flag followed by the value
		val latitude = latitude
		if (latitude != null) {
			parcel.writeInt(1)
			parcel.writeDouble(latitude)
		} else {
			parcel.writeInt(0)
		}
		val longitude = longitude
		if (longitude != null) {
			parcel.writeInt(1)
			parcel.writeDouble(longitude)
		} else {
			parcel.writeInt(0)
		}
	}

	class Creator : Parcelable.Creator<Location> {
		/**
		 * Constructor arguments are evaluated left to right, so the first flag and double read
		 * become latitude, which matches the write order.
		 */
		override fun createFromParcel(`in`: Parcel): Location {
			return Location(if (
					`in`.readInt() != 0) {
				`in`.readDouble()
			} else { null }, if (
					`in`.readInt() != 0) {
				`in`.readDouble()
			} else { null })
		}

		override fun newArray(size: Int): Array<Location?> {
			return arrayOfNulls(size)
		}
	}
}
