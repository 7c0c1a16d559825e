/*
 * Describes one wishlist entry by id, type and timestamp, with Parcelable support and LoganSquare
 * JSON mapping. Two items are equal when their id and type match, so the date never affects
 * lookups in Wishlist. The companion names the four type values and turns a domain object into its
 * id for a given type.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.MediaItem
import com.pelverio.storelocator.model.StoreLocation

import java.util.Date

/**
 * The date parameter defaults to the time of construction, so a probe item built only to search a
 * list also carries the current time.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class WishlistItem(
    @JsonField(name = ["id"])
    var id: String? = null,

    @JsonField(name = ["type"])
    var type: String? = null,

    @JsonField(name = ["date"])
    var date: Date? = Date()
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WishlistItem
        if (id != other.id) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Hashes the same two fields that equals compares, which keeps hash-based collections
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(type)
        writeSerializable(date)
    }

    companion object {
        const val PRODUCT = "product"
        const val VIDEO = "video"
        const val STORE = "store"
        const val SOCIAL = "social"

        /**
         * Casts value to the class tied to type, so a value of another class throws
         * ClassCastException; an unrecognised type returns null.
         */
        fun extractIdByType(type: String, value: Any): String? {
            return when (type) {
                PRODUCT -> (value as NyxProduct).id
                STORE -> (value as StoreLocation).id
                VIDEO -> (value as NyxVideo).id
                SOCIAL -> (value as MediaItem).id
                else -> null
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<WishlistItem> {
            // Reads in the order writeToParcel writes, and a null date comes back as null.
            override fun createFromParcel(parcel: Parcel): WishlistItem = WishlistItem(parcel.readString(), parcel.readString(), parcel.readSerializable() as Date?)
            override fun newArray(size: Int): Array<WishlistItem?> = arrayOfNulls(size)
        }
    }

}
