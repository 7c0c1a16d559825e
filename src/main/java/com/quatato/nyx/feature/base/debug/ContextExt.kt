/*
 * Extension helpers on Context: one shows a short placeholder toast, and two read a theme
 * attribute as a color or a pixel size through a TypedArray, recycling it before returning.
 */
package com.quatato.nyx.feature.base.debug

import android.content.Context
import android.graphics.Color
import android.support.annotation.AttrRes
import android.util.TypedValue
import android.widget.Toast

fun Context.toastTodo() {
    Toast.makeText(this, "Coming Soon! \uD83D\uDE18\uD83D\uDC49\uD83D\uDCF1\uD83D\uDC49\uD83D\uDCAA", Toast.LENGTH_SHORT).show()
}

fun Context.getColorAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)

    val array = obtainStyledAttributes(
        typedValue.data,
        intArrayOf(attr)
    )

    // White is returned when the array yields no color for the attribute.
    val color = array.getColor(0, Color.WHITE)
    array.recycle()
    return color
}

fun Context.getDimensionAttrPixelSize(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)

    val array = obtainStyledAttributes(
        typedValue.data,
        intArrayOf(attr)
    )

    // The value -1 means no dimension was found, so callers must check for it.
    val dimensionPixelSize = array.getDimensionPixelSize(0, -1)
    array.recycle()
    return dimensionPixelSize
}
