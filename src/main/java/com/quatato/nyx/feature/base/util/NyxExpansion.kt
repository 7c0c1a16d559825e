/*
 * Builds an ExpandBuilder preset with images, prices, variations, availability and promotions
 * expansions.
 */
package com.quatato.nyx.feature.base.util

import io.getpivot.demandware.util.ExpandBuilder

object NyxExpansion {

    fun builder(): ExpandBuilder {
        return ExpandBuilder().addExpansion("images").addExpansion("prices").addExpansion("variations").addExpansion("availability").addExpansion("promotions")
    }
}
