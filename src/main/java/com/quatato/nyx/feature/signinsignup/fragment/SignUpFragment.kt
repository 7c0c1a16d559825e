/*
 * Shows a sign-up form, checks what the user typed, and hands the results to the host, which must
 * implement SignUpListener. onAttach casts the host into callback before any view exists, so every
 * click handler set up in onViewCreated can use it. Social and guest buttons call the listener
 * straight away. The birth date picker only fills birthDate and the field's text. onSignUpClicked
 * runs its checks in a fixed order: empty fields, then password length, then matching passwords.
 * It stops at the first check that fails, and only a form that passes all three reaches
 * onSignUpRequested.
 */
package com.quatato.nyx.feature.signinsignup.fragment

import android.app.DatePickerDialog
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v4.content.res.ResourcesCompat
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.TextView
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.fragment.BaseFragment
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.PickerUtil
import com.quatato.nyx.feature.base.util.Validator
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.TextInputDropdown
import com.quatato.nyx.feature.signinsignup.SignInSignUpResources.IdResources
import com.quatato.nyx.feature.signinsignup.SignInSignUpResources.LayoutResources
import org.jetbrains.anko.sdk21.coroutines.onEditorAction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import timber.log.Timber

class SignUpFragment : BaseFragment<ViewModel>(LayoutResources.fragment_sign_up) {

    companion object {
        /**
         * Shared by every instance. The pattern writes the full month name, the day without
         * padding and a four-digit year, in US English whatever the device locale is.
         */
        private val dateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.US)

        /**
         * The flag goes into the arguments Bundle so it is still there when Android recreates the
         * fragment. The key must match the one read in shouldShowContinueAsGuest.
         */
        fun newInstance(shouldShowContinueAsGuest: Boolean): SignUpFragment {
            val args = Bundle()
            args.putBoolean("should_show_continue_as_guest", shouldShowContinueAsGuest)
            val fragment = SignUpFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read once, on first use. It falls back to false when there are no arguments or the key is
     * absent.
     */
    private val shouldShowContinueAsGuest: Boolean by lazy { arguments?.getBoolean("should_show_continue_as_guest", false) ?: false }

    /**
     * Assigned in onAttach. Any click that reached callback before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: SignUpListener

    /**
     * Stays null until a date is picked, and is passed on as is, so a sign-up can go through
     * without a birth date.
     */
    private var birthDate: Date? = null

    interface SignUpListener {
        fun onSignUpRequested(
            email: String,
            password: String,
            firstName: String,
            lastName: String,
            birthDate: Date?,
            allowEmails: Boolean
        )

        fun onSocialSignUp(type: String)

        fun isAppReady()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any editor action on the password field, such as the keyboard's done key, submits the
        // form just as the sign-up button does.
        requireView().findViewById<TextView>(IdResources.passwordEditText).onEditorAction { _, _, _ ->
            onSignUpClicked()
        }
        requireView().findViewById<Button>(IdResources.signUpButton).onClickWithCooldown(::onSignUpClicked)

        // The strings hold HTML markup. The LinkMovementMethod set below is what makes the links
        // in them respond to taps.
        requireView().findViewById<TextView>(IdResources.textViewAgreement).text =
            Html.fromHtml(getString(BaseResources.Strings.sign_up_agreement))
        requireView().findViewById<TextView>(IdResources.textViewConfirmation).text =
            Html.fromHtml(getString(BaseResources.Strings.sign_up_confirmation))

        requireView().findViewById<TextView>(IdResources.textViewAgreement).movementMethod = LinkMovementMethod.getInstance()

        requireView().findViewById<TextView>(IdResources.textViewConfirmation).movementMethod = LinkMovementMethod.getInstance()

        // getFont can throw NotFoundException. It is caught and logged, so both password layouts
        // simply keep their default typeface.
        try {
            val typeface: Typeface? = ResourcesCompat.getFont(context!!, BaseResources.FontResources.roboto_condensed_regular)
            requireView().findViewById<TextInputLayout>(IdResources.passwordTextInputLayout).setTypeface(typeface)

            requireView().findViewById<TextInputLayout>(IdResources.confirmPasswordTextInputLayout).setTypeface(typeface)
        } catch (e: Resources.NotFoundException) {
            Timber.e(e)
        }

        // The guest button shows only when the flag is true and the current customer's authType is
        // "guest". A null customer makes the test false.
        requireView().findViewById<Button>(IdResources.continueAsGuestButton)!!.visibility = (shouldShowContinueAsGuest && "guest" == App.currentCustomer?.authType).asVisibleWhenTrue()
        requireView().findViewById<Button>(IdResources.buttonFacebook).onClickWithCooldown { _ -> callback.onSocialSignUp("facebook") }
        requireView().findViewById<Button>(IdResources.buttonInstagram).onClickWithCooldown { _ -> callback.onSocialSignUp("instagram") }
        requireView().findViewById<Button>(IdResources.buttonTwitter).onClickWithCooldown { _ -> callback.onSocialSignUp("twitter") }

        requireView().findViewById<Button>(IdResources.continueAsGuestButton)!!.onClickWithCooldown { _ -> callback.isAppReady() }

        // The picker opens on today's date. On set, a Calendar for the current moment is given the
        // chosen year, month and day, keeping the current time of day. The month arrives
        // zero-based from DatePicker, which is what Calendar.set expects.
        requireView().findViewById<TextInputDropdown>(IdResources.birthDateEditText)!!.onClickWithCooldown { _ ->
            val dialog = PickerUtil.showDatePickerDialog(context!!, Calendar.getInstance().time, DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                birthDate = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth)
                }.time

                requireView().findViewById<TextInputDropdown>(IdResources.birthDateEditText).setText(dateFormat.format(birthDate))
            })
            // Birth dates in the future cannot be picked
            dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        }
    }

    //region Lifecycle


    override fun onScreenView() {
        // Reports this screen under the name "Register".
        Analytics.trackScreenView(context!!, "Register")
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {

            // Fails with ClassCastException when the host activity does not implement
            // SignUpListener. The catch throws a new exception with a readable message.
            callback = context as SignUpListener

        } catch (e: ClassCastException) {

            throw ClassCastException("$context must implement OnSignUpRequestedListener")
        }
    }

    //endregion

    //region Clicks
    private fun onSignUpClicked() {
        // The five layouts are checked in form order: first name, last name, email, password and
        // confirm password.
        val fieldEmptyMessage = getString(BaseResources.Strings.create_account_required_field)
        val textInputLayouts = arrayOf<TextInputLayout>(
            requireView().findViewById(IdResources.firstNameTextInputLayout),
            requireView().findViewById(IdResources.lastNameTextInputLayout),
            requireView().findViewById(IdResources.emailTextInputLayout),
            requireView().findViewById(IdResources.passwordTextInputLayout),
            requireView().findViewById(IdResources.confirmPasswordTextInputLayout)
        )

        // Stops when Validator reports an empty field. Length and match checks never run on a form
        // with blanks.
        if (!Validator.validateFieldsNotEmpty(fieldEmptyMessage, *textInputLayouts)) {
            return
        }

        val wrongPasswordSizeMessage = getString(BaseResources.Strings.create_account_password_invalid_length)
        val passwordLayouts = arrayOf<TextInputLayout>(
            requireView().findViewById(IdResources.passwordTextInputLayout),
            requireView().findViewById(IdResources.confirmPasswordTextInputLayout)
        )

        // Both password fields are checked against the limits 8 and 25. This runs only after the
        // empty check has passed.
        if (!Validator.validateFieldsLength(wrongPasswordSizeMessage, 8, 25, *passwordLayouts)) {
            return
        }

        val password = requireView().findViewById<TextInputEditText>(IdResources.passwordEditText).text.toString()
        val repeatPassword = requireView().findViewById<TextInputEditText>(IdResources.confirmPasswordEditText).text.toString()

        // Both layouts get the same mismatch error. This method does not clear earlier errors
        // itself.
        if (password != repeatPassword) {
            requireView().findViewById<TextInputLayout>(IdResources.passwordTextInputLayout).error = getString(BaseResources.Strings.create_account_passwords_do_not_match)
            requireView().findViewById<TextInputLayout>(IdResources.confirmPasswordTextInputLayout).error = getString(BaseResources.Strings.create_account_passwords_do_not_match)
            return
        }

        val email = requireView().findViewById<TextInputEditText>(IdResources.emailEditText).text.toString()
        val firstName = requireView().findViewById<TextInputEditText>(IdResources.firstNameEditText).text.toString()
        val lastName = requireView().findViewById<TextInputEditText>(IdResources.lastNameEditText).text.toString()
        val emailsOptIn = requireView().findViewById<CheckBox>(IdResources.allowEmailsCheckbox).isChecked

        // The values go out exactly as typed. They are the text of each field, and emailsOptIn is
        // the checkbox state.
        callback.onSignUpRequested(email, password, firstName, lastName, birthDate, emailsOptIn)
    }


    //endregion

    override fun onDestroyView() {
        // Only defers to the base class and adds no cleanup of its own.
        super.onDestroyView()
    }
}
