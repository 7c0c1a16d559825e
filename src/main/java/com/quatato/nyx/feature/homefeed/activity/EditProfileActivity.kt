/*
 * Lets the user edit a customer's first and last name, birthday and password. When the view model
 * is ready, the screen subscribes to three LiveData streams and asks for a customer refresh. A
 * loaded customer fills the fields and arms the save button. Saving checks that the names are not
 * empty, shows progress and passes every field to the view model. A success value closes the
 * screen with RESULT_OK, and an error shows a snackbar. The birthday Calendar is set by the loaded
 * customer or the date picker, and saveProfile reads it.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.app.DatePickerDialog
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputEditText
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.textString
import com.quatato.nyx.feature.base.util.AfterTextChangedWatcher
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.ElevationBehavior
import com.quatato.nyx.feature.base.util.PickerUtil
import com.quatato.nyx.feature.base.util.Validator
import com.quatato.nyx.feature.base.util.hideKeyboard
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.TextInputDropdown
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.viewmodel.EditProfileViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EditProfileActivity : ProgressActivity<EditProfileViewModel>(HomeFeedResources.Layout2.activity_edit_profile, EditProfileViewModel::class) {

    /**
     * Stays null until the customer has a birthday or the user picks a date, and then saveProfile
     * sends a null birthday.
     */
    private var birthday: Calendar? = null

    private val elevationBehavior by lazy { ElevationBehavior(this) }

    override val snackbarRoot: View by lazy { findViewById<LinearLayout>(HomeFeedResources.Id.content) }

    override fun onViewModelReady(viewModel: EditProfileViewModel) {
        observeViewModel(viewModel)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(
                toolbar = findViewById(HomeFeedResources.Id.toolbar),
                drawableColor = ContextCompat.getColor(this, BaseResources.ColorResources.black_dark_semi_transparent),
                title = getString(BaseResources.Strings.profile_account_edit_profile))

        // The picker opens on the stored birthday, or on today if there is none.
        findViewById<TextInputDropdown>(HomeFeedResources.Id.birthDateEditText).onClickWithCooldown {
            PickerUtil.showDatePickerDialog(this, birthday?.time ?: Calendar.getInstance().time, DatePickerDialog.OnDateSetListener { _, year, month, day ->
                this.setBirthdate(year, month, day)
            }).apply {
                // Setting maxDate to the current time stops the user from picking a date in the
                // future.
                datePicker.maxDate = Calendar.getInstance().timeInMillis
            }
        }

        findViewById<Button>(HomeFeedResources.Id.cancelButton).onClickWithCooldown { finish() }
        findViewById<Button>(HomeFeedResources.Id.saveButton).onClickWithCooldown { saveProfile() }

        // Save starts disabled. Only text edits made after the customer loads, or a picked date,
        // enable it.
        findViewById<Button>(HomeFeedResources.Id.saveButton).isEnabled = false

        elevationBehavior.attach(
                scrollingView = findViewById<NestedScrollView>(HomeFeedResources.Id.scrollView),
                rootView = findViewById(HomeFeedResources.Id.appBar))
    }

    protected fun observeViewModel(viewModel: EditProfileViewModel) {
        viewModel.customerLiveData.observe(this, object : Observer<NyxCustomer> {
            override fun onChanged(customer: NyxCustomer?) {
                if (customer != null) {
                    findViewById<TextInputEditText>(HomeFeedResources.Id.firstNameInput).setText(customer.firstName)
                    findViewById<TextInputEditText>(HomeFeedResources.Id.lastNameInput).setText(customer.lastName)
                    // The Date is copied into a fresh Calendar, so the picker and setBirthdate can
                    // change this screen's value on their own.
                    birthday = customer.birthday?.let { Calendar.getInstance().apply { time = it } }
                    birthday?.let { findViewById<TextInputDropdown>(HomeFeedResources.Id.birthDateEditText).setText(dateFormat.format(it.time)) }

                    // The watchers are attached only after the setText calls above, so filling the
                    // fields from the customer does not enable save.
                    val editTextsAffectedBySaveButton = listOf(
                            findViewById<TextInputEditText>(HomeFeedResources.Id.firstNameInput),
                            findViewById<TextInputEditText>(HomeFeedResources.Id.lastNameInput),
                            findViewById<TextInputEditText>(HomeFeedResources.Id.currentPasswordInput),
                            findViewById<TextInputEditText>(HomeFeedResources.Id.newPasswordInput)
                    )
                    editTextsAffectedBySaveButton.forEach {
                        it.addTextChangedListener(saveEnablingWatcher)
                    }
                }
            }
        })

        viewModel.successLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(saved: Boolean?) {
                if (saved != null) {
                    finishIfSaved(saved)
                }
            }
        })

        viewModel.errorLiveData.observe(this, object : Observer<Int?> {
            override fun onChanged(error: Int?) {
                if (error != null) {
                    // The error Int is passed to Snackbar.make as a string resource id.
                    snackbarRoot?.let {
                        Snackbar.make(it, error, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        })

        // The refresh runs after all three observers are registered, so its results reach them.
        viewModel.refreshCustomer()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, TAG_SCREEN_NAME)
    }

    /**
     * The month is zero-based, as DatePickerDialog gives it. For example, 1990, 2, 5 displays as
     * "March 05" because the format drops the year. The time of day stays at the current time,
     * because Calendar.getInstance starts from now.
     */
    private fun setBirthdate(year: Int, month: Int, day: Int) {
        birthday = Calendar.getInstance().apply {
            set(year, month, day)
        }
        findViewById<TextInputDropdown>(HomeFeedResources.Id.birthDateEditText).setText(dateFormat.format(birthday?.time))
        findViewById<Button>(HomeFeedResources.Id.saveButton).isEnabled = true
    }

    // Enables the save button as soon as any profile field is edited
    private val saveEnablingWatcher = object : AfterTextChangedWatcher {
        override fun afterTextChanged(s: Editable) {
            findViewById<Button>(HomeFeedResources.Id.saveButton).isEnabled = true
        }
    }

    /**
     * Only the two name layouts are checked. The birthday and both password fields may be left
     * empty.
     */
    private fun validateFields(): Boolean {
        return Validator.validateFieldsNotEmpty(getString(BaseResources.Strings.required_field),
                findViewById(HomeFeedResources.Id.firstNameInputLayout),
                findViewById(HomeFeedResources.Id.lastNameInputLayout))
    }

    private fun saveProfile() {
        if (validateFields()) {
            // The name check must pass before any progress is shown. If it fails, nothing is sent
            // and no progress spinner is left on screen.
            hideKeyboard()

            showProgress()
            // The password fields are read as they are at tap time, so empty strings are sent when
            // the user did not enter a password.
            viewModel.saveProfile(
                    firstName = findViewById<TextInputEditText>(HomeFeedResources.Id.firstNameInput).textString(),
                    lastName = findViewById<TextInputEditText>(HomeFeedResources.Id.lastNameInput).textString(),
                    birthday = birthday?.time,
                    oldPassword = findViewById<TextInputEditText>(HomeFeedResources.Id.currentPasswordInput).textString(),
                    newPassword = findViewById<TextInputEditText>(HomeFeedResources.Id.newPasswordInput).textString())
        }
    }

    /**
     * Progress is hidden for both outcomes. On false, the screen stays open with the user's input
     * kept.
     */
    private fun finishIfSaved(saved: Boolean) {
        hideProgress()

        if (saved) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy releases the scroll listener while the views still
        // exist.
        elevationBehavior.detach()

        super.onDestroy()
    }

    companion object {
        private const val TAG_SCREEN_NAME = "Edit Profile"

        /**
         * The format shows an English month name and a two-digit day with no year, whatever the
         * device locale.
         */
        private val dateFormat = SimpleDateFormat("MMMM dd", Locale.US)
    }
}
