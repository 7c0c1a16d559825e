/*
 * Tracks a purchase transaction once the product list request finishes. Success pairs the success
 * order with the returned products. Failure still records the transaction using the failure order
 * with null products, then logs the error.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.model.NyxProduct
import io.getpivot.api.ApiCallback
import timber.log.Timber

class PurchaseCallback(
        private val successContext: Context,
        private val successOrder: NyxOrder,
        private val failureContext: Context,
        private val failureOrder: NyxOrder
): ApiCallback<ArrayList<NyxProduct>> {

    /**
     * The response is passed through as it arrives, null included.
     */
    override fun onResponse(response: ArrayList<NyxProduct>?) {
        val basketItems = response
        Analytics.trackTransaction(successContext, successOrder, basketItems)
    }

    override fun onFailure(throwable: Throwable) {
        Analytics.trackTransaction(failureContext, failureOrder, null)
        Timber.e(throwable)
    }

}
