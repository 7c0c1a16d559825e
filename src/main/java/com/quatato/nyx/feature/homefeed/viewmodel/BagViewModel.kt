/*
 * Drives the bag screen. Refresh loads the basket, re-applies any pending coupon and merges saved
 * address info, then publishes the basket and fetches its product details; an empty basket gets
 * recommended products instead. Results and failures reach the UI only through the LiveData
 * fields, whose mediators derive loading, updating and error state from product emissions.
 * Quantity edits change the displayed basket at once and hand the server change to a keyed
 * debouncer, whose results return through the same refresh callback. Every value is assigned with
 * the LiveData value setter, which must run on the main thread.
 */
package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel

import com.a.a.KeyedDebouncer
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.NyxRichRelevance
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.AuthResponse
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.quatato.nyx.feature.base.util.ParcelableUtil
import com.quatato.nyx.feature.base.util.SavedAddressUtil
import com.richrelevance.recommendations.PlacementResponseInfo

import io.getpivot.demandware.model.CouponItem
import io.getpivot.demandware.model.ProductItem

import retrofit2.Call

import timber.log.Timber

class BagViewModel : ViewModel() {
  companion object {
    /**
     * Fallback ids, used when the recommendations response has no first placement or no product
     * list there.
     */
    private val featuredProductIds = listOf("NYX_335", "NYX_015", "NYX_028", "NYX_162", "NYX_164",
        "NYX_186")
  }

  val basketLiveData: MutableLiveData<NyxBasket> by lazy { MutableLiveData<NyxBasket>() }
  /**
   * Starts from App.currentLoyaltyCustomer on first access and is replaced by each successful
   * LoyaltyApi.getCustomer response.
   */
  val loyaltyCustomerLiveData: MutableLiveData<LoyaltyCustomer> by lazy { MutableLiveData<LoyaltyCustomer>().apply { value = App.currentLoyaltyCustomer } }
  val productsLiveData: MutableLiveData<List<NyxProduct>> by lazy { MutableLiveData<List<NyxProduct>>().apply { value = ArrayList() } }
  /**
   * Cleared to null whenever products are published or loading turns true, so an error stays
   * visible only until the next load starts or succeeds. Mediator sources fire only while this
   * mediator itself has an active observer.
   */
  val errorLiveData: MediatorLiveData<Throwable> by lazy {
    MediatorLiveData<Throwable>().apply {
      addSource(productsLiveData, ErrorClearingOnProductsObserver(this))
      addSource(isLoadingLiveData, ErrorClearingOnLoadingObserver(this))
    }
  }
  /**
   * Set true by refresh and coupon removal, and set false by any product or featured-product
   * emission and by most failure callbacks. For an empty basket, the empty products list clears it
   * before the recommendations arrive.
   */
  val isLoadingLiveData: MediatorLiveData<Boolean> by lazy {
    MediatorLiveData<Boolean>().apply {
      value = false
      addSource(featuredProductsLiveData, LoadingOnProductsObserver(
          this))
      addSource(productsLiveData, LoadingOnCustomerObserver(this))
    }
  }
  /**
   * True from a quantity edit until products are next published or fetchBasket runs.
   */
  val isUpdatingQuantitiesLiveData: MediatorLiveData<Boolean> by lazy {
    MediatorLiveData<Boolean>().apply {
      value = false
      addSource(productsLiveData, UpdatingOnCustomerObserver(this))
    }
  }
  val featuredProductsLiveData: MutableLiveData<List<NyxProduct>> by lazy { MutableLiveData<List<NyxProduct>>().apply { value = ArrayList() } }

  /**
   * Outstanding product-detail requests, cancelled before each new product load so an older
   * response cannot overwrite newer results.
   */
  private var productCalls: ArrayList<Call<NyxProductResult>>? = null
  private var customerCall: Call<AuthResponse>? = null
  /**
   * Coupon code waiting to be applied; set by refresh and cleared once a basket response has been
   * handled.
   */
  private var couponCode: String? = null

  private val basketProductsCallback = object : io.getpivot.api.ApiCallback<ArrayList<NyxProduct>> {
    override fun onResponse(result: ArrayList<NyxProduct>) {
      productsLiveData.value = result
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      errorLiveData.value = throwable
      isLoadingLiveData.value = false
    }
  }
  private val recommendedProductsCallback = object : io.getpivot.api.ApiCallback<ArrayList<NyxProduct>> {
    override fun onResponse(result: ArrayList<NyxProduct>) {
      featuredProductsLiveData.value = result
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      errorLiveData.value = throwable
      isLoadingLiveData.value = false
    }
  }
  private val homeRecommendationsCallback = object : io.getpivot.api.ApiCallback<PlacementResponseInfo> {
    override fun onResponse(result: PlacementResponseInfo) {
      // Example: null or empty placements yield the six fallback ids, but a first placement with
      // an empty product list yields an empty id list, not the fallback.
      val productIds = result.placements?.firstOrNull()?.recommendedProducts?.map { it.id } ?: featuredProductIds

      fetchRecommendedProducts(productIds)
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      errorLiveData.value = throwable
      isLoadingLiveData.value = false
    }
  }
  /**
   * Receives the basket after the pending coupon was added; clearing the code stops the coupon
   * check from running again, then it continues as couponUpdateCallback's else branch does.
   */
  private val basketAddressCallback = object : io.getpivot.api.ApiCallback<NyxBasket> {
    override fun onResponse(result: NyxBasket) {
      couponCode = null
      SavedAddressUtil.loadAddressInfoIntoBasketFromPrefs(result, basketRefreshCallback)
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      errorLiveData.value = throwable
      isLoadingLiveData.value = false
    }
  }
  private val couponUpdateCallback = object : io.getpivot.api.ApiCallback<NyxBasket> {
    override fun onResponse(result: NyxBasket) {
      // Re-apply the pending coupon code if the basket does not carry it yet
      if (couponCode != null && (result.couponItems?.count { it.code == couponCode } ?: 0) == 0) {
        // Example: with couponCode "SAVE10" and couponItems null or lacking that code, the count
        // is 0, so the coupon is added; if the basket already holds "SAVE10", the count is 1 and
        // the code is just cleared.
        val couponItem = CouponItem.create(couponCode)
        App.basketManager!!.addCouponToBasket(couponItem, basketAddressCallback)
      } else {
        couponCode = null
        SavedAddressUtil.loadAddressInfoIntoBasketFromPrefs(result, basketRefreshCallback)
      }
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      errorLiveData.value = throwable
      isLoadingLiveData.value = false
    }
  }
  private val basketRefreshCallback = object : io.getpivot.api.ApiCallback<NyxBasket> {
    override fun onResponse(basket: NyxBasket) {
      // Publishes the value from ParcelableUtil.clone, not the basket argument; later quantity
      // edits mutate the published object in place.
      basketLiveData.value = ParcelableUtil.clone(basket)
      if (basket.productItems?.isNotEmpty() == true) {
        forwardBasketProducts(basket)
      } else {
        // Empty basket: recommendations replace basket products, and the empty list still notifies
        // product observers.
        loadHomeRecommendations()
        productsLiveData.value = ArrayList()
      }
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      errorLiveData.value = throwable
      // A failed quantity change reloads the basket so displayed quantities match the server;
      // fetchBasket clears the updating flag first, so a second failure takes the else branch and
      // ends loading instead of reloading again.
      if (isUpdatingQuantitiesLiveData.value == true)
        fetchBasket()
      else
        isLoadingLiveData.value = false
    }
  }
  /**
   * Runs alongside the basket request; failures are only logged and leave error and loading state
   * untouched.
   */
  private val loyaltyCustomerCallback = object : io.getpivot.api.ApiCallback<LoyaltyCustomer> {
    override fun onResponse(result: LoyaltyCustomer) {
      loyaltyCustomerLiveData.value = result
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
    }
  }
  private val quantityUpdater = object : KeyedDebouncer<ProductItem, Double>() {
    override fun onDebounced(productItem: ProductItem, newQuantity: Double) {
      Timber.d("Changing item %s to %f", productItem.productName, newQuantity)
      // Zero or a negative quantity removes the line; itemId names the basket line and productId
      // builds its replacement.
      if (newQuantity > 0) {
        App.basketManager?.updateProductInBasket(productItem.itemId, ProductItem.createProductItemForBasket(productItem.productId, newQuantity), basketRefreshCallback)
      } else {
        App.basketManager?.removeProductFromBasket(productItem.itemId, basketRefreshCallback)
      }
    }
  }

  //region REFRESH
  fun refresh(couponCode: String? = null) {
    // couponCode is stored before the loading guard, so a refresh skipped during a running load
    // still leaves its code for the in-flight couponUpdateCallback, and a null argument clears any
    // pending code.
    val customer = App.currentCustomer
    this.couponCode = couponCode
    if (isLoadingLiveData.value == true) return
    if (customer == null) {
      errorLiveData.value = Exception("currentCustomer is null")
      return
    }
    // Set inline, so a second call made before the responses arrive is stopped by the guard above.
    isLoadingLiveData.value = true
    // Stops product results for the previous basket from landing after the new one.
    productCalls?.apply { forEach { it.cancel() } }
    App.basketManager!!.getBasket(couponUpdateCallback)
    customerCall?.cancel()
    customerCall = LoyaltyApi.getCustomer(loyaltyCustomerCallback)
  }
  //endregion

  //region UPDATE QUANTITIES
  fun updateItemQuantity(productItem: ProductItem, newQuantity: Double) {
    // Mutates the matching item inside the published basket, then reassigns the same object to
    // notify observers, so the UI shows the new quantity before the server confirms it.
    basketLiveData.value?.let { basket ->
      basket.productItems?.firstOrNull { it.itemId == productItem.itemId }?.apply { quantity = newQuantity }
    }
    basketLiveData.value = basketLiveData.value
    quantityUpdater.debounce(productItem, newQuantity)
    isUpdatingQuantitiesLiveData.value = true
  }

  fun updateProductQuantity(product: NyxProduct, newQuantity: Double) {
    // Matches by productId rather than itemId and returns silently when there is no basket or
    // match; only the first line with that product changes.
    val productItem = basketLiveData.value?.productItems?.firstOrNull { product.id == it.productId } ?: return
    productItem.quantity = newQuantity
    basketLiveData.value = basketLiveData.value
    quantityUpdater.debounce(productItem, newQuantity)
    isUpdatingQuantitiesLiveData.value = true
  }
  //endregion

  fun removeCoupon(couponItem: CouponItem) {
    // Ignored while a load runs; the response goes through couponUpdateCallback, which may re-add
    // a pending couponCode.
    if (isLoadingLiveData.value == true) return

    isLoadingLiveData.value = true
    App.basketManager!!.removeCouponFromBasket(couponItem.couponItemId, couponUpdateCallback)
  }

  /**
   * Sends one removal per coupon with a matching code and, unlike removeCoupon, does not return
   * early while loading; each response goes through couponUpdateCallback.
   */
  fun removeCouponByCode(couponCode: String) {
    basketLiveData.value?.let { basket ->
      basket.couponItems?.filter { it.code == couponCode }?.forEach { coupon ->
        if (isLoadingLiveData.value != true) isLoadingLiveData.value = true
        App.basketManager!!.removeCouponFromBasket(coupon.couponItemId, couponUpdateCallback)
      }
    }
  }

  private fun forwardBasketProducts(basket: NyxBasket) {
    productCalls?.apply { forEach { it.cancel() } }
    // Reached only when productItems is non-empty.
    val ids = basket.productItems.map { it.productId }
    productCalls = NyxDemandware.api.getProductsList(ids, NyxExpansion.builder(),
        basketProductsCallback)
  }

  private fun loadHomeRecommendations() {
    productCalls?.apply { forEach { it.cancel() } }
    // This call is not kept in productCalls, so later cancels reach only the product request
    // started from its response.
    NyxRichRelevance.getHomeRecommendations(homeRecommendationsCallback)
  }

  private fun fetchRecommendedProducts(featuredProductIds: List<String>) {
    productCalls?.apply { forEach { it.cancel() } }
    productCalls = NyxDemandware.api.getProductsList(featuredProductIds, NyxExpansion.builder(),
        recommendedProductsCallback)
  }

  /**
   * Used only to resync after a failed basket update.
   */
  private fun fetchBasket() {
    isUpdatingQuantitiesLiveData.value = false
    App.basketManager!!.getBasket(basketRefreshCallback)
  }

  /**
   * Any products emission, including an empty list, clears the error.
   */
  private class ErrorClearingOnProductsObserver(val data: MediatorLiveData<Throwable>) : Observer<List<NyxProduct>?> {
    override fun onChanged(t: List<NyxProduct>?) {
      data.value = null
    }
  }

  private class ErrorClearingOnLoadingObserver(val data: MediatorLiveData<Throwable>) : Observer<Boolean?> {
    override fun onChanged(isLoading: Boolean?) {
      if (isLoading == true) data.value = null
    }
  }

  /**
   * Fed by featuredProductsLiveData; any emission ends loading.
   */
  private class LoadingOnProductsObserver(val data: MediatorLiveData<Boolean>) : Observer<List<NyxProduct>?> {
    override fun onChanged(t: List<NyxProduct>?) {
      data.value = false
    }
  }

  /**
   * Fed by productsLiveData; any emission ends loading.
   */
  private class LoadingOnCustomerObserver(val data: MediatorLiveData<Boolean>) : Observer<List<NyxProduct>?> {
    override fun onChanged(t: List<NyxProduct>?) {
      data.value = false
    }
  }

  /**
   * Ends the updating state once products are published, including the empty list for an empty
   * basket.
   */
  private class UpdatingOnCustomerObserver(val data: MediatorLiveData<Boolean>) : Observer<List<NyxProduct>?> {
    override fun onChanged(t: List<NyxProduct>?) {
      data.value = false
    }
  }
}
