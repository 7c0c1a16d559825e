/*
 * Holds a customer record with four custom attributes on top of the inherited Customer fields. It
 * also gives a display name, a wishlist decoded from a JSON string field, and a check for recent
 * creation. As a data class, its equals, hashCode and toString cover only the four constructor
 * properties, not inherited ones.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.getpivot.demandware.model.Customer
import java.io.IOException
import java.util.Calendar
import java.util.Date
import timber.log.Timber

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class NyxCustomer(
    @JsonField(name = arrayOf("c_aboutMe"))
    var aboutMe: String? = null,

    @JsonField(name = arrayOf("c_wishlist"))
    var wishlistField: String? = null,

    @JsonField(name = arrayOf("c_jsonData"))
    var jsonData: String? = null,

    @JsonField(name = arrayOf("c_newsLetterSubscribed"))
    var hasSubscribedToNewsletter: Boolean? = null
) : Customer() {

    val displayName: String
        get() = firstName + " " + lastName

    /**
     * Decoded once, on first access, so later changes to wishlistField are not reflected. A
     * missing string, a parse that yields null or a read error gives an empty Wishlist, and read
     * errors are logged.
     */
    val wishlist by lazy {
        try {
            if (null != wishlistField) {
                LoganSquare.parse(wishlistField, Wishlist::class.java) ?: Wishlist()
            } else {
                Wishlist()
            }
        } catch (e: IOException) {
            Timber.e(e)
            Wishlist()
        }
    }

    constructor(
        firstName: String,
        lastName: String,
        email: String,
        mBirthday: Date?,
        subscribed: Boolean
    ) : this() {
        mFirstName = firstName
        mLastName = lastName
        mEmail = email
        // The login is set to the same value as the email address.
        mLogin = email
        this.mBirthday = mBirthday
        hasSubscribedToNewsletter = subscribed
    }

    /**
     * Compares against now minus one minute: a record created 30 seconds ago is after that cutoff
     * and returns true, while one created 90 seconds ago returns false.
     */
    fun isCreatedInThePastMinute(): Boolean {
        val creationDate = creationDate
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, -1)

        return creationDate.after(calendar.time)
    }

}
