/*
 * Pairs a message with an optional distance, read from JSON by PivotItem$$JsonObjectMapper and
 * passed between Android components as a Parcelable.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class PivotItem(
  @JsonField(name = ["message"]) var message: String? = null,
  @JsonField(name = ["distance"]) var distance: Double? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(message)
    // The message comes first, then a flag telling whether a double follows. Distance 2.5 writes 1
    // then 2.5, null writes only 0, and CREATOR reads in the same order.
    if (distance != null) {
      dest.writeInt(1)
      dest.writeDouble(distance!!)
    } else {
      dest.writeInt(0)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PivotItem> = object : Parcelable.Creator<PivotItem> {
      override fun createFromParcel(source: Parcel): PivotItem {
        return PivotItem(source.readString(), if (source.readInt() != 0) source.readDouble() else null)
      }

      override fun newArray(size: Int): Array<PivotItem?> {
        return arrayOfNulls(size)
      }
    }
  }

}
