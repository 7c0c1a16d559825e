/*
 * Implements ClickEvent with only the View and no other data; identity equality.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

class StoresClickEvent(
    override val view: View
) : ClickEvent
