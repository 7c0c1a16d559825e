package com.quatato.nyx.feature.base.event

import android.view.View

/**
 * Class representing a search click event.
 */

data class SearchClickEvent(val searchQuery: String,
                            override val view: View) : ClickEvent
