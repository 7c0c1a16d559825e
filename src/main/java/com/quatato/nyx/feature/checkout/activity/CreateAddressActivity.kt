/*
 * Presents a form for creating or editing a customer address and hands the finished address to
 * CreateAddressViewModel for saving. The form can be prefilled from an address passed in the
 * intent or from a contact picked from the device's contacts. onLayoutReady sets up the toolbar,
 * the dropdowns and the listeners. onViewModelReady then subscribes to the view model's live data
 * and sends it the starting address and billing flag. Pressing save turns on validationRequested,
 * so every later text change revalidates the form. A valid form is submitted, and the activity
 * finishes with RESULT_OK when the view model publishes either an updated customer or a basket.
 */
package com.quatato.nyx.feature.checkout.activity

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Toast
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.Validator
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.AppResources
import com.quatato.nyx.feature.checkout.viewmodel.CreateAddressViewModel
import io.getpivot.demandware.model.CustomerAddress
import kotlinx.android.synthetic.main.activity_create_address.*
import org.jetbrains.anko.sdk21.coroutines.onCheckedChange
import org.jetbrains.anko.sdk21.coroutines.onEditorAction
import org.jetbrains.anko.sdk21.coroutines.textChangedListener
import java.util.UUID

/**
 * Screen whose progress, retry and view model wiring come from ProgressActivity; the layout id and
 * view model class passed here select the form layout and the view model type.
 */
class CreateAddressActivity : ProgressActivity<CreateAddressViewModel>(AppResources.LayoutIds.activity_create_address, CreateAddressViewModel::class) {

    /*
     * private properties
     */
    // intent extras
    private val addressExtra: CustomerAddress? by lazy { intent.getParcelableExtra<CustomerAddress?>(ARG_ADDRESS) }
    /**
     * Each flag is read from a query parameter of the intent's data URI on first access, so the
     * activity must be started with a data URI. The flag is true only when the parameter text is
     * exactly "true"; a missing parameter or any other text gives false.
     */
    private val isForBillingAddress: Boolean by lazy { intent.data.getQueryParameter(ARG_IS_FOR_BILLING_ADDRESS) == true.toString() }
    private val isAtCheckout: Boolean by lazy { intent.data.getQueryParameter(ARG_IS_AT_CHECKOUT) == true.toString() }
    private val showUseAsBillingAddress: Boolean by lazy { intent.data.getQueryParameter(ARG_SHOW_USE_AS_BILLING_ADDRESS) == true.toString() }
    // ui
    private val countryAdapter: ArrayAdapter<CharSequence> by lazy { ArrayAdapter.createFromResource(this, AppResources.ArrayIds.country_names, android.R.layout.simple_spinner_dropdown_item) }
    /**
     * Positions in these name adapters must line up with the country_codes and us_state_codes
     * arrays, because populateForm and submitAddress convert between codes and dropdown indexes by
     * position alone.
     */
    private val stateAdapter: ArrayAdapter<CharSequence> by lazy { ArrayAdapter.createFromResource(this, AppResources.ArrayIds.us_state_names, android.R.layout.simple_spinner_dropdown_item) }
    /**
     * Remembers whether the content was scrolled away from the top at the last check, so the app
     * bar elevation animates only when that state changes.
     */
    private var isScrolled = false
    // state
    private var validationRequested = false

    /*
     * ProgressActivity overrides
     */

    override fun onViewModelReady(viewModel: CreateAddressViewModel) = observeViewModel(viewModel)

    /**
     * Sets up views and listeners only. Prefilling the form happens later, when the view model
     * publishes an address.
     */
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // toolbar
        val title: String?
        if (addressExtra == null) {
            // No address extra means a new address, so the title and button use the create
            // wording; an extra means the screen edits that address.
            title = getString(BaseResources.Strings.add_address_title)
            saveAddress.setText(getString(BaseResources.Strings.address_create_button))
        } else {
            title = getString(BaseResources.Strings.edit_address_title)
            saveAddress.setText(getString(BaseResources.Strings.address_save_button))
        }

        setupToolbar(toolbar, BaseResources.Menus.save, title)

        // country
        countryText.setAdapter(countryAdapter)
        // The country dropdown is locked on its first entry here, and populateForm may move it to
        // the address's country.
        countryText.isEnabled = false
        countryText.selectedItem = 0

        // state
        stateOrProvinceText.setAdapter(stateAdapter)

        // billing address switch
        useAsBillingAddressSwitch.visibility = showUseAsBillingAddress.asVisibleWhenTrue()

        // scroll view
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _, _, _, _ ->
            val isScrolledResolved = scrollView.canScrollVertically(-1)
            // canScrollVertically(-1) is true once the content has moved down from the top;
            // comparing it with isScrolled avoids restarting the animation on every scroll event.
            if (isScrolled != isScrolledResolved) {
                isScrolled = isScrolledResolved
                setAppBarElevated(isScrolled)
            }
        }

        // done click
        phoneNumberText.onEditorAction { _, id, _ -> if (id == EditorInfo.IME_ACTION_DONE) onSave() }

        // validate fields
        firstNameText.textChangedListener { onTextChanged { _, _, _, _ -> validateFields() } }
        // Every required field revalidates on each change. Until the first save attempt,
        // validateFields returns false without checking, so no errors appear while the user first
        // fills the form. The second address line has no listener because it is not required.
        lastNameText.textChangedListener { onTextChanged { _, _, _, _ -> validateFields() } }
        countryText.textChangedListener { onTextChanged { _, _, _, _ -> validateFields() } }
        streetAddressText.textChangedListener { onTextChanged { _, _, _, _ -> validateFields() } }
        cityText.textChangedListener { onTextChanged { _, _, _, _ -> validateFields() } }
        stateOrProvinceText.textChangedListener { onTextChanged { _, _, _, _ -> validateFields() } }
        zipOrPostalCodeText.textChangedListener { onTextChanged { _, _, _, _ -> validateFields() } }
        phoneNumberText.textChangedListener { onTextChanged { _, _, _, _ -> validateFields() } }

        // import address click
        importAddressButton.onClickWithCooldown(::onClickImportAddress)

        // save address click
        saveAddress.onClickWithCooldown(::onSave)
    }

    /**
     * The analytics name depends on two flags. At checkout, a billing address reports step 2b and
     * any other address reports step 3; outside checkout the generic add/edit name is used.
     */
    override fun onScreenView() {
        if (isAtCheckout) {
            if (isForBillingAddress) Analytics.trackScreenViewForCheckout(this, "Checkout Step 2b - Billing Address", "Checkout")
            else Analytics.trackScreenViewForCheckout(this, "Checkout Step 3 - Shipping Address", "Checkout")
        } else Analytics.trackScreenView(this, "Add/Edit Address")
    }

    /**
     * The save menu item runs the same path as the save button and returns true to consume the
     * click; other items go to the base class.
     */
    override fun onMenuItemClick(item: MenuItem) = when (item.itemId) {
        BaseResources.IdResources.save -> onSave().let { true }
        else -> super.onMenuItemClick(item)
    }

    /*
     * protected methods
     */

    protected fun observeViewModel(viewModel: CreateAddressViewModel) {
        // inbound
        viewModel.isLoadingLiveData.observe(this, Observer { if (it == true) showProgress() else hideProgress() })
        // Fills the form whenever the view model publishes an address, such as the one handed to
        // selectAddress below.
        viewModel.customerAddressLiveData.observe(this, Observer { it?.apply { populateForm(it) } })
        viewModel.updatedCustomerLiveData.observe(this, Observer<NyxCustomer> {
            it?.apply {
                // Assumes customerAddressLiveData already holds a value when the updated customer
                // arrives. The caller receives that address under the same "address" key used for
                // the input extra.
                setResult(Activity.RESULT_OK, Intent().putExtra(ARG_ADDRESS, viewModel.customerAddressLiveData.value!!))
                finish()
            }
        })
        // A basket result also closes the screen with RESULT_OK, but without an address extra.
        viewModel.basketLiveData.observe(this, Observer<NyxBasket> {
            it?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        // Errors are shown in a long Snackbar; App.messageHelper must already be set, or the !!
        // throws.
        viewModel.errorLiveData.observe(this, Observer {
            it?.apply {
                Snackbar.make(snackbarView, App.messageHelper!!.getErrorMessage(this), Snackbar.LENGTH_LONG).show()
            }
        })

        // outbound
        viewModel.selectAddress(addressExtra, isForBillingAddress)
        // billingMode is true only when the switch is shown and checked. The first assignment
        // covers the switch's state at subscription time, and the listener keeps the value in step
        // afterwards.
        viewModel.billingMode = showUseAsBillingAddress && useAsBillingAddressSwitch.isChecked
        useAsBillingAddressSwitch.onCheckedChange { _, isChecked -> viewModel.billingMode = showUseAsBillingAddress && isChecked }
    }

    /*
     * Activity overrides
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful contact-pick results are handled; a cancelled pick leaves the form as it
        // was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_CONTACT) {
            // Starts from a fresh address and sets only the fields whose query finds a row.
            val address = CustomerAddress.create()

            // start by getting the contact's id
            val contactCursor = contentResolver.query(data?.data, arrayOf(ContactsContract.Contacts._ID), null, null, null)
            // Only the first row of the picked contact's id query is read.
            if (contactCursor.moveToFirst()) {
                contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID))?.let { contactId ->
                    // get phone
                    val phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), "${ContactsContract.Data.CONTACT_ID} = ? AND (${ContactsContract.CommonDataKinds.Phone.TYPE} = ${ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE} OR ${ContactsContract.CommonDataKinds.Phone.TYPE} = ${ContactsContract.CommonDataKinds.Phone.TYPE_HOME})", arrayOf(contactId), null)
                    if (phoneCursor.moveToFirst()) address.setPhone(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
                    phoneCursor.close()

                    // get address
                    val postalCursor = contentResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.StructuredPostal.STREET, ContactsContract.CommonDataKinds.StructuredPostal.CITY, ContactsContract.CommonDataKinds.StructuredPostal.REGION, ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE), "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.CONTACT_ID} = ?", arrayOf(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, contactId), null)
                    // Contact fields are stored as typed. REGION and COUNTRY are free text, so
                    // values like "California" or "United States" end up as state and country
                    // codes. Such values then match nothing in populateForm, which gives a state
                    // index of -1 and the US country entry.
                    if (postalCursor.moveToFirst()) {
                        address.setAddress1(postalCursor.getString(postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)))
                        address.setCity(postalCursor.getString(postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)))
                        address.setStateCode(postalCursor.getString(postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)))
                        address.setCountryCode(postalCursor.getString(postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)))
                        address.setPostalCode(postalCursor.getString(postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)))
                    }
                    postalCursor.close()

                    // get first/last name
                    val nameCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME), "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.CONTACT_ID} = ?", arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactId), null)
                    // Only the given and family names are copied into the address.
                    if (nameCursor.moveToFirst()) {
                        address.setFirstName(nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)))
                        address.setLastName(nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)))
                    }
                    nameCursor.close()
                }
            }
            contactCursor.close()

            // Runs even when the contact query returned no row, so the form is then overwritten
            // with the fresh address's unset values.
            populateForm(address)
        }
    }

    /**
     * A grant opens the contact picker. A denial, or an empty result array from an interrupted
     * request, is logged and shown as a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_PERMISSIONS_READ_CONTACTS -> {
                // read contacts permission result
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Analytics.trackContactsPermissionGrantedEvent(this)

                    // launch contact chooser
                    Navigator.navigateToPickContactForResult(this, REQUEST_PICK_CONTACT)
                } else {
                    // log denial
                    Analytics.trackContactsPermissionDeniedEvent(this)

                    Toast.makeText(this, BaseResources.Strings.checkout_message_unable_to_read_contacts_permission_denied, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /*
     * private methods
     */

    private fun populateForm(address: CustomerAddress?) {
        // names
        firstNameText.setText(address?.firstName)
        // A null address sets null text on every field, clearing the form.
        lastNameText.setText(address?.lastName)

        // country
        countryText.setText(address?.countryCode)

        // address 1
        streetAddressText.setText(address?.address1)

        // address 2
        addressLineTwoText.setText(address?.address2)

        // city
        cityText.setText(address?.city)

        // phone
        phoneNumberText.setText(address?.phone)

        // zip
        zipOrPostalCodeText.setText(address?.postalCode)

        // country selection, defaults to US
        val countryCodes = resources.getStringArray(AppResources.ArrayIds.country_codes)
        // A known code selects its own index; for example, a code at position 3 of country_codes
        // selects entry 3. A null code is treated as "US", and an unknown code such as "XX" gives
        // -1, which falls back to the index of "US". The state dropdown gets the index of the
        // state code in us_state_codes, or -1 when the code is null or not found.
        countryText.selectedItem = countryCodes.indexOf(address?.countryCode ?: "US").takeIf { it >= 0 } ?: countryCodes.indexOf("US")

        // state
        stateOrProvinceText.selectedItem = address?.stateCode?.let { stateCode -> resources.getStringArray(AppResources.ArrayIds.us_state_codes).indexOf(stateCode) } ?: -1
    }

    /**
     * Asks for READ_CONTACTS first when it is not granted; the picker is then opened from
     * onRequestPermissionsResult instead of here.
     */
    private fun onClickImportAddress() {
        // check permission read contacts
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_PERMISSIONS_READ_CONTACTS)
        else {
            // launch contact chooser
            Navigator.navigateToPickContactForResult(this, REQUEST_PICK_CONTACT)
        }
    }

    /**
     * Sets the flag before validating, because validateFields returns false while it is off. Once
     * set, it stays on for the rest of the activity's life.
     */
    private fun onSave() {
        validationRequested = true

        // validate fields
        if (validateFields()) submitAddress()
    }

    /**
     * Retry repeats the full save, including validation, and then resubmits.
     */
    override fun onClickRetry(view: View?) {
        onSave()
    }

    /**
     * Each submit creates a new random address id. Country and state codes are taken from the code
     * arrays at the dropdowns' selected indexes, and all text is trimmed. The view model's reply
     * comes back through updatedCustomerLiveData or basketLiveData.
     */
    private fun submitAddress() {
        val address = CustomerAddress.create()
            .setAddressId(UUID.randomUUID().toString())
            .setFirstName(firstNameText.text.toString().trim())
            .setLastName(lastNameText.text.toString().trim())
            .setCountryCode(resources.getStringArray(AppResources.ArrayIds.country_codes)[countryText.selectedItem])
            .setAddress1(streetAddressText.text.toString().trim())
            .setAddress2(addressLineTwoText.text.toString().trim())
            .setCity(cityText.text.toString().trim())
            .setStateCode(resources.getStringArray(AppResources.ArrayIds.us_state_codes)[stateOrProvinceText.selectedItem])
            .setPostalCode(zipOrPostalCodeText.text.toString().trim())
            .setPhone(phoneNumberText.text.toString().trim())

        viewModel.saveAddress(address)
    }

    /**
     * First checks that the eight required layouts are not empty, then that the postal code is
     * exactly 5 characters (minimum and maximum both 5). For example, "1234" and "123456" fail
     * while "12345" passes. The postal check runs only after every required field has text.
     */
    private fun validateFields(): Boolean = if (validationRequested) {
        val emptyFieldErrorMessage: String = getString(BaseResources.Strings.checkout_address_required_field)
        val validateEmptyFields: Boolean = Validator.validateFieldsNotEmpty(emptyFieldErrorMessage, firstNameTextInputLayout, lastNameTextInputLayout, countryTextInputLayout, streetAddressTextInputLayout, cityTextInputLayout, stateOrProvinceTextInputLayout, zipOrPostalCodeTextInputLayout, phoneNumberTextInputLayout)
        if (validateEmptyFields) {
            val postalCodeErrorMessage: String = getString(BaseResources.Strings.checkout_error_invalid_zip)
            val validatePostalCode: Boolean = Validator.validateFieldsLength(postalCodeErrorMessage, 5, 5, zipOrPostalCodeTextInputLayout)
            if (validatePostalCode) {
                true
            } else {
                false
            }
        } else {
            false
        }
    } else {
        false
    }

    /**
     * Animates the app bar's z to the app_bar_elevation dimension when elevated, and back to 0
     * when not.
     */
    private fun setAppBarElevated(isElevated: Boolean) = ViewCompat.animate(appBar).z(if (isElevated) resources.getDimensionPixelSize(BaseResources.Dimen.app_bar_elevation).toFloat() else 0f).start()

    companion object {
        // The same key names the input address extra and the saved address returned in the result
        // intent.
        private const val ARG_ADDRESS = "address"
        // These three names are query parameters of the intent's data URI, not intent extras.
        private const val ARG_IS_FOR_BILLING_ADDRESS = "is-for-billing-address"
        private const val ARG_IS_AT_CHECKOUT = "is-at-checkout"
        private const val ARG_SHOW_USE_AS_BILLING_ADDRESS = "show-use-as-billing-address"
        // Request codes that tell the contact-pick result and the contacts-permission result apart
        // in their callbacks.
        private const val REQUEST_PICK_CONTACT = 42
        private const val REQUEST_PERMISSIONS_READ_CONTACTS = 99
    }

}
