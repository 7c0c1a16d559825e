/*
 * Reports an add-to-bag analytics event with the returned product and quantity on success. On
 * failure it tracks the original ProductItem with the same quantity through a separate analytics
 * call and then logs the error.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import com.quatato.nyx.feature.base.model.NyxProduct
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.model.ProductItem
import timber.log.Timber

class AddToBagItemCallback(
        private val context: Context,
        private val quantity: Int,
        private val failureContext: Context,
        private val item: ProductItem,
        private val position: Int
): ApiCallback<NyxProduct> {
    override fun onResponse(response: NyxProduct?) {
        val product = response as NyxProduct
        Analytics.trackAddToBag(context, product, quantity)
    }

    /**
     * Uses failureContext rather than context.
     */
    override fun onFailure(throwable: Throwable) {
        Analytics.trackAddToCartItem(failureContext, item, quantity)
        Timber.e(throwable)
    }

}
