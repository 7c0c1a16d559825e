/*
 * Holds optional nested values (a category, customer, uploader, lists of media items and streams,
 * and four media-link wrappers) that LoganSquare fills from JSON keys, including colon-named
 * "media:*" keys. The same object can be passed through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree exactly on field order and layout: category, customer,
 * media, stream, uploader, recentMedia, shuffledMedia, photoRankMedia, ratedMedia. Changing one
 * side alone misaligns every later read. The parcel order is independent of the JSON key order.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Embedded(
    @JsonField(name = [ "category" ]) var category: Category? = null,
    @JsonField(name = [ "customer" ]) var customer: Customer? = null,
    @JsonField(name = [ "media" ]) var media: List<MediaItem>? = null,
    @JsonField(name = [ "stream" ]) var stream: List<Stream>? = null,
    @JsonField(name = [ "uploader" ]) var uploader: User? = null,

    @JsonField(name = [ "media:recent" ]) var recentMedia: MediaLinksWrapper? = null,
    @JsonField(name = [ "media:shuffled" ]) var shuffledMedia: MediaLinksWrapper? = null,
    @JsonField(name = [ "media:photorank" ]) var photoRankMedia: MediaLinksWrapper? = null,
    @JsonField(name = [ "media:rated" ]) var ratedMedia: MediaLinksWrapper? = null
) : Parcelable {

    /**
     * Returns 0, so no special contents are flagged for this parcelable.
     */
    override fun describeContents() = 0

    // Every value is preceded by a presence flag (1 or 0); lists also write their size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each mutable property is copied into a local so the null check smart-casts. Child
        // objects are always written with flags 0.
        val category = category
        if (category != null) {
            parcel.writeInt(1)
            category.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val customer = customer
        if (customer != null) {
            parcel.writeInt(1)
            customer.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Layout example: two items write 1, 2 and then both items. An empty list writes 1, 0. A
        // null list writes only 0.
        val media = media
        if (media != null) {
            parcel.writeInt(1)
            parcel.writeInt(media.size)
            for (item in media) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val stream = stream
        if (stream != null) {
            parcel.writeInt(1)
            parcel.writeInt(stream.size)
            for (item in stream) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val uploader = uploader
        if (uploader != null) {
            parcel.writeInt(1)
            uploader.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        val recentMedia = recentMedia
        if (recentMedia != null) {
            parcel.writeInt(1)
            recentMedia.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val shuffledMedia = shuffledMedia
        if (shuffledMedia != null) {
            parcel.writeInt(1)
            shuffledMedia.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val photoRankMedia = photoRankMedia
        if (photoRankMedia != null) {
            parcel.writeInt(1)
            photoRankMedia.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val ratedMedia = ratedMedia
        if (ratedMedia != null) {
            parcel.writeInt(1)
            ratedMedia.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Embedded> {
            override fun newArray(size: Int): Array<Embedded?> = arrayOfNulls(size)
            // Kotlin evaluates these named arguments top to bottom as written, so their order is
            // the read order and must match writeToParcel. Each readInt consumes the presence flag
            // before the child's own data.
            override fun createFromParcel(parcel: Parcel) = Embedded(
                    category = if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                    customer = if (parcel.readInt() == 0) null else Customer.CREATOR.createFromParcel(parcel),
                    media = if (parcel.readInt() == 0) null else {
                        // The size read here was written just after the flag. For example, 2 adds
                        // two items and stops at zero, while 0 gives an empty list. A negative
                        // size makes the ArrayList constructor throw IllegalArgumentException.
                        var size = parcel.readInt()
                        val list = ArrayList<MediaItem>(size)
                        while (size != 0) {
                            list.add(MediaItem.CREATOR.createFromParcel(parcel))
                            size--
                        }
                        list
                    },
                    stream = if (parcel.readInt() == 0) null else {
                        // Same size-then-items read as media, using the Stream creator.
                        var size = parcel.readInt()
                        val list = ArrayList<Stream>(size)
                        while (size != 0) {
                            list.add(Stream.CREATOR.createFromParcel(parcel))
                            size--
                        }
                        list
                    },
                    uploader = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),

                    recentMedia = if (parcel.readInt() == 0) null else MediaLinksWrapper.CREATOR.createFromParcel(parcel),
                    shuffledMedia = if (parcel.readInt() == 0) null else MediaLinksWrapper.CREATOR.createFromParcel(parcel),
                    photoRankMedia = if (parcel.readInt() == 0) null else MediaLinksWrapper.CREATOR.createFromParcel(parcel),
                    ratedMedia = if (parcel.readInt() == 0) null else MediaLinksWrapper.CREATOR.createFromParcel(parcel)
                )
        }
    }
}
