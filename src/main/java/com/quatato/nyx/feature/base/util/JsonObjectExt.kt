/*
 * Removes null, JSON-null, blank-string and empty-array entries in place and returns the same
 * object for chaining.
 */
package com.quatato.nyx.feature.base.util

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.clearEmpty(): JSONObject {
    keys().let { i ->
        while (i.hasNext()) {
            val key = i.next()
            val value = get(key)
            when (value) {
                // Entries are removed through the keys iterator. Nested objects and non-empty
                // arrays are left unchanged.
                null, JSONObject.NULL -> i.remove()
                is String -> when(value.isBlank()) {
                    true -> i.remove()
                }
                is JSONArray -> when(value.length() == 0) {
                    true -> i.remove()
                }
            }
        }
    }
    return this
}
