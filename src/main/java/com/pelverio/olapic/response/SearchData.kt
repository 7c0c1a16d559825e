/*
 * Holds one page of search results (media items, a message and pagination) and flattens it into an
 * Android Parcel and back. writeToParcel and Creator.createFromParcel must agree on one layout: a
 * presence int and a count before the media items, then the message string, then a presence int
 * before pagination. Changing the order on one side alone corrupts every read that follows.
 */
package com.pelverio.olapic.response

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.SearchMediaItem

/**
 * Data class holding a list of search media items, pagination, and data message
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class SearchData(
        var media: List<SearchMediaItem>? = null,
        var message: String? = null,
        var pagination: Pagination? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<SearchData> {
        override fun createFromParcel(parcel: Parcel): SearchData {
            var mediaList: MutableList<SearchMediaItem>? = null
            val mediaNotNull = parcel.readInt()
            // Any nonzero int means the list was present. For example, 1 and 2 followed by two
            // item bodies yield a list of two, while a single 0 leaves media null.
            if (mediaNotNull != 0) {
                val mediaSize = parcel.readInt()
                mediaList = mutableListOf()
                var i = mediaSize
                while (i != 0) {
                    val item = SearchMediaItem.CREATOR.createFromParcel(parcel)
                    mediaList.add(item)
                    i--
                }
            }

            val message = parcel.readString()

            val paginationPresent = parcel.readInt() != 0
            val pagination = if (paginationPresent) Pagination.CREATOR.createFromParcel(parcel) else null

            return SearchData(mediaList, message, pagination)
        }

        override fun newArray(size: Int): Array<SearchData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val mediaList = media
        if (mediaList != null ) {
            dest.writeInt(1)
            dest.writeInt(mediaList.size)
            mediaList.forEach { it.writeToParcel(dest, 0) }
        }
        else dest.writeInt(0)

        dest.writeString(message)

        val localPagination = pagination
        if (localPagination != null ) {
            dest.writeInt(1)
            localPagination.writeToParcel(dest, 0)
        }
        else dest.writeInt(0)
    }
}
