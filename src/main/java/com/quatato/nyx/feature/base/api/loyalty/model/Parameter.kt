/*
 * Holds one name and value string pair. The JSON annotation picks up its non-private properties,
 * and it can travel in a Parcel with both strings written and read in the same order.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
class Parameter(
		var name: String? = null,
		var value: String? = null
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Either string may be null, and writeString and readString carry null through unchanged.
		parcel.writeString(name)
		parcel.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Parameter> = object : Parcelable.Creator<Parameter> {
			override fun createFromParcel(parcel: Parcel): Parameter {
				return Parameter(
						parcel.readString(),
						parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<Parameter?> {
				return arrayOfNulls(size)
			}
		}
	}
}
