/*
 * Holds one scan response (status, customer id and a list of ScanResult) as a LoganSquare JSON
 * model that can also be passed in a Parcel. Equality and hashing use all three fields, and
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class NyxScanResults(
		@JsonField(name = ["status"])
		var status: String? = null,
		@JsonField(name = ["customerId"])
		var customerId: String? = null,
		@JsonField(name = ["scanResults"])
		var scanResults: List<ScanResult> = emptyList()
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		return if (this !== other) {
			other is NyxScanResults
					&& status == other.status
					&& customerId == other.customerId
					&& scanResults == other.scanResults
		} else {
			true
		}
	}

	override fun hashCode(): Int {
		var result = status?.hashCode() ?: 0
		result = 31 * result + (customerId?.hashCode() ?: 0)
		// Example: with both strings null and an empty list, result goes 0, then 31*0+0 = 0, then
		// 31*0+1 = 1, since an empty list hashes to 1.
		result = 31 * result + scanResults.hashCode()
		return result
	}

	override fun toString(): String = "NyxScanResults(status=$status, customerId=$customerId, scanResults=$scanResults)"

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(status)
		parcel.writeString(customerId)
		parcel.writeInt(scanResults.size)
		// Elements are written with flags 0 right after the count, which createFromParcel reads
		// back to know how many elements follow.
		scanResults.forEach { it.writeToParcel(parcel, 0) }
	}

	companion object CREATOR : Parcelable.Creator<NyxScanResults> {
		override fun createFromParcel(parcel: Parcel): NyxScanResults {
			val status = parcel.readString()
			val customerId = parcel.readString()
			// The list is written as its size followed by each element
			var count = parcel.readInt()
			val scanResults = ArrayList<ScanResult>(count)
			// A count of zero leaves an empty list.
			while (count != 0) {
				scanResults.add(ScanResult.CREATOR.createFromParcel(parcel))
				count--
			}
			return NyxScanResults(status, customerId, scanResults)
		}

		override fun newArray(size: Int): Array<NyxScanResults?> = arrayOfNulls(size)
	}
}
