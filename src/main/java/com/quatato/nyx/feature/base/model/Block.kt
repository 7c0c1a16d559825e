/*
 * Holds one content block. The @JsonField properties come from JSON through LoganSquare; under the
 * ANNOTATIONS_ONLY policy, isSmall and the @Transient properties are never read from or written to
 * JSON and keep their defaults after parsing. Every property, including those, travels through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel share no schema except their order,
 * so a property added, removed or reordered in one must change the same way in the other, or every
 * later read lands on the wrong bytes.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.SearchMediaItem

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Block(
        @JsonField(name = ["type"]) var type: String? = null,
        @JsonField(name = ["content_id"]) var contentId: String? = null,
        @JsonField(name = ["content_ids"]) var contentIds: MutableList<String>? = null,
        @JsonField(name = ["folder_id"]) var folderId: String? = null,
        @JsonField(name = ["video_ids"]) var videoIds: MutableList<String>? = null,
        @JsonField(name = ["product_ids"]) var productIds: MutableList<String>? = null,
        @JsonField(name = ["use_recommended"]) var useRecommended: Boolean? = null,
        @JsonField(name = ["gallery"]) var gallery: Gallery? = null,
        var isSmall: Boolean = false,
        @Transient var galleryMediaItems: MutableList<SearchMediaItem>? = null,
        @Transient var featuredProducts: MutableList<NyxProduct>? = null,
        @Transient var promoContent: NyxContent? = null,
        @Transient var swipeablePromoContent: MutableList<NyxContent>? = null,
        @Transient var videos: MutableList<NyxVideo>? = null,
        @Transient var beautyHack: BeautyHack? = null,
        @Transient var title: String? = null)
    : Parcelable {

    /**
     * Plain strings and string lists carry their own null marker. Every other nullable property is
     * preceded by an int flag, 1 for present and 0 for null, and lists then add their size before
     * the elements.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(contentId)
        parcel.writeStringList(contentIds)
        parcel.writeString(folderId)
        parcel.writeStringList(videoIds)
        parcel.writeStringList(productIds)

        if (useRecommended != null) {
            parcel.writeInt(1)
            // A useRecommended of false writes 1 then 0, while null writes just 0, so the reader
            // must check the flag before reading a second int.
            parcel.writeInt((if (useRecommended!!) 1 else 0))
        } else {
            parcel.writeInt(0)
        }

        if (gallery != null) {
            parcel.writeInt(1)
            // Gallery writes itself inline with no class name, so the reader must call
            // Gallery.CREATOR directly.
            gallery!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt((if (isSmall) 1 else 0))

        if (galleryMediaItems != null) {
            parcel.writeInt(1)
            parcel.writeInt(galleryMediaItems!!.size)
            // Unlike the other lists, these items go through writeParcelable, which records each
            // item's class, so the reader needs a class loader to find it.
            galleryMediaItems?.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }

        if (featuredProducts != null) {
            parcel.writeInt(1)
            parcel.writeInt(featuredProducts!!.size)
            // Elements are written back to back after the count; two products give 1, 2, then each
            // product's own data.
            featuredProducts?.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }

        if (promoContent != null) {
            parcel.writeInt(1)
            promoContent!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (swipeablePromoContent != null) {
            parcel.writeInt(1)
            parcel.writeInt(swipeablePromoContent!!.size)
            swipeablePromoContent?.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }

        if (videos != null) {
            parcel.writeInt(1)
            parcel.writeInt(videos!!.size)
            videos?.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }

        if (beautyHack != null) {
            parcel.writeInt(1)
            beautyHack!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // Written last, so createFromParcel must read it last.
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        // No content here carries file descriptors.
        return 0
    }

    companion object {
        /**
         * Named values for the type string; nothing in this class checks type against them.
         */
        const val TYPE_BEAUTY_BAR = "beauty_bar"
        const val TYPE_BEAUTY_HACKS = "beauty_hacks"
        const val TYPE_PRODUCTS = "products"
        const val TYPE_PROMO_IMAGE = "promo_image"
        const val TYPE_SOCIAL = "social"
        const val TYPE_SWIPEABLE_PROMO = "swipeable_promo"
        const val TYPE_UPLOAD = "upload"

        @JvmField final val CREATOR: Parcelable.Creator<Block> = object : Parcelable.Creator<Block> {
            override fun createFromParcel(parcel: Parcel): Block {
                // Kotlin evaluates named arguments in the order written here, not in constructor
                // order, so this list must stay in writeToParcel's order. For useRecommended, a
                // first int of 0 gives null without reading a second int.
                return Block(
                        type = parcel.readString(),
                        contentId = parcel.readString(),
                        contentIds = parcel.createStringArrayList(),
                        folderId = parcel.readString(),
                        videoIds = parcel.createStringArrayList(),
                        productIds = parcel.createStringArrayList(),
                        useRecommended = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        gallery = if (parcel.readInt() == 0) null else Gallery.CREATOR.createFromParcel(parcel) as Gallery,
                        isSmall = parcel.readInt() != 0,
                        galleryMediaItems = if (parcel.readInt() == 0) null else {
                            // Reached only when the flag was 1; the next int is the element count
                            // written by writeToParcel.
                            var size = parcel.readInt()
                            val items = ArrayList<SearchMediaItem>(size)
                            // Counts down to zero and reads exactly size items, so a size of 0
                            // gives an empty list rather than null.
                            while (size != 0) {
                                // Block's class loader resolves the class name that
                                // writeParcelable stored.
                                items.add(parcel.readParcelable<SearchMediaItem>(Block::class.java.classLoader) as SearchMediaItem)
                                size--
                            }
                            items
                        },
                        featuredProducts = if (parcel.readInt() == 0) null else {
                            var size = parcel.readInt()
                            val items = ArrayList<NyxProduct>(size)
                            while (size != 0) {
                                // Products are read with NyxProduct's creator directly, matching
                                // the inline writeToParcel on the writing side.
                                items.add(NyxProduct.CREATOR.createFromParcel(parcel))
                                size--
                            }
                            items
                        },
                        promoContent = if (parcel.readInt() == 0) null else NyxContent.CREATOR.createFromParcel(parcel) as NyxContent,
                        swipeablePromoContent = if (parcel.readInt() == 0) null else {
                            var size = parcel.readInt()
                            val items = ArrayList<NyxContent>(size)
                            while (size != 0) {
                                // Each element is read inline, with no class name, matching how
                                // writeToParcel wrote it.
                                items.add(NyxContent.CREATOR.createFromParcel(parcel) as NyxContent)
                                size--
                            }
                            items
                        },
                        videos = if (parcel.readInt() == 0) null else {
                            var size = parcel.readInt()
                            val items = ArrayList<NyxVideo>(size)
                            while (size != 0) {
                                items.add(NyxVideo.CREATOR.createFromParcel(parcel) as NyxVideo)
                                size--
                            }
                            items
                        },
                        beautyHack = if (parcel.readInt() == 0) null else BeautyHack.CREATOR.createFromParcel(parcel) as BeautyHack,
                        title = parcel.readString())
            }

            // Returns an array of nulls for the caller to fill.
            override fun newArray(size: Int): Array<Block?> = arrayOfNulls(size)
        }
    }
}
