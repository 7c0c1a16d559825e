package com.quatato.nyx.feature.base.util

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.support.annotation.ColorInt
import android.support.v7.widget.Toolbar
import android.widget.ImageButton

import org.jetbrains.anko.childrenSequence

/**
 * Finds the button holding the nav icon among the toolbar's children and sets the color
 * of its ripple background.
 */
fun Toolbar.setNavIconRippleColor(@ColorInt color: Int) {
    // first() throws if no ImageButton holds the current navigation icon, so set the icon first.
    // The cast requires a RippleDrawable background.
    val oldNavIconRippleView = this.childrenSequence().first { (it is ImageButton && it.drawable == this.navigationIcon) }
    (oldNavIconRippleView.background as RippleDrawable).setColor(ColorStateList.valueOf(color))
}
