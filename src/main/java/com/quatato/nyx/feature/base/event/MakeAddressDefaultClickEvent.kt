/*
 * Carries the address to make default together with the clicked view.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import io.getpivot.demandware.model.CustomerAddress

data class MakeAddressDefaultClickEvent(override val view: View, val address: CustomerAddress) : ClickEvent
