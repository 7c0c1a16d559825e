/*
 * Click event pairing a BeautyHack with the tapped view; equality compares both.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.BeautyHack

data class BeautyHackClickEvent(
    val beautyHack: BeautyHack,
    override val view: View
) : ClickEvent
