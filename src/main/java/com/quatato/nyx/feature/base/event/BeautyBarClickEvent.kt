/*
 * Data-class click event holding only the tapped view, so equality compares views.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

data class BeautyBarClickEvent(override val view: View) : ClickEvent
