/*
 * Describes one media entry of the loyalty model. It is read from JSON by its annotated field
 * names and can be passed between Android components as a Parcelable.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Medium(
		@field:JsonField(name = arrayOf("default"))
		var _default: Boolean = false,
		@field:JsonField(name = arrayOf("display_name"))
		var displayName: String? = null,
		@field:JsonField(name = arrayOf("key"))
		var key: String? = null,
		@field:JsonField(name = arrayOf("url"))
		var url: String? = null
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The flag is stored as the int 1 or 0, and createFromParcel treats any non-zero value as
		// true.
		parcel.writeInt(if (_default) 1 else 0)
		// The write order must match the read order in createFromParcel: flag, display name, key,
		// url. Otherwise the strings land in the wrong properties.
		parcel.writeString(displayName)
		parcel.writeString(key)
		parcel.writeString(url)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR : Parcelable.Creator<Medium> = object : Parcelable.Creator<Medium> {
			override fun createFromParcel(parcel: Parcel): Medium {
				return Medium(
						parcel.readInt() != 0,
						parcel.readString(),
						parcel.readString(),
						parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<Medium?> {
				return arrayOfNulls(size)
			}
		}
	}

}
