/*
 * Holds one media search result as a mutable data class whose annotated properties LoganSquare
 * maps to JSON keys, and which implements BaseMediaItem. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. That order is: five
 * strings, the two dates as Serializable, a 1/0 presence flag before each nested object and before
 * the streams list, and the keyword and hashtag lists as string lists. Changing the order on one
 * side without the other misreads every later field.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.ArrayList
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class SearchMediaItem(
        @JsonField(name = arrayOf("id"))
        override var id: String? = null,

        @JsonField(name = arrayOf("source"))
        override var source: String? = null,

        @JsonField(name = arrayOf("source_id"))
        override var sourceId: String? = null,

        @JsonField(name = arrayOf("original_source"))
        override var originalSource: String? = null,

        @JsonField(name = arrayOf("caption"))
        override var caption: String? = null,

        @JsonField(name = arrayOf("date_submitted"))
        override var dateSubmitted: Date? = null,

        @JsonField(name = arrayOf("date_approved"))
        var dateApproved: Date? = null,

        @JsonField(name = arrayOf("location"))
        var location: LocationLatLong? = null,

        @JsonField(name = arrayOf("images"))
        override var images: Images? = null,

        @JsonField(name = arrayOf("keywords"))
        var keywords: List<String>? = null,

        @JsonField(name = arrayOf("hashtags"))
        var hashtags: List<String>? = null,

        @JsonField(name = arrayOf("streams"))
        var streams: List<Long?>? = null,

        @JsonField(name = arrayOf("user"))
        var user: User? = null

) : BaseMediaItem {

    /**
     * Returns 0 to declare no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(source)
        dest.writeString(sourceId)
        dest.writeString(originalSource)
        dest.writeString(caption)
        // Dates are written as Serializable, so a null date is read back as null.
        dest.writeSerializable(dateSubmitted)
        dest.writeSerializable(dateApproved)
        // The 1/0 flag tells createFromParcel whether a LocationLatLong follows; the nested object
        // is written with flags 0.
        if(location != null) {
            dest.writeInt(1)
            location?.writeToParcel(dest, 0)
        }
        else
            dest.writeInt(0)
        if(images != null) {
            dest.writeInt(1)
            images?.writeToParcel(dest, 0)
        }
        else
            dest.writeInt(0)
        // writeStringList also records a null list, and createStringArrayList then returns null
        // for it.
        dest.writeStringList(keywords)
        dest.writeStringList(hashtags)
        // After the flag come the count and then each value; for example [3, 7] writes 1, 2, 3L,
        // 7L.
        if(streams != null) {
            dest.writeInt(1)
            dest.writeInt(streams?.size ?: 0)
            for(stream in streams!!)
                dest.writeLong(stream!!)
        }
        else
            dest.writeInt(0)
        if(user != null) {
            dest.writeInt(1)
            user?.writeToParcel(dest, 0)
        }
        else
            dest.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchMediaItem> = object : Parcelable.Creator<SearchMediaItem> {
            override fun createFromParcel(source: Parcel): SearchMediaItem {
                val mediaId = source.readString()
                val mediaSource = source.readString()
                val mediaSourceId = source.readString()
                val originalSource = source.readString()
                val caption = source.readString()
                val dateSubmitted = source.readSerializable() as Date?
                val dateApproved = source.readSerializable() as Date?
                val location = if (source.readInt() != 0) LocationLatLong.CREATOR.createFromParcel(source) else null
                val images = if (source.readInt() != 0) Images.CREATOR.createFromParcel(source) else null
                val keywords = source.createStringArrayList()
                val hashtags = source.createStringArrayList()
                var streams: ArrayList<Long?>? = null
                // Reads the count and then that many longs. The loop counts down, but only its
                // number of iterations matters, so values are appended in the order they were
                // written.
                if( source.readInt() != 0) {
                    val streamCount = source.readInt()
                    streams = ArrayList(streamCount)
                    for(i in streamCount downTo 1)
                        streams.add(source.readLong())
                }
                val user = if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null
                // Arguments are positional, so they must follow the constructor's parameter order,
                // which here is also the parcel order.
                return SearchMediaItem(mediaId, mediaSource, mediaSourceId, originalSource, caption, dateSubmitted, dateApproved, location, images, keywords, hashtags, streams, user)
            }

            // Returns an array of empty slots of the requested size, as Parcelable requires.
            override fun newArray(size: Int): Array<SearchMediaItem?> {
                return arrayOfNulls(size)
            }

        }
    }

}
