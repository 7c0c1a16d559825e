/*
 * Pairs a NyxContent with the clicked View; equality compares both fields.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxContent

data class PromoClickEvent(val content: NyxContent, override val view: View) : ClickEvent
