/*
 * Carries an Int position alongside the clicked View; both take part in equality.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

data class PhotoPagerItemClickEvent(val position: Int, override val view: View) : ClickEvent
