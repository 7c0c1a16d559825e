/*
 * ClickEvent data class whose only payload is the clicked View.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

data class PayPalPaymentMethodClickEvent(override val view: View) : ClickEvent
