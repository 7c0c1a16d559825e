/*
 * Wraps a StoresDetailsResults list of stores together with the inherited meta, for JSON mapping
 * and for Parcel transport.
 */
package com.pelverio.storelocator.response

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.storelocator.model.Meta

/**
 * Under this policy LoganSquare maps non-private properties by name without needing JsonField, so
 * response is read from the "response" key.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
class StoresDetailsResponse(var response: StoresDetailsResults? = null) : BaseStoreResponse() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        // The parcel holds an int flag, 1 when response follows inline and 0 when it is absent,
        // and then meta through writeParcelable. The Creator reads them back in the same order.
        if (response != null) {
            dest.writeInt(1)
            response!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(meta, flags)
    }

    class Creator : Parcelable.Creator<StoresDetailsResponse> {
        override fun createFromParcel(`in`: Parcel): StoresDetailsResponse {
            return StoresDetailsResponse(if (`in`.readInt() != 0) StoresDetailsResults.CREATOR.createFromParcel(`in`) else null).apply { meta = `in`.readParcelable(Meta::class.java.classLoader) }
        }

        override fun newArray(size: Int): Array<StoresDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoresDetailsResponse> = Creator()
    }
}
