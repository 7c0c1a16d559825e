/*
 * Holds a customer's referral codes as read from the loyalty API, and can be passed through
 * Android Parcels. A Parcel has no field names, so the constructor and writeToParcel share one
 * layout: a presence flag, then the size, then each code.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.ArrayList

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CustomerReferrals(
    /** All referral codes of the customer.  */
    @JsonField(name = arrayOf("referral_codes"))
    var referralCodes: List<ReferralCode>? = null
) : Parcelable {

    /**
     * For example, two codes arrive as 1, 2, code, code. A size of 0 makes the range 0..-1 empty,
     * so the result is an empty list, and a flag of 0 gives null.
     */
    private constructor(source: Parcel) : this(
        if (source.readInt() != 0) {
            val size = source.readInt()
            ArrayList<ReferralCode>(size).apply {
                (0..size - 1).forEach {
                    add(ReferralCode.CREATOR.createFromParcel(source))
                }
            }
        } else {
            null
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null list is written as a lone 0, which is how the constructor tells it apart from an
        // empty list.
        referralCodes?.apply {
            writeInt(1)
            writeInt(size)
            this@apply.forEach { it.writeToParcel(dest, 0) }
        } ?: writeInt(0)
        Unit
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CustomerReferrals> {
            override fun createFromParcel(source: Parcel): CustomerReferrals = CustomerReferrals(source)
            override fun newArray(size: Int): Array<CustomerReferrals?> = arrayOfNulls(size)
        }
    }
}
