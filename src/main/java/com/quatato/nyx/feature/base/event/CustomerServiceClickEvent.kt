/*
 * Carries just the clicked view; it is not a data class, so equality is by identity.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

class CustomerServiceClickEvent(override val view: View) : ClickEvent
