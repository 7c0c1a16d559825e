/*
 * Pairs an NyxVideo with the View required by ClickEvent; equality is object identity.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxVideo

class VideoTrackClickEvent(
        val video: NyxVideo,
        override val view: View
) : ClickEvent
