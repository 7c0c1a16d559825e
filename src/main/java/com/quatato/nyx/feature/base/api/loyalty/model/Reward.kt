/*
 * Holds one loyalty reward as mutable properties that LoganSquare maps to JSON using the names in
 * each JsonField annotation, and that can be written to and restored from an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so the two must change together. Nullable Double and Int values are written
 * as a 0/1 presence flag followed by the value only when it is present.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

/**
 * Under ANNOTATIONS_ONLY, only properties that carry JsonField are mapped, so a new property
 * without the annotation stays out of the JSON.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Reward(
        @JsonField(name = arrayOf("cost"))
        var cost: Double? = null,
        @JsonField(name = arrayOf("description"))
        var description: String? = null,
        @JsonField(name = arrayOf("image_url"))
        var imageUrl: String? = null,
        @JsonField(name = arrayOf("name"))
        var name: String? = null,
        @JsonField(name = arrayOf("points"))
        var points: Int = 0,
        @JsonField(name = arrayOf("pos_code"))
        var posCode: String? = null,
        @JsonField(name = arrayOf("pos_instructions"))
        var posInstructions: String? = null,
        @JsonField(name = arrayOf("redeem_instructions"))
        var redeemInstructions: String? = null,
        @JsonField(name = arrayOf("reward_type"))
        var rewardType: String? = null,
        @JsonField(name = arrayOf("expiration_date"))
        var expirationDate: Date? = null,
        @JsonField(name = arrayOf("reward_id"))
        var rewardId: Int? = null,
        @JsonField(name = arrayOf("display_name"))
        var displayName: String? = null
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Presence flag: 1 followed by the double, or a lone 0 for null. createFromParcel reads the
    // flag before deciding whether to read a value.
    if (cost != null) {
      parcel.writeInt(1)
      parcel.writeDouble(cost!!)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(description)
    parcel.writeString(imageUrl)
    parcel.writeString(name)
    parcel.writeInt(points)
    parcel.writeString(posCode)
    parcel.writeString(posInstructions)
    parcel.writeString(redeemInstructions)
    parcel.writeString(rewardType)
    // Date is Serializable, so writeSerializable handles null and non-null alike. The read side
    // gets a Serializable back, which is why it casts to Date?.
    parcel.writeSerializable(expirationDate)
    if (rewardId != null) {
      parcel.writeInt(1)
      parcel.writeInt(rewardId!!)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(displayName)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Reward> = object : Parcelable.Creator<Reward> {

      override fun newArray(size: Int): Array<Reward?> = arrayOfNulls(size)

      override fun createFromParcel(source: Parcel): Reward {
        // Named arguments are evaluated in the order written here, which matches the write order,
        // so moving one argument changes which value it reads.
        return Reward(
          cost = if (source.readInt() != 0) source.readDouble() else null,
          description = source.readString(),
          imageUrl = source.readString(),
          name = source.readString(),
          points = source.readInt(),
          posCode = source.readString(),
          posInstructions = source.readString(),
          redeemInstructions = source.readString(),
          rewardType =  source.readString(),
          expirationDate = source.readSerializable() as Date?,
          rewardId = if (source.readInt() != 0) source.readInt() else null,
          displayName = source.readString()
        )
      }
    }
  }
}
