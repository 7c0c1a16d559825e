/*
 * Holds the optional report and media-upload forms. In the Parcel, each form is written as a 1
 * followed by its data, or as a single 0, with report first and mediaUpload second. CREATOR reads
 * the values in the same order.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Forms(
        @JsonField(name = arrayOf("report"))
        var report: Form? = null,
        @JsonField(name = arrayOf("media:upload"))
        var mediaUpload: Form? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: when only mediaUpload is set, this writes 0, then 1, then mediaUpload's Form
        // data.
        if (report != null) {
            dest!!.writeInt(1)
            report!!.writeToParcel(dest, 0)
        } else {
            dest!!.writeInt(0)
        }
        if (mediaUpload != null) {
            dest!!.writeInt(1)
            mediaUpload!!.writeToParcel(dest, 0)
        } else {
            dest!!.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Forms>
                = object : Parcelable.Creator<Forms> {
            override fun createFromParcel(source: Parcel): Forms {
                // Kotlin evaluates arguments in the order they are written, so report's flag and
                // data are read before mediaUpload's, which matches the write order.
                return Forms(
                        report = if (source.readInt() != 0) Form.CREATOR.createFromParcel(source) else null,
                        mediaUpload = if (source.readInt() != 0) Form.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Forms>(size)
        }
    }
}
