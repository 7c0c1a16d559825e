/*
 * Carries one search refinement value together with whether it is now checked.
 */
package com.quatato.nyx.feature.base.event

import io.getpivot.demandware.model.SearchRefinementValue

data class SearchRefinementValueChangeEvent(val searchRefinementValue: SearchRefinementValue,
     val isChecked: Boolean) {

    /**
     * Prints both properties in the default data-class format.
     */
    override fun toString() = "SearchRefinementValueChangeEvent(searchRefinementValue=$searchRefinementValue, isChecked=$isChecked)"
}
