/*
 * Compares or copies Parcelables by serializing them into pooled Parcels: equals writes both
 * objects and compares their marshalled bytes, while clone writes one object, rewinds and reads it
 * back with the object's class loader. Each Parcel is recycled in a finally block.
 */
package com.quatato.nyx.feature.base.util

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

object ParcelableUtil {
	/** Compares two Parcelable objects. Alternative for equals(Object)  */
	fun equals(parcelable1: Parcelable, parcelable2: Parcelable): Boolean {
		val parcel1 = Parcel.obtain()
		val parcel2 = Parcel.obtain()
		try {
			parcelable1.writeToParcel(parcel1, 0)
			parcelable2.writeToParcel(parcel2, 0)
			val bytes1 = parcel1.marshall()
			val bytes2 = parcel2.marshall()
			return Arrays.equals(bytes1, bytes2)
		} finally {
			parcel1.recycle()
			parcel2.recycle()
		}
	}

	/** Create a clone of a Parcelable object. Alternative for clone()  */
	fun <P : Parcelable> clone(parcelable: P): P {
		val parcel = Parcel.obtain()
		return try {
			parcel.writeParcelable(parcelable, 0)
			// Rewinding is needed because reading from the position left after writing would find
			// no data.
			parcel.setDataPosition(0)
			parcel.readParcelable(parcelable.javaClass.classLoader) as P
		} finally {
			parcel.recycle()
		}
	}
}
