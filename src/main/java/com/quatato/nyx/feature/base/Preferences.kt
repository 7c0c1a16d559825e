/*
 * Wraps the app's private nyx_prefs SharedPreferences in typed properties. Each getter reads one
 * key with a fixed default, and each setter writes it through apply(). The boot response is stored
 * as LoganSquare JSON and the store locale as its toString form, so both are parsed back on every
 * read. Instances must be built from the App context.
 */
package com.quatato.nyx.feature.base

import android.content.Context
import android.content.SharedPreferences
import com.bluelinelabs.logansquare.LoganSquare
import com.quatato.nyx.feature.base.model.NyxBootResponse
import java.io.IOException
import java.util.Locale

class Preferences(context: Context) {

    private val prefs: SharedPreferences

    init {
        // Only an App instance is accepted; any other Context, such as an Activity, throws
        // IllegalArgumentException.
        if (context is App) {
            prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        } else {
            throw IllegalArgumentException("Expected application context")
        }
    }

    val sharedPreferences get() = prefs

    var lastSignedInCustomerId: String?
        get() = prefs.getString(KEY_LAST_SIGNED_IN_USER, null)
        set(value) = prefs.edit().putString(KEY_LAST_SIGNED_IN_USER, value).apply()

    var lastInStoreNotificationStoreId: String?
        get() = prefs.getString(KEY_LAST_IN_STORE_NOTIFICATION_STORE_ID, null)
        set(value) = prefs.edit().putString(KEY_LAST_IN_STORE_NOTIFICATION_STORE_ID, value).apply()

    /**
     * Reads 0 when no auth time has been stored.
     */
    var lastAuthTime: Long
        get() = prefs.getLong(KEY_LAST_AUTH_TIME, 0)
        set(lastAuthTime) = prefs.edit().putLong(KEY_LAST_AUTH_TIME, lastAuthTime).apply()

    fun clearLastSignedInCustomer() {
        prefs.edit().remove(KEY_LAST_SIGNED_IN_USER).apply()
    }

    var lastBootResponse: NyxBootResponse?
        get() {
            // A missing key yields null without calling the parser.
            val json = prefs.getString(KEY_LAST_BOOT_RESPONSE, null) ?: return null
            try {
                return LoganSquare.parse(json, NyxBootResponse::class.java)
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }

        }
        set(bootResponse) {
            try {
                val json = LoganSquare.serialize(bootResponse)
                prefs.edit().putString(KEY_LAST_BOOT_RESPONSE, json).apply()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

    var storeCountryCode: String
        get() = prefs.getString(KEY_STORE_COUNTRY, COUNTRY_CODE_UNITED_STATES)!!
        set(value) = prefs.edit().putString(KEY_STORE_COUNTRY, value).apply()

    var storeLocale: Locale?
        get() {
            val string = prefs.getString(KEY_STORE_LOCALE, null)
            if (string == null) {
                return null
            } else {
                // For example, en_US splits to [en, US] and gives Locale(en, US). A value such as
                // de_DE_POSIX keeps only the language and country. A bare en has one subtag and
                // reads back as null.
                val subtags = string.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                return if (subtags.size >= 2) Locale(subtags[0], subtags[1]) else null
            }
        }
        set(storeLocale) = prefs.edit().putString(KEY_STORE_LOCALE, storeLocale?.toString()).apply()

    var avatarFileName: String?
        get() = prefs.getString(KEY_AVATAR_FILE_NAME, null)
        set(value) = prefs.edit().putString(KEY_AVATAR_FILE_NAME, value).apply()

    var fingerprintAuthEnabled: Boolean
        get() = prefs.getBoolean(KEY_FINGERPRINT_AUTH, false)
        set(value) = prefs.edit().putBoolean(KEY_FINGERPRINT_AUTH, value).apply()

    var askAboutFingerprint: Boolean
        get() = prefs.getBoolean(KEY_ASK_ABOUT_FINGERPRINT, true)
        set(value) = prefs.edit().putBoolean(KEY_ASK_ABOUT_FINGERPRINT, value).apply()

    companion object {
        // Preference file name
        const val PREF_FILE_NAME = "nyx_prefs"

        // Preference keys
        const val KEY_LAST_SIGNED_IN_USER = "signed_in_user"
        const val KEY_LAST_IN_STORE_NOTIFICATION_STORE_ID = "last_in_store_notification_store_id"
        const val KEY_LAST_BOOT_RESPONSE = "boot_response"
        const val KEY_STORE_COUNTRY = "store_country"
        const val KEY_STORE_LOCALE = "store_locale"
        const val KEY_AVATAR_FILE_NAME = "avatar_file_name"
        const val KEY_FINGERPRINT_AUTH = "fingerprint_auth"
        const val KEY_ASK_ABOUT_FINGERPRINT = "ask_about_fingerprint"
        const val KEY_LAST_AUTH_TIME = "last_auth_time"

        const val COUNTRY_CODE_UNITED_STATES = "US"
        const val COUNTRY_CODE_CANADA = "CA"
    }
}
