/*
 * Click event holding the tapped view; being a plain class, instances compare by identity.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

class AccountClickEvent(override val view: View) : ClickEvent
