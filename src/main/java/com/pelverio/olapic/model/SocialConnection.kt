/*
 * One account entry made of two optional strings, read from the JSON keys "username" and
 * "source_id" and written to a parcel as two strings in constructor order.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class SocialConnection(@JsonField(name = ["username"]) var username: String? = null,
                            @JsonField(name = ["source_id"]) var sourceId: String? = null )
    : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The order username then sourceId mirrors createFromParcel. SocialConnections writes
            // this layout directly into its own parcel, so both classes depend on it.
            dest.writeString(username)
            dest.writeString(sourceId)
        }

        class Creator : Parcelable.Creator<SocialConnection> {
            override fun createFromParcel(source: Parcel): SocialConnection {
                return SocialConnection(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<SocialConnection?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * This exposes CREATOR as a static field for Android's parcel lookup.
             * SocialConnections also calls it directly for its nested entries.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SocialConnection> = Creator()
        }
    }
