/*
 * Records one scan: its date, an external skin tone id string, an optional ScanAreaDetail and an
 * optional integer scanId, all read from JSON under matching keys and carried between Android
 * components as a Parcelable. writeToParcel and createFromParcel handle the four fields in one
 * fixed order: date, id string, area detail, scanId. Those two orders must stay the same, because
 * the parcel holds no keys.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ScanResult(
        @JsonField(name = ["scanDate"])
        var scanDate : Date? = null,

        @JsonField(name = ["externalSkinToneId"])
        var externalSkinToneId : String? = null,

        @JsonField(name = ["scanAreaDetail"])
        var scanAreaDetail : ScanAreaDetail? = null,

        @JsonField(name = ["scanId"])
        var scanId : Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Date goes in as a Serializable, and writeSerializable handles null itself, so no
        // presence flag is written for it.
        parcel.writeSerializable(scanDate)
        parcel.writeString(externalSkinToneId)
        // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
        val scanAreaDetail = scanAreaDetail
        if (scanAreaDetail != null) {
            parcel.writeInt(1)
            // ScanAreaDetail writes only its string, so a present area takes the flag plus one
            // string.
            scanAreaDetail.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val scanId = scanId
        if (scanId != null) {
            parcel.writeInt(1)
            // The flag tells a null scanId apart from 0: null gives [0], while 0 gives [1, 0].
            parcel.writeInt(scanId)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ScanResult> {
        override fun createFromParcel(parcel: Parcel): ScanResult {
            // readSerializable returns the Date or null, and the cast to Date? accepts both.
            val scanDate: Date? = parcel.readSerializable() as Date?
            val externalSkinToneId: String? = parcel.readString()
            val scanAreaDetail: ScanAreaDetail?
            if (parcel.readInt() != 0) {
                scanAreaDetail = ScanAreaDetail.CREATOR.createFromParcel(parcel)
            } else {
                scanAreaDetail = null
            }
            val scanId: Int?
            if (parcel.readInt() != 0) {
                // For example a parcel holding [1, 42] at this point gives a scanId of 42.
                scanId = parcel.readInt()
            } else {
                scanId = null
            }
            return ScanResult(scanDate, externalSkinToneId, scanAreaDetail, scanId)
        }

        override fun newArray(size: Int): Array<ScanResult?> {
            return arrayOfNulls(size)
        }
    }
}
