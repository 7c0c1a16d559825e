/*
 * Carries the clicked category, a title view that may be null, and the clicked view.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.view.BaselineGridTextView

data class CategoryClickEvent(val category: NyxCategory, val titleTextView: BaselineGridTextView?, override val view: View) : ClickEvent
