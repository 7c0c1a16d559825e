/*
 * Click event that pairs the clicked view with a UPC string.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

class UpcClickEvent(val upc: String, override val view: View) : ClickEvent
