/*
 * Holds a question's option settings, read from JSON by Options$$JsonObjectMapper and passed
 * between Android components as a Parcelable.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Options(
  @JsonField(name = ["singleSelectable"]) var singleSelectable: Boolean? = false,
  @JsonField(name = ["question_rendering"]) var rendering: String? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {

    // A presence flag precedes the value so that null survives the trip. True writes 1 then 1,
    // false writes 1 then 0, and null writes only 0. CREATOR reads the flag first and reads the
    // second int only when the flag is set.
    parcel.writeInt(if (singleSelectable != null) 1 else 0)
    singleSelectable?.let{ parcel.writeInt(if (it) 1 else 0) }
    parcel.writeString(rendering)
  }

	companion object {
    @JvmField val CREATOR: Parcelable.Creator<Options> = object : Parcelable.Creator<Options> {
      override fun createFromParcel(parcel: Parcel): Options {
        return Options(
          if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
          parcel.readString()
        )
      }

      override fun newArray(size: Int): Array<Options?> {
        return arrayOfNulls(size)
      }
    }
  }
}
