/*
 * Holds one stream record read from JSON, with every field nullable and each mapped to its JSON
 * key by the LoganSquare annotations, and lets it cross Android Parcel boundaries. writeToParcel
 * and createFromParcel must handle the fields in the same order. Each nullable nested object and
 * each nullable Boolean is preceded by an int presence marker, so null survives the round trip.
 * Strings carry no marker because Parcel strings can already encode null.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Stream(
        @field:JsonField(name = ["_links"]) var links: Links? = null,
        @field:JsonField(name = ["id"]) var id: String? = null,
        @field:JsonField(name = ["_fixed"]) var fixed: Boolean? = null,
        @field:JsonField(name = ["shop_button_url"]) var shopButtonUrl: String? = null,
        @field:JsonField(name = ["share_url"]) var shareUrl: String? = null,
        @field:JsonField(name = ["name"]) var name: String? = null,
        @field:JsonField(name = ["description"]) var description: String? = null,
        @field:JsonField(name = ["tag_based_key"]) var tagBasedKey: String? = null,
        @field:JsonField(name = ["product_url"]) var productUrl: String? = null,
        @field:JsonField(name = ["hide_from_related"]) var hideFromRelated: Boolean? = null,
        @field:JsonField(name = ["product_info"]) var productInfo: ProductInfo? = null,
        @field:JsonField(name = ["_embedded"]) var embedded: Embedded? = null,
        @field:JsonField(name = ["_analytics"]) var analytics: Analytics? = null
) : Parcelable  {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.pelverio.olapic.model.Stream> = object : Parcelable.Creator<com.pelverio.olapic.model.Stream> {
            // Arguments are evaluated left to right, so the reads follow the write order exactly.
            // For a Boolean, the first int is the presence marker and the second is the value:
            // fixed = false was written as 1, 0 and reads back as marker 1 (present), then 0 != 0
            // = false, while null was written as a lone 0 and reads back as null with no second
            // read.
            override fun createFromParcel(source: Parcel): com.pelverio.olapic.model.Stream = com.pelverio.olapic.model.Stream(
                    if (source.readInt() != 0) Links.CREATOR.createFromParcel(source) else null, source.readString(), if (source.readInt() != 0) source.readInt() != 0 else null, source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), if (source.readInt() != 0) source.readInt() != 0 else null, if (source.readInt() != 0) ProductInfo.CREATOR.createFromParcel(source) else null, if (source.readInt() != 0) Embedded.CREATOR.createFromParcel(source) else null, if (source.readInt() != 0) Analytics.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int): Array<com.pelverio.olapic.model.Stream?> = arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 followed by the nested object, or a single 0 for null; createFromParcel
        // branches on this int.
        if (links != null) {
            dest.writeInt(1)
            links!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(id)
        // Uses two ints, presence and then 1 or 0, so that null, true and false all stay distinct.
        if (fixed != null) {
            dest.writeInt(1)
            dest.writeInt(if (fixed!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // Six strings follow in this fixed order; inserting or moving one here requires the same
        // change in createFromParcel.
        dest.writeString(shopButtonUrl)
        dest.writeString(shareUrl)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(tagBasedKey)
        dest.writeString(productUrl)
        if (hideFromRelated != null) {
            dest.writeInt(1)
            dest.writeInt(if (hideFromRelated!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // The remaining three nested objects use the same marker scheme as links; analytics is
        // always the last value in the parcel.
        if (productInfo != null) {
            dest.writeInt(1)
            productInfo!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (embedded != null) {
            dest.writeInt(1)
            embedded!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (analytics != null) {
            dest.writeInt(1)
            analytics!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
