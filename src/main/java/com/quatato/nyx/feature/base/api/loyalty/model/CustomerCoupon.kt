/*
 * Holds one customer coupon from the loyalty API. Each property is bound to a JSON key through
 * LoganSquare annotations, and the class is Parcelable so it can travel through Android Parcels. A
 * Parcel carries no field names, so the private Parcel constructor and writeToParcel must handle
 * the fields in exactly the same order.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CustomerCoupon(
    @JsonField(name = arrayOf("code"))
    var code: String? = null,
    @JsonField(name = arrayOf("created_at"))
    var creationDate: Date? = null,
    @JsonField(name = arrayOf("expires_at"))
    var expirationDate: Date? = null,
    @JsonField(name = arrayOf("invalidated_at"))
    var invalidatedDate: Date? = null,
    @JsonField(name = arrayOf("redeemed_at"))
    var redeemedDate: Date? = null,
    @JsonField(name = arrayOf("start_at"))
    var startDate: Date? = null,
    @JsonField(name = arrayOf("start_at_time_zone"))
    var startTimeZone: String? = null,
    @JsonField(name = arrayOf("used_at"))
    var usedAt: String? = null,
    /** The status of the coupon.  */
    @JsonField(name = arrayOf("status"))
    var status: String? = null,
    /** The email this coupon belongs to.  */
    @JsonField(name = arrayOf("email"))
    var email: String? = null,
    @JsonField(name = arrayOf("external_customer_id"))
    var externalCustomerId: String? = null,
    @JsonField(name = arrayOf("reward"))
    var reward: Reward? = null
) : Parcelable {

    val canRedeem: Boolean
        get() = status == STATUS_REDEEMED

    /**
     * Reads in writeToParcel's order: code, then the five dates, then startTimeZone, usedAt,
     * status, email and externalCustomerId, then an int flag that says whether a Reward follows.
     * Adding or moving a field means changing both places the same way.
     */
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) Reward.CREATOR.createFromParcel(source) else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
        // Dates go in as Serializable values, null included, and the constructor casts them back
        // to Date?.
        writeSerializable(creationDate)
        writeSerializable(expirationDate)
        writeSerializable(invalidatedDate)
        writeSerializable(redeemedDate)
        writeSerializable(startDate)
        writeString(startTimeZone)
        writeString(usedAt)
        writeString(status)
        writeString(email)
        writeString(externalCustomerId)
        // A present reward is written as 1 followed by its own parcel data, and a missing one as a
        // lone 0. The constructor checks that int before it calls Reward.CREATOR.
        reward?.apply {
            writeInt(1)
            writeToParcel(dest, 0)
        } ?: writeInt(0)
        // Makes the with block, and so writeToParcel, return Unit rather than the value of the
        // elvis expression.
        Unit
    }

    companion object {

        const val STATUS_REDEEMED = "redeemed"

        @JvmField val CREATOR = object : Parcelable.Creator<CustomerCoupon> {
            override fun createFromParcel(source: Parcel): CustomerCoupon = CustomerCoupon(source)
            override fun newArray(size: Int): Array<CustomerCoupon?> = arrayOfNulls(size)
        }
    }
}
