package com.quatato.nyx.feature.base.util

import android.os.Bundle

/**
 * Values that are not strings map to null, because getString returns null for them.
 */
fun Bundle.toMap(): HashMap<String, String?> {
    return keySet().associateTo(HashMap()) { Pair(it, getString(it)) }
}

/**
 * The reverse of toMap: each entry becomes a string value. A null map gives an empty bundle.
 */
fun Map<String, String>?.toBundle(): Bundle =
        Bundle().apply { this@toBundle?.forEach { (key, value) -> putString(key, value) } }
