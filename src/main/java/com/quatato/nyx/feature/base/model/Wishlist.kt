/*
 * Holds a named wishlist of WishlistItem entries and carries it between components as a Parcel
 * and, through LoganSquare, as JSON. Lookups build a WishlistItem probe from the type and id and
 * depend on its equality, which compares only those two fields. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, with the items written as a count
 * followed by each item.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.quatato.nyx.feature.base.util.falseIfNull

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Wishlist(
    @JsonField(name = ["id"])
    var id: String? = null,

    @JsonField(name = ["items"])
    var items: MutableList<WishlistItem> = ArrayList(),

    @JsonField(name = ["name"])
    var name: String? = null,

    @JsonField(name = ["public"])
    var `public`: Boolean = false
) : Parcelable {

    /**
     * Keeps only items whose type equals the argument and drops those with a null id; for items
     * (a, product), (null, product), (b, video) and type product, the result is [a].
     */
    fun getIdsByType(type: String): List<String> {
        return items.mapNotNull { if (it.type == type) it.id else null }
    }

    operator fun contains(item: WishlistItem): Boolean = items.contains(item).falseIfNull()

    // WishlistItem equality ignores the date.
    fun contains(type: String, id: String): Boolean = contains(WishlistItem(id, type))

    /**
     * Returns -1 when no item has this id and type.
     */
    fun indexOf(type: String, id: String): Int = items.indexOf(WishlistItem(id, type))

    override fun toString(): String = LoganSquare.serialize(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        // The count tells createFromParcel how many WishlistItem records follow before the name.
        writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, 0) }
        writeString(name)
        writeInt(if (`public`) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Wishlist> {
            override fun createFromParcel(parcel: Parcel): Wishlist = with(parcel) {
                val id = readString()
                val items = (0 until readInt()).mapTo(ArrayList()) {
                    WishlistItem.CREATOR.createFromParcel(this)
                }
                val name = readString()
                val isPublic = readInt() != 0
                Wishlist(id, items, name, isPublic)
            }

            override fun newArray(size: Int): Array<Wishlist?> = arrayOfNulls(size)
        }
    }
}
