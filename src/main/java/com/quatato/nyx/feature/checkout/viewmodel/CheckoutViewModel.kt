/*
 * Drives a checkout screen: it holds the basket, customer, selected addresses, email input and
 * loading and error flags as LiveData, and chains asynchronous basket-manager calls through shared
 * callbacks. Most basket responses go to basketCallback, which repairs the basket one step per
 * request until nothing is left to change. Only then does addressesCallback publish the basket,
 * which clears the loading flag through LoadingObserver. Order submission reports back through
 * EventBus events, so the model registers in init and unregisters in onCleared.
 */
package com.quatato.nyx.feature.checkout.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.support.v7.app.AppCompatActivity
import android.util.Patterns
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.event.OrderSubmissionFailureEvent
import com.quatato.nyx.feature.base.event.OrderSubmissionSuccessEvent
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.model.NyxOrderPaymentInstrument
import com.quatato.nyx.feature.base.util.LoginUtil
import com.quatato.nyx.feature.base.util.SavedAddressUtil
import com.quatato.nyx.feature.checkout.order.OrderCompletionHandler
import com.quatato.nyx.feature.checkout.service.SubmitOrderService
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.exception.DemandwareException
import io.getpivot.demandware.model.Address
import io.getpivot.demandware.model.CustomerInfo
import io.getpivot.demandware.model.OrderAddress
import io.getpivot.demandware.model.Shipment
import io.getpivot.demandware.model.ShippingMethod
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import timber.log.Timber
import java.util.regex.Pattern

class CheckoutViewModel : ViewModel() {

  val basketLiveData: MutableLiveData<NyxBasket> by lazy { MutableLiveData<NyxBasket>() }
  val orderLiveData: MutableLiveData<NyxOrder> by lazy { MutableLiveData<NyxOrder>() }
  val selectedAddressesLiveData: MutableLiveData<List<Address>> by lazy {
    MutableLiveData<List<Address>>().apply {
      value = emptyList()
    }
  }
  val customerLiveData: MutableLiveData<NyxCustomer> by lazy {
    MutableLiveData<NyxCustomer>().apply {
      value = App.currentCustomer
    }
  }
  val orderSubmissionErrorLiveData: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }
  val demandwareErrorLiveData: MutableLiveData<DemandwareException> by lazy { MutableLiveData<DemandwareException>() }
  /**
   * Starts false and is reset to false by LoadingErrorObserver whenever loading turns true, so
   * each new request clears an earlier error. reportError sets it for non-Demandware failures, and
   * the customer and submit callbacks set it too.
   */
  val isLoadingErrorLiveData: MediatorLiveData<Boolean> by lazy {
    MediatorLiveData<Boolean>().apply {
      value = false
      addSource(isLoadingLiveData, LoadingErrorObserver(this))
    }
  }
  /**
   * Has no initial value. Request methods set it true, and LoadingObserver sets it false once
   * basketLiveData gets a basket. As with any MediatorLiveData, source changes are forwarded only
   * while it has an active observer.
   */
  val isLoadingLiveData: MediatorLiveData<Boolean> by lazy {
    MediatorLiveData<Boolean>().apply {
      addSource(basketLiveData, LoadingObserver(this))
    }
  }
  val isPaypalSelecetedLiveData: MediatorLiveData<Boolean> by lazy {
    MediatorLiveData<Boolean>().apply {
      value = false
      addSource(basketLiveData, PaypalSelectionObserver(this))
    }
  }
  val emailAddressLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
  val isEmailValidLiveData: MediatorLiveData<Boolean> by lazy {
    val liveData = MediatorLiveData<Boolean>()
    liveData.addSource(emailAddressLiveData, EmailValidObserver(liveData, this))
    liveData
  }

  /**
   * When true, reportError reloads the basket with this flag cleared, so at most one automatic
   * reload follows a failure.
   */
  private var reloadOnError = false
  /**
   * Kept so a newer customer refresh can cancel one still in flight, leaving only the latest
   * response to write customerLiveData.
   */
  private var customerCall: Call<NyxCustomer>? = null
  /**
   * Once updateEmailAddress sets it, basketCallback stops replacing an invalid basket email with
   * the saved one.
   */
  private var emailUpdatePending = false

  override fun onCleared() {
    super.onCleared()

    EventBus.getDefault().unregister(this)
  }

  fun refreshBasket() {
    if (isLoadingLiveData.value == true) return
    loadBasket(reloadBasket = true)
  }

  fun selectAddress(selectedAddress: Address) {
    // Published before any network call so the choice shows at once; addressesCallback later
    // replaces it with the addresses of all returned shipments.
    selectedAddressesLiveData.value = listOf(selectedAddress)
    val mgr = App.basketManager!!
    val basket = mgr.localBasket
    val orderAddress = OrderAddress.create(selectedAddress)
    if (isLoadingLiveData.value != true) isLoadingLiveData.value = true
    reloadOnError = true
    // For a registered customer, an address that is not among the cached customer's addresses
    // triggers a customer refresh.
    if (App.currentCustomer!!.authType == "registered") {
      val customer = customerLiveData.value
      val customerAddresses = customer?.customerAddresses
      if (customer == null || customerAddresses == null ||
          !customerAddresses.contains(selectedAddress)) {
        customerCall?.cancel()
        customerCall = LoginUtil.updateCurrentCustomer(customerCallback)
      }
    }
    // A basket without shipments gets a new shipment carrying the address; otherwise only the
    // first shipment's address is replaced.
    if (basket?.shipments == null || basket.shipments.isEmpty()) {
      val shipment = Shipment.create().setShippingAddress(orderAddress)
      App.basketManager!!.createShipment(shipment, basketCallback)
    } else {
      App.basketManager!!.createShipmentShippingAddress(basket.shipments[0].shipmentId, orderAddress, basketCallback)
    }
  }

  fun selectShippingMethod(selectedShippingMethod: ShippingMethod) {
    if (isLoadingLiveData.value != true) isLoadingLiveData.value = true
    App.basketManager!!.updateShippingMethod(selectedShippingMethod, basketCallback)
  }

  fun submitOrder(context: AppCompatActivity) {
    if (isEmailValidLiveData.value != true) return
    if (isLoadingLiveData.value != true) isLoadingLiveData.value = true
    val emailInput = emailAddressLiveData.value
    val basket = App.basketManager!!.localBasket
    // If the typed email already matches the basket's email, submission starts at once. Otherwise
    // the email is updated first, and SubmitOrderCallback submits the returned basket.
    if (emailInput == basket.customerInfo.email) {
      SubmitOrderService.startSubmit(context, basket)
    } else {
      updateEmailAddress(emailInput!!, SubmitOrderCallback(context, this))
    }
  }

  fun updateEmail(emailAddress: String) {
    updateEmailAddress(emailAddress, basketCallback)
  }

  fun setEmailInput(emailAddress: String) {
    emailAddressLiveData.value = emailAddress
  }

  fun selectPaypal() {
    isPaypalSelecetedLiveData.value = true
    removeGiftCard()
  }

  //
  // Event bus
  //
  @Subscribe fun onEvent(@Suppress("unused") event: OrderSubmissionSuccessEvent) {
    isLoadingLiveData.value = false
    orderLiveData.value = event.order
    OrderCompletionHandler.handleOrderSuccess(event.order)
  }

  @Subscribe fun onEvent(@Suppress("unused") event: OrderSubmissionFailureEvent) {
    // Loading is cleared first because refreshBasket returns early while loading is true.
    isLoadingLiveData.value = false
    orderSubmissionErrorLiveData.value = event.throwable
    OrderCompletionHandler.ignoreError(event.throwable)
    refreshBasket()
  }

  //
  // Callbacks
  //
  private val basketCallback = object : ApiCallback<NyxBasket> {
    // Each branch below sends a request whose response comes back here, so fixes apply one per
    // round trip in this priority order. Only the final branch reaches addressesCallback and
    // publishes the basket.
    override fun onResponse(basket: NyxBasket) {
      val savedEmailAddress = App.currentCustomer?.email
      val paymentInstruments = getUnusablePaymentInstruments(basket)
      val shipment = basket.shipments?.firstOrNull()
      val shipMethod = basket.shippingMethods?.firstOrNull { it.id == shipment?.shippingMethod?.id }
      when {
        // Handles one instrument per round: with two unusable instruments, two removals run before
        // the next branch is checked.
        paymentInstruments.isNotEmpty() -> removeInstrument(paymentInstruments.first())
        !basketEmailValid(basket) &&
            !emailUpdatePending &&
            savedEmailAddress.isNullOrBlank().not() -> updateEmail(savedEmailAddress!!)
        // A shipment with an address line but no total gets its current method reapplied, looked
        // up by id among the basket's methods.
        shipment != null && shipment.shipmentTotal == null && shipMethod != null &&
            shipment.shippingAddress?.address1.isNullOrBlank().not() -> selectShippingMethod(shipMethod)
        else -> SavedAddressUtil.loadAddressInfoIntoBasketFromPrefs(basket, addressesCallback)
      }
    }

    override fun onFailure(throwable: Throwable) = reportError(throwable)
  }

  private val addressesCallback = object : ApiCallback<NyxBasket> {
    override fun onResponse(basket: NyxBasket) {
      basketLiveData.value = basket
      selectedAddressesLiveData.value = basket.shipments?.map { it.shippingAddress } ?: emptyList()
    }

    override fun onFailure(throwable: Throwable) = reportError(throwable)
  }

  private val paymentRemovalCallback = object : ApiCallback<NyxBasket> {
    override fun onResponse(basket: NyxBasket) {
      // removeGiftCard re-reads the manager's local basket and, if it finds another instrument,
      // starts removing it with this same callback. basketCallback runs only when nothing is left
      // to remove.
      if (!removeGiftCard()) { // only call the normal basket callback if there was no further instrument to remove
        basketCallback.onResponse(basket)
      }
    }

    override fun onFailure(throwable: Throwable) = reportError(throwable)
  }

  private val customerCallback = object : ApiCallback<NyxCustomer> {
    override fun onResponse(customer: NyxCustomer) {
      customerLiveData.value = customer
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      isLoadingErrorLiveData.value = true
    }
  }

  init {
    // Without registration, order success and failure events would not reach this model.
    EventBus.getDefault().register(this)
  }

  //
  // Helpers
  //
  private fun loadBasket(reloadBasket: Boolean) {
    if (isLoadingLiveData.value != true) isLoadingLiveData.value = true
    // reportError passes false, so its reload cannot start a further reload on failure.
    reloadOnError = reloadBasket
    val currentCustomer = App.currentCustomer
    if (currentCustomer?.authType == "registered") {
      customerCall?.cancel()
      customerCall = LoginUtil.updateCurrentCustomer(customerCallback)
    } else {
      customerLiveData.value = App.currentCustomer
    }
    App.basketManager!!.getBasket(basketCallback)
  }

  private fun updateEmailAddress(emailAddress: String, callback: ApiCallback<NyxBasket>) {
    if (isLoadingLiveData.value != true) isLoadingLiveData.value = true
    setEmailInput(emailAddress)
    val customerInfo = CustomerInfo.create()
    customerInfo.setEmail(emailAddress)
    // Set before the request so basketCallback, which may handle the response, skips its own email
    // correction.
    emailUpdatePending = true
    App.basketManager!!.updateCustomerInfo(customerInfo, callback)
  }

  private fun removeGiftCard(): Boolean {
    val mgr = App.basketManager!!
    val basket = mgr.localBasket
    // Picks the first instrument whose method id is not GIFT_CARD. Returns true only when a
    // removal request was started, which tells paymentRemovalCallback to wait for another
    // response.
    val instrument =
        (basket as NyxBasket).paymentInstruments.firstOrNull { it.paymentMethodId != "GIFT_CARD" }
    when {
      instrument != null -> {
        if (isLoadingLiveData.value != true) isLoadingLiveData.value = true
        App.basketManager!!.removePaymentInstrument(instrument.paymentInstrumentId, paymentRemovalCallback)
        return true
      }
      else -> return false
    }
  }

  private fun basketEmailValid(basket: NyxBasket): Boolean =
      isValidEmail(basket.customerInfo?.email)

  private fun isValidEmail(email: String?): Boolean =
      email.isNullOrBlank().not() && Patterns.EMAIL_ADDRESS.matcher(email).matches() && // valid form
          emailPattern.matcher(email).matches()

  private fun getUnusablePaymentInstruments(basket: NyxBasket) =
      basket.nyxPaymentInstruments.filter {
        // Keeps credit cards without a subscription id plus every non-credit-card instrument.
        // Given a card with an id, a GIFT_CARD and a card without an id, the last two are
        // returned.
        it.paymentMethodId == "CREDIT_CARD" && it.cyberSourceSubscriptionId.isNullOrBlank() ||
            it.paymentMethodId != "CREDIT_CARD"
      }

  private fun removeInstrument(instrument: NyxOrderPaymentInstrument) {
    App.basketManager!!.removePaymentInstrument(instrument.paymentInstrumentId, basketCallback)
  }

  private fun reportError(throwable: Throwable) {
    Timber.e(throwable)
    when (throwable) {
      is DemandwareException -> demandwareErrorLiveData.value = throwable
      else -> isLoadingErrorLiveData.value = true
    }
    // With the flag set, loading stays on while the basket reloads; otherwise loading ends here.
    if (reloadOnError) {
      loadBasket(reloadBasket = false)
    } else {
      isLoadingLiveData.value = false
    }
  }

  //
  // Inner classes
  //
  private class SubmitOrderCallback(private var activity: AppCompatActivity,
      private var model: CheckoutViewModel) : ApiCallback<NyxBasket> {
    override fun onResponse(basket: NyxBasket) {
      SubmitOrderService.startSubmit(activity, basket)
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      // Both flags are written because this failure bypasses reportError and no basket arrives to
      // clear loading.
      model.isLoadingErrorLiveData.value = true
      model.isLoadingLiveData.value = false
    }
  }

  private class EmailValidObserver(val data: MediatorLiveData<Boolean>,
      private val model: CheckoutViewModel) : Observer<String> {
    override fun onChanged(emailAddress: String?) = updateValidity(emailAddress)

    private fun updateValidity(emailAddress: String?) {
      val currentValue = data.value
      val newValue = model.isValidEmail(emailAddress)
      // Writes only on change, so keystrokes that leave validity unchanged notify no one. The
      // value starts null, so the first input always writes.
      if (currentValue != newValue) {
        data.value = newValue
      }
    }
  }

  private class LoadingObserver(val data: MediatorLiveData<Boolean>) : Observer<NyxBasket> {
    override fun onChanged(basket: NyxBasket?) = resetLoading(basket)

    private fun resetLoading(basket: NyxBasket?) {
      data.value = false
    }
  }

  private class LoadingErrorObserver(val data: MediatorLiveData<Boolean>) : Observer<Boolean> {
    override fun onChanged(loading: Boolean?) = resetLoading(loading)

    private fun resetLoading(loading: Boolean?) {
      when (loading) {
        // Only the start of loading clears the error; false or null leave it unchanged.
        true -> data.value = false
      }
    }
  }

  private class PaypalSelectionObserver(val data: MediatorLiveData<Boolean>) : Observer<NyxBasket> {
    override fun onChanged(basket: NyxBasket?) = updatePaypalSelection(basket)

    private fun updatePaypalSelection(basket: NyxBasket?) {
      // True when no CREDIT_CARD instrument exists; a null basket or a null instrument list also
      // gives true.
      data.value = basket?.paymentInstruments?.firstOrNull {
        it.paymentMethodId == "CREDIT_CARD"
      } == null
    }
  }

  companion object {
    /**
     * Requires the text to end with a dot followed by two or more ASCII letters, digits or Unicode
     * letters, such as ".de".
     */
    private val emailPattern = Pattern.compile("^.*\\.[a-zA-Z0-9\\p{L}]{2,}")
  }
}
