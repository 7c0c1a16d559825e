/*
 * Finds one order of the signed-in customer by paging through that customer's order list, ten
 * orders per page by default. loadOrder records the wanted id and fetches the first page. The
 * callback scans each page and requests the next one while the order is missing and more remain.
 * Once the pages run out or a call fails, it publishes a string resource id as the error.
 */
package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxCustomerOrderResult
import com.quatato.nyx.feature.base.model.NyxOrder
import io.getpivot.api.ApiCallback
import retrofit2.Call
import timber.log.Timber

class OrderDetailsViewModel : ViewModel() {
  val orderIdLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
  val errorLiveData: MutableLiveData<Int?> by lazy { MutableLiveData<Int?>() }
  val orderDetailsLiveData: MutableLiveData<NyxOrder> by lazy { MutableLiveData<NyxOrder>() }

  private val ordersCallback = object : ApiCallback<NyxCustomerOrderResult?> {
    override fun onResponse(result: NyxCustomerOrderResult?) {
      val customer = App.currentCustomer
      val order = result!!.data.firstOrNull { it.orderNo == orderIdLiveData.value }
      // The next page starts at start + count. With total 25, start 10 and count 10, 25 > 20, so
      // offset 20 is fetched. With start 20 and count 5, 25 is not > 25, so the error is set. With
      // no signed-in customer, paging also stops with the error.
      if (order != null) {
        orderDetailsLiveData.value = order
      } else if (result.total > result.start + result.count && customer != null) {
        // No order found?  It's probably on the next page
        fetchOrders(customer.customerId, orderIdLiveData.value!!, result.start + result.count)
      } else {
        // We went through all of the pages, the order must not be available
        errorLiveData.value = R.string.message_unable_to_load_content
      }
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      errorLiveData.value = R.string.message_unable_to_load_content
    }
  }

  private var pendingCall: Call<NyxCustomerOrderResult?>? = null

  /**
   * Does nothing when no customer is signed in, leaving every LiveData unchanged.
   */
  fun loadOrder(orderId: String) {
    val customer = App.currentCustomer
    if (customer != null) {
      orderIdLiveData.value = orderId
      fetchOrders(customer.customerId, orderId)
    }
  }

  private fun fetchOrders(customerId: String, orderId: String, offset: Int = 0, count: Int = 10) {
    // Any earlier error is cleared before each page request, so observers see null while a page
    // loads.
    errorLiveData.value = null
    pendingCall?.cancel()
    pendingCall = NyxDemandware.api.getCustomerOrders(customerId, offset, count, ordersCallback)
  }

}
