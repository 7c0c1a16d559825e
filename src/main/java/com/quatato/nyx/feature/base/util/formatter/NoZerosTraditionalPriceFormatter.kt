/*
 * Formats like PriceFormatter, except that a price of exactly 0.0 shows the app's no_price string.
 */
package com.quatato.nyx.feature.base.util.formatter

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources.Strings

object NoZerosTraditionalPriceFormatter : PriceFormatter() {
  override fun format(currencyCode: String, price: Double): String {
    return if (price == 0.0) {
      App.instance.getString(Strings.no_price)
    } else {
      super.format(currencyCode, price)
    }
  }
}
