/*
 * Enumerates store filters, each pairing the exact name that findByName matches with a string
 * resource id for its displayed label.
 */
package com.pelverio.storelocator.model

import com.pelverio.storelocator.R

enum class StoreFilter(val filterName: String,
                       var label: Int) {
    NYX("NYX Professional Makeup", R.string.store_filter_nyx),
    ULTA("ULTA", R.string.store_filter_ulta),
    MACYS("Macy's", R.string.store_filter_macys),
    TARGET("Target", R.string.store_filter_target),
    CVS("CVS Pharmacy", R.string.store_filter_cvs),
    WALGREENS("Walgreens", R.string.store_filter_walgreens);

    /**
     * Scans every constant with a case-sensitive comparison and returns null when no name matches.
     */
    fun findByName(filterName: String) : StoreFilter? {
        return values().firstOrNull { it.filterName == filterName }
    }
}
