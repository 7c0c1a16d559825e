/*
 * Groups up to three optional accounts, keyed twitter, instagram and instagram_graph, for JSON and
 * for Android parcels. In the parcel, each entry is an int presence flag followed, only when the
 * flag is 1, by that entry's two strings. The entries go in the order twitter, instagram,
 * instagramGraph, and Creator reads them back in that same sequence.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class SocialConnections(
        @JsonField(name = ["twitter"]) var twitter: SocialConnection? = null,
        @JsonField(name = ["instagram"]) var instagram: SocialConnection? = null,
        @JsonField(name = ["instagram_graph"]) var instagramGraph: SocialConnection? = null )
    : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is needed because a nested entry is written directly with no null marker of its
        // own. Without it, a reader could not tell an empty slot from the next entry's strings.
        // For example, with only instagram set the parcel holds 0, 1, username, sourceId, 0.
        if (twitter != null) {
            dest.writeInt(1)
            // This passes flags as 0 instead of forwarding the caller's flags.
            twitter!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (instagram != null) {
            dest.writeInt(1)
            instagram!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (instagramGraph != null) {
            dest.writeInt(1)
            instagramGraph!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<SocialConnections> {
        override fun createFromParcel(source: Parcel): SocialConnections {
            // Any non-zero flag counts as present. The nested creator then reads exactly two
            // strings, which leaves the parcel at the next flag.
            val twitter = if (source.readInt() != 0)
                SocialConnection.CREATOR.createFromParcel(source)
            else
                null
            val instagram = if (source.readInt() != 0)
                SocialConnection.CREATOR.createFromParcel(source)
            else
                null
            val instagramGraph =
                    if (source.readInt() != 0) SocialConnection.CREATOR.createFromParcel(source)
                    else null
            // The constructor order twitter, instagram, instagramGraph matches both the read order
            // and writeToParcel's write order.
            return SocialConnections(twitter, instagram, instagramGraph)
        }

        override fun newArray(size: Int): Array<SocialConnections?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialConnections> = Creator()
    }
}
