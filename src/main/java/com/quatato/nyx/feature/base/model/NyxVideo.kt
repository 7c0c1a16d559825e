/*
 * Holds one video record that moves to and from JSON through NyxVideo$$JsonObjectMapper and
 * between Android components as a Parcelable. Only id has a different JSON name, contentID. The
 * parcel form writes the nine strings in constructor order, then a marker count and each marker.
 * CREATOR must read them back in exactly that order.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.quatato.nyx.feature.base.util.WishlistHelper

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class NyxVideo(
  @JsonField(name = ["contentID"]) var id: String? = null,
  @JsonField(name = ["title"]) var title: String? = null,
  @JsonField(name = ["author"]) var author: String? = null,
  @JsonField(name = ["category"]) var category: String? = null,
  @JsonField(name = ["shareLink"]) var shareLink: String? = null,
  @JsonField(name = ["sourceUrl"]) var sourceUrl: String? = null,
  @JsonField(name = ["thumbnail"]) var thumbnail: String? = null,
  @JsonField(name = ["description"]) var description: String? = null,
  @JsonField(name = ["orientation"]) var orientation: String? = null,
  @JsonField(name = ["markers"]) var markers: List<Marker> = mutableListOf()
) : Parcelable {

  /**
   * Computed from WishlistHelper on every access rather than stored. So it is absent from the JSON
   * and the parcel, and from the data-class equals and hashCode, which cover only constructor
   * properties.
   */
  val isFavorite: Boolean
    get() = WishlistHelper.isInVault(this)

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {

      writeString(id)
      writeString(title)
      writeString(author)
      writeString(category)
      writeString(shareLink)
      writeString(sourceUrl)
      writeString(thumbnail)
      writeString(description)
      writeString(orientation)
      // The count goes first so the reader knows how many marker records follow. For two markers
      // the parcel holds 2 and then both records, each written by Marker itself and rebuilt
      // through Marker.CREATOR.
      writeInt(markers.size)
      markers.forEach { it.writeToParcel(parcel, 0) }
    }
  }

	companion object {
    @JvmField val CREATOR: Parcelable.Creator<NyxVideo> = object : Parcelable.Creator<NyxVideo> {
      override fun createFromParcel(parcel: Parcel): NyxVideo {
        return parcel.run {
          NyxVideo(
            readString(),
            readString(),
            readString(),
            readString(),
            readString(),
            readString(),
            readString(),
            readString(),
            readString(),
            MutableList(readInt()) { Marker.CREATOR.createFromParcel(parcel) }
          )
        }
      }

      override fun newArray(size: Int): Array<NyxVideo?> {
        return arrayOfNulls(size)
      }
    }
  }
}
