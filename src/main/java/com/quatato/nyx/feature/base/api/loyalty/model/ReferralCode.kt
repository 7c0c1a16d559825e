/*
 * Holds a referral code and five related nullable strings, mapped to JSON by snake_case name and
 * parceled as six strings in constructor order.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ReferralCode constructor(
    @JsonField(name = ["referral_code"]) var referralCode: String? = null,
    @JsonField(name = ["channel"]) var channel: String? = null,
    @JsonField(name = ["handle"]) var handle: String? = null,
    @JsonField(name = ["status"]) var status: String? = null,
    @JsonField(name = ["created_at"]) var createdAt: String? = null,
    @JsonField(name = ["last_shared"]) var lastShared: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the constructor's parameter order, since createFromParcel
        // feeds six readString results positionally, so swapping two lines here would swap those
        // fields after unparceling.
        dest.writeString(referralCode)
        dest.writeString(channel)
        dest.writeString(handle)
        dest.writeString(status)
        dest.writeString(createdAt)
        dest.writeString(lastShared)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReferralCode> = object : Parcelable.Creator<ReferralCode> {

            override fun createFromParcel(source: Parcel): ReferralCode {
                // The reads are positional: first referralCode, then channel, handle, status,
                // createdAt and lastShared, and null strings round-trip as null.
                return ReferralCode(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ReferralCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
