/*
 * Holds a content entry whose custom fields are raw strings, and exposes typed views parsed from
 * those strings on first access. customBody feeds the feed configuration. jsonData feeds three
 * separate views: promo, beauty hack and profile question. The video view reads videoMapperConfig
 * or, when that is null, the first mobileAppConfig entry. The class also writes itself to a Parcel
 * and rebuilds from one, and field order and the list's presence flag must match between
 * writeToParcel and Creator.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.model.Content

import timber.log.Timber

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class NyxContent(
        @JsonField(name = ["c_body"]) var customBody: String? = null,
        @JsonField(name = ["c_ctaImage"]) var callToActionImageUrl: String? = null,
        @JsonField(name = ["c_jsonData"]) var jsonData: String? = null,
        @JsonField(name = ["c_videoMapperConfig"]) var videoMapperConfig: String? = null,
        @JsonField(name = ["c_mobileAppConfiguration"]) var mobileAppConfig: ArrayList<String>? = null
) : Content() {

    /**
     * Like the other lazy views, a parse failure here is logged and gives null.
     */
    val feedConfiguration: AppFeedConfiguration? by lazy {
        // lazy caches the first result, including a null result. Because customBody is a var,
        // changes made after the first access are not reflected.
        try {
            LoganSquare.parse(customBody, AppFeedConfiguration::class.java)
        } catch(e: Exception) {
            Timber.e(e)
            null
        }
    }

    val promo: Promo? by lazy {
        try {
            // The same jsonData string is parsed separately by promo, beautyHack and
            // beautyProfileQuestion, and each caches its own result.
            LoganSquare.parse(jsonData, Promo::class.java)
        } catch(e: Exception) {
            Timber.e(e)
            null
        }
    }

    val beautyHack: BeautyHack? by lazy {
        try {
            // The JSON is read as a wrapper object and its nested beautyHack is taken from it. A
            // null wrapper gives null through the safe call.
            LoganSquare.parse(jsonData, BeautyHackWrapper::class.java)?.beautyHack
        } catch(e: Exception) {
            Timber.e(e)
            null
        }
    }

    val beautyProfileQuestion: Question? by lazy {
        try {
            LoganSquare.parse(jsonData, Question::class.java)
        } catch(e: Exception) {
            Timber.e(e)
            null
        }
    }

    val video: NyxVideo? by lazy {
        // For example, if videoMapperConfig is null and mobileAppConfig is ["{...}"], that first
        // element's JSON is parsed. With both absent, parse receives null, and any exception is
        // logged and yields null.
        try {
            // Falls back to the first mobile app configuration entry when no video config is set.
            LoganSquare.parse(videoMapperConfig ?: mobileAppConfig?.firstOrNull(), NyxVideo::class.java)
        } catch(e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Layout: four nullable strings, then an int flag of 1 or 0, then, when the flag is 1, the
     * size followed by each string. For example, ["a","b"] is written as 1, 2, "a", "b".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customBody)
        parcel.writeString(callToActionImageUrl)
        parcel.writeString(jsonData)
        parcel.writeString(videoMapperConfig)
        if(mobileAppConfig != null) {
            parcel.writeInt(1)
            parcel.writeInt(mobileAppConfig!!.size)
            for (s in mobileAppConfig!!) {
                parcel.writeString(s)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<NyxContent> {
        /**
         * Reads in exactly the order writeToParcel wrote, which also matches the constructor's
         * parameter order. The flag decides whether a size and that many strings follow.
         */
        override fun createFromParcel(parcel: Parcel): NyxContent {
            return NyxContent(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        val len = parcel.readInt()
                        val list = ArrayList<String>(len)
                        for (i in 0 until len )
                            list.add(parcel.readString())
                        list
                    } else null)
        }

        override fun newArray(size: Int): Array<NyxContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxContent> = Creator()
    }
}
