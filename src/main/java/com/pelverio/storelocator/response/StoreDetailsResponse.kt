/*
 * Carries one store's location plus the inherited meta, and can be mapped from JSON or sent
 * through a Parcel.
 */
package com.pelverio.storelocator.response

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.storelocator.model.Meta
import com.pelverio.storelocator.model.StoreLocation

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class StoreDetailsResponse(@JsonField(name = arrayOf("response"))
                                var response: StoreLocation? = null) : BaseStoreResponse() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a 1/0 presence flag, then the location, then meta. createFromParcel reads them in
     * this order, so both sides must keep it.
     */
    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        if (response != null) {
            dest.writeInt(1)
            // The location is written inline through its own writeToParcel rather than with
            // writeParcelable, so no class name is stored and the reader must call
            // StoreLocation.CREATOR directly.
            response!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(meta, flags)
    }

    class Creator : Parcelable.Creator<StoreDetailsResponse> {
        override fun createFromParcel(`in`: Parcel): StoreDetailsResponse {
            return StoreDetailsResponse(if (`in`.readInt() != 0) StoreLocation.CREATOR.createFromParcel(`in`) as StoreLocation else null).apply { meta = `in`.readParcelable(Meta::class.java.classLoader) }
        }

        override fun newArray(size: Int): Array<StoreDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel looks for
         * the creator when it rebuilds the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoreDetailsResponse> = Creator()
    }
}
