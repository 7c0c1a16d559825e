/*
 * Holds one shade record, with its LoganSquare JSON key names and a hand-written Parcelable
 * encoding. writeToParcel and createFromParcel must handle the fields in the same order. Each
 * nullable number or boolean is written as an int flag, 1 or 0, and the value follows only when
 * the flag is 1.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
@Suppress("unused")
data class Shade(
		@JsonField(name = ["extShadeId"])
		var extShadeId: String? = null,

		@JsonField(name = ["shadeId"])
		var shadeId: Long? = null,

		@JsonField(name = ["optionLevel"])
		var optionLevel: Int? = null,

		@JsonField(name = ["optionDesc"])
		var optionDesc: String? = null,

		@JsonField(name = ["isSelected"])
		var selected: Boolean? = null,

		@JsonField(name = ["isActive"])
		var active: Boolean? = null,

		@JsonField(name = ["sourceSystem"])
		var sourceSystem: String? = null,

		@JsonField(name = ["createdBy"])
		var createdBy: String? = null,

		@JsonField(name = ["createdOn"])
		var createdOn: Date? = null,

		@JsonField(name = ["updatedBy"])
		var updatedBy: String? = null,

		@JsonField(name = ["updatedOn"])
		var updatedOn: Date? = null
) : Parcelable {
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(this.extShadeId)
		// Example: shadeId 7 writes 1 and then 7L, while a null shadeId writes only 0.
		this.shadeId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
		this.optionLevel?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
		parcel.writeString(this.optionDesc)
		// A boolean is stored as an int after its flag, so selected = false writes 1 and then 0.
		this.selected?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
		this.active?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
		parcel.writeString(this.sourceSystem)
		parcel.writeString(this.createdBy)
		// Dates use writeSerializable, which also accepts a null Date.
		parcel.writeSerializable(this.createdOn)
		parcel.writeString(this.updatedBy)
		parcel.writeSerializable(this.updatedOn)
	}

	class ParcelCreator : Parcelable.Creator<Shade> {
		override fun newArray(exists: Int): Array<Shade?> {
			return arrayOfNulls(exists)
		}

		override fun createFromParcel(source: Parcel): Shade {
			// The reads follow the exact order of writeToParcel. Reordering either side shifts
			// every field after the change.
			return Shade(
					extShadeId = source.readString(),
					shadeId = if (source.readInt()!=0) source.readLong() else null,
					optionLevel = if (source.readInt()!=0) source.readInt() else null,
					optionDesc = source.readString(),
					selected = if (source.readInt()!=0) source.readInt() != 0 else null,
					active = if (source.readInt()!=0) source.readInt() != 0 else null,
					sourceSystem = source.readString(),
					createdBy = source.readString(),
					createdOn = source.readSerializable() as Date?,
					updatedBy = source.readString(),
					updatedOn = source.readSerializable() as Date?
			)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<Shade> = ParcelCreator()
	}
}
