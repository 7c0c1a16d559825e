/*
 * Holds checkout state (basket, selected address, customer, chosen payment instrument, and loading
 * and error flags), each created lazily on first read. refresh() fetches the customer, or reuses
 * the cached one, and fetches the basket; the basket reply fills the basket and may preselect its
 * billing address. The flags are chained: a basket emission clears loading, and loading turning
 * true clears the error. These links are MediatorLiveData sources, which run only while the
 * mediator has an active observer.
 */
package com.quatato.nyx.feature.checkout.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.NyxOrderPaymentInstrument
import com.quatato.nyx.feature.base.util.LoginUtil
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.model.Address
import retrofit2.Call
import timber.log.Timber

class CreateCreditCardViewModel : ViewModel() {

    private val basketLiveDataLazy = lazy { BasketLiveDataFactory.create() }
    private val selectedAddressLiveDataLazy = lazy { AddressLiveDataFactory.create() }
    private val customerLiveDataLazy = lazy { CustomerLiveDataFactory.create() }
    /**
     * Reading isErrorLiveData first creates isLoadingLiveData, which creates basketLiveData, since
     * each mediator registers the next as its source.
     */
    private val isErrorLiveDataLazy = lazy { ErrorLiveDataFactory.create(this) }
    private val isLoadingLiveDataLazy = lazy { LoadingLiveDataFactory.create(this) }

    private val paymentInstrumentLiveDataLazy = lazy { PaymentInstrumentLiveDataFactory.create() }

    val basketLiveData: MutableLiveData<NyxBasket> by basketLiveDataLazy
    val selectedAddressLiveData: MutableLiveData<Address> by selectedAddressLiveDataLazy
    val customerLiveData: MutableLiveData<NyxCustomer> by customerLiveDataLazy
    val isErrorLiveData: MediatorLiveData<Boolean> by isErrorLiveDataLazy
    val isLoadingLiveData: MediatorLiveData<Boolean> by isLoadingLiveDataLazy

    val paymentInstrumentLiveData: MutableLiveData<NyxOrderPaymentInstrument> by paymentInstrumentLiveDataLazy

    /**
     * Only one customer fetch is tracked; refresh() and selectAddress() cancel it before starting
     * another.
     */
    private var customerCall: Call<NyxCustomer>? = null

    private val basketCallback = object : ApiCallback<NyxBasket> {
        override fun onResponse(result: NyxBasket) {
            // Publishing the basket also ends loading via BasketLoadingObserver. An empty or
            // missing address1, or no billing address, yields null; for example, address1 "" gives
            // 0 > 0, which is false.
            basketLiveData.value = result
            // Only preselect the billing address when it has a street line
            selectedAddressLiveData.value = result.billingAddress.takeIf { it?.address1?.length ?: 0 > 0 }
        }

        override fun onFailure(e: Throwable) {
            Timber.e(e)
            // Loading turning false leaves the error flag alone, so it stays true until the next
            // refresh sets loading to true.
            isErrorLiveData.value = true
            isLoadingLiveData.value = false
        }
    }

    private val customerCallback = object : ApiCallback<NyxCustomer> {
        override fun onResponse(result: NyxCustomer) {
            customerLiveData.value = result
        }

        override fun onFailure(e: Throwable) {
            Timber.e(e)
            // Loading is not cleared here; only the basket reply or basket failure ends it.
            isErrorLiveData.value = true
        }
    }

    fun refresh() {
        // Skips calls while a load is running, so no duplicate basket fetch starts.
        if (isLoadingLiveData.value == true) {
            return
        }

        // This also clears any earlier error through LoadingObserver.
        isLoadingLiveData.value = true

        // Only registered customers are fetched again; any other auth type, or no customer,
        // publishes the cached customer as is.
        if (App.currentCustomer?.authType == "registered") {
            customerCall?.cancel()
            customerCall = LoginUtil.updateCurrentCustomer(customerCallback)
        } else {
            customerLiveData.value = App.currentCustomer
        }

        App.basketManager!!.getBasket(basketCallback)
    }

    fun selectAddress(selectedAddress: Address) {
        selectedAddressLiveData.value = selectedAddress

        // A newly created address is not yet on the customer, so reload the customer
        if (customerLiveData.value?.customerAddresses?.contains(selectedAddress) != true) {
            // With no customer loaded, the check is null rather than true, so the reload also
            // runs; membership uses Address equality.
            customerCall?.cancel()
            customerCall = LoginUtil.updateCurrentCustomer(customerCallback)
        }
    }

    fun selectPaymentInstrument(paymentInstrument: NyxOrderPaymentInstrument) {
        paymentInstrumentLiveData.value = paymentInstrument
    }

    private object BasketLiveDataFactory {
        fun create() = MutableLiveData<NyxBasket>()
    }

    private object AddressLiveDataFactory {
        fun create() = MutableLiveData<Address>()
    }

    private object CustomerLiveDataFactory {
        /**
         * Seeded with the customer current when the property is first read.
         */
        fun create() = MutableLiveData<NyxCustomer>().apply { this.value = App.currentCustomer }
    }

    private object PaymentInstrumentLiveDataFactory {
        fun create() = MutableLiveData<NyxOrderPaymentInstrument>().apply { this.value = null }
    }

    private object ErrorLiveDataFactory {
        // The error flag is cleared whenever loading starts
        fun create(viewModel: CreateCreditCardViewModel) =
            MediatorLiveData<Boolean>().apply {
                this.value = false
                this.addSource(viewModel.isLoadingLiveData, LoadingObserver(this))
            }
    }

    private object LoadingLiveDataFactory {
        // Loading ends as soon as a basket arrives
        fun create(viewModel: CreateCreditCardViewModel) =
            MediatorLiveData<Boolean>().apply {
                this.value = false
                this.addSource(viewModel.basketLiveData, BasketLoadingObserver(this))
            }
    }

    private class LoadingObserver(private val data: MediatorLiveData<Boolean>) : Observer<Boolean> {

        /**
         * Only true clears the error; false and null change nothing.
         */
        override fun onChanged(loading: Boolean?) {
            resetOnLoading(loading)
        }

        private fun resetOnLoading(loading: Boolean?) {
            if (loading == true) {
                data.value = false
            }
        }
    }

    private class BasketLoadingObserver(private val data: MediatorLiveData<Boolean>) : Observer<NyxBasket> {

        override fun onChanged(basket: NyxBasket?) {
            resetOnBasket(basket)
        }

        private fun resetOnBasket(basket: NyxBasket?) {
            // Any basket emission, even null, ends loading.
            data.value = false
        }
    }
}
