/*
 * Pairs the product whose color is to be chosen with the clicked view.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxProduct

data class ChooseColorClickEvent(val product: NyxProduct, override val view: View) : ClickEvent
