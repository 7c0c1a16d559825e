/*
 * Maps nullable booleans to View visibility constants; null counts as false everywhere except
 * asVisibleWhenFalse, which shows the view only for an explicit false.
 */
package com.quatato.nyx.feature.base.util

import android.view.View

fun Boolean?.asVisibleWhenTrue(): Int =
        if (this == true) View.VISIBLE else View.GONE

fun Boolean?.asVisibleWhenFalse(): Int =
        if (this == false) View.VISIBLE else View.GONE

fun Boolean?.asVisibleWhenFalseOrNull(): Int =
        if (this == true) View.GONE else View.VISIBLE

fun Boolean?.falseIfNull(): Boolean =
        this ?: false

/**
 * Hides with INVISIBLE, so the view keeps its layout space.
 */
fun Boolean?.asInvisibleWhenFalseOrNull(): Int =
        if (this == true) View.VISIBLE else View.INVISIBLE
