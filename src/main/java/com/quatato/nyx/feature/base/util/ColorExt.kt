package com.quatato.nyx.feature.base.util

import android.support.v4.graphics.ColorUtils

// Missing from the first commit; written from its callers (BeautyHackViewHolder's fades).
fun Int.asColorWithAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha * 255).toInt())

fun Int.asColorCombindedWith(color: Int, ratio: Float): Int = ColorUtils.blendARGB(this, color, ratio)
