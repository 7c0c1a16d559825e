/*
 * Treats a null Double as 0.0, so callers always get a number.
 */
package com.quatato.nyx.feature.base.util

fun Double?.doubleOrZero() = this ?: 0.0
