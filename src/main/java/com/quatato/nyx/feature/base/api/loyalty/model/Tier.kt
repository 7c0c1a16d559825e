/*
 * Holds a loyalty tier's numeric id and its name, mapped to JSON through the annotated properties
 * and writable to an Android Parcel. writeToParcel writes id and then name, and CREATOR reads them
 * back in that same order.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Tier(
        @JsonField(name = arrayOf("id"))
        var id: Int = 0,
        @JsonField(name = arrayOf("name"))
        var name: String? = null
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(name)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Tier> = object : Parcelable.Creator<Tier> {

      override fun newArray(size: Int): Array<Tier?> = arrayOfNulls(size)

      override fun createFromParcel(source: Parcel): Tier {
        // Reads id before name to mirror writeToParcel; swapping the two would misread the Parcel.
        return Tier(
                id = source.readInt(),
                name = source.readString()
        )
      }
    }
  }
}
