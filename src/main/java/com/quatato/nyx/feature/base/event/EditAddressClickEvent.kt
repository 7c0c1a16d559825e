/*
 * Same shape as the delete event: the clicked view plus the address to edit.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import io.getpivot.demandware.model.CustomerAddress

data class EditAddressClickEvent(override val view: View, val address: CustomerAddress) : ClickEvent
