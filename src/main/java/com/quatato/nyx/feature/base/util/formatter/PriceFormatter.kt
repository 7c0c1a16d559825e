/*
 * Formats a Double as currency in the device's default locale, using the currency given by an ISO
 * 4217 code, such as "USD".
 */
package com.quatato.nyx.feature.base.util.formatter

import java.text.NumberFormat
import java.util.Currency

abstract class PriceFormatter {

  open fun format(currencyCode: String, price: Double): String {
    val currency = Currency.getInstance(currencyCode)
    val priceFormatter = NumberFormat.getCurrencyInstance()
    priceFormatter.currency = currency
    return priceFormatter.format(price)
  }
}
