/*
 * Collects a card number, expiry and CVV plus a billing address during checkout, either for a new
 * card or for a stored card passed in the intent. Three card.io validators act as both text
 * watchers and input filters on the fields, and the activity's own afterTextChanged reads their
 * state to color fields, move focus and enable the save item. The view model supplies the basket,
 * customer addresses, selected address and stored instrument through LiveData. Saving first stores
 * the billing address on the basket, then hands the card to CyberSourcePayment. Its result comes
 * back as an EventBus event, which adds the encrypted instrument to the basket and finishes with
 * RESULT_OK.
 */
package com.quatato.nyx.feature.checkout.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DateKeyListener
import android.text.method.DigitsKeyListener
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R as BaseR
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.event.AddAddressClickEvent
import com.quatato.nyx.feature.base.event.AddressClickEvent
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxBasketPaymentInstrumentRequest
import com.quatato.nyx.feature.base.model.NyxOrderPaymentCardRequest
import com.quatato.nyx.feature.base.model.NyxOrderPaymentInstrument
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.hideKeyboard
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.R
import com.quatato.nyx.feature.checkout.adapter.CheckoutAddressAdapter
import com.quatato.nyx.feature.checkout.events.CyberSourceErrorEvent
import com.quatato.nyx.feature.checkout.events.CyberSourceResponseEvent
import com.quatato.nyx.feature.checkout.payment.CyberSourcePayment
import com.quatato.nyx.feature.checkout.viewmodel.CreateCreditCardViewModel

import io.card.payment.CardIOActivity
import io.card.payment.CardNumberValidator
import io.card.payment.CardType
import io.card.payment.CreditCard
import io.card.payment.ExpiryValidator
import io.card.payment.FixedLengthValidator
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.api.request.OrderPaymentCardRequest
import io.getpivot.demandware.model.CustomerAddress
import io.getpivot.demandware.model.OrderAddress
import io.getpivot.demandware.model.PaymentInstrument

import kotlinx.android.synthetic.main.activity_create_credit_card.*

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.sdk21.coroutines.onFocusChange

import timber.log.Timber

/**
 * Acts as the TextWatcher for all three card fields, so afterTextChanged tells them apart by
 * comparing the Editable instance with each field's text.
 */
class CreateCreditCardActivity : ProgressActivity<CreateCreditCardViewModel>(R.layout.activity_create_credit_card, CreateCreditCardViewModel::class), TextWatcher {

    /**
     * Last elevation state sent to the app bar, kept so the scroll listener animates only when the
     * state flips.
     */
    private var appBarElevated: Boolean = false
    /**
     * True while the stored card's masked number is shown as a tinted hint in place of a typed
     * number. While set, an empty number or CVV counts as "not filled", which makes those fields
     * optional in isFormValid.
     */
    private var hintTintApplied: Boolean = false

    /**
     * Each validator holds the parsed field value and is wired in as both watcher and filter by
     * the setup methods, so it must stay the same instance the field was given.
     */
    private var cardNumberValidator = CardNumberValidator()
    private var expiryValidator = ExpiryValidator()
    /**
     * Starts at four digits; the CVV length is replaced with the detected card type's length
     * whenever the number or stored instrument changes.
     */
    private var cvvValidator = FixedLengthValidator(4)

    /**
     * Stored instrument being edited, read from the intent on first access; null when a new card
     * is being added.
     */
    private val orderPaymentInstrumentExtra by lazy {
        intent.getParcelableExtra<NyxOrderPaymentInstrument>(OrderPaymentInstrumentExtra)
    }

    /**
     * Shows the customer addresses including billing; the current selection comes from the view
     * model's selectedAddressLiveData.
     */
    private val billingAddressesAdapter by lazy {
        CheckoutAddressAdapter(includeBilling = true)
    }

    private fun isCardNumberFilled(): Boolean {
        // Reports "not filled" only in the stored-card hint mode with a blank number; in every
        // other state the number is treated as required.
        return !(hintTintApplied && cardNumberValidator.numberString.isNullOrBlank())
    }

    private fun isCvvFilled(): Boolean {
        return !(hintTintApplied && cvvValidator.value.isNullOrBlank())
    }

    private fun isFormValid(): Boolean {
        // For example, with a stored card, an untouched number, a valid expiry and an empty CVV,
        // the number and CVV terms pass as optional and only the expiry decides.
        return (!isCardNumberFilled() || cardNumberValidator.isValid) && expiryValidator.isValid && (!isCvvFilled() || cvvValidator.isValid)
    }

    private fun hasOrderPaymentInstrument(): Boolean {
        return orderPaymentInstrumentExtra != null
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // Setup the toolbar
        setupToolbar(toolbar, BaseR.menu.save, BaseR.string.checkout_title_add_credit_card)

        // Setup the fields
        setupCardNumberField()
        // Each setup call registers the validator before the activity as a watcher, so the
        // validator has parsed the new text by the time afterTextChanged reads it.
        setupExpiryField()
        setupCvvField()

        // Setup the billing address recycler
        billingAddressesRecyclerView.adapter = billingAddressesAdapter
        // Horizontal list of address cards; the divider drawable supplies the gap between them.
        billingAddressesRecyclerView.layoutManager = LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false)
        billingAddressesRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL).apply {
            setDrawable(getDrawable(BaseR.drawable.activity_horizontal_margin))
        })

        // Update app bar elevation on scroll
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            val elevate = scrollView.canScrollVertically(-1)
            if (appBarElevated == elevate)
                return@setOnScrollChangeListener
            appBarElevated = elevate
            animateAppBarElevation(elevate)
        }

        // Make sure the progress bar is visible
        findViewById<View>(BaseR.id.progress).visibility = View.VISIBLE

        // Make sure the user can launch the camera scanner
        useCameraButton.onClickWithCooldown(::onClickUseCamera)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // Saving is delegated fully to saveCreditCard; the item is enabled or disabled by
            // updateSaveMenuState.
            BaseR.id.save -> {
                saveCreditCard()
                return true
            }
        }
        return super.onMenuItemClick(item)
    }

    override fun onViewModelReady(viewModel: CreateCreditCardViewModel) {
        // Any value other than true, including null, hides the progress indicator.
        viewModel.isLoadingLiveData.observe(this, Observer {
            when (it) {
                true -> showProgress()
                else -> hideProgress()
            }
        })
        viewModel.basketLiveData.observe(this, Observer {
            billingAddressesAdapter.setBasket(it)
        })
        viewModel.customerLiveData.observe(this, Observer {
            // A null customer clears the list, because a null address list becomes empty.
            billingAddressesAdapter.setAddresses(it?.customerAddresses.orEmpty())
        })
        viewModel.selectedAddressLiveData.observe(this, Observer { address ->
            billingAddressesAdapter.setSelectedAddresses(listOfNotNull(address))
            // A null selection clears the highlight and skips scrolling; either way the save item
            // is re-evaluated, since a missing address disables saving.
            address?.let {
                billingAddressesRecyclerView.scrollToPosition(billingAddressesAdapter.indexOfAddress(it))
            }
            updateSaveMenuState()
        })
        viewModel.paymentInstrumentLiveData.observe(this, Observer { instrument ->
            // Get the card type name
            val cardTypeName = instrument?.paymentCard?.cardType

            // Deduce a CardType instance or default to unknown
            val cardType = nameToCardType(cardTypeName)

            // Set expiry
            expiryValidator.month = instrument?.paymentCard?.expirationMonth ?: 0
            // Missing expiry parts become 0, giving the validator an empty or invalid date rather
            // than a null.
            expiryValidator.year = instrument?.paymentCard?.expirationYear ?: 0

            // Update the CVV length for the card type
            cvvValidator.requiredLength = cardType.cvvLength()

            // Update UI fields
            creditCardExpiryText.setText(expiryValidator.value)
            // Setting text fires afterTextChanged for these fields, which recolors them and
            // refreshes the hint and save item.
            creditCardCvvText.setText(cvvValidator.value)

            // Update the card logo image
            cardLogoImage.setImageResource(getCardLogoResourceFromName(cardTypeName))

            // Update the hint
            updateCardHint(false, instrument)
        })
        // The view model outlives configuration changes, so loading is started only when no basket
        // is loaded and no load is running. The stored instrument is selected first so the refresh
        // starts from it.
        if (viewModel.basketLiveData.value == null && viewModel.isLoadingLiveData.value != true) {
            orderPaymentInstrumentExtra?.let { viewModel.selectPaymentInstrument(it) }
            viewModel.refresh()
        }
        updateSaveMenuState()
    }

    override fun onScreenView() {
        Analytics.trackScreenViewForCheckout(this, "Checkout Step 2b - Credit Card & Billing", "Checkout")
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        when {
            // Reference equality identifies the field whose text changed; each branch colors and
            // focuses only that field.
            editable === creditCardNumberText.text -> {
                // Provide complete card number validation
                if (cardNumberValidator.hasFullLength()) {
                    when {
                        cardNumberValidator.isValid -> {
                            creditCardNumberText.applyErrorColor()
                            focusFirstInvalidField()
                        }
                        else -> {
                            creditCardNumberText.setTextColor(io.card.payment.ui.Appearance.TEXT_COLOR_ERROR)
                        }
                    }
                } else {
                    creditCardNumberText.applyErrorColor()
                }

                // Get the card type for the entered number
                val cardType = getCardIoCardTypeFromCardNumber()

                // Get the CVV length for the card type
                val cvvLength = cardType.cvvLength()

                // Update the card logo image
                cardLogoImage.setImageResource(getCardLogoResource(cardType))

                // Provide proper cvv field validation
                cvvValidator.requiredLength = cvvLength
            }

            editable === creditCardExpiryText.text -> {
                // Editing the expiry can leave or enter the stored-card hint mode, because that
                // mode requires the expiry text to match the stored card's expiry exactly.
                updateCardHint(creditCardNumberText.isFocused, (viewModel.paymentInstrumentLiveData.value))

                // Provide complete expiry validation
                if (expiryValidator.hasFullLength()) {
                    when {
                        expiryValidator.isValid -> {
                            creditCardExpiryText.applyErrorColor()
                            focusFirstInvalidField()
                        }
                        else -> {
                            creditCardExpiryText.setTextColor(io.card.payment.ui.Appearance.TEXT_COLOR_ERROR)
                        }
                    }
                } else {
                    creditCardExpiryText.applyErrorColor()
                }
            }

            editable === creditCardCvvText.text -> {
                // Typing any CVV ends the stored-card hint mode, which then requires a full card
                // number.
                updateCardHint(creditCardNumberText.isFocused, (viewModel.paymentInstrumentLiveData.value))

                // Provide complete cvv validation
                if (cvvValidator.hasFullLength()) {
                    when {
                        cvvValidator.isValid -> {
                            creditCardCvvText.applyErrorColor()
                            focusFirstInvalidField()
                        }
                        else -> {
                            creditCardCvvText.setTextColor(io.card.payment.ui.Appearance.TEXT_COLOR_ERROR)
                        }
                    }
                } else {
                    creditCardCvvText.applyErrorColor()
                }
            }
        }
        // Runs after every field change, whichever branch matched.
        updateSaveMenuState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The scan result is read without checking resultCode; a cancelled scan simply has no
            // result extra and changes nothing.
            RequestCamera -> {
                // When a card number was scanned
                data?.getParcelableExtra<CreditCard>("io.card.payment.scanResult")?.let {
                    // Validators are filled before the fields so the setText calls format their
                    // values. The return skips the remaining branches.
                    cardNumberValidator.numberString = it.cardNumber
                    expiryValidator.month = it.expiryMonth
                    expiryValidator.year = it.expiryYear
                    cvvValidator.value = it.cvv
                    creditCardNumberText.setText(cardNumberValidator.value)
                    creditCardExpiryText.setText(expiryValidator.value)
                    creditCardCvvText.setText(cvvValidator.value)
                    focusFirstInvalidField()
                    return
                }
            }
            RequestAddAddress -> {
                // A cancelled address screen leaves the current selection unchanged.
                if (resultCode != Activity.RESULT_OK)
                    return

                // Select the returned address or reload
                val address = data?.getParcelableExtra<CustomerAddress>(AddressExtra)
                // With no returned address, refreshing the view model reloads the customer's
                // address list instead.
                if (address != null) {
                    viewModel.selectAddress(address)
                } else {
                    viewModel.refresh()
                }
            }
            else -> {
                // NO-OP
            }
        }
    }

    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: AddAddressClickEvent) {
        // The result returns to onActivityResult under RequestAddAddress.
        Navigator.navigateToCreateOrEditAddressForResult(this, RequestAddAddress, null, true)
    }

    @Subscribe
    fun onEvent(event: AddressClickEvent) {
        viewModel.selectAddress(event.address)
    }

    @Subscribe
    fun onEvent(event: CyberSourceResponseEvent) {
        // Reached after CyberSourcePayment.submitPayment succeeds; nothing happens if the billing
        // address was cleared in the meantime.
        Timber.d("Request ID: ${event.response.requestId}")

        viewModel.selectedAddressLiveData.value?.let {
            val orderAddress = OrderAddress.create(it)

            // Only the last four digits are sent. A 15-character value ending in 0005 becomes
            // eleven asterisks followed by 0005. With no typed number, the stored card's masked
            // number is used.
            val paymentCardRequest = NyxOrderPaymentCardRequest()
                    .setHolder("${orderAddress.firstName} ${orderAddress.lastName}")
                    .setCardType(getCardTypeName())
                    .setNumber(cardNumberValidator.value?.takeIf { it.isNotBlank() }
                            ?.let { cardNumberValidator.value.substring(cardNumberValidator.value.length - 4).padStart(cardNumberValidator.value.length, '*') }
                            ?: orderPaymentInstrumentExtra?.paymentCard?.maskedNumber)
                    .setExpirationMonth(expiryValidator.month)
                    .setExpirationYear(expiryValidator.year)
            // Carries the CyberSource encrypted card data alongside the masked card details.
            val instrumentRequest = NyxBasketPaymentInstrumentRequest.createWithNewPaymentMethod("CREDIT_CARD")
                    .setCyberSourceEncryptedData(event.response.encryptedPaymentData)
                    .setPaymentCard(paymentCardRequest)

            App.basketManager!!.addPaymentInstrument(instrumentRequest, object : ApiCallback<NyxBasket> {
                override fun onResponse(basket: NyxBasket) {
                    Analytics.trackAddPaymentInfo(this@CreateCreditCardActivity)
                    // RESULT_OK tells the caller that the basket now has a payment instrument.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    // A rejected instrument is reported as an invalid card, not as a network
                    // problem.
                    showCardError(throwable)
                }
            })
        }
    }

    @Subscribe
    fun onEvent(event: CyberSourceErrorEvent) {
        Timber.e(event.error.code)
        Timber.e(event.error.message)
        // Hides progress started in saveCreditCard and shows the generic error message.
        showNetworkError()
    }

    private fun saveCreditCard() {
        // Does nothing without a selected billing address; the save item is disabled in that state
        // anyway.
        viewModel.selectedAddressLiveData.value?.let { address ->
            showProgress()

            // Captured before the async calls so the id removed later is the one selected when
            // Save was pressed.
            val paymentInstrumentId = viewModel.paymentInstrumentLiveData.value?.paymentInstrumentId
            val orderAddress = OrderAddress.create(address)
            // Only the CyberSource copy gets a shortened postal code; for example "12345-6789"
            // becomes "12345". The basket billing address keeps the full code.
            val cyberSourceAddress = OrderAddress.create(address).apply {
                setPostalCode(postalCode?.split("-")?.first().orEmpty())
            }
            // The full card number and security code go only to CyberSource, never straight to the
            // basket. A blank number becomes null.
            val paymentCardRequest = OrderPaymentCardRequest.create()
                    .setHolder("${orderAddress.firstName} ${orderAddress.lastName}")
                    .setCardType(getCardTypeName())
                    .setNumber(cardNumberValidator.value?.takeIf { it.isNotBlank() }?.let { cardNumberValidator.value })
                    .setSecurityCode(cvvValidator.value)
                    .setExpirationMonth(expiryValidator.month)
                    .setExpirationYear(expiryValidator.year)
            val callback = CyberSourceCallback(paymentCardRequest, cyberSourceAddress, this)
            App.basketManager!!.createBillingAddress(orderAddress, object : ApiCallback<NyxBasket> {
                override fun onResponse(basket: NyxBasket) {
                    // Stored card: a new valid number replaces the old instrument, and
                    // CyberSourceCallback submits once it is removed. Otherwise only the billing
                    // address changed, so the activity finishes.
                    if (hasOrderPaymentInstrument()) {
                        when {
                            isCardNumberFilled() && isFormValid() -> App.basketManager!!.removePaymentInstrument(paymentInstrumentId, callback)
                            else -> {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    } else {
                        // A new card needs the basket's CyberSource signature; without one the
                        // payment cannot be submitted.
                        val signature = basket.cyberSourceSignature
                        when (signature) {
                            null -> showNetworkError()
                            else -> CyberSourcePayment.submitPayment(paymentCardRequest, cyberSourceAddress, signature, basket.basketId)
                        }
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    showNetworkError(throwable)
                }
            })
        }
    }

    /**
     * Nested rather than inner, so it holds the activity explicitly. It submits the payment with
     * the signature of the basket returned after the old instrument is removed, and the
     * double-bang throws if that basket has none.
     */
    class CyberSourceCallback(private val request: OrderPaymentCardRequest, private val address: OrderAddress, private val activity: CreateCreditCardActivity) : ApiCallback<NyxBasket> {
        override fun onResponse(basket: NyxBasket) {
            CyberSourcePayment.submitPayment(request, address, basket.cyberSourceSignature!!, basket.basketId)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            activity.showNetworkError()
        }
    }

    /**
     * Gives the hint the expiry field's text colors so the masked number looks like entered text.
     * The guard makes repeated calls no-ops.
     */
    private fun applyHintTint() {
        if (hintTintApplied)
            return
        hintTintApplied = true
        creditCardNumberText.setHintTextColor(creditCardExpiryText.textColors)
    }

    /**
     * Restores normal hint colors, borrowed from the expiry field so all fields match.
     */
    private fun clearHintTint() {
        if (!hintTintApplied)
            return
        hintTintApplied = false
        creditCardNumberText.setHintTextColor(creditCardExpiryText.hintTextColors)
    }

    private fun updateCardHint(focused: Boolean, instrument: PaymentInstrument?) {
        val cardTypeName = instrument?.paymentCard?.cardType
        // spaceForCardType groups the masked number the way this card type's numbers are grouped.
        val cardType = nameToCardType(cardTypeName)
        when {
            // Show the stored card's masked number while its expiry is untouched and no CVV was entered
            orderPaymentInstrumentExtra != null && ExpiryValidator(orderPaymentInstrumentExtra!!.paymentCard.expirationMonth, orderPaymentInstrumentExtra!!.paymentCard.expirationYear).value == creditCardExpiryText.text.toString() && creditCardCvvText.text.isNullOrEmpty() && !focused -> {
                // This is the only place hintTintApplied becomes true, and only when the extra is
                // non-null. getCardTypeName relies on that to read the stored card type safely.
                applyHintTint()
                creditCardNumberText.hint = cardNumberValidator.spaceForCardType(instrument?.paymentCard?.maskedNumber, cardType)
            }
            else -> {
                clearHintTint()
                creditCardNumberText.hint = getString(BaseR.string.checkout_hint_credit_card_number)
            }
        }
    }

    private fun setupCardNumberField() {
        // Order matters: the validator watcher runs before this activity's afterTextChanged, and
        // the digits filter runs before the validator's own filtering.
        creditCardNumberText.addTextChangedListener(cardNumberValidator)
        creditCardNumberText.addTextChangedListener(this)
        creditCardNumberText.filters = arrayOf<InputFilter>(DigitsKeyListener(), cardNumberValidator)
        // Focusing the number field hides the masked hint so the user can type a replacement;
        // leaving it may bring the hint back.
        creditCardNumberText.onFocusChange { _, hasFocus ->
            updateCardHint(hasFocus, viewModel.paymentInstrumentLiveData.value)
        }
    }

    private fun setupExpiryField() {
        creditCardExpiryText.addTextChangedListener(expiryValidator)
        creditCardExpiryText.addTextChangedListener(this)
        // DateKeyListener limits typed characters to date input; the expiry validator then formats
        // and limits the text.
        creditCardExpiryText.filters = arrayOf<InputFilter>(DateKeyListener(), expiryValidator)
    }

    private fun setupCvvField() {
        creditCardCvvText.addTextChangedListener(cvvValidator)
        creditCardCvvText.addTextChangedListener(this)
        creditCardCvvText.filters = arrayOf<InputFilter>(DigitsKeyListener(), cvvValidator)
    }

    private fun onClickUseCamera() {
        // card.io must return expiry and CVV with the number. Manual entry and the confirmation
        // screen are turned off, and the app's own color and overlay layouts are used.
        startActivityForResult(Intent(this, CardIOActivity::class.java).apply {
            putExtra("io.card.payment.requireExpiry", true)
            putExtra("io.card.payment.requireCVV", true)
            putExtra("io.card.payment.suppressManual", true)
            putExtra("io.card.payment.suppressConfirmation", true)
            putExtra("io.card.payment.guideColor", ContextCompat.getColor(this@CreateCreditCardActivity, BaseR.color.colorAccent))
            putExtra("io.card.payment.scanOverlayLayoutId", R.layout.include_card_scanner_overlay)
            putExtra("io.card.payment.viewfinderOverlayLayoutId", R.layout.include_card_scanner_scrim)
        }, RequestCamera)
    }

    /**
     * Focuses the first empty field; the number is skipped in stored-card hint mode, where it may
     * stay empty. When nothing is empty, it hides the keyboard and parks focus on the root layout.
     */
    private fun focusFirstInvalidField(): EditText? {
        when {
            creditCardNumberText.text.isNullOrBlank() && !hintTintApplied -> {
                creditCardNumberText.requestFocus()
                return creditCardNumberText
            }
            creditCardExpiryText.text.isNullOrBlank() -> {
                creditCardExpiryText.requestFocus()
                return creditCardExpiryText
            }
            creditCardCvvText.text.isNullOrBlank() -> {
                creditCardCvvText.requestFocus()
                return creditCardCvvText
            }
        }
        hideKeyboard()
        rootLayout.requestFocus()
        return null
    }

    private fun updateSaveMenuState() {
        // The first toolbar menu item is enabled only with a valid form and a selected billing
        // address.
        toolbar.menu.getItem(0).isEnabled = isFormValid() && viewModel.selectedAddressLiveData.value != null
    }

    private fun EditText.applyErrorColor() {
        // Sets the normal dark gray text color; the validation branches use this to clear a
        // previous error color.
        setTextColor(Color.DKGRAY)
    }

    private fun showCardError(error: Throwable) {
        hideProgress()
        // Shows a fixed invalid-card message whatever the error was.
        Snackbar.make(rootLayout, BaseR.string.checkout_error_invalid_card, Snackbar.LENGTH_LONG).show()
    }

    private fun showNetworkError(error: Throwable? = null) {
        hideProgress()
        // A null error lets the message helper choose its default message.
        Snackbar.make(rootLayout, App.messageHelper!!.getErrorMessage(error), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Detects the card type from the digits held by the validator, not from the displayed text.
     */
    private fun getCardIoCardTypeFromCardNumber() = CardType.fromCardNumber(cardNumberValidator.value.toString())

    private fun getCardLogoResource(cardType: CardType): Int {
        return getCardLogoResourceFromName(cardTypeToName(cardType))
    }

    private fun getCardLogoResourceFromName(cardTypeName: String?): Int = when (cardTypeName) {
        CardTypeVisa -> R.drawable.ic_visa_logo
        CardTypeMasterCard -> R.drawable.ic_mastercard_logo
        // Diners Club and Discover share the Discover logo; unknown names get the generic card
        // image.
        CardTypeDinersClub -> R.drawable.ic_discover_logo
        CardTypeDiscover -> R.drawable.ic_discover_logo
        CardTypeAmex -> R.drawable.ic_amex_logo
        else -> R.drawable.ic_card_generic
    }

    private fun getCardTypeName(): String {
        // When the number is not filled, hintTintApplied is true, which was set only with a
        // non-null extra, so the stored type is available.
        return if (isCardNumberFilled()) {
            cardTypeToName(getCardIoCardTypeFromCardNumber())
        } else {
            orderPaymentInstrumentExtra!!.paymentCard.cardType
        }
    }

    /**
     * Converts card.io types to the names stored on payment instruments; nameToCardType is the
     * reverse, and anything else becomes Unknown either way.
     */
    private fun cardTypeToName(cardType: CardType) = when (cardType) {
        CardType.VISA -> CardTypeVisa
        CardType.MASTERCARD -> CardTypeMasterCard
        CardType.DINERSCLUB -> CardTypeDinersClub
        CardType.DISCOVER -> CardTypeDiscover
        CardType.AMEX -> CardTypeAmex
        else -> CardTypeUnknown
    }

    private fun nameToCardType(cardTypeName: String?) = when (cardTypeName) {
        CardTypeVisa -> CardType.VISA
        CardTypeMasterCard -> CardType.MASTERCARD
        CardTypeDinersClub -> CardType.DINERSCLUB
        CardTypeDiscover -> CardType.DISCOVER
        CardTypeAmex -> CardType.AMEX
        else -> CardType.UNKNOWN
    }

    private fun animateAppBarElevation(elevate: Boolean) {
        // Animates translation Z to the app bar elevation dimension or back to zero.
        ViewCompat.animate(appBar)
                .z(when (elevate) {
                    true -> resources.getDimensionPixelSize(BaseR.dimen.app_bar_elevation).toFloat()
                    else -> 0f
                })
                .start()
    }

    companion object {
        /**
         * Intent extra keys for the stored instrument given to this activity and the address
         * returned by the address screen.
         */
        private const val OrderPaymentInstrumentExtra = "order_payment_instrument"
        private const val AddressExtra = "address"
        /**
         * Request codes route results in onActivityResult.
         */
        private const val RequestCamera = 42
        private const val RequestAddAddress = 4242
        /**
         * Card type names as stored in a payment card's cardType and sent in payment requests.
         */
        private const val CardTypeVisa = "Visa"
        private const val CardTypeMasterCard = "Master"
        private const val CardTypeDinersClub = "DinersClub"
        private const val CardTypeDiscover = "Discover"
        private const val CardTypeAmex = "Amex"
        private const val CardTypeUnknown = "Unknown"
    }

}
