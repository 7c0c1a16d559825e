/*
 * Pairs a NyxOrderPaymentInstrument with the clicked View; data class equality compares both
 * values.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxOrderPaymentInstrument

data class OrderPaymentInstrumentClickEvent(val paymentInstrument: NyxOrderPaymentInstrument, override val view: View) : ClickEvent
