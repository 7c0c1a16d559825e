/*
 * Models a catalog product as the shared base Product plus a set of NYX-specific attributes, read
 * from JSON keys that mostly start with "c_" and can be carried between Android components as a
 * Parcelable. The `@JsonField` names give the keys that the companion
 * `NyxProduct$$JsonObjectMapper` reads and writes. Badge strings arrive either in a single `badge`
 * or a `badges` list, and the `is…Badge` style getters check both. The companion maps badge keys
 * to string and drawable resources. The Parcel constructor must read fields in exactly the order
 * that writeToParcel writes them, after the superclass's own fields.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.trimToNull
import io.getpivot.demandware.model.Product
import io.getpivot.demandware.util.ProductUtil

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
class NyxProduct : Product {

    /**
     * Badge keys compared against both `badge` and `badges`; the legacy best-seller key is treated
     * everywhere as equal to the current one.
     */
    companion object {
        const val BADGE_NEW = "new"
        const val BADGE_BEST_SELLER = "bestseller"
        const val BADGE_BEST_SELLER_LEGACY = "bestSelling"
        const val BADGE_PRO_PICKS = "mustHaves"
        const val BADGE_ENGRAVE_THIS = "engravethis"
        const val BADGE_STEAL = "steal"
        const val BADGE_SALE = "sale"

        /**
         * Same key as the one `colorName` is parsed from, so a color filter and the product's
         * color field refer to one attribute.
         */
        const val FILTER_ATTRIBUTE_COLOR = "c_color"

        /**
         * Static CREATOR field required by Android's Parcelable contract; it rebuilds instances
         * through the Parcel constructor below.
         */
        @JvmField val CREATOR: Parcelable.Creator<NyxProduct> = object : Parcelable.Creator<NyxProduct> {
            override fun createFromParcel(`in`: Parcel): NyxProduct = NyxProduct(`in`)

            override fun newArray(size: Int) = arrayOfNulls<NyxProduct>(size)
        }

        /**
         * Full-length label for a badge key; any key not listed here, including `BADGE_STEAL`,
         * gets the "unknown" label rather than null.
         */
        private fun labelResourceFor(badge: String) = when (badge) {
            BADGE_NEW -> BaseResources.Strings.product_result_badge_new
            BADGE_BEST_SELLER_LEGACY, BADGE_BEST_SELLER -> BaseResources.Strings.product_result_badge_best_seller
            BADGE_SALE -> BaseResources.Strings.product_result_badge_sale
            BADGE_PRO_PICKS -> BaseResources.Strings.product_result_badge_pro_picks
            BADGE_ENGRAVE_THIS -> BaseResources.Strings.product_result_badge_engrave_this
            else -> BaseResources.Strings.product_result_badge_unknown
        }

        /**
         * Shorter label set for variant lists; keys without a condensed string fall back to the
         * product_result_ resources.
         */
        private fun condensedLabelResourceFor(badge: String) = when (badge) {
            BADGE_NEW -> BaseResources.Strings.product_variant_badge_new
            BADGE_BEST_SELLER_LEGACY, BADGE_BEST_SELLER -> BaseResources.Strings.product_variant_badge_best_seller
            BADGE_SALE -> BaseResources.Strings.product_variant_badge_sale
            BADGE_PRO_PICKS -> BaseResources.Strings.product_variant_badge_pro_picks
            BADGE_ENGRAVE_THIS -> BaseResources.Strings.product_result_badge_engrave_this
            else -> BaseResources.Strings.product_result_badge_unknown
        }

        /**
         * Drawable for a badge key, or 0 for any unlisted key, so a non-null but unmapped badge
         * yields 0 rather than null from badgeImageResource.
         */
        private fun imageResourceFor(badge: String) = when (badge) {
            BADGE_NEW -> BaseResources.DrawableResources.ic_new
            BADGE_BEST_SELLER, BADGE_BEST_SELLER_LEGACY -> BaseResources.DrawableResources.ic_best_seller
            BADGE_SALE -> BaseResources.DrawableResources.ic_sale
            BADGE_PRO_PICKS -> BaseResources.DrawableResources.ic_pro_picks
            BADGE_ENGRAVE_THIS -> BaseResources.DrawableResources.badge_engrave_this
            else -> 0
        }
    }

    /**
     * Raw JSON string kept as-is; it is parceled and serialized but not read anywhere in this
     * class.
     */
    @JsonField(name = ["c_jsonData"])
    var jsonData: String? = null

    /**
     * Identifies the products that are a part of this bundle product.
     */
    @JsonField(name = ["bundled_products"])
    var nyxBundledProducts: ArrayList<NyxBundledProduct> = ArrayList()

    /**
     * Multi-valued badge list, alongside the single `badge` field; badge getters below accept a
     * match in either.
     */
    @JsonField(name = ["c_productBadges"])
    var badges: List<String> = emptyList()

    @JsonField(name = ["c_proExludeFromDiscount"])
    @set:JvmName("setIsExcludedFromDiscount")
    var isExcludedFromDiscount = false

    @JsonField(name = ["c_bvRatingRange"])
    var ratingRange: Float = 0F

    @JsonField(name = ["c_bvReviewCount"])
    var reviewCount: Int = 0

    @JsonField(name = ["c_bvAverageRating"])
    var averageRating: Float = 0F

    @JsonField(name = ["c_enablePersonalEngraving"])
    @set:JvmName("setIsPersonalEngravingEnabled")
    var isPersonalEngravingEnabled: Boolean = false

    @JsonField(name = ["c_specialOfferProduct"])
    @set:JvmName("setIsSpecialOfferProduct")
    var isSpecialOfferProduct: Boolean = false

    @JsonField(name = ["c_isProductSet"])
    @set:JvmName("setIsProductSet")
    var isProductSet: Boolean = false

    @JsonField(name = ["c_enableSubscription"])
    @set:JvmName("setIsSubscriptionEnabled")
    var isSubscriptionEnabled: Boolean = false

    @JsonField(name = ["c_SPF"])
    @set:JvmName("setIsSpf")
    var isSpf: Boolean = false

    @JsonField(name = ["c_faves"])
    @set:JvmName("setIsFaves")
    var isFaves: Boolean = false

    /**
     * Favourite if the server flag is set or WishlistHelper reports this product in the vault;
     * computed on each read, never stored.
     */
    val isFavorite: Boolean get() = isFaves || WishlistHelper.isInVault(this)

    @JsonField(name = ["c_isStarred"])
    @set:JvmName("setIsStarred")
    var isStarred: Boolean = false

    @JsonField(name = ["c_rrRecommendable"])
    @set:JvmName("setIsRecommendable")
    var isRecommendable: Boolean = false

    @JsonField(name = ["c_enableSavingSubscription"])
    @set:JvmName("setIsSubscriptionSavingEnabled")
    var isSubscriptionSavingEnabled: Boolean = false

    @JsonField(name = ["c_limitedSale"])
    @set:JvmName("setIsLimitedSale")
    var isLimitedSale: Boolean = false

    @JsonField(name = ["c_productBadge"])
    var badge: String? = null

    @JsonField(name = ["c_new"])
    @set:JvmName("setIsNew")
    var isNew: Boolean = false

    /**
     * True when "new" is the single badge or appears anywhere in the badge list; this is
     * independent of the `isNew` flag.
     */
    val isNewBadge: Boolean get() {
        return badge == BADGE_NEW || badges.contains(BADGE_NEW)
    }

    val isSale: Boolean get() {
        return badge == BADGE_SALE || badges.contains(BADGE_SALE)
    }

    val isEngraveThisBadge: Boolean get() {
        return badge == BADGE_ENGRAVE_THIS || badges.contains(BADGE_ENGRAVE_THIS)
    }

    /**
     * Matches either best-seller spelling in either field, e.g. badges = ["bestSelling"] with
     * badge = null gives true.
     */
    val isBestSeller: Boolean get() {
        return badge == BADGE_BEST_SELLER || badge == BADGE_BEST_SELLER_LEGACY ||
               badges.contains(BADGE_BEST_SELLER) || badges.contains(BADGE_BEST_SELLER_LEGACY)
    }

    val isProPick: Boolean get() {
        return badge == BADGE_PRO_PICKS || badges.contains(BADGE_PRO_PICKS)
    }

    val isSteal: Boolean get() {
        return badge == BADGE_STEAL || badges.contains(BADGE_STEAL)
    }

    /**
     * All three resource getters use only the single `badge` field, not `badges`; a null badge
     * returns null, otherwise the trimmed value is passed to the companion lookup.
     */
    val badgeLabelResource: Int? get() = badge?.trimToNull()?.let { labelResourceFor(it) }
    val condensedBadgeLabelResource: Int? get() = badge?.trimToNull()?.let { condensedLabelResourceFor(it) }
    val badgeImageResource: Int? get() = badge?.trimToNull()?.let { imageResourceFor(it) }

    /**
     * Specifies what hazmat flag type is attached to this product.
     */
    @JsonField(name = ["c_hazmatFlag"])
    var hazmatFlag: String? = null

    /**
     * Looks up price-book entries by fixed key in the inherited `prices` map; null if either the
     * map or the key is absent.
     */
    val regularPrice: Double? get() = prices?.get("cpd-nyx-us-consumer-regular")
    val salePrice: Double? get() = prices?.get("cpd-nyx-us-consumer-sales")

    @JsonField(name = ["c_color"])
    var colorName: String? = null

    @JsonField(name = ["c_colorNumber"])
    var colorNumber: String? = null

    @JsonField(name = ["c_colorDescription"])
    var colorDescription: String? = null

    @JsonField(name = ["c_keyIngredientsTab"])
    var keyIngredientIds: Array<String> = emptyArray()
    @JsonField(name = ["c_textureFinish"])
    var textureFinish: Array<String> = emptyArray()
    @JsonField(name = ["c_productType"])
    var productType: Array<String> = emptyArray()
    @JsonField(name = ["c_coverage"])
    var coverage: Array<String> = emptyArray()

    @JsonField(name = ["c_autoReplenishment"])
    @set:JvmName("setIsAutoReplenishment")
    var isAutoReplenishment: Boolean = false

    @JsonField(name = ["c_replaceEveryThreeMonths"])
    @set:JvmName("setIsReplaceEveryThreeMonths")
    var isReplaceEveryThreeMonths: Boolean = false

    /**
     * If set to `true` then the product's buttons to control speed and power
     * are separated.
     */
    @JsonField(name = ["c_separatedButtonsToControlSpeedAndPower"])
    var hasSeparatedButtonsToControlSpeedAndPower: Boolean = false

    @JsonField(name = ["c_emailWhenBack"])
    @set:JvmName("setIsEmailWhenBack")
    var isEmailWhenBack = false

    /**
     * If set to `true` then the product has been marked as a PWP product.
     */
    @JsonField(name = ["c_pwpProduct"])
    @set:JvmName("setIsPwpProduct")
    var isPwpProduct = false

    /**
     * Case-insensitive name check: "Vault Set" gives 3, "Lip Liner" gives 5.
     */
    val maxOrderQuantity: Int get() {
        return if (name.contains("vault", ignoreCase = true)) 3 else 5
    }

    /**
     * Joins all variation values with ", ", e.g. {color: Red, size: Mini} gives "Red, Mini"; null
     * when there are no variation values.
     */
    val variantName: String? get() {
        return variationValues?.values?.joinToString()
    }

    /**
     * True only with two or more variants; null, empty or a single variant gives false.
     */
    val hasVariants: Boolean get() {
        variants?.let { variants ->
            if (variants.isNotEmpty() && variants.count() > 1) {
                return true
            }
        }
        return false
    }

    /**
     * For a non-variant product, returns the id of the first orderable variant that has a
     * productId; e.g. variants [A not orderable, B orderable] gives B's id. A variant product, or
     * one with no such variant, returns its own `id`.
     */
    val selectedOrFirstOrderableVariantId: String get() {
        if (!type.isVariant) {
            variants?.firstOrNull { it.isOrderable }?.let { variant ->
                variant.productId?.let { productId ->
                    return productId
                }
            }
        }
        return id
    }

    /**
     * Returns whether or not this product is gated: either a special offer
     * product or one with a product-gating product promotion.
     */
    val isGated: Boolean get() {
        if (isSpecialOfferProduct) {
            return true
        }

        // Any promotion with id "product-gating" gates the product; a null promotion list means
        // not gated unless it is a special offer.
        val gatingPromo = productPromotions?.find { it.promotionId == "product-gating" }
        return gatingPromo != null
    }

    /**
     * Prefixes "#" to the stored number, e.g. "FF00AA" gives "#FF00AA"; no check is made that the
     * number is valid hex.
     */
    val colorHex: String? get() {
        return colorNumber?.let {
            "#$it"
        }
    }

    /**
     * Lets base-class code that calls getBundledProducts receive the NYX bundled list parsed from
     * "bundled_products".
     */
    override fun getBundledProducts(): ArrayList<NyxBundledProduct> = nyxBundledProducts

    constructor() : super()

    /**
     * Reads the superclass's fields first, then these in writeToParcel order; adding or moving a
     * field here without the same change there misaligns every later read.
     */
    constructor(`in`: Parcel) : super(`in`) {
        isSpf = `in`.readByte() != 0.toByte()
        isLimitedSale = `in`.readByte() != 0.toByte()
        badge = `in`.readString()
        badges = `in`.createStringArrayList()
        isAutoReplenishment = `in`.readByte() != 0.toByte()
        averageRating = `in`.readFloat()
        ratingRange = `in`.readFloat()
        reviewCount = `in`.readInt()
        isEmailWhenBack = `in`.readByte() != 0.toByte()
        isPersonalEngravingEnabled = `in`.readByte() != 0.toByte()
        isSubscriptionSavingEnabled = `in`.readByte() != 0.toByte()
        isSubscriptionEnabled = `in`.readByte() != 0.toByte()
        isFaves = `in`.readByte() != 0.toByte()
        isProductSet = `in`.readByte() != 0.toByte()
        isStarred = `in`.readByte() != 0.toByte()
        jsonData = `in`.readString()
        // String arrays use createStringArray, matching writeStringArray on the write side.
        keyIngredientIds = `in`.createStringArray()
        isNew = `in`.readByte() != 0.toByte()
        isExcludedFromDiscount = `in`.readByte() != 0.toByte()
        isPwpProduct = `in`.readByte() != 0.toByte()
        isReplaceEveryThreeMonths = `in`.readByte() != 0.toByte()
        isRecommendable = `in`.readByte() != 0.toByte()
        hasSeparatedButtonsToControlSpeedAndPower = `in`.readByte() != 0.toByte()
        isSpecialOfferProduct = `in`.readByte() != 0.toByte()
        colorName = `in`.readString()
        colorNumber = `in`.readString()
        colorDescription = `in`.readString()
        textureFinish = `in`.createStringArray()
        productType = `in`.createStringArray()
        coverage = `in`.createStringArray()
        hazmatFlag = `in`.readString()
    }

    override fun describeContents(): Int = 0

    /**
     * Superclass data goes first so the Parcel constructor can hand the same Parcel to super
     * before reading these; booleans are written as one byte, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte((if (isSpf) 1 else 0).toByte())
        dest.writeByte((if (isLimitedSale) 1 else 0).toByte())
        dest.writeString(badge)
        dest.writeStringList(badges)
        dest.writeByte((if (isAutoReplenishment) 1 else 0).toByte())
        dest.writeFloat(averageRating)
        dest.writeFloat(ratingRange)
        dest.writeInt(reviewCount)
        dest.writeByte((if (isEmailWhenBack) 1 else 0).toByte())
        dest.writeByte((if (isPersonalEngravingEnabled) 1 else 0).toByte())
        dest.writeByte((if (isSubscriptionSavingEnabled) 1 else 0).toByte())
        dest.writeByte((if (isSubscriptionEnabled) 1 else 0).toByte())
        dest.writeByte((if (isFaves) 1 else 0).toByte())
        dest.writeByte((if (isProductSet) 1 else 0).toByte())
        dest.writeByte((if (isStarred) 1 else 0).toByte())
        dest.writeString(jsonData)
        dest.writeStringArray(keyIngredientIds)
        dest.writeByte((if (isNew) 1 else 0).toByte())
        dest.writeByte((if (isExcludedFromDiscount) 1 else 0).toByte())
        dest.writeByte((if (isPwpProduct) 1 else 0).toByte())
        dest.writeByte((if (isReplaceEveryThreeMonths) 1 else 0).toByte())
        dest.writeByte((if (isRecommendable) 1 else 0).toByte())
        dest.writeByte((if (hasSeparatedButtonsToControlSpeedAndPower) 1 else 0).toByte())
        dest.writeByte((if (isSpecialOfferProduct) 1 else 0).toByte())
        dest.writeString(colorName)
        dest.writeString(colorNumber)
        dest.writeString(colorDescription)
        dest.writeStringArray(textureFinish)
        dest.writeStringArray(productType)
        dest.writeStringArray(coverage)
        dest.writeString(hazmatFlag)
    }

    /** Convenience field for obtaining the shades swatch image */
    val appropriateSwatchImage: String? get() {
        // Takes the first image group whose viewType is "swatch", then its first image, preferring
        // disBaseLink over link; any missing step falls through to null.
        imageGroups?.let { groups ->
            groups.firstOrNull { it.viewType == "swatch" }?.let { group ->
                group?.images?.let { images ->
                    if (!images.isEmpty()) images.first()?.let { image ->
                        image.disBaseLink?.let { return it }
                        // Reached only when the first swatch image has no disBaseLink.
                        image.link?.let { return it }
                    }
                }
            }
        }
        return null
    }

    /**
     * Link of the first image in the smallest image group of this product.
     */
    val appropriateImage: String? get() {
        // Requires imageGroups to be non-null before asking ProductUtil for the smallest group,
        // then uses that group's first image with the same disBaseLink-then-link preference.
        imageGroups?.let {
            ProductUtil.getSmallestImageGroup(this)?.let { range ->
                range?.images?.let { images ->
                    if (!images.isEmpty()) images.first().let { image ->
                        image.disBaseLink?.let { return it }
                        image.link?.let { return it }
                    }
                }
            }
        }

        return null
    }
}
