/*
 * Minimal ClickEvent carrying only the View; instances compare by identity, not content.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

class ViewClickEvent(override val view: View) : ClickEvent
