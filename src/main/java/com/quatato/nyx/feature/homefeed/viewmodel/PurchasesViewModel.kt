/*
 * Loads a signed-in customer's orders page by page and exposes the list, loading, loading-more,
 * error and total-count state as LiveData. A refresh clears the list and the last page, cancels
 * any pending request and asks for the first page. Each response is stored in lastResultLiveData
 * and its orders are appended to the list, and loadMoreOrders reads that stored page to request
 * the next one. The three flags are MediatorLiveData fed by ordersLiveData, so a change to the
 * list resets them, while the total count follows lastResultLiveData.
 */
package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxCustomerOrderResult
import com.quatato.nyx.feature.base.model.NyxOrder

import io.getpivot.api.ApiCallback

import retrofit2.Call

import timber.log.Timber

class PurchasesViewModel : ViewModel() {

  val ordersLiveData: MutableLiveData<List<NyxOrder>> by lazy(OrdersFactory::createOrdersLiveData)
  val isLoadingLiveData: MediatorLiveData<Boolean> by lazy(IsLoadingFactory()::createIsLoadingLiveData)
  val isLoadingMoreLiveData: MediatorLiveData<Boolean> by lazy(IsLoadingMoreFactory()::createIsLoadingMoreLiveData)
  val isErrorLiveData: MediatorLiveData<Boolean> by lazy(IsErrorFactory()::createIsErrorLiveData)
  val totalResultsLiveData: MediatorLiveData<Int> by lazy(TotalResultsFactory()::createTotalResultsLiveData)

  /**
   * Holds the paging data of the newest response; it stays null until the first page arrives and
   * after each refresh, and while null loadMoreOrders asks for nothing.
   */
  private val lastResultLiveData: MutableLiveData<NyxCustomerOrderResult> by lazy(LastResultFactory::createLastResultLiveData)

  private var pendingCall: Call<NyxCustomerOrderResult>? = null
  private val ordersCallback = object : ApiCallback<NyxCustomerOrderResult> {
    override fun onResponse(result: NyxCustomerOrderResult) {
      lastResultLiveData.value = result
      // After a refresh the list is null, so orEmpty makes the first page start from an empty
      // list.
      ordersLiveData.value = ordersLiveData.value.orEmpty() + result.data
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      isLoadingLiveData.value = false
      isLoadingMoreLiveData.value = false
      isErrorLiveData.value = true
    }
  }

  /**
   * Does nothing when no customer is set.
   */
  fun refreshOrders() {
    App.currentCustomer?.let {
      fetchOrders(it.customerId)
    }
  }

  /**
   * Returns false when there is no customer, no page yet or nothing left, and true when a page
   * request is already running or has just started. Example: start 0, count 20, total 45 asks for
   * start 20; later start 40, count 5 gives 45, which is not below 45, so it stops.
   */
  fun loadMoreOrders(): Boolean {
    val customer = App.currentCustomer ?: return false

    val result = lastResultLiveData.value ?: return false
    val nextSetOfResultsStart = result.start + result.count
    if (result.total <= nextSetOfResultsStart) return false

    // Keeps a second page request from overlapping the running one.
    if (isLoadingMoreLiveData.value == true) return true

    isLoadingMoreLiveData.value = true
    pendingCall = NyxDemandware.api.getCustomerOrders(
        customer.customerId,
        nextSetOfResultsStart,
        result.count,
        ordersCallback
    )
    return true
  }

  private fun fetchOrders(customerId: String) {
    isLoadingLiveData.value = true
    // Clearing the last page as well blocks loadMoreOrders until the new first page arrives.
    ordersLiveData.value = null
    lastResultLiveData.value = null
    // Cancels an earlier request so its page cannot be appended to the list that was just cleared.
    pendingCall?.cancel()
    pendingCall = NyxDemandware.api.getCustomerOrders(customerId, ordersCallback)
  }

  // Delegates

  private object OrdersFactory {

    fun createOrdersLiveData(): MutableLiveData<List<NyxOrder>> {
      return MutableLiveData()
    }

  }

  /**
   * Inner class so its observer can reach the view model's ordersLiveData; creating
   * isLoadingLiveData lazily makes this link.
   */
  private inner class IsLoadingFactory {

    inner class LoadingClearObserver(private val data: MediatorLiveData<Boolean>) :
      Observer<List<NyxOrder>> {
      override fun onChanged(t: List<NyxOrder>?) = updateLoading(t)
      fun updateLoading(orders: List<NyxOrder>?) {
        // The null set by a refresh does not end loading; a failure ends it in ordersCallback.
        if (orders == null) return
        data.value = false
      }

    }

    fun createIsLoadingLiveData(): MediatorLiveData<Boolean> {
      return MediatorLiveData<Boolean>().apply {
        value = false
        addSource(this@PurchasesViewModel.ordersLiveData, LoadingClearObserver(this))
      }
    }

  }

  private inner class IsLoadingMoreFactory {

    inner class LoadingMoreResetObserver(private val data: MediatorLiveData<Boolean>) :
      Observer<List<NyxOrder>> {
      override fun onChanged(t: List<NyxOrder>?) = resetLoadingMore(t)
      fun resetLoadingMore(orders: List<NyxOrder>?) {
        // Any change to the list, including a newly appended page, ends the load-more state.
        data.value = false
      }

    }

    fun createIsLoadingMoreLiveData(): MediatorLiveData<Boolean> {
      return MediatorLiveData<Boolean>().apply {
        value = false
        addSource(this@PurchasesViewModel.ordersLiveData, LoadingMoreResetObserver(this))
      }
    }

  }

  private inner class IsErrorFactory {

    inner class ErrorResetObserver(private val data: MediatorLiveData<Boolean>) :
      Observer<List<NyxOrder>> {
      override fun onChanged(t: List<NyxOrder>?) = resetError(t)
      fun resetError(results: List<NyxOrder>?) {
        // The null set by a refresh also clears an earlier error.
        data.value = false
      }

    }

    fun createIsErrorLiveData(): MediatorLiveData<Boolean> {
      return MediatorLiveData<Boolean>().apply {
        value = false
        addSource(this@PurchasesViewModel.ordersLiveData, ErrorResetObserver(this))
      }
    }

  }

  private object LastResultFactory {

    fun createLastResultLiveData(): MutableLiveData<NyxCustomerOrderResult> {
      return MutableLiveData()
    }

  }

  private inner class TotalResultsFactory {

    inner class TotalResultsObserver(private val data: MediatorLiveData<Int>) :
      Observer<NyxCustomerOrderResult> {
      override fun onChanged(t: NyxCustomerOrderResult?) = updateTotalResults(t)
      fun updateTotalResults(nyxCustomerOrderResult: NyxCustomerOrderResult?) {
        // A refresh sets the last page to null, so the total becomes null too.
        data.value = nyxCustomerOrderResult?.total
      }

    }

    fun createTotalResultsLiveData(): MediatorLiveData<Int> {
      return MediatorLiveData<Int>().apply {
        // Has no starting value, unlike the Boolean flags, until the last page first changes.
        addSource(this@PurchasesViewModel.lastResultLiveData, TotalResultsObserver(this))
      }
    }

  }

}
