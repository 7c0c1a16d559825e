/*
 * Implements ClickEvent holding just the View, with no other data; identity-based equality.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

class VaultClickEvent(
        override val view: View
) : ClickEvent
