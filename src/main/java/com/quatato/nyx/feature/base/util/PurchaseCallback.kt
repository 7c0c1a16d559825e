package com.quatato.nyx.feature.base.util

import android.content.Context
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.model.NyxProduct
import io.getpivot.api.ApiCallback
import timber.log.Timber

/**
 * A purchase is tracked either way: the success order with the returned items, or the failure
 * order with none.
 */
class PurchaseCallback(
        private val successContext: Context,
        private val successOrder: NyxOrder,
        private val failureContext: Context,
        private val failureOrder: NyxOrder
): ApiCallback {

    override fun onResponse(response: Any?) {
        // The cast is nullable, so a null response is passed on as no items.
        @Suppress("UNCHECKED_CAST")
        val basketItems = response as ArrayList<NyxProduct>?
        Analytics.trackPurchase(successContext, successOrder, basketItems)
    }

    override fun onFailure(throwable: Throwable) {
        Analytics.trackPurchase(failureContext, failureOrder, null)
        Timber.e(throwable)
    }

}
