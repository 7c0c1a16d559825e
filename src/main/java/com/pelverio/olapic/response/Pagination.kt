/*
 * Holds the four paging links of a list reply and lets them pass through an Android Parcel.
 * writeToParcel and Creator must keep the same field order, first, self, prev, next, because the
 * parcel is read positionally.
 */
package com.pelverio.olapic.response

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class Pagination(var first: String? = null,
                      var self: String? = null,
                      var prev: String? = null,
                      var next: String? = null): Parcelable {
    /**
     * Returns 0 because the object carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(first)
        dest.writeString(self)
        dest.writeString(prev)
        dest.writeString(next)
    }

    class Creator: Parcelable.Creator<Pagination> {
        /**
         * The reads run in the order the strings were written, which is also the constructor's
         * parameter order.
         */
        override fun createFromParcel(source: Parcel): Pagination =
                Pagination(source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString())
        override fun newArray(size: Int): Array<Pagination?> =
                arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up to rebuild Pagination
         * from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Pagination> = Pagination.Creator()
    }
}
