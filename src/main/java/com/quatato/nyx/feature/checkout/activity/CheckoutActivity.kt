/*
 * Runs the checkout screen, where the user enters an email, picks a payment method, shipping
 * address and shipping method, reviews totals and places the order. onLayoutReady wires the views
 * and adapters, and onViewModelReady subscribes to the view model's LiveData streams, which push
 * every new basket into the totals view, the three adapters and the checkout button. Taps on
 * adapter items arrive as @Subscribe event handlers that either change the selection in the view
 * model or open editors for a result. The checkout button validates the email first. It then
 * either starts PayPal with request code 4242, whose OK result submits the order in
 * onActivityResult, or submits the order directly.
 */
package com.quatato.nyx.feature.checkout.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R as BaseR
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.event.AddAddressClickEvent
import com.quatato.nyx.feature.base.event.AddCreditCardClickEvent
import com.quatato.nyx.feature.base.event.AddressClickEvent
import com.quatato.nyx.feature.base.event.OrderPaymentInstrumentClickEvent
import com.quatato.nyx.feature.base.event.PayPalPaymentMethodClickEvent
import com.quatato.nyx.feature.base.event.ShippingMethodClickEvent
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.ErrorCodeUtil
import com.quatato.nyx.feature.base.util.formatter.TraditionalPriceFormatter
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.viewholder.BagTotalsViewHolder
import com.quatato.nyx.feature.checkout.R
import com.quatato.nyx.feature.checkout.adapter.CheckoutAddressAdapter
import com.quatato.nyx.feature.checkout.adapter.CheckoutPaymentAdapter
import com.quatato.nyx.feature.checkout.adapter.CheckoutShippingAdapter
import com.quatato.nyx.feature.checkout.order.OrderCompletionHandler
import com.quatato.nyx.feature.checkout.viewmodel.CheckoutViewModel
import io.getpivot.demandware.model.CustomerAddress
import io.getpivot.demandware.model.Flash
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.sdk21.coroutines.onEditorAction
import org.jetbrains.anko.sdk21.coroutines.textChangedListener

/**
 * User may submit order using payment instrument or PayPal.
 */
class CheckoutActivity : ProgressActivity<CheckoutViewModel>(R.layout.activity_checkout, CheckoutViewModel::class), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created lazily from orderTotalsLayout. onLayoutReady adds its itemView to that same layout,
     * and it is rebound on every basket emission.
     */
    private val orderTotalsViewHolder: BagTotalsViewHolder by lazy {
        BagTotalsViewHolder.newInstance(findViewById<FrameLayout>(R.id.orderTotalsLayout) as ViewGroup)
    }

    private val paymentMethodsAdapter: CheckoutPaymentAdapter by lazy {
        CheckoutPaymentAdapter()
    }

    private val shippingAddressesAdapter: CheckoutAddressAdapter by lazy {
        CheckoutAddressAdapter(true)
    }

    private val shippingMethodsAdapter: CheckoutShippingAdapter by lazy {
        CheckoutShippingAdapter()
    }

    /**
     * Last known "scrolled below top" state, kept so the app bar elevation animates only when the
     * state flips.
     */
    private var canScrollUp = false
    /**
     * Makes the contact-and-payment analytics step fire once per activity instance, on the first
     * non-null basket.
     */
    private var basketTracked = false
    /**
     * Set on the first checkout tap. Until then, updateEmailError keeps the email field free of
     * error text, even while the email is invalid.
     */
    private var emailSubmitAttempted = false

    companion object {}

    /**
     * Every observer is bound to this activity's lifecycle. The method ends with refreshBasket,
     * which loads the basket these observers render.
     */
    override fun onViewModelReady(viewModel: CheckoutViewModel) {
        // A null value is treated as not loading, because only an explicit true shows progress.
        viewModel.isLoadingLiveData.observe(this, Observer { isLoading ->
            if (isLoading == true) showProgress() else hideProgress()
        })

        viewModel.isLoadingErrorLiveData.observe(this, Observer { isError ->
            if (isError == true) showError() else hideError()
        })

        // 4242 is the PayPal checkout request code
        viewModel.orderSubmissionErrorLiveData.observe(this, Observer { it?.let { OrderCompletionHandler.showError(it, this@CheckoutActivity, findViewById(R.id.snackbarView), 4242) } })

        // The !! on App.messageHelper throws if it has not been set when an error arrives.
        viewModel.demandwareErrorLiveData.observe(this, Observer { it?.let {
            val snackbar = Snackbar.make(findViewById(R.id.snackbarView), App.messageHelper!!.getErrorMessage(it), Snackbar.LENGTH_LONG)
            snackbar.show()
        } })

        // The value itself is ignored. updateEmailError re-reads it together with
        // emailSubmitAttempted.
        viewModel.isEmailValidLiveData.observe(this, Observer {
            updateEmailError()
        })

        // PayPal selection changes which basket flashes updateCheckoutButton tolerates, so the
        // button is recomputed here as well.
        viewModel.isPaypalSelecetedLiveData.observe(this, Observer { isPaypalSelected ->
            paymentMethodsAdapter.setSelectionHidden(isPaypalSelected == true)

            updateCheckoutButton()
        })

        viewModel.basketLiveData.observe(this, Observer { basket ->
            orderTotalsViewHolder.bind(basket, false, false)

            paymentMethodsAdapter.setBasket(basket)

            shippingAddressesAdapter.setBasket(basket)

            shippingMethodsAdapter.setBasket(basket)

            // The email is prefilled from the basket only while the field is blank, so text the
            // user has typed survives later refreshes.
            if (findViewById<TextInputEditText>(R.id.emailEditText).text.isNullOrBlank()) {
                findViewById<TextInputEditText>(R.id.emailEditText).setText(basket?.customerInfo?.email)
            }

            // Shows orderTotal formatted in the basket's currency. It falls back to the no_price
            // string when either the basket or orderTotal is null.
            findViewById<TextView>(R.id.checkoutTotalText).text = (basket?.let { currentBasket -> currentBasket.orderTotal?.let { TraditionalPriceFormatter.format(currentBasket.currency, it) } } ?: getString(BaseR.string.no_price))

            updateCheckoutButton()

            if (basket != null && !basketTracked) {
                basketTracked = true
                Analytics.trackCheckoutStepContactAndPaymentInfo(this, basket)
            }
        })

        // A null customer, or one with no addresses, clears the adapter to an empty list.
        viewModel.customerLiveData.observe(this, Observer { customer -> shippingAddressesAdapter.setAddresses(customer?.customerAddresses ?: listOf()) })

        viewModel.selectedAddressesLiveData.observe(this, Observer { addresses ->
            shippingAddressesAdapter.setSelectedAddresses(addresses ?: listOf())

            // Brings the first selected address into view. The position comes from the adapter's
            // own indexOfAddress lookup.
            addresses?.firstOrNull()?.let {
                findViewById<RecyclerView>(R.id.shippingAddressesRecyclerView).scrollToPosition(shippingAddressesAdapter.indexOfAddress(it))
            }
        })

        // Statuses "complete", "new" and "open" open the confirmation screen and close checkout,
        // and return@Observer skips the snackbar. Any other status, or a null order, shows the
        // boot fault message for the order's errorCode, or the generic "unable to submit" text
        // when there is none.
        viewModel.orderLiveData.observe(this, Observer {
            when (it?.status) {
                "complete", "new", "open" -> {
                    Navigator.navigateToOrderConfirmation(this, it)
                    finish()
                    return@Observer
                }
            }

            Snackbar.make(findViewById(R.id.snackbarView), ErrorCodeUtil.getBootFaultMessageForErrorCode(it?.errorCode) ?: getString(BaseR.string.checkout_unable_to_submit_order), Snackbar.LENGTH_LONG).show()
        })

        viewModel.refreshBasket()
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // When the boot response marks checkout disabled, a toast is shown and finish() is called.
        // The setup below still runs in this call.
        if (App.bootResponse != null && App.bootResponse!!.isCheckoutDisabled()) {
            Toast.makeText(this, BaseR.string.checkout_disabled, Toast.LENGTH_LONG).show()
            finish()
        }

        setupToolbar(findViewById<Toolbar>(R.id.toolbar), BaseR.string.checkout_title)

        findViewById<RecyclerView>(R.id.paymentMethodsRecyclerView).adapter = paymentMethodsAdapter

        findViewById<RecyclerView>(R.id.shippingAddressesRecyclerView).adapter = shippingAddressesAdapter

        findViewById<RecyclerView>(R.id.shippingMethodsRecyclerView).adapter = shippingMethodsAdapter

        // All three lists scroll horizontally. Each has its own LinearLayoutManager, since one
        // manager cannot serve several RecyclerViews.
        findViewById<RecyclerView>(R.id.paymentMethodsRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.shippingAddressesRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.shippingMethodsRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // The BaseR drawable acts as the gap between neighbouring address cards. The same
        // decoration is applied to shipping methods below.
        findViewById<RecyclerView>(R.id.shippingAddressesRecyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL).apply { this.setDrawable(getDrawable(BaseR.drawable.activity_horizontal_margin)) })

        findViewById<RecyclerView>(R.id.shippingMethodsRecyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL).apply { this.setDrawable(getDrawable(BaseR.drawable.activity_horizontal_margin)) })

        findViewById<FrameLayout>(R.id.orderTotalsLayout).addView(orderTotalsViewHolder.itemView)

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)

        // canScrollVertically(-1) is true once the content sits below its top. For example,
        // scrolling from 0 to 10px flips it from false to true and raises the app bar once;
        // further scrolling in the same state triggers no animation.
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            val canScrollVertically = findViewById<NestedScrollView>(R.id.scrollView).canScrollVertically(-1)
            if (canScrollUp != canScrollVertically) {
                canScrollUp = canScrollVertically
                animateAppBarElevation(canScrollUp)
            }
        }

        with (findViewById<TextInputEditText>(R.id.emailEditText)) {
            // Only the IME Done action commits the email. Other editor actions fall through the
            // when untouched.
            onEditorAction { _: TextView?, actionId: Int, _: KeyEvent? ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> submitEmail()
                }
            }

            // Each keystroke sends the raw text to setEmailInput. Validity comes back through
            // isEmailValidLiveData.
            textChangedListener {
                onTextChanged { text: CharSequence?, _: Int, _: Int, _: Int ->
                    viewModel.setEmailInput(text.toString())
                }
            }
        }

        // The shared progress view is made visible before the view model has reported any loading
        // state.
        findViewById<android.view.View>(BaseR.id.progress).visibility = android.view.View.VISIBLE

        with (findViewById<android.widget.Button>(R.id.checkoutButton)) {
            onClickWithCooldown { _ ->
                onClickCheckout()
            }
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenViewForCheckout(this, "Checkout Step 2 - Contact Info & Payment", "Checkout")
    }

    override fun onResume() {
        super.onResume()

        // A refresh happens only when a basket is already loaded, which leaves the first load to
        // onViewModelReady. nullableViewModel avoids touching viewModel before it is ready.
        if (nullableViewModel?.basketLiveData?.value != null) viewModel.refreshBasket()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // address creation
            42 -> {
                // The new address comes back in the "address" extra and becomes the selection. A
                // missing extra changes nothing.
                data?.getParcelableExtra<CustomerAddress>("address")?.let { viewModel.selectAddress(it) }
            }

            // PayPal checkout
            4242 -> {
                // A successful return from PayPal is what finally submits the order. The checkout
                // button only launched PayPal.
                viewModel.submitOrder(this)
            }
        }
    }

    override fun onClickRetry(view: android.view.View?) {
        viewModel.refreshBasket()
    }

    override fun onRefresh() {
        viewModel.refreshBasket()

        // The swipe spinner is cleared at once. Loading feedback then comes from isLoadingLiveData
        // through showProgress.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * The button stays disabled after loading ends. Only updateCheckoutButton enables it again.
     */
    override fun showProgress() {
        super.showProgress()

        findViewById<Button>(R.id.checkoutButton).isEnabled = false
    }

    override fun hideProgress() {
        super.hideProgress()

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * Opens the card editor for the clicked instrument. The next handler opens it empty, to add a
     * new card.
     */
    @Subscribe
    fun onEvent(event: OrderPaymentInstrumentClickEvent) {
        Navigator.navigateToCreateOrEditCreditCard(this, event.paymentInstrument)
    }

    @Subscribe
    fun onEvent(event: AddCreditCardClickEvent) {
        Navigator.navigateToCreateOrEditCreditCard(this)
    }

    @Subscribe
    fun onEvent(event: PayPalPaymentMethodClickEvent) {
        viewModel.selectPaypal()
    }

    @Subscribe
    fun onEvent(event: AddAddressClickEvent) {
        // Request code 42 is matched in onActivityResult, which selects the created address.
        Navigator.navigateToCreateOrEditAddressForResult(this, 42, isAtCheckout = true)
    }

    @Subscribe
    fun onEvent(event: AddressClickEvent) {
        viewModel.selectAddress(event.address)
    }

    @Subscribe
    fun onEvent(event: ShippingMethodClickEvent) {
        viewModel.selectShippingMethod(event.shippingMethod)
    }

    /**
     * Commits the whole field to the view model. This differs from the per-keystroke
     * setEmailInput.
     */
    private fun submitEmail() {
        viewModel.updateEmail(findViewById<TextInputEditText>(R.id.emailEditText).text.toString())
    }

    private fun onClickCheckout() {
        // Set before validation so that updateEmailError, called just below, will show the error
        // text.
        emailSubmitAttempted = true

        viewModel.basketLiveData.value?.let { Analytics.trackCheckoutStepPlaceOrder(this, it) }

        // A null validity counts as invalid. The user gets the field error, focus on the email, a
        // scroll to the top and a snackbar, and no order is placed.
        if (viewModel.isEmailValidLiveData.value != true) {
            updateEmailError()

            findViewById<CoordinatorLayout>(R.id.coordinatorLayout).requestFocus()

            findViewById<TextInputEditText>(R.id.emailEditText).requestFocus()

            findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)

            Snackbar.make(findViewById(R.id.snackbarView), BaseR.string.checkout_error_invalid_email, Snackbar.LENGTH_SHORT).show()

            return
        }

        // With PayPal, submission waits for an OK result on 4242. Otherwise the order is submitted
        // straight away.
        if (viewModel.isPaypalSelecetedLiveData.value == true) {
            Navigator.navigateToPayPalExpressCheckout(this, 4242)
        } else {
            viewModel.submitOrder(this)
        }
    }

    private fun animateAppBarElevation(show: Boolean) {
        // Animates the app bar's Z to the app_bar_elevation dimension when content is scrolled,
        // and back to 0 at the top.
        ViewCompat.animate(findViewById<AppBarLayout>(R.id.appBar)).z(if (show) resources.getDimensionPixelSize(BaseR.dimen.app_bar_elevation).toFloat() else 0f).start()
    }

    /**
     * The button is enabled for a non-null basket with no flashes. With PayPal selected, it is
     * also enabled when the only flash is PaymentMethodRequired, or when there are exactly two
     * flashes: PaymentMethodRequired plus BillingAddressRequired or InvalidBillingAddress. For
     * example, flashes [PaymentMethodRequired, InvalidBillingAddress] enable it under PayPal but
     * disable it otherwise. A null basket always disables it.
     */
    private fun updateCheckoutButton() {
        val basket = viewModel.basketLiveData.value

        findViewById<Button>(R.id.checkoutButton).isEnabled = (basket != null && (basket.flashes ?: emptyList<Flash>()).isEmpty()) || if (viewModel.isPaypalSelecetedLiveData.value == true && basket != null && basket.flashes?.size == 1 && basket.flashes[0].type == "PaymentMethodRequired") {
            true
        } else if (viewModel.isPaypalSelecetedLiveData.value == true && basket != null && basket.flashes?.size == 2 && basket.flashes!!.any { it.type == "PaymentMethodRequired" } && (basket.flashes!!.any { it.type == "BillingAddressRequired" } || (basket.flashes!!.any { it.type == "InvalidBillingAddress" }))) {
            true
        } else {
            false
        }
    }

    private fun updateEmailError() {
        // No error is shown while the email is valid or before any checkout attempt. Otherwise the
        // invalid-email text appears.
        findViewById<TextInputLayout>(R.id.emailTextInputLayout).error = if (viewModel.isEmailValidLiveData.value == true || !emailSubmitAttempted) null else getString(BaseR.string.checkout_error_invalid_email)
    }
}
