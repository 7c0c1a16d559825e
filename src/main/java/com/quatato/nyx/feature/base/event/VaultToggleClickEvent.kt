/*
 * Item is typed Any, so receivers must check or cast its type before use.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

data class VaultToggleClickEvent(
        val item: Any,
        override val view: View
) : ClickEvent
