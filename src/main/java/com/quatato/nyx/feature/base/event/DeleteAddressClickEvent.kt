/*
 * Carries the address targeted by a delete click together with the clicked view.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import io.getpivot.demandware.model.CustomerAddress

data class DeleteAddressClickEvent(override val view: View, val address: CustomerAddress) : ClickEvent
