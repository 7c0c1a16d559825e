/*
 * Immutable ClickEvent holding only the clicked View, compared by value.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

data class MyLookPickFromLibraryClickEvent(override val view: View) : ClickEvent
