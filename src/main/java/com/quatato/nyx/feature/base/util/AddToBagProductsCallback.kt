/*
 * Reports the add-to-cart products returned by the request on success. On failure it tracks the
 * original ProductItem collection instead and logs the throwable; each outcome has its own
 * Context.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import com.quatato.nyx.feature.base.model.NyxProduct
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.model.ProductItem
import timber.log.Timber

class AddToBagProductsCallback(
        private val context: Context,
        private val failureContext: Context,
        private val items: Collection<ProductItem>
): ApiCallback<ArrayList<NyxProduct>> {

    override fun onResponse(response: ArrayList<NyxProduct>?) {
        // The response is cast to a non-null list before being passed on.
        @Suppress("UNCHECKED_CAST")
        val products: ArrayList<NyxProduct> = response as ArrayList<NyxProduct>
        Analytics.trackAddToCartProducts(context, products)
    }

    override fun onFailure(throwable: Throwable) {
        Analytics.trackAddToCartItems(failureContext, items)
        Timber.e(throwable)
    }

}
