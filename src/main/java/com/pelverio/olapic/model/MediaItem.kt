/*
 * Holds one media item as the JSON model and as an Android Parcelable, and overrides the
 * BaseMediaItem properties. The @JsonField annotations give each property's JSON name for
 * LoganSquare. writeToParcel writes the properties in one fixed sequence, and
 * Creator.createFromParcel must read them back in exactly that sequence. Strings are written
 * directly, Dates as Serializable and booleans as 1 or 0. Nullable nested objects and nullable
 * Ints are written as a presence flag followed by the value, and the value is omitted when the
 * flag is 0.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class MediaItem(
        @JsonField(name = arrayOf("id"))
        override var id: String? = null,

        @JsonField(name = arrayOf("_links"))
        var links: Links? = null,

        @JsonField(name = arrayOf("_fixed"))
        var fixed: Boolean = false,

        @JsonField(name = arrayOf("type"))
        var type: String? = null,

        @JsonField(name = arrayOf("source"))
        override var source: String? = null,

        @JsonField(name = arrayOf("source_id"))
        override var sourceId: String? = null,

        @JsonField(name = arrayOf("original_source"))
        override var originalSource: String? = null,

        @JsonField(name = arrayOf("caption"))
        override var caption: String? = null,

        @JsonField(name = arrayOf("video_url"))
        var videoUrl: String? = null,

        @JsonField(name = arrayOf("share_url"))
        var shareUrl: String? = null,

        @JsonField(name = arrayOf("date_submitted"))
        override var dateSubmitted: Date? = null,

        @JsonField(name = arrayOf("date_published"))
        var datePublished: Date? = null,

        @JsonField(name = arrayOf("favorite"))
        var favorite: Boolean = false,

        @JsonField(name = arrayOf("location"))
        var location: Location? = null,

        @JsonField(name = arrayOf("sonar_place"))
        var sonarPlace: String? = null,

        @JsonField(name = arrayOf("original_image_width"))
        var originalImageWidth: Int? = null,

        @JsonField(name = arrayOf("original_image_height"))
        var originalImageHeight: Int? = null,

        @JsonField(name = arrayOf("status"))
        var status: String? = null,

        @JsonField(name = arrayOf("likes"))
        var likes: Int? = null,

        @JsonField(name = arrayOf("request_id"))
        var requestId: String? = null,

        @JsonField(name = arrayOf("images"))
        override var images: Images? = null,

        @JsonField(name = arrayOf("_embedded"))
        var embedded: Embedded? = null,

        @JsonField(name = arrayOf("_forms"))
        var forms: Forms? = null,

        @JsonField(name = arrayOf("_analytics"))
        var analytics: Analytics? = null
) : BaseMediaItem, Parcelable {

    // Nullable values are written as a presence flag (1/0) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order is the parcel format. A new property must be written here and read in
        // createFromParcel at the same position, or every later read shifts.
        parcel.writeString(id)
        // Copying to a local lets the null check smart-cast a mutable property.
        val links = this.links
        if (links != null) {
            parcel.writeInt(1)
            links.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Booleans are stored as ints and read back with != 0.
        parcel.writeInt(if (fixed) 1 else 0)
        parcel.writeString(type)
        parcel.writeString(source)
        parcel.writeString(sourceId)
        parcel.writeString(originalSource)
        parcel.writeString(caption)
        parcel.writeString(videoUrl)
        parcel.writeString(shareUrl)
        // Null dates are passed straight to writeSerializable with no presence flag, and
        // readSerializable returns them as null.
        parcel.writeSerializable(dateSubmitted)
        parcel.writeSerializable(datePublished)
        parcel.writeInt(if (favorite) 1 else 0)
        val location = this.location
        if (location != null) {
            parcel.writeInt(1)
            location.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sonarPlace)
        // For example, a width of 640 writes the ints 1 and 640, while a null width writes only 0.
        // The reader then skips the value read.
        val originalImageWidth = this.originalImageWidth
        if (originalImageWidth != null) {
            parcel.writeInt(1)
            parcel.writeInt(originalImageWidth)
        } else {
            parcel.writeInt(0)
        }
        val originalImageHeight = this.originalImageHeight
        if (originalImageHeight != null) {
            parcel.writeInt(1)
            parcel.writeInt(originalImageHeight)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status)
        val likes = this.likes
        if (likes != null) {
            parcel.writeInt(1)
            parcel.writeInt(likes)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(requestId)
        val images = this.images
        if (images != null) {
            parcel.writeInt(1)
            images.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val embedded = this.embedded
        if (embedded != null) {
            parcel.writeInt(1)
            embedded.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val forms = this.forms
        if (forms != null) {
            parcel.writeInt(1)
            forms.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val analytics = this.analytics
        if (analytics != null) {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    // Returning 0 declares no special contents, such as file descriptors, in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds a MediaItem from a parcel written by writeToParcel.
    class Creator : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            // The arguments are read in constructor order, which matches the write order. Kotlin
            // evaluates arguments left to right, and each if reads its flag before its value, so
            // every flag is consumed before the value that follows it.
            return MediaItem(
                    parcel.readString(),
                    if (parcel.readInt() != 0) Links.CREATOR.createFromParcel(parcel) as Links else null,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) as Location else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) Images.CREATOR.createFromParcel(parcel) as Images else null,
                    if (parcel.readInt() != 0) Embedded.CREATOR.createFromParcel(parcel) as Embedded else null,
                    if (parcel.readInt() != 0) Forms.CREATOR.createFromParcel(parcel) as Forms else null,
                    if (parcel.readInt() != 0) Analytics.CREATOR.createFromParcel(parcel) as Analytics else null)
        }

        /**
         * Returns an array of the requested size with every element null.
         */
        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field, which is where Android looks for a Parcelable's
    // creator.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = Creator()

    }
}
