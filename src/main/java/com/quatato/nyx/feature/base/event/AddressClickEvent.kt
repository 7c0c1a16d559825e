/*
 * Click event pairing an Address with the tapped view; equality compares both.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import io.getpivot.demandware.model.Address

data class AddressClickEvent(val address: Address, override val view: View) : ClickEvent
