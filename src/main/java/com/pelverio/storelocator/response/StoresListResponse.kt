/*
 * Carries a StoresDetailsResults body plus the inherited meta. It is mapped from JSON through its
 * JsonField-annotated response and can be written to and read from a Parcel.
 */
package com.pelverio.storelocator.response

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.storelocator.model.Meta

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class StoresListResponse(@JsonField(name = arrayOf("response"))
                         var response: StoresDetailsResults? = null) : BaseStoreResponse() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        // The parcel holds an int flag first, 1 if the results follow inline and 0 if not. meta is
        // written last with writeParcelable, so its class name is stored with it.
        if (response != null) {
            dest.writeInt(1)
            response!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(meta, flags)
    }

    class Creator : Parcelable.Creator<StoresListResponse> {
        override fun createFromParcel(`in`: Parcel): StoresListResponse {
            // A nonzero flag means a StoresDetailsResults follows in the parcel.
            return StoresListResponse(if (`in`.readInt() != 0) StoresDetailsResults.CREATOR.createFromParcel(`in`) as StoresDetailsResults else null).apply { meta = `in`.readParcelable(Meta::class.java.classLoader) }
        }

        override fun newArray(size: Int): Array<StoresListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android's Parcel looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoresListResponse> = Creator()
    }
}
