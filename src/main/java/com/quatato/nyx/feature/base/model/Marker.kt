/*
 * Represents a timed, labelled point with an optional image and item reference, serialized to JSON
 * through LoganSquare and writable to an Android Parcel.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import java.util.UUID

/**
 * Under ANNOTATIONS_ONLY the unannotated id stays out of JSON, but it still counts in data class
 * equals, so two markers parsed from identical JSON are unequal.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Marker(
        val id: String = UUID.randomUUID().toString(),

        @JsonField(name = ["time"])
        var time: Double = 0.0,

        @JsonField(name = ["label"])
        var label: String? = null,

        @JsonField(name = ["image_url"])
        var imageUrl: String? = null,

        @JsonField(name = ["item_id"])
        var itemId: String? = null)
    : Parcelable {
    companion object {
        @JvmField val CREATOR = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(time)
        parcel.writeString(label)
        parcel.writeString(imageUrl)
        parcel.writeString(itemId)
    }

    class Creator : Parcelable.Creator<Marker> {
        /**
         * Reads in writeToParcel's order and passes the stored id, so a parcel round trip keeps
         * the id, unlike a JSON round trip.
         */
        override fun createFromParcel(parcel: Parcel): Marker = Marker(parcel.readString(), parcel.readDouble(), parcel.readString(), parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<Marker?> = arrayOfNulls(size)
    }

}
