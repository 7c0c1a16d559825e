/*
 * Returns a collapsing toolbar's stored last insets, or null when unset or not WindowInsetsCompat;
 * getDeclaredField throws NoSuchFieldException if the field is absent.
 */
package com.quatato.nyx.feature.base.util

import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.view.WindowInsetsCompat

// Reads the layout's private last-insets field by reflection
fun CollapsingToolbarLayout.getLastInsets(): WindowInsetsCompat? {
    val field = CollapsingToolbarLayout::class.java.getDeclaredField("lastInsets")
    field.isAccessible = true
    val insets = field.get(this)
    return insets as? WindowInsetsCompat
}
