package com.quatato.nyx.feature.base.event

import android.view.View

/**
 * Class to be used when item is removed from Vault.
 */
data class RemoveFromVaultClickEvent(val value: Any,
                                     val type: String,
                                     override val view: View) : ClickEvent
