/*
 * Common contract for click events: each implementation exposes the view that was clicked.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

interface ClickEvent {
    val view: View
}
