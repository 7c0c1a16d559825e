/*
 * Uses PriceFormatter's currency formatting unchanged, with zero prices included.
 */
package com.quatato.nyx.feature.base.util.formatter

object TraditionalPriceFormatter : PriceFormatter()
