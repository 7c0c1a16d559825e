/*
 * Holds loyalty screen state in lazily created LiveData holders: the app customer, the loyalty
 * customer, its events, an error string resource id, an authenticated flag and a loading flag.
 * loadLoyaltyCustomer reads App.currentCustomer and, only for a "registered" customer, requests
 * the loyalty customer, then chains an events request after that response. A NoApiKeyException
 * refreshes the customer through LoginUtil and reloads, bounded by retryCount. Loading is a
 * mediator that turns false whenever the loyalty customer value is set.
 */
package com.quatato.nyx.feature.base.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.util.LoginUtil
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.exception.NoApiKeyException
import timber.log.Timber

/**
 * View model for exposing loyalty customer live data.
 */
open class LoyaltyViewModel : ViewModel(), LoyaltyCustomerViewModel {
    private val loyaltyCustomerLazy = lazy {
        MutableLiveData<LoyaltyCustomer>()
    }

    override val loyaltyCustomerLiveData: MutableLiveData<LoyaltyCustomer> get() = loyaltyCustomerLazy.value

    private val customerLazy = lazy {
        MutableLiveData<NyxCustomer>()
    }

    val customerLiveData: MutableLiveData<NyxCustomer> get() = customerLazy.value

    private val errorLazy = lazy {
        MutableLiveData<Int>()
    }

    val errorLiveData: MutableLiveData<Int> get() = errorLazy.value

    private val eventsLazy = lazy {
        MutableLiveData<List<Event>>()
    }

    val eventsLiveData: MutableLiveData<List<Event>> get() = eventsLazy.value

    private val authenticatedLazy = lazy {
        MutableLiveData<Boolean>().apply {
            // Captures App.isAuthenticated once, at first access; later changes arrive only
            // through authenticated().
            value = App.isAuthenticated
        }
    }

    val isAuthenticatedLiveDate: MutableLiveData<Boolean> get() = authenticatedLazy.value

    private val loadingLazy = lazy {
        MediatorLiveData<Boolean>().apply {
            value = false

            // Any emission, including null, sets loading back to false, as long as the mediator
            // has an active observer.
            addSource(loyaltyCustomerLiveData, LoadingObserver(this))
        }
    }

    val isLoadingLiveData: MediatorLiveData<Boolean> get() = loadingLazy.value

    /**
     * Remaining attempts to refresh the customer after a missing API key.
     */
    private var retryCount = 3

    override fun loadLoyaltyCustomer() {
        val customer = App.currentCustomer

        // Loading is raised only when no loyalty customer is held yet, so a reload keeps showing
        // old data without the flag.
        if (loyaltyCustomerLiveData.value == null) {
            isLoadingLiveData.value = true
        }
        customerLiveData.value = customer

        if (customer?.authType == "registered") {
            customer.customerNumber
            LoyaltyApi.getCustomer(object : ApiCallback<LoyaltyCustomer> {
                public override fun onResponse(value: LoyaltyCustomer?) {
                    // Setting this also ends loading through LoadingObserver; an events failure
                    // afterwards only sets errorLiveData.
                    loyaltyCustomerLiveData.value = value

                    LoyaltyApi.getEvents(object : ApiCallback<List<Event>> {
                        public override fun onResponse(value: List<Event>?) {
                            eventsLiveData.value = value
                        }

                        override fun onFailure(throwable: Throwable) {
                            Timber.e(throwable, "Get loyalty events failed")

                            errorLiveData.value = R.string.message_unable_to_load_content
                        }
                    })
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable, "Get loyalty customer failed")

                    // Pre-decrement with the initial value of 3: the first two NoApiKeyException
                    // failures retry (3→2, 2→1) and the third goes to the error branch (1→0). The
                    // counter is never reset, so it spans every call for the life of this view
                    // model.
                    if (throwable is NoApiKeyException && (--retryCount) > 0) {
                        LoginUtil.updateCurrentCustomer(object : ApiCallback<NyxCustomer> {
                            override fun onResponse(value: NyxCustomer?) {
                                // Recursion re-reads App.currentCustomer after the refresh and
                                // repeats the whole flow.
                                loadLoyaltyCustomer()
                            }

                            override fun onFailure(throwable: Throwable) {
                                Timber.e(throwable, "Get loyalty customer failed")

                                isLoadingLiveData.value = false
                                errorLiveData.value = R.string.message_unable_to_load_content
                            }
                        })
                    } else {
                        isLoadingLiveData.value = false
                        errorLiveData.value = R.string.message_unable_to_load_content
                    }
                }
            })
        } else {
            // A guest or null customer skips the network; clearing the value also ends loading
            // through the mediator.
            loyaltyCustomerLiveData.value = null
        }
    }

    /**
     * Call to signify the view model is now authenticated.
     */
    fun authenticated() {
        // Only ever set to true; nothing here sets it back to false.
        isAuthenticatedLiveDate.value = true
    }

    private class LoadingObserver(private val data: MediatorLiveData<Boolean>)
        : Observer<LoyaltyCustomer> {

        /**
         * The value is ignored: any change means the load has finished.
         */
        override fun onChanged(customer: LoyaltyCustomer?) {
            data.value = false
        }
    }
}
