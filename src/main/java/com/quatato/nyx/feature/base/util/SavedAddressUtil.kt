/*
 * Saves an order's shipping and billing addresses per customer in App.securePreferences. Later it
 * restores them into a basket whose addresses are missing or have an empty address1. Restoring
 * goes through App.basketManager: the shipping address is applied first, and a
 * BasketAddressCallback then chains the billing update before the caller's callback runs. Only the
 * first shipment's address is ever saved or read.
 */
package com.quatato.nyx.feature.base.util

import android.text.TextUtils

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.model.NyxBasket

import io.getpivot.api.ApiCallback
import io.getpivot.demandware.model.Order
import io.getpivot.demandware.model.OrderAddress
import io.getpivot.demandware.model.Shipment

import timber.log.Timber

object SavedAddressUtil {

    fun saveOrderAddressInfoToPrefs(order: Order) {
        saveShippingAddressInfoToPrefs(order)
        saveBillingAddressInfoToPrefs(order)
    }

    fun saveBillingAddressInfoToPrefs(order: Order) {
        val billingAddress = order.billingAddress
        // Nothing is stored when the order lacks customer info or the address itself.
        if (order.customerInfo != null) {
            val customerId = order.customerInfo!!.customerId
            if (billingAddress != null) {
                App.securePreferences.setCustomerBillingAddress(customerId, billingAddress)
            }
        }
    }

    fun saveShippingAddressInfoToPrefs(order: Order) {
        // A null or empty shipment list yields no shipping address, so nothing is saved.
        val shippingAddress = if (order.shipments.orEmpty().isEmpty()) null else order.shipments[0].shippingAddress

        if (order.customerInfo != null) {
            val customerId = order.customerInfo!!.customerId
            if (shippingAddress != null) {
                App.securePreferences.setCustomerShippingAddress(customerId, shippingAddress)
            }
        }
    }

    fun loadAddressInfoIntoBasketFromPrefs(basket: NyxBasket, callback: ApiCallback<NyxBasket>) {
        val shippingAddress = if (basket.shipments.orEmpty().isEmpty()) null else basket.shipments[0].shippingAddress

        val billingAddress = basket.billingAddress

        var finalShipping: OrderAddress? = null
        var finalBilling: OrderAddress? = null

        if (basket.customerInfo != null) {
            val customerId = basket.customerInfo!!.customerId
            if (customerId != null) {
                // A basket address is replaced only when it is absent or its address1 is empty;
                // otherwise the final value stays null and no update is sent for that address.
                if (shippingAddress == null || TextUtils.isEmpty(shippingAddress.address1)) {
                    finalShipping = App.securePreferences.getCustomerShippingAddress(customerId)
                }

                if (billingAddress == null || TextUtils.isEmpty(billingAddress.address1)) {
                    finalBilling = App.securePreferences.getCustomerBillingAddress(customerId)
                }
            }
        }

        val hasShipping = finalShipping != null
        val hasBilling = finalBilling != null

        // If shipping is restored, billing (when present) is chained after it; if only billing is
        // restored, it is sent directly; if neither is restored, the basket is returned untouched.
        if (hasShipping) {
            if (!hasBilling) {
                finalBilling = null
            }

            // Without any shipment, a new one is created carrying the address; otherwise the first
            // shipment's address is updated by its id.
            if (basket.shipments == null || basket.shipments.isEmpty()) {
                val shipment = Shipment.create().setShippingAddress(finalShipping)
                App.basketManager!!.createShipment(shipment, BasketAddressCallback(finalBilling, callback))
            } else {
                App.basketManager!!.createShipmentShippingAddress(basket.shipments[0].shipmentId, finalShipping, BasketAddressCallback(finalBilling, callback))
            }
        } else if (hasBilling) {
            App.basketManager!!.createBillingAddress(finalBilling, callback)
        } else {
            // With nothing to restore the basket is passed on unchanged. Otherwise the callback
            // gets the update's result only.
            callback.onResponse(basket)
        }
    }

    /**
     * Holds the billing address to apply once the shipping update succeeds. When the billing
     * address is applied, the basket from the shipping step is dropped and the caller receives the
     * billing call's result instead.
     */
    private class BasketAddressCallback internal constructor(private val address: OrderAddress?, private val callback: ApiCallback<NyxBasket>) : ApiCallback<NyxBasket> {

        override fun onResponse(obj: NyxBasket) {
            handleResponse(obj)
        }

        private fun hasAddress(): Boolean {
            return address != null
        }

        internal fun handleResponse(basket: NyxBasket) {
            if (hasAddress()) {
                App.basketManager!!.createBillingAddress(address, callback)
            } else {
                callback.onResponse(basket)
            }
        }

        /**
         * If the shipping step fails, the billing update is never attempted; the error is logged
         * and passed on to the caller.
         */
        override fun onFailure(e: Throwable) {
            Timber.e(e)
            callback.onFailure(e)
        }
    }
}
