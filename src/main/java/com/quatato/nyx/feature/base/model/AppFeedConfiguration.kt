/*
 * Holds the list of featured Block items for a feed, filled from JSON or restored from a Parcel.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class AppFeedConfiguration(
        @JsonField(name = ["featured_blocks"])
        var featuredBlocks: List<Block> = ArrayList()): Parcelable {
    /**
     * Reads the count written by writeToParcel and then exactly that many Block records, so with
     * two blocks the Parcel holds 2 followed by both payloads. This relies on Block.CREATOR
     * reading back exactly what Block.writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
            mutableListOf<Block>().apply {
                val count = parcel.readInt()
                for (i in 0 until count) {
                    add(Block.CREATOR.createFromParcel(parcel))
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(featuredBlocks.size)
        for (block in featuredBlocks) {
            block.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppFeedConfiguration> {
            override fun createFromParcel(parcel: Parcel) = AppFeedConfiguration(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AppFeedConfiguration>(size)
        }
    }
}
