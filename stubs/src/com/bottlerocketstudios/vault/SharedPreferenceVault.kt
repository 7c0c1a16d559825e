// Stands in for the bottlerocket vault (not served here): SharedPreferences whose values are kept
// AES-256 encrypted in a preference file, under a key made from the app's secret and a random salt.
package com.bottlerocketstudios.vault

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Declares nothing beyond SharedPreferences, whereas the library's vault interface also offers key
 * handling such as rekeyStorage and clearStoredKey.
 */
interface SharedPreferenceVault : SharedPreferences

object SharedPreferenceVaultFactory {
    /**
     * A vault over the preference file [prefFileName]; its key is SHA-256 of [presharedSecret] and
     * a salt made once and kept in [keyFileName] under [keyAlias] and [saltIndex].
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun getAppKeyedCompatAes256Vault(context: Context, prefFileName: String, keyFileName: String, keyAlias: String,
                                     saltIndex: Int, presharedSecret: String?): SharedPreferenceVault {
        val keyPrefs = context.getSharedPreferences(keyFileName, Context.MODE_PRIVATE)
        val saltName = "$keyAlias:$saltIndex"
        val salt = keyPrefs.getString(saltName, null) ?: ByteArray(32).let {
            SecureRandom().nextBytes(it)
            Base64.encodeToString(it, Base64.NO_WRAP).also { keyPrefs.edit().putString(saltName, it).apply() }
        }
        val key = MessageDigest.getInstance("SHA-256").digest((salt + (presharedSecret ?: "")).toByteArray())
        return AesVault(context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE), SecretKeySpec(key, "AES"))
    }
}

/** Keys are kept as given; each value is stored as "type:text", encrypted with a fresh IV. */
private class AesVault(private val prefs: SharedPreferences, private val key: SecretKeySpec) : SharedPreferenceVault {

    private fun encrypt(value: Any): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val text = "${value.javaClass.simpleName}:${if (value is Set<*>) value.joinToString("\u0000") else value}"
        return Base64.encodeToString(cipher.iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    /** The stored value, or null when it is missing or unreadable with this key. */
    private fun decrypt(name: String?): Any? {
        val stored = prefs.getString(name, null) ?: return null
        return try {
            val bytes = Base64.decode(stored, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
            val text = String(cipher.doFinal(bytes, 16, bytes.size - 16))
            val value = text.substringAfter(':')
            when (text.substringBefore(':')) {
                "Boolean" -> value.toBoolean()
                "Integer" -> value.toInt()
                "Long" -> value.toLong()
                "Float" -> value.toFloat()
                "String" -> value
                else -> if (value.isEmpty()) emptySet() else value.split("\u0000").toSet()
            }
        } catch (e: GeneralSecurityException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> read(name: String?, defValue: T): T = (decrypt(name) as? T) ?: defValue

    override fun getAll(): Map<String, *> = prefs.all.keys.associate { it to decrypt(it) }
    override fun getString(key: String?, defValue: String?): String? = read(key, defValue)
    override fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? = read(key, defValues)
    override fun getInt(key: String?, defValue: Int): Int = read(key, defValue)
    override fun getLong(key: String?, defValue: Long): Long = read(key, defValue)
    override fun getFloat(key: String?, defValue: Float): Float = read(key, defValue)
    override fun getBoolean(key: String?, defValue: Boolean): Boolean = read(key, defValue)
    override fun contains(key: String?): Boolean = prefs.contains(key)
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
            prefs.registerOnSharedPreferenceChangeListener(listener)
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
            prefs.unregisterOnSharedPreferenceChangeListener(listener)

    override fun edit(): SharedPreferences.Editor = object : SharedPreferences.Editor {
        private val editor = prefs.edit()
        private fun put(key: String?, value: Any?) = apply { if (value == null) editor.remove(key) else editor.putString(key, encrypt(value)) }
        override fun putString(key: String?, value: String?) = put(key, value)
        override fun putStringSet(key: String?, values: Set<String>?) = put(key, values)
        override fun putInt(key: String?, value: Int) = put(key, value)
        override fun putLong(key: String?, value: Long) = put(key, value)
        override fun putFloat(key: String?, value: Float) = put(key, value)
        override fun putBoolean(key: String?, value: Boolean) = put(key, value)
        override fun remove(key: String?) = apply { editor.remove(key) }
        override fun clear() = apply { editor.clear() }
        override fun commit() = editor.commit()
        override fun apply() = editor.apply()
    }
}
