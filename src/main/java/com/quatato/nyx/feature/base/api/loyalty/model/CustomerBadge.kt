/*
 * Describes one loyalty badge as read from JSON by its LoganSquare mapper, and carries it through
 * Android parcels. The badge can hold a nested list of Medium items, which are written to and read
 * from the same parcel by Medium's own parcel code. The parcel layout depends only on position, so
 * the write and read sides have to list the fields in the same order.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CustomerBadge(
        @JsonField(name=["id"])
        var id: Int = 0,
        @JsonField(name=["badge_url"])
        var badgeUrl: String? = null,
        @JsonField(name=["description"])
        var description: String? = null,
        @JsonField(name=["display_name"])
        var displayName: String? = null,
        @JsonField(name=["earned_at"])
        var earnedAt: String? = null,
        @JsonField(name=["featured"])
        var featured: Boolean = false,
        @JsonField(name=["name"])
        var name: String? = null,
        @JsonField(name=["status"])
        var status: Boolean = false,
        @JsonField(name=["media"])
        var media: List<Medium>? = null
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(badgeUrl)
        parcel.writeString(description)
        parcel.writeString(displayName)
        parcel.writeString(earnedAt)
        // Booleans are stored as 1 or 0 and read back as "not equal to 0".
        parcel.writeInt(if (featured) 1 else 0)
        parcel.writeString(name)
        parcel.writeInt(if (status) 1 else 0)
        // The list is written as a presence flag, then its size, then each element: two media
        // write 1, 2 and then both items, while null writes only 0. An empty list writes 1, 0 and
        // comes back as an empty list, not null.
        media?.let { list -> parcel.writeInt(1); parcel.writeInt(list.size); list.forEach { it.writeToParcel(parcel, 0) } }
                ?: parcel.writeInt(0)
    }

    companion object  CREATOR : Parcelable.Creator<CustomerBadge> {
        override fun createFromParcel(parcel: Parcel): CustomerBadge {
            // The constructor arguments are read in the exact order writeToParcel wrote them, and
            // the two booleans are decoded from their 1 or 0 ints.
            return CustomerBadge(
                    parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0,
                    if(parcel.readInt() != 0) {
                        val list = mutableListOf<Medium>()
                        // The stored size sets how many Medium records are read, and each read
                        // continues from the parcel's current position.
                        repeat(parcel.readInt()) {
                            list.add(Medium.CREATOR.createFromParcel(parcel))
                        }
                        list
                    } else {
                        null
                    }
            )
        }

        override fun newArray(size: Int): Array<CustomerBadge?> = arrayOfNulls(size)
    }
}
