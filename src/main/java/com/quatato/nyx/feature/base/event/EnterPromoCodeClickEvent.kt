/*
 * Data class holding only the clicked view, so two instances for the same view compare equal.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

data class EnterPromoCodeClickEvent(override val view: View) : ClickEvent
