/*
 * Drives the checkout address step: a chosen or typed address goes either to the basket, for
 * guests, or to the customer's address book, for registered customers, and the results come back
 * through LiveData. saveAddress picks the request. Four ApiCallback objects turn the replies into
 * LiveData values, and addressCallback and shipmentCallback can chain a second request before
 * anything is published. Loading and error state are MediatorLiveData built from the result
 * streams, so they reset themselves when a result lands. selectAddress should run before
 * saveAddress, since it sets the billing flag and the address whose id decides between adding and
 * updating.
 */
package com.quatato.nyx.feature.checkout.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.util.LoginUtil
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.model.CustomerAddress
import io.getpivot.demandware.model.OrderAddress
import io.getpivot.demandware.model.Shipment
import timber.log.Timber

class CreateAddressViewModel : ViewModel() {

    // Fields
    ///////////

    // Address that was selected or saved last.
    private val customerAddressLazy = lazy { MutableLiveData<CustomerAddress>() }
    val customerAddressLiveData: MutableLiveData<CustomerAddress> by customerAddressLazy

    // Basket returned by the basket calls.
    private val basketLazy = lazy { MutableLiveData<NyxBasket>() }
    val basketLiveData: MutableLiveData<NyxBasket> by basketLazy

    // Customer returned by the update customer call.
    private val updatedCustomerLazy = lazy { MutableLiveData<NyxCustomer>() }
    val updatedCustomerLiveData: MutableLiveData<NyxCustomer> by updatedCustomerLazy

    // Cleared once a basket or an updated customer arrives.
    private val loadingLazy = lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(basketLiveData) { value = false }
            addSource(updatedCustomerLiveData) { value = false }
        }
    }
    val isLoadingLiveData: MediatorLiveData<Boolean> by loadingLazy

    // Reset whenever a new address or basket arrives.
    private val errorLazy = lazy {
        MediatorLiveData<Throwable>().apply {
            addSource(customerAddressLiveData) { value = null }
            addSource(basketLiveData) { value = null }
        }
    }
    val errorLiveData: MutableLiveData<Throwable> by errorLazy

    // Error for customer request.
    private val updatedCustomerErrorLazy = lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(updatedCustomerLiveData) { value = false }
        }
    }
    val updatedCustomerErrorLiveData: MediatorLiveData<Boolean> by updatedCustomerErrorLazy

    /**
     * When true, a saved or shipment address is also copied into the basket's billing address
     * before the basket is published.
     */
    var billingMode = false
    private var useBillingAddress = false

    // Callbacks
    //////////////

    /** Used on the update customer calls. */
    private val customerCallback = object : ApiCallback<NyxCustomer> {
        override fun onResponse(response: NyxCustomer) {
            updatedCustomerLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            updatedCustomerErrorLiveData.value = true
            isLoadingLiveData.value = false
        }
    }

    /**
     * Stores the reply as the current address, so its addressId is reused and a second save of the
     * same form updates the entry instead of adding one.
     */
    private val addressCallback = object : ApiCallback<CustomerAddress> {
        override fun onResponse(response: CustomerAddress) {
            customerAddressLiveData.value = response

            if (billingMode) {
                val address = OrderAddress.create(response)
                App.basketManager!!.createBillingAddress(address, basketCallback)
            } else {
                LoginUtil.updateCurrentCustomer(customerCallback)
            }
        }

        override fun onFailure(throwable: Throwable) {
            publishError(throwable)
        }
    }

    private val basketCallback = object : ApiCallback<NyxBasket> {
        override fun onResponse(response: NyxBasket) {
            basketLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            publishError(throwable)
        }
    }

    /**
     * In billing mode this reply is not published. The first shipment's shipping address becomes
     * the billing address, and basketCallback publishes the final basket.
     */
    private val shipmentCallback = object : ApiCallback<NyxBasket> {
        override fun onResponse(response: NyxBasket) {
            if (billingMode) {
                val shipment: Shipment = response.shipments[0]

                val shippingAddress = shipment.shippingAddress
                val orderAddress = OrderAddress.create(shippingAddress)

                App.basketManager!!.createBillingAddress(orderAddress, basketCallback)
            } else {
                basketLiveData.value = response
            }
        }

        override fun onFailure(throwable: Throwable) {
            publishError(throwable)
        }
    }

    // Public Methods
    ///////////////////

    fun selectAddress(address: CustomerAddress?, useBillingAddress: Boolean) {
        // A null address clears the current id, so the next registered save adds a new entry.
        this.useBillingAddress = useBillingAddress

        customerAddressLiveData.value = address
    }

    fun saveAddress(address: CustomerAddress) {
        // Without a current customer, nothing is sent and loading is never switched on.
        val customer = App.currentCustomer ?: return

        val addressId = customerAddressLiveData.value?.addressId
        val basket = App.basketManager!!.localBasket
        val orderAddress = OrderAddress.create(address)
        val shipment: Shipment? = basket?.shipments?.firstOrNull()

        isLoadingLiveData.value = true

        // Guests who use the address for billing skip the shipment entirely. Registered customers
        // never take this branch.
        if (useBillingAddress && customer.authType != "registered") {
            App.basketManager!!.createBillingAddress(orderAddress, basketCallback)

            return
        } else if (shipment == null) {
            val newShipment = Shipment.create().setShippingAddress(orderAddress)
            App.basketManager!!.createShipment(newShipment, shipmentCallback)

            return
        }

        // A registered customer reaches updateCustomerAddress when an address with an id was
        // selected or saved before, and addCustomerAddress otherwise.
        if (customer.authType != "registered") {
            App.basketManager!!.createShipmentShippingAddress(shipment.shipmentId, orderAddress, shipmentCallback)
        } else if (addressId == null) {
            addCustomerAddress(customer.customerId, address)
        } else {
            updateCustomerAddress(customer.customerId, addressId, address)
        }
    }

    // Private Methods
    ////////////////////

    private fun addCustomerAddress(customerId: String, address: CustomerAddress) {
        // The first address of a customer becomes the preferred one.
        if (App.currentCustomer?.customerAddresses.orEmpty().isEmpty()) {
            address.setIsPreferred(true)
        }

        NyxDemandware.api.addCustomerAddress(customerId, address, addressCallback)
    }

    private fun updateCustomerAddress(customerId: String, addressId: String, address: CustomerAddress) {
        // Copies the id into the body so that it matches the id passed alongside it.
        address.addressId = addressId
        NyxDemandware.api.updateCustomerAddress(customerId, addressId, address, null, addressCallback)
    }

    /**
     * Address and basket failures share this path. Clearing loading here is needed because no
     * basket arrives to clear it through the mediator.
     */
    private fun publishError(e: Throwable) {
        Timber.e(e)
        errorLiveData.value = e
        isLoadingLiveData.value = false
    }
}
