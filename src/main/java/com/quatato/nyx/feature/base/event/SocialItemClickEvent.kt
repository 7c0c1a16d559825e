/*
 * Click event that pairs a BaseMediaItem with the view that was clicked.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.pelverio.olapic.model.BaseMediaItem

data class SocialItemClickEvent(val media: BaseMediaItem,
                                override val view: View) : ClickEvent
