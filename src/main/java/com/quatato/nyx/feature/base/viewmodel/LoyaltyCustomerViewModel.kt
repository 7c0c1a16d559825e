package com.quatato.nyx.feature.base.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer

/**
 * View model for exposing loyalty customer live data.
 */
interface LoyaltyCustomerViewModel {
    /**
     * Set by loadLoyaltyCustomer to the loaded loyalty customer, or null when none applies.
     */
    val loyaltyCustomerLiveData: MutableLiveData<LoyaltyCustomer>

    /**
     * Load associated loyalty customer.
     */
    fun loadLoyaltyCustomer()
}
