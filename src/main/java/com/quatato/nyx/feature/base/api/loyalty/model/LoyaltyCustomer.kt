/*
 * Holds the data of one loyalty customer, which LoganSquare reads from and writes to JSON and
 * which travels between Android components as a Parcelable. The JSON mapper creates an instance
 * with the no-argument constructor and then assigns the annotated properties one by one.
 * writeToParcel and CREATOR.createFromParcel must handle the properties in exactly the same order
 * and with the same presence flags. A parcel carries no field names, so a single mismatch shifts
 * every later read. Two helpers derive the MARS identity id and whether the top tier is Pro.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.quatato.nyx.feature.base.util.falseIfNull
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class LoyaltyCustomer(
        @JsonField(name = ["id"]) var id: Int = 0,
        @JsonField(name = ["channel"]) var channel: String? = null,
        @JsonField(name = ["created_at"]) var createdAt: Date? = null,
        @JsonField(name = ["email"]) var email: String? = null,
        @JsonField(name = ["enrolled_at"]) var enrolledAt: Date? = null,
        @JsonField(name = ["external_customer_id"]) var externalCustomerId: String? = null,
        @JsonField(name = ["last_activity"]) var lastActivity: String? = null,
        @JsonField(name = ["last_reward_date"]) var lastRewardDate: String? = null,
        @JsonField(name = ["last_reward_event_id"]) var lastRewardEventId: String? = null,
        @JsonField(name = ["status"]) var status: String? = null,
        @JsonField(name = ["sub_channel"]) var subChannel: String? = null,
        @JsonField(name = ["sub_channel_detail"]) var subChannelDetail: String? = null,
        @JsonField(name = ["subscription_type"]) var subscriptionType: String? = null,
        @JsonField(name = ["unsubscribed"]) var unsubscribed: Boolean = false,
        @JsonField(name = ["unsubscribed_sms"]) var unsubscribedSms: Boolean = false,
        @JsonField(name = ["updated_at"]) var updatedAt: String? = null,
        @JsonField(name = ["name"]) var name: String? = null,
        @JsonField(name = ["balance"]) var balance: Int = 0,
        @JsonField(name = ["lifetime_balance"]) var lifetimeBalance: Int = 0,
        @JsonField(name = ["image_url"]) var imageUrl: String? = null,
        @JsonField(name = ["top_tier_name"]) var topTierName: String? = null,
        @JsonField(name = ["top_tier_expiration_date"]) var topTierExpirationDate: String? = null,
        @JsonField(name = ["balance_in_dollars"]) var balanceInDollars: Int? = null,
        @JsonField(name = ["locale"]) var locale: String? = null,
        @JsonField(name = ["redeemed_rewards_count"]) var redeemedRewardsCount: Int = 0,
        @JsonField(name = ["redeemed_rewards_points"]) var redeemedRewardsPoints: Int = 0,
        @JsonField(name = ["birthdate"]) var birthdate: String? = null,
        @JsonField(name = ["city"]) var city: String? = null,
        @JsonField(name = ["country"]) var country: String? = null,
        @JsonField(name = ["first_name"]) var firstName: String? = null,
        @JsonField(name = ["home_phone"]) var homePhone: String? = null,
        @JsonField(name = ["home_store"]) var homeStore: String? = null,
        @JsonField(name = ["last_name"]) var lastName: String? = null,
        @JsonField(name = ["last_visit_date"]) var lastVisitDate: String? = null,
        @JsonField(name = ["middle_name"]) var middleName: String? = null,
        @JsonField(name = ["mobile_phone"]) var mobilePhone: String? = null,
        @JsonField(name = ["postal_code"]) var postalCode: String? = null,
        @JsonField(name = ["state"]) var state: String? = null,
        @JsonField(name = ["work_phone"]) var workPhone: String? = null,
        @JsonField(name = ["address_line_1"]) var addressLine1: String? = null,
        @JsonField(name = ["address_line_2"]) var addressLine2: String? = null,
        @JsonField(name = ["top_tier_join_date"]) var topTierJoinDate: String? = null,
        @JsonField(name = ["top_tier_description"]) var topTierDescription: String? = null,
        @JsonField(name = ["actions_needed_for_next_tier"]) var actionsNeededForNextTier: String? = null,
        @JsonField(name = ["actions_needed_to_keep_tier"]) var actionsNeededToKeepTier: Int = 0,
        @JsonField(name = ["top_tier_image"]) var topTierImage: String? = Tier.BASE.type,
        @JsonField(name = ["next_tier_name"]) var nextTierName: String? = null,
        @JsonField(name = ["next_tier_description"]) var nextTierDescription: String? = null,
        @JsonField(name = ["next_tier_image"]) var nextTierImage: String? = null,
        @JsonField(name = ["identities"]) var identities: List<Identity>? = null,
        @JsonField(name = ["customer_badges"]) var customerBadges: List<CustomerBadge>? = null,
        @JsonField(name = ["customer_rewards"]) var customerRewards: List<CustomerReward>? = null,
        @JsonField(name = ["customer_referrals"]) var customerReferrals: CustomerReferrals? = null,
        @JsonField(name = ["code"]) var code: Int? = null,
        @JsonField(name = ["message"]) var message: String? = null,
        @JsonField(name = ["customer_coupons"]) var customerCoupons: List<CustomerCoupon> = emptyList()
) : Parcelable {

    // Returns the vendorId of the first identity whose vendor is exactly "MARS", compared
    // case-sensitively. Returns null when identities is null or when no identity matches.
    fun getMarsIdentityId(): String? {
        return identities?.find { it.vendor == "MARS" }?.vendorId
    }

    // Compares topTierName to "Pro" with case-sensitive equals, so "pro" or "PRO" does not match.
    // When topTierName is null, the safe call produces a null Boolean, which is handed to
    // falseIfNull.
    fun isPro(): Boolean {
        return (topTierName?.equals(Tier.PRO.type)).falseIfNull()
    }

    // Tier names held as plain strings: PRO.type is the value isPro matches, and BASE.type is the
    // default for topTierImage.
    enum class Tier(val type: String) {
        BASE("Base"),
        PRO("Pro")
    }

    /* Parcelable Implementation */
    override fun describeContents(): Int {
        // Zero signals that the parcel contents hold no special objects such as file descriptors.
        return 0
    }

    // Writes every property in constructor order; each write has a matching read at the same
    // position in createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(channel)
        // Dates go through Java serialization. writeSerializable accepts null and readSerializable
        // returns it as null, which is why the reading side casts to Date?.
        dest.writeSerializable(createdAt)
        dest.writeString(email)
        dest.writeSerializable(enrolledAt)
        dest.writeString(externalCustomerId)
        dest.writeString(lastActivity)
        dest.writeString(lastRewardDate)
        dest.writeString(lastRewardEventId)
        dest.writeString(status)
        dest.writeString(subChannel)
        dest.writeString(subChannelDetail)
        dest.writeString(subscriptionType)
        // Booleans are stored as ints, 1 for true and 0 for false.
        dest.writeInt(if (unsubscribed) 1 else 0)
        dest.writeInt(if (unsubscribedSms) 1 else 0)
        dest.writeString(updatedAt)
        dest.writeString(name)
        dest.writeInt(balance)
        dest.writeInt(lifetimeBalance)
        dest.writeString(imageUrl)
        dest.writeString(topTierName)
        dest.writeString(topTierExpirationDate)
        // writeInt cannot store null, so a nullable Int is preceded by a presence flag. A value of
        // 25 is written as 1 then 25, and null as a single 0. The reader reads the second int only
        // after a non-zero flag.
        balanceInDollars.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it)
            } else {
                dest.writeInt(0)
            }
        }
        dest.writeString(locale)
        dest.writeInt(redeemedRewardsCount)
        dest.writeInt(redeemedRewardsPoints)
        dest.writeString(birthdate)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(firstName)
        dest.writeString(homePhone)
        dest.writeString(homeStore)
        dest.writeString(lastName)
        dest.writeString(lastVisitDate)
        dest.writeString(middleName)
        dest.writeString(mobilePhone)
        dest.writeString(postalCode)
        dest.writeString(state)
        dest.writeString(workPhone)
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        dest.writeString(topTierJoinDate)
        dest.writeString(topTierDescription)
        dest.writeString(actionsNeededForNextTier)
        dest.writeInt(actionsNeededToKeepTier)
        dest.writeString(topTierImage)
        dest.writeString(nextTierName)
        dest.writeString(nextTierDescription)
        dest.writeString(nextTierImage)
        // Each nullable list is written as a presence flag, then its size, then each element
        // through the element's own writeToParcel. Two identities give 1, 2 and then both
        // identities' data, and null gives just 0, so an empty list and a null list stay distinct.
        identities.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (item in it) {
                    // Each nested type must read back exactly what its writeToParcel writes,
                    // because the customer's later fields follow its bytes directly.
                    item.writeToParcel(dest, 0)
                }
            } else {
                dest.writeInt(0)
            }
        }
        customerBadges.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (item in it) {
                    item.writeToParcel(dest, 0)
                }
            } else {
                dest.writeInt(0)
            }
        }
        customerRewards.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (item in it) {
                    item.writeToParcel(dest, 0)
                }
            } else {
                dest.writeInt(0)
            }
        }
        // The single referrals object uses the same flag scheme, but without a size.
        customerReferrals.let {
            if (it != null) {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
        code.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it)
            } else {
                dest.writeInt(0)
            }
        }
        dest.writeString(message)
        // customerCoupons is non-null, so it has no presence flag, only the size and the elements;
        // an empty list writes just 0.
        dest.writeInt(customerCoupons.size)
        for (item in customerCoupons) {
            item.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LoyaltyCustomer> = object : Parcelable.Creator<LoyaltyCustomer> {
            // Reads in exactly the order writeToParcel writes. Adding, removing or moving a
            // property needs the same change in both methods, or every later value is read from
            // the wrong position.
            override fun createFromParcel(source: Parcel): LoyaltyCustomer {
                val id = source.readInt()
                val channel = source.readString()
                // The cast restores the Date written by writeSerializable, including null.
                val createdAt = source.readSerializable() as Date?
                val email = source.readString()
                val enrolledAt = source.readSerializable() as Date?
                val externalCustomerId = source.readString()
                val lastActivity = source.readString()
                val lastRewardDate = source.readString()
                val lastRewardEventId = source.readString()
                val status = source.readString()
                val subChannel = source.readString()
                val subChannelDetail = source.readString()
                val subscriptionType = source.readString()
                // Any non-zero int counts as true, matching the 1 or 0 that writeToParcel stores.
                val unsubscribed = source.readInt() != 0
                val unsubscribedSms = source.readInt() != 0
                val updatedAt = source.readString()
                val name = source.readString()
                val balance = source.readInt()
                val lifetimeBalance = source.readInt()
                val imageUrl = source.readString()
                val topTierName = source.readString()
                val topTierExpirationDate = source.readString()
                // Stays null unless the presence flag is non-zero; only then is the value int
                // consumed.
                var balanceInDollars: Int? = null
                if (source.readInt() != 0) {
                    balanceInDollars = source.readInt()
                }
                val locale = source.readString()
                val redeemedRewardsCount = source.readInt()
                val redeemedRewardsPoints = source.readInt()
                val birthdate = source.readString()
                val city = source.readString()
                val country = source.readString()
                val firstName = source.readString()
                val homePhone = source.readString()
                val homeStore = source.readString()
                val lastName = source.readString()
                val lastVisitDate = source.readString()
                val middleName = source.readString()
                val mobilePhone = source.readString()
                val postalCode = source.readString()
                val state = source.readString()
                val workPhone = source.readString()
                val addressLine1 = source.readString()
                val addressLine2 = source.readString()
                val topTierJoinDate = source.readString()
                val topTierDescription = source.readString()
                val actionsNeededForNextTier = source.readString()
                val actionsNeededToKeepTier = source.readInt()
                val topTierImage = source.readString()
                val nextTierName = source.readString()
                val nextTierDescription = source.readString()
                val nextTierImage = source.readString()
                var identities: List<Identity>? = null
                // A non-zero flag means a list follows: its length is read, then that many
                // Identity objects through Identity.CREATOR. A zero flag leaves identities null
                // without reading a length.
                if (source.readInt() != 0) {
                    val length = source.readInt()
                    identities = ArrayList(length)
                    for (i in 0 until length) {
                        identities.add(Identity.CREATOR.createFromParcel(source))
                    }
                }
                var customerBadges: List<CustomerBadge>? = null
                if (source.readInt() != 0) {
                    val length = source.readInt()
                    customerBadges = ArrayList(length)
                    for (i in 0 until length) {
                        customerBadges.add(CustomerBadge.CREATOR.createFromParcel(source))
                    }
                }
                var customerRewards: List<CustomerReward>? = null
                if (source.readInt() != 0) {
                    val length = source.readInt()
                    customerRewards = ArrayList(length)
                    for (i in 0 until length) {
                        customerRewards.add(CustomerReward.CREATOR.createFromParcel(source))
                    }
                }
                // Referrals follow a presence flag but have no length.
                var customerReferrals: CustomerReferrals? = null
                if (source.readInt() != 0) {
                    customerReferrals = CustomerReferrals.CREATOR.createFromParcel(source)
                }
                var code: Int? = null
                if (source.readInt() != 0) {
                    code = source.readInt()
                }
                val message = source.readString()
                // Coupons have no flag, so this int is the count itself, matching the size written
                // without a flag; a count of zero gives an empty list.
                val length = source.readInt()
                val customerCoupons: MutableList<CustomerCoupon> = ArrayList(length)
                for (i in 0 until length) {
                    customerCoupons.add(CustomerCoupon.CREATOR.createFromParcel(source))
                }
                // Arguments are passed by position and must follow the constructor's parameter
                // order. Swapping two of the same type, such as two Strings, would still compile
                // but would assign the values to the wrong properties.
                return LoyaltyCustomer(
                        id,
                        channel,
                        createdAt,
                        email,
                        enrolledAt,
                        externalCustomerId,
                        lastActivity,
                        lastRewardDate,
                        lastRewardEventId,
                        status,
                        subChannel,
                        subChannelDetail,
                        subscriptionType,
                        unsubscribed,
                        unsubscribedSms,
                        updatedAt,
                        name,
                        balance,
                        lifetimeBalance,
                        imageUrl,
                        topTierName,
                        topTierExpirationDate,
                        balanceInDollars,
                        locale,
                        redeemedRewardsCount,
                        redeemedRewardsPoints,
                        birthdate,
                        city,
                        country,
                        firstName,
                        homePhone,
                        homeStore,
                        lastName,
                        lastVisitDate,
                        middleName,
                        mobilePhone,
                        postalCode,
                        state,
                        workPhone,
                        addressLine1,
                        addressLine2,
                        topTierJoinDate,
                        topTierDescription,
                        actionsNeededForNextTier,
                        actionsNeededToKeepTier,
                        topTierImage,
                        nextTierName,
                        nextTierDescription,
                        nextTierImage,
                        identities,
                        customerBadges,
                        customerRewards,
                        customerReferrals,
                        code,
                        message,
                        customerCoupons
                )
            }

            // Used when a Parcel holds an array of customers; the new array starts filled with
            // nulls.
            override fun newArray(size: Int): Array<LoyaltyCustomer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
