/*
 * Holds a product's price, availability, stock and color as optional strings, mapped from JSON
 * keys of the same names and passed between Android components as a Parcelable. Because the
 * detection policy is ANNOTATIONS_ONLY, only properties carrying JsonField are mapped. writeString
 * accepts null, so no presence flags are needed.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ProductInfo(
        @JsonField(name = ["price"])
        var price: String? = null,
        @JsonField(name = ["availability"])
        var availability: String? = null,
        @JsonField(name = ["stock"])
        var stock: String? = null,
        @JsonField(name = ["color"])
        var color: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order here (price, availability, stock, color) is the order createFromParcel reads
     * back into the constructor, so reordering either side swaps values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(price)
        dest.writeString(availability)
        dest.writeString(stock)
        dest.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            return ProductInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
