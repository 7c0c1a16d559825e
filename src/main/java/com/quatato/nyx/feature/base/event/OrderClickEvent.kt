/*
 * Pairs a NyxOrder with the clicked View; equality compares both fields.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxOrder

data class OrderClickEvent(val order: NyxOrder, override val view: View) : ClickEvent
