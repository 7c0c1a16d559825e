/*
 * Turns product prices into the text and color of price labels, formatting every amount with the
 * same formatter. Master products show a single price or a min–max range and hide the old-price
 * label. Other products show a sale or promotion price. When that price is below the regular
 * price, the old-price label is shown and the price is tinted with the accent color.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.formatter.NoZerosTraditionalPriceFormatter

object PriceUtil {

    /** The products' summed price as a card shows a price; an empty list shows the no-price text. */
    fun formatTotal(products: List<NyxProduct>) =
            NoZerosTraditionalPriceFormatter.format(products.firstOrNull()?.currency.orEmpty(), products.sumByDouble { it.price })

    fun setPriceLabels(context: Context, product: NyxProduct?, priceText: TextView, oldPriceText: TextView? = null) {
        var discounted = false

        // The first promotion with a non-null promotionPrice serves as the fallback whenever the
        // product's own price or sale price is missing.
        val priceFallback = product?.productPromotions?.firstOrNull { it.promotionPrice != null }?.promotionPrice

        if (product?.type?.isMaster == true) {
            val price = product.price ?: priceFallback

            // A range is shown only when both the price (or its fallback) and priceMax exist, e.g.
            // 10.0 and 25.0 fill product_price_range. Otherwise a single amount is shown, with a
            // missing price formatted as 0.0.
            val priceTextFormatted = if (price != null && product.priceMax != null) {
                context.getString(BaseResources.Strings.product_price_range,
                        NoZerosTraditionalPriceFormatter.format(product.currency, price),
                        NoZerosTraditionalPriceFormatter.format(product.currency, product.priceMax!!))
            } else {
                NoZerosTraditionalPriceFormatter.format(product.currency, price ?: 0.0)
            }

            priceText.text = priceTextFormatted
            oldPriceText?.visibility = View.GONE
            // Returning here skips the color step at the end, so for master products the label
            // keeps whatever color it already had, including one set by an earlier call on the
            // same view.
            return
        } else {
            // A discount is an effective sale price below the regular price, with a missing
            // regular price counted as 0.0. For example, sale 8.0 against regular 10.0 is
            // discounted, while sale 8.0 with no regular price is not.
            if ((product?.salePrice ?: priceFallback) != null && (product?.salePrice ?: priceFallback)!! < (product?.regularPrice
                            ?: 0.0)) {
                discounted = true
            }

            if (oldPriceText != null) {
                oldPriceText.text = if (product != null) NoZerosTraditionalPriceFormatter.format(product.currency, product.regularPrice ?: 0.0) else null
                // The shown price takes the first present value of sale price, promotion fallback,
                // regular price, then price, and 0.0 if none is present.
                priceText.text = if (product != null) NoZerosTraditionalPriceFormatter.format(product.currency, product.salePrice ?: priceFallback ?: product.regularPrice ?: product.price ?: 0.0) else null

                oldPriceText.visibility = discounted.asVisibleWhenTrue()
            } else {
                priceText.text = if (product != null) NoZerosTraditionalPriceFormatter.format(product.currency, product.salePrice ?: priceFallback ?: product.regularPrice ?: product.price ?: 0.0) else null
            }
        }

        // A null product is never discounted, so the label gets the primary text color.
        priceText.setTextColor(ContextCompat.getColor(context, if (discounted) BaseResources.ColorResources.text_accent else BaseResources.ColorResources.text_primary))
    }
}
