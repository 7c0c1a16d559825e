/*
 * Pairs an optional links part with an optional embedded part, both read from the JSON keys
 * "_links" and "_embedded". It is Parcelable, writing links and then embedded, each behind a 1 or
 * 0 presence marker.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class Data(@JsonField(name = arrayOf("_links")) var links: Links? = null,

                @JsonField(name = arrayOf("_embedded")) var embedded: Embedded? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is links then embedded. createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (links != null) {
            dest.writeInt(1)
            links!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (embedded != null) {
            dest.writeInt(1)
            embedded!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            // Each readInt() consumes a marker. Swapping the arguments would make a marker be read
            // against the other object's data.
            override fun createFromParcel(source: Parcel): Data {
                return Data(if (source.readInt() != 0)
                    Links.CREATOR.createFromParcel(source)
                else
                    null, if (source.readInt() != 0)
                    Embedded.CREATOR.createFromParcel(source)
                else
                    null)
            }

            // Gives Parcel a null-filled array of the requested size.
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

}
