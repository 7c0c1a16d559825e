/*
 * Holds one scan record, with customer, store, skin-tone, source and audit fields. LoganSquare
 * fills it from JSON, and it is passed between Android components as a Parcelable. writeToParcel
 * and ScanCreator must keep the same order of eleven values, which is also the constructor's
 * parameter order. The nullable Long and Boolean are written behind a presence flag, and the Dates
 * are written as Serializable objects.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Scan(@JsonField(name = ["customerId"]) var customerId: Int = 0,
                @JsonField(name = ["extSkinToneId"]) var extSkinToneId: String? = null,
                @JsonField(name = ["scanId"]) var scanId: Long? = null,
                @JsonField(name = ["scanDate"]) var scanDate: Date? = null,
                @JsonField(name = ["extStoreId"]) var extStoreId: String? = null,
                @JsonField(name = ["isActive"]) var active: Boolean? = null,
                @JsonField(name = ["sourceSystem"]) var sourceSystem: String? = null,
                @JsonField(name = ["createdBy"]) var createdBy: String? = null,
                @JsonField(name = ["createdOn"]) var createdOn: Date? = null,
                @JsonField(name = ["updatedBy"]) var updatedBy: String? = null,
                @JsonField(name = ["updatedOn"]) var updatedOn: Date? = null) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.customerId)
        dest.writeString(this.extSkinToneId)
        // The flag 1 or 0 records whether scanId is present, because writeLong cannot carry null.
        if (this.scanId != null) {
            dest.writeInt(1)
            dest.writeLong(this.scanId!!)
        } else {
            dest.writeInt(0)
        }
        // Java serialization of the Date also carries a null, and createFromParcel casts it back
        // to Date?.
        dest.writeSerializable(this.scanDate)
        dest.writeString(this.extStoreId)
        // A present active takes two ints: true is written as 1, 1, and false as 1, 0. Null is
        // written as a single 0.
        if (this.active != null) {
            dest.writeInt(1)
            dest.writeInt(if (this.active!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.sourceSystem)
        dest.writeString(this.createdBy)
        dest.writeSerializable(this.createdOn)
        dest.writeString(this.updatedBy)
        dest.writeSerializable(this.updatedOn)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Scan> = ScanCreator()
    }

    class ScanCreator : Parcelable.Creator<Scan> {
        override fun createFromParcel(source: Parcel): Scan {

            // The reads run left to right in writeToParcel's order. Adding a field means inserting
            // its read and its write at the same position.
            return Scan(
                    source.readInt(),
                    source.readString(),
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readSerializable() as Date?,
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    source.readString(),
                    source.readString(),
                    source.readSerializable() as Date?,
                    source.readString(),
                    source.readSerializable() as Date?
            )
        }

        /**
         * Returns an array of nulls, which Parcel fills when reading a typed array.
         */
        override fun newArray(size: Int): Array<Scan?> {
            return arrayOfNulls(size)
        }
    }
}
