/*
 * Holds one recommended product and makes it Parcelable so it can be passed between Android
 * components. Every property is nullable, so keys absent from the JSON stay null. writeToParcel
 * and ProductRecommendationCreator must handle the values in the same order: id, upc, brand,
 * productId.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ProductRecommendation(@JsonField(name = [ "id"]) var id: Long? = null,
                                 @JsonField(name = [ "upc"]) var upc: String? = null,
                                 @JsonField(name = [ "brand"]) var brand: String? = null,
                                 @JsonField(name = [ "product"]) var productId: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Parcel has no nullable long, so id is preceded by a presence flag. For example, id 42
        // is written as 1 then 42, and null is written as a single 0.
        if (this.id != null) {
            dest.writeInt(1)
            dest.writeLong(this.id!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(upc)
        dest.writeString(brand)
        dest.writeString(productId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductRecommendation> = ProductRecommendationCreator()
    }

    class ProductRecommendationCreator : Parcelable.Creator<ProductRecommendation> {
        override fun createFromParcel(source: Parcel): ProductRecommendation {

            // Arguments are evaluated left to right, so these reads follow the sequence of
            // writeToParcel. Reordering either side shifts every later field.
            return ProductRecommendation(
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductRecommendation?> {
            return arrayOfNulls(size)
        }
    }
}
