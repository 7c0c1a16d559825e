/*
 * Click event pairing a category string with the tapped view; equality compares both.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

data class BeautyBarCategoryClickEvent(
    val category: String,
    override val view: View
) : ClickEvent
