/*
 * Request body naming an event by type and id, kept as a mutable record list that can also travel
 * through a Parcel. Unlike the other models here it is not a data class, so two instances compare
 * by identity.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonObject

import kotlin.collections.ArrayList

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
class PutEventRecordRequest(
    var record: ArrayList<WrappedParameter> = ArrayList()
) : Parcelable {

    /**
     * Orders the entries as type first, then event_id, and both parceling and JSON keep that
     * order.
     */
    constructor(eventType: String, eventId: String) : this(arrayListOf(
        WrappedParameter("type", eventType),
        WrappedParameter("event_id", eventId)
    ))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(record.size)
        record.forEach { it.writeToParcel(dest, 0) }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PutEventRecordRequest> =
            object : Parcelable.Creator<PutEventRecordRequest> {

                override fun createFromParcel(source: Parcel): PutEventRecordRequest {
                    // The MutableList is copied into an ArrayList because record is declared with
                    // that type.
                    return PutEventRecordRequest(ArrayList(MutableList(source.readInt()) {
                        WrappedParameter.CREATOR.createFromParcel(source)
                    }))
                }

                override fun newArray(size: Int): Array<PutEventRecordRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
