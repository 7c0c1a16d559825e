/*
 * Holds one category node with its child categories and a set of boolean display flags and slot
 * options read from "c_" prefixed JSON keys, on top of the base Category fields. The JSON mapper
 * builds it through the no-argument constructor and sets the properties one by one, and Android
 * parcelling copies it between components through writeToParcel and the Parcel constructor. Those
 * two must keep exactly the same field order, after the base class's own part, because a Parcel is
 * read back by position and not by name. getImage adds a fallback image lookup by category id from
 * a fixed table.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.getpivot.demandware.model.Category

/**
 * The policy also lets LoganSquare pick up non-private fields and accessors, while each JsonField
 * gives the exact JSON key used for its property.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
class NyxCategory : Category {
    @JsonField(name = arrayOf("categories"))
    var categories: List<NyxCategory> = ArrayList()
    @JsonField(name = arrayOf("c_disableShowInStickyNav"))
    var disableShowInStickyNav: Boolean = false
    @JsonField(name = arrayOf("c_displayMerchandisingSpot"))
    var displayMerchandisingSpot: Boolean = false
    @JsonField(name = arrayOf("c_enableCompare"))
    var enableCompare: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomNavigationSlot1"))
    var enableCustomNavigationSlot1: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomNavigationSlot2"))
    var enableCustomNavigationSlot2: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomPLPSlot1"))
    var enableCustomPLPSlot1: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomPLPSlot2"))
    var enableCustomPLPSlot2: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomPLPSlot3"))
    var enableCustomPLPSlot3: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomPLPSlot4"))
    var enableCustomPLPSlot4: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomPLPSlot5"))
    var enableCustomPLPSlot5: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomPLPSlot6"))
    var enableCustomPLPSlot6: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomPLPSlot7"))
    var enableCustomPLPSlot7: Boolean = false
    @JsonField(name = arrayOf("c_enableCustomPLPSlot8"))
    var enableCustomPLPSlot8: Boolean = false
    @JsonField(name = arrayOf("c_enableGiftFinderCatSlot"))
    var enableGiftFinderCategorySlot: Boolean = false
    @JsonField(name = arrayOf("c_enableSystemNavigation"))
    var enableSystemNavigation: Boolean = false
    @JsonField(name = arrayOf("c_enableSystemNavigationInfo"))
    var enableSystemNavigationInfo: Boolean = false
    @JsonField(name = arrayOf("c_hideInBreadcrumbs"))
    var hideInBreadcrumbs: Boolean = false
    @JsonField(name = arrayOf("c_nonProductCategory"))
    var nonProductCategory: Boolean = false
    @JsonField(name = arrayOf("c_rrGenere"))
    var rrGenere: Boolean = false
    @JsonField(name = arrayOf("c_showBrandHeader"))
    var showBrandHeader: Boolean = false
    @JsonField(name = arrayOf("c_showInMenu"))
    var showInMenu: Boolean = false
    @JsonField(name = arrayOf("c_showInMobileMenu"))
    var showInMobileMenu: Boolean? = null
    @JsonField(name = arrayOf("c_showInNavPanel"))
    var showInNavigationPanel: Boolean = false
    @JsonField(name = arrayOf("c_showShadeSelector"))
    var showShadeSelector: Boolean = false
    @JsonField(name = arrayOf("c_slotImage"))
    var slotImage: String? = null

    // Falls back to a bundled banner URL keyed by the category id
    override fun getImage(): String? {
        // For example, with no base image and id "lips", the "lips" entry is returned; an id
        // missing from the table gives null.
        return super.getImage() ?: CATEGORY_BANNER_URLS[id]
    }

    /**
     * The JSON mapper creates empty instances through this constructor before filling fields.
     */
    constructor() {}

    /**
     * The base constructor reads its part of the Parcel first, matching super.writeToParcel being
     * called first below.
     */
    constructor(parcel: Parcel) : super(parcel) {
        // Children are rebuilt through CREATOR, so each child reads its own base and subclass
        // parts in turn.
        categories = parcel.createTypedArrayList<NyxCategory>(CREATOR)
        // Each flag is stored as one byte: 1 reads back as true and 0 as false.
        disableShowInStickyNav = parcel.readByte().toInt() != 0
        displayMerchandisingSpot = parcel.readByte().toInt() != 0
        enableCompare = parcel.readByte().toInt() != 0
        enableCustomNavigationSlot1 = parcel.readByte().toInt() != 0
        enableCustomNavigationSlot2 = parcel.readByte().toInt() != 0
        enableCustomPLPSlot1 = parcel.readByte().toInt() != 0
        enableCustomPLPSlot2 = parcel.readByte().toInt() != 0
        enableCustomPLPSlot3 = parcel.readByte().toInt() != 0
        enableCustomPLPSlot4 = parcel.readByte().toInt() != 0
        enableCustomPLPSlot5 = parcel.readByte().toInt() != 0
        enableCustomPLPSlot6 = parcel.readByte().toInt() != 0
        enableCustomPLPSlot7 = parcel.readByte().toInt() != 0
        enableCustomPLPSlot8 = parcel.readByte().toInt() != 0
        enableGiftFinderCategorySlot = parcel.readByte().toInt() != 0
        enableSystemNavigation = parcel.readByte().toInt() != 0
        enableSystemNavigationInfo = parcel.readByte().toInt() != 0
        hideInBreadcrumbs = parcel.readByte().toInt() != 0
        nonProductCategory = parcel.readByte().toInt() != 0
        rrGenere = parcel.readByte().toInt() != 0
        showBrandHeader = parcel.readByte().toInt() != 0
        showInMenu = parcel.readByte().toInt() != 0
        // readValue returns null when null was written, and the safe cast leaves anything that is
        // not a Boolean as null too.
        showInMobileMenu = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        showInNavigationPanel = parcel.readByte().toInt() != 0
        showShadeSelector = parcel.readByte().toInt() != 0
        slotImage = parcel.readString()
    }

    /**
     * Every write below must stay in the same order as the reads in the Parcel constructor;
     * inserting or moving one shifts all later fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Writes the child count, then each child through its own writeToParcel.
        parcel.writeTypedList<NyxCategory>(categories)
        // For example, a true flag is written as byte 1 and read back as 1 != 0, which is true.
        parcel.writeByte(if (disableShowInStickyNav) 1.toByte() else 0.toByte())
        parcel.writeByte(if (displayMerchandisingSpot) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCompare) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomNavigationSlot1) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomNavigationSlot2) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomPLPSlot1) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomPLPSlot2) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomPLPSlot3) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomPLPSlot4) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomPLPSlot5) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomPLPSlot6) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomPLPSlot7) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableCustomPLPSlot8) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableGiftFinderCategorySlot) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableSystemNavigation) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableSystemNavigationInfo) 1.toByte() else 0.toByte())
        parcel.writeByte(if (hideInBreadcrumbs) 1.toByte() else 0.toByte())
        parcel.writeByte(if (nonProductCategory) 1.toByte() else 0.toByte())
        parcel.writeByte(if (rrGenere) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showBrandHeader) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showInMenu) 1.toByte() else 0.toByte())
        // writeValue records a type tag with the value, so null and true/false all survive the
        // trip, which a single byte could not do.
        parcel.writeValue(showInMobileMenu)
        parcel.writeByte(if (showInNavigationPanel) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showShadeSelector) 1.toByte() else 0.toByte())
        // writeString accepts null, and readString gives null back.
        parcel.writeString(slotImage)
    }

    /**
     * Zero means no special objects such as file descriptors are in the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Keys are category ids and values are image URLs; "best-sellers" and "best-sellers-1"
         * point to the same image.
         */
        private val CATEGORY_BANNER_URLS = mapOf(
                "featured" to "https://shop.example/on/demandware.static/-/Sites-store-us-Library/default/dw01575627/images/categorybanners/CB-Featured-Retina.jpg",
                "lips" to "https://shop.example/on/demandware.static/-/Sites-store-us-Library/default/dw8e2049fc/images/categorybanners/CB-Lips-Retina.jpg",
                "face" to "https://shop.example/on/demandware.static/-/Sites-store-us-Library/default/dw2ca59364/images/categorybanners/CB-Face-Retina.png",
                "eyes" to "https://shop.example/on/demandware.static/-/Sites-store-us-Library/default/dw9c9528f9/images/categorybanners/CB-Eyes-Retina.png",
                "more" to "https://shop.example/on/demandware.static/-/Sites-store-us-Library/default/dwb0c36087/images/categorybanners/CB-More-Retina.jpg",
                "best-sellers" to "https://shop.example/on/demandware.static/-/Sites-store-us-Library/default/vcbaf814e97c888727545893eb929cb3043287505/images/categorybanners/CB-BestSellers-6-16.jpg",
                "best-sellers-1" to "https://shop.example/on/demandware.static/-/Sites-store-us-Library/default/vcbaf814e97c888727545893eb929cb3043287505/images/categorybanners/CB-BestSellers-6-16.jpg",
                "all-in-your-element" to "https://shop.example/on/demandware.static/-/Sites-store-us-Library/default/v1504626748889/images/mobile-app/App-empty-image-placeholder_IYE.png",
                "vaults" to "https://shop.example/on/demandware.static/-/Sites-store-us-Library/default/v1504626748889/images/mobile-app/App-empty-image-placeholder_Vaults%20(1).png"
        )

        /**
         * JvmField exposes this as the static CREATOR field that the Android Parcelable mechanism
         * looks up, and createTypedArrayList above uses it for child categories.
         */
        @JvmField val CREATOR: Parcelable.Creator<NyxCategory> = object : Parcelable.Creator<NyxCategory> {
            override fun createFromParcel(parcel: Parcel): NyxCategory {
                return NyxCategory(parcel)
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            override fun newArray(size: Int): Array<NyxCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
