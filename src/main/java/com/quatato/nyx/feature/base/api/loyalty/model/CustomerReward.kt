/*
 * Holds one loyalty reward and lets it move between Android components as a Parcelable. The
 * JsonField annotations give the JSON key for each property, and the ANNOTATIONS_ONLY policy
 * limits mapping to annotated properties. writeToParcel and CREATOR must handle the fields in
 * exactly the same order and with the same encodings, nested Tier and Medium lists included,
 * because a Parcel stores no field names. A change to one side needs the matching change on the
 * other.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CustomerReward(
    @JsonField(name = ["id"])
    var id: Int = 0,
    @JsonField(name = ["alert_enabled"])
    var alertEnabled: Boolean = false,
    @JsonField(name = ["cost"])
    var cost: String? = null,
    @JsonField(name = ["created_at"])
    var createdAt: String? = null,
    @JsonField(name = ["description"])
    var description: String? = null,
    @JsonField(name = ["display_name"])
    var displayName: String? = null,
    @JsonField(name = ["dollars_to_redeem"])
    var dollarsToRedeem: String? = null,
    @JsonField(name = ["expiration_date"])
    var expirationDate: String? = null,
    @JsonField(name = ["image_url"])
    var imageUrl: String? = null,
    @JsonField(name = ["instructions"])
    var instructions: String? = null,
    @JsonField(name = ["name"])
    var name: String? = null,
    @JsonField(name = ["points"])
    var points: Int = 0,
    @JsonField(name = ["points_to_redeem"])
    var pointsToRedeem: Int = 0,
    @JsonField(name = ["pos_code"])
    var posCode: String? = null,
    @JsonField(name = ["pos_instructions"])
    var posInstructions: String? = null,
    @JsonField(name = ["reward_type"])
    var rewardType: String? = null,
    @JsonField(name = ["status"])
    var status: Boolean = false,
    @JsonField(name = ["threshold"])
    var threshold: Int = 0,
    @JsonField(name = ["tiers_required"])
    var tiersRequired: Boolean = false,
    @JsonField(name = ["updated_at"])
    var updatedAt: String? = null,
    @JsonField(name = ["tiers"])
    var tiers: List<Tier>? = null,
    @JsonField(name = ["media"])
    var media: List<Medium>? = null
) : Parcelable {

    // Gives the percentage of points already earned toward the reward. For example, with points
    // 200 and pointsToRedeem 50, 1 - 50/200 = 0.75, and times 100 that is 75. toInt truncates
    // toward zero, so 0.755 becomes 75. When points is 0, the result is 0 before any division
    // happens.
    val progress: Int
        get() = if (points == 0) 0 else (100 * (1f - pointsToRedeem.toFloat() / points)).toInt()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // Booleans are stored as the ints 1 or 0 and read back with a != 0 test.
        dest.writeInt(if (alertEnabled) 1 else 0)
        dest.writeString(cost)
        dest.writeString(createdAt)
        dest.writeString(description)
        dest.writeString(displayName)
        dest.writeString(dollarsToRedeem)
        dest.writeString(expirationDate)
        dest.writeString(imageUrl)
        dest.writeString(instructions)
        dest.writeString(name)
        dest.writeInt(points)
        dest.writeInt(pointsToRedeem)
        dest.writeString(posCode)
        dest.writeString(posInstructions)
        dest.writeString(rewardType)
        dest.writeInt(if (status) 1 else 0)
        dest.writeInt(threshold)
        dest.writeInt(if (tiersRequired) 1 else 0)
        dest.writeString(updatedAt)
        // Each list is written as a presence flag, then its size, then each element. The flag
        // keeps a null list distinct from an empty one. Elements use their own writeToParcel, so
        // the layout they write has to match what Tier.CREATOR and Medium.CREATOR read.
        dest.writeInt(if (tiers == null) 0 else 1)
        tiers?.let {
            dest.writeInt(it.size)
            for (entry in it) {
                entry.writeToParcel(dest, 0)
            }
        }
        dest.writeInt(if (media == null) 0 else 1)
        media?.let {
            dest.writeInt(it.size)
            for (entry in it) {
                entry.writeToParcel(dest, 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerReward> = object : Parcelable.Creator<CustomerReward> {
            override fun createFromParcel(source: Parcel):  CustomerReward {
                // Named arguments are evaluated in the order they are written, and that keeps
                // these reads in writeToParcel's order. Moving one would misread every later
                // field. For each list, the first readInt is the presence flag and the second,
                // read only when the flag is nonzero, is the size.
                return CustomerReward(
                    id = source.readInt(),
                    alertEnabled = source.readInt() != 0,
                    cost = source.readString(),
                    createdAt = source.readString(),
                    description = source.readString(),
                    displayName = source.readString(),
                    dollarsToRedeem = source.readString(),
                    expirationDate = source.readString(),
                    imageUrl = source.readString(),
                    instructions = source.readString(),
                    name = source.readString(),
                    points = source.readInt(),
                    pointsToRedeem = source.readInt(),
                    posCode = source.readString(),
                    posInstructions = source.readString(),
                    rewardType = source.readString(),
                    status = source.readInt() != 0,
                    threshold = source.readInt(),
                    tiersRequired = source.readInt() != 0,
                    updatedAt = source.readString(),
                    tiers = if (source.readInt() == 0) null else (0 until source.readInt()).map { Tier.CREATOR.createFromParcel(source) }.toMutableList(),
                    media = if (source.readInt() == 0) null else (0 until source.readInt()).map { Medium.CREATOR.createFromParcel(source) }.toMutableList()
                )
            }

            // Supplies the typed, null-filled array that the Parcelable framework uses when it
            // unpacks arrays of this type.
            override fun newArray(size: Int): Array<CustomerReward?> = arrayOfNulls(size)
        }
    }
}
