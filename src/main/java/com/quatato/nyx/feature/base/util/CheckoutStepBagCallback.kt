/*
 * Records checkout step 1 in analytics once the product list request finishes. Success passes the
 * success basket with the returned products. Failure passes the failure basket with no products
 * and logs the error.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxProduct
import io.getpivot.api.ApiCallback
import timber.log.Timber

/**
 * Step 1 is fixed in both callbacks; the matching classes for the later steps use 2 and 3.
 */
class CheckoutStepBagCallback(
        private val context: Context,
        private val basket: NyxBasket,
        private val failureContext: Context,
        private val failureBasket: NyxBasket
): ApiCallback<ArrayList<NyxProduct>> {

    override fun onResponse(response: ArrayList<NyxProduct>?) {
        val products = response
        Analytics.trackCheckoutStep(context, 1, basket, products)
    }

    override fun onFailure(throwable: Throwable) {
        Analytics.trackCheckoutStep(failureContext, 1, failureBasket, null)
        Timber.e(throwable)
    }

}
