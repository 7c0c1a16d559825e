/*
 * Click event pairing a sample photo's Uri with the view that was tapped.
 */
package com.quatato.nyx.virtualtryon

import android.net.Uri
import android.view.View
import com.quatato.nyx.feature.base.event.ClickEvent

data class VirtualTryOnSamplePhotoClickEvent(
	val uri: Uri,
	override val view: View
) : ClickEvent
