/*
 * A data class, so two events that wrap the same View are equal and hash alike.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

data class ChoosePhotoClickEvent(override val view: View) : ClickEvent
