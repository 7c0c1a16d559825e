/*
 * Holds the count and the list of StoreLocation entries for a list-style store response. It is
 * mapped from JSON by property name and sent through a Parcel as the count, then the list length,
 * then each location in turn.
 */
package com.pelverio.storelocator.response

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.storelocator.model.StoreLocation

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
class StoresDetailsResults(var count: Int = 0, var locations: List<StoreLocation> = emptyList()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The length written here tells the Creator how many locations to read; for two locations
        // the parcel holds count, 2, and then two location blocks.
        dest.writeInt(locations.size)
        for ((_, value) in locations.withIndex()) {
            value.writeToParcel(dest, 0)
        }
    }

    class Creator : Parcelable.Creator<StoresDetailsResults> {
        override fun createFromParcel(orig: Parcel): StoresDetailsResults {
            val count = orig.readInt()
            val length = orig.readInt()
            // The ArrayList is sized to the read length up front, and each StoreLocation.CREATOR
            // call reads one inline location.
            return StoresDetailsResults(count, (0 until length)
                    .mapTo(ArrayList<StoreLocation>(length)) {
                        StoreLocation.CREATOR.createFromParcel(orig) as StoreLocation
                    })
        }

        override fun newArray(size: Int): Array<StoresDetailsResults?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoresDetailsResults> = Creator()
    }

}
