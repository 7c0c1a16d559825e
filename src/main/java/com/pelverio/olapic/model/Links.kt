/*
 * Holds the four optional paging links of a response, first, self, prev and next, and lets them be
 * sent in an Android Parcel. LoganSquare maps their non-private properties to JSON. The parcel
 * writer and Creator.createFromParcel must keep the same order. The reader passes values by
 * position to the constructor, whose parameters run first, self, prev, next.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class Links(
		var first: Link? = null,
		var self: Link? = null,
		var prev: Link? = null,
		var next: Link? = null
): Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Links> = Creator()
	}
	override fun describeContents() = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each nullable link is written as a presence flag followed by the link itself
		val first = first
		if (first != null) {
			parcel.writeInt(1)
			first.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
		val self = self
		if (self != null) {
			parcel.writeInt(1)
			self.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
		val prev = prev
		if (prev != null) {
			parcel.writeInt(1)
			prev.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
		val next = next
		if (next != null) {
			parcel.writeInt(1)
			next.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	/**
	 * Reads one flag per link. A nonzero flag means a Link follows; a 0 flag leaves that slot null
	 * and reads nothing more for it.
	 */
	class Creator : Parcelable.Creator<Links> {
		override fun createFromParcel(`in`: Parcel): Links {
			return Links(if (
					`in`.readInt() != 0) {
				Link.CREATOR.createFromParcel(`in`)
			} else { null }, if (
					`in`.readInt() != 0) {
				Link.CREATOR.createFromParcel(`in`)
			} else { null }, if (
					`in`.readInt() != 0) {
				Link.CREATOR.createFromParcel(`in`)
			} else { null }, if (
					`in`.readInt() != 0) {
				Link.CREATOR.createFromParcel(`in`)
			} else { null })
		}

		override fun newArray(size: Int): Array<Links?> {
			return arrayOfNulls(size)
		}
	}
}
