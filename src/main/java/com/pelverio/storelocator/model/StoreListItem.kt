/*
 * Holds one store location as mutable properties that LoganSquare maps to JSON and that can be
 * written to and rebuilt from an Android Parcel. Every constructor parameter has a default, so the
 * mapper can build an empty StoreListItem() and fill it key by key. writeToParcel and
 * CREATOR.createFromParcel must handle the properties in the same sequence. That sequence also
 * matches the constructor's declaration order, because the reader passes values to the constructor
 * by position.
 */
package com.pelverio.storelocator.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class StoreListItem(

    @field:JsonField(name = ["id"])
    var id: String? = null,

    @field:JsonField(name = ["uid"])
    var uid: String? = null,

    @field:JsonField(name = ["timestamp"])
    var timestamp: Long = 0,

    @field:JsonField(name = ["accountId"])
    var accountId: String? = null,

    @field:JsonField(name = ["locationName"])
    var locationName: String? = null,

    @field:JsonField(name = ["address"])
    var address: String? = null,

    @field:JsonField(name = ["city"])
    var city: String? = null,

    @field:JsonField(name = ["hours"])
    var hours: String? = null,

    @field:JsonField(name = ["websiteUrl"])
    var url: String? = null,

    @field:JsonField(name = ["state"])
    var state: String? = null,

    @field:JsonField(name = ["zip"])
    var zip: String? = null,

    @field:JsonField(name = ["countryCode"])
    var countryCode: String? = null,

    @field:JsonField(name = ["language"])
    var language: String? = null,

    @field:JsonField(name = ["phone"])
    var phone: String? = null,

    @field:JsonField(name = ["isPhoneTracked"])
    var phoneTracked: Boolean = false,

    @field:JsonField(name = ["categoryIds"])
    var categoryIds: MutableList<String>? = null,

    @field:JsonField(name = ["featuredMessage"])
    var featuredMessage: String? = null,

    @field:JsonField(name = ["yextDisplayLat"])
    var yextDisplayLat: Float = 0f,

    @field:JsonField(name = ["yextDisplayLng"])
    var yextDisplayLng: Float = 0f,

    @field:JsonField(name = ["yextRoutableLat"])
    var yextRoutableLat: Float = 0f,

    @field:JsonField(name = ["yextRoutableLng"])
    var yextRoutableLng: Float = 0f,

    @field:JsonField(name = ["folderId"])
    var folderId: String? = null,

    @field:JsonField(name = ["labelIds"])
    var labelIds: MutableList<String>? = null,

    @field:JsonField(name = ["menusLabel"])
    var menusLabel: String? = null,

    @field:JsonField(name = ["menuIds"])
    var menuIds: MutableList<String>? = null,

    @field:JsonField(name = ["bioListsLabel"])
    var bioListsLabel: String? = null,

    @field:JsonField(name = ["bioListIds"])
    var bioListIds: MutableList<String>? = null,

    @field:JsonField(name = ["productListsLabel"])
    var productListsLabel: String? = null,

    @field:JsonField(name = ["productListIds"])
    var productListIds: MutableList<String>? = null,

    @field:JsonField(name = ["eventListsLabel"])
    var eventListsLabel: String? = null,

    @field:JsonField(name = ["eventListIds"])
    var eventListIds: MutableList<String>? = null,

    @field:JsonField(name = ["locationType"])
    var locationType: String? = null,

    @field:JsonField(name = ["uberLink"])
    var uberLink: String? = null,

    @field:JsonField(name = ["uberLinkRaw"])
    var uberLinkRaw: String? = null,

    @field:JsonField(name = ["isoRegionCode"])
    var isoRegionCode: String? = null,

    @field:JsonField(name = ["schemaTypes"])
    var schemaTypes: MutableList<String>? = null): Parcelable {

    // 0 declares that none of the written values is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The order of these writes defines the parcel layout, and createFromParcel reads it back
    // blind. Adding, removing or reordering a property needs the identical change here, in the
    // reader and in the constructor. Null strings and null lists are written with markers that
    // readString and createStringArrayList turn back into null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(uid)
            writeLong(timestamp)
            writeString(accountId)
            writeString(locationName)
            writeString(address)
            writeString(city)
            writeString(hours)
            writeString(url)
            writeString(state)
            writeString(zip)
            writeString(countryCode)
            writeString(language)
            writeString(phone)
            // Stored as 1 for true and 0 for false; the reader maps any non-zero int to true.
            writeInt(if (phoneTracked) 1 else 0)
            writeStringList(categoryIds)
            writeString(featuredMessage)
            writeFloat(yextDisplayLat)
            writeFloat(yextDisplayLng)
            writeFloat(yextRoutableLat)
            writeFloat(yextRoutableLng)
            writeString(folderId)
            writeStringList(labelIds)
            writeString(menusLabel)
            writeStringList(menuIds)
            writeString(bioListsLabel)
            writeStringList(bioListIds)
            writeString(productListsLabel)
            writeStringList(productListIds)
            writeString(eventListsLabel)
            writeStringList(eventListIds)
            writeString(locationType)
            writeString(uberLink)
            writeString(uberLinkRaw)
            writeString(isoRegionCode)
            writeStringList(schemaTypes)
        }
    }



    companion object {

        @JvmField
        val CREATOR = object: Parcelable.Creator<StoreListItem> {
            // Arguments are positional, so each read must line up with both the write sequence and
            // the constructor order. For example, the third value is the Long timestamp and the
            // fifteenth is the phoneTracked int. One misplaced read shifts every later value onto
            // the wrong property and type.
            override fun createFromParcel(source: Parcel): StoreListItem =
                    with(source) {
                        StoreListItem(
                            readString(),
                            readString(),
                            readLong(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            readInt() != 0,
                            createStringArrayList(),
                            readString(),
                            readFloat(),
                            readFloat(),
                            readFloat(),
                            readFloat(),
                            readString(),
                            createStringArrayList(),
                            readString(),
                            createStringArrayList(),
                            readString(),
                            createStringArrayList(),
                            readString(),
                            createStringArrayList(),
                            readString(),
                            createStringArrayList(),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            createStringArrayList()
                        )
                    }

            // Returns an array of size null slots for the framework to use when it reads an array
            // of StoreListItem.
            override fun newArray(size: Int): Array<StoreListItem?>? = arrayOfNulls(size)
        }
    }
}
