package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.SortingOption

/**
 * Class representing a sorting option click event.
 */
data class SortingOptionClickEvent(
        val sortingOption: SortingOption,
        override val view: View
) : ClickEvent
