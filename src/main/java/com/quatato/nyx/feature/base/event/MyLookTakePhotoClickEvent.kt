/*
 * ClickEvent data class with the clicked View as its only payload.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

data class MyLookTakePhotoClickEvent(override val view: View) : ClickEvent
