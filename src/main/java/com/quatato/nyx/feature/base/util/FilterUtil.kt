/*
 * Removes unwanted search refinements and failed orders from collections in place, and flattens a
 * product search result into request parameters.
 */
package com.quatato.nyx.feature.base.util

import io.getpivot.demandware.api.result.ProductSearchResult
import io.getpivot.demandware.model.Order
import io.getpivot.demandware.model.SearchRefinement

object FilterUtil {
    fun filterOutTheBadStuff(refinements: MutableCollection<SearchRefinement>) {
        // Drop refinements with missing or empty values or a missing label
        val i = refinements.iterator()
        while (i.hasNext()) {
            val sr = i.next()
            if (sr.values == null || sr.values.isEmpty() || sr.label == null) {
                i.remove()
            }
        }
    }

    /**
     * Drops each refinement whose attribute id appears in idsToExclude. The break makes sure
     * remove() is called only once per element.
     */
    fun filterOutRefinements(refinements: MutableCollection<SearchRefinement>,
                             idsToExclude: List<String>) {
        val i = refinements.iterator()
        while (i.hasNext()) {
            val sr = i.next()
            for (id in idsToExclude) {
                if (sr.attributeId == id) {
                    i.remove()
                    break
                }
            }
        }
    }

    fun filterOutFailedOrders(orders: MutableCollection<Order>) {
        val i = orders.iterator()
        while (i.hasNext()) {
            val order = i.next()
            // The literal comes first, so a null status does not throw and that order is kept.
            if ("failed" == order.status) {
                i.remove()
            }
        }
    }

    fun searchResultToHashMap(result: ProductSearchResult): HashMap<String, String> {
        val params = HashMap<String, String>()
        result.selectedSortingOption?.apply {
            params["sort"] = this
        }
        // Refinement keys start at refine_2. For example, two refinements give refine_2 and
        // refine_3, plus sort when a sorting option is selected.
        var i = 2
        for ((refinement, value) in result.selectedRefinements) {
            params["refine_$i"] = "$refinement=$value"
            i += 1
        }
        return params
    }
}
