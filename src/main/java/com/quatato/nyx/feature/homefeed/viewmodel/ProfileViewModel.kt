/*
 * Holds the current customer as LiveData, seeded from App.currentCustomer on first access.
 * loadCustomer refreshes it from the API using the last signed-in customer id.
 */
package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxCustomer
import io.getpivot.api.ApiCallback
import retrofit2.Call
import timber.log.Timber

class ProfileViewModel : ViewModel() {

  val customerLiveData: MutableLiveData<NyxCustomer> by lazy {
    val customerLiveData = MutableLiveData<NyxCustomer>()
    customerLiveData.value = App.currentCustomer
    customerLiveData
  }
  private var pendingCall: Call<NyxCustomer?>? = null

  fun loadCustomer() {
    val customerId = App.preferences.lastSignedInCustomerId
    if (customerId != null) {
      pendingCall?.cancel()
      pendingCall = NyxDemandware.api.getCustomer(customerId, object : ApiCallback<NyxCustomer?> {
        override fun onResponse(customer: NyxCustomer?) {
          // The fetched customer is also written back to App.currentCustomer, which other view
          // models such as the order lookup read. On failure only a log entry is made, and both
          // keep their old value.
          App.currentCustomer = customer
          customerLiveData.value = customer
        }

        override fun onFailure(throwable: Throwable) {
          Timber.e(throwable)
        }
      })
    }
  }

}
