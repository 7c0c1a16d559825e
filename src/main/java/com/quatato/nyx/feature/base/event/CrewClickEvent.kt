/*
 * Click event holding only the view; as a plain class, its instances compare by identity.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

class CrewClickEvent(override val view: View) : ClickEvent
