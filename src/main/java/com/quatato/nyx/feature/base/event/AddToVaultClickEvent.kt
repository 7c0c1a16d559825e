/*
 * Click event pairing a NyxProduct with the tapped view; equality compares both.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxProduct

data class AddToVaultClickEvent(val product: NyxProduct, override val view: View) : ClickEvent
