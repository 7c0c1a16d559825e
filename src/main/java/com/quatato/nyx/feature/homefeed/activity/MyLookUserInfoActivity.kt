/*
 * Collects an email and display name, then uploads a photo and caption that were passed in through
 * the launching intent. createIntent stores the "photo" and "caption" extras that uploadUserInfo
 * reads later. Text changes and the agree checkbox both go through updateSubmitState, which
 * decides whether the post button is enabled. Submitting creates a user with NyxOlapic.createUser
 * and, once a user id comes back, calls uploadMedia. On success the activity moves to MainActivity
 * and records a loyalty event; on any failure it hides progress and shows a toast.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.api.NyxOlapic
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.textString
import com.quatato.nyx.feature.base.util.AfterTextChangedWatcher
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.pelverio.olapic.response.UserResponse
import io.getpivot.api.ApiCallback
import kotlinx.android.synthetic.main.activity_user_info.*
import org.jetbrains.anko.sdk21.coroutines.onCheckedChange
import org.jetbrains.anko.sdk21.coroutines.onEditorAction
import timber.log.Timber

class MyLookUserInfoActivity : ProgressActivity<ViewModel>(HomeFeedResources.Layout2.activity_user_info) {

    companion object {
        /**
         * The extra keys here must match the getStringExtra calls in uploadUserInfo, or those
         * reads return null.
         */
        fun createIntent(context: Context, photo: String, caption: String): Intent {
            val intent = Intent(context, MyLookUserInfoActivity::class.java)
            intent.putExtra("photo", photo)
            intent.putExtra("caption", caption)
            return intent
        }
    }

    /**
     * Marks a range of text as a link that is drawn underlined and opens url through Navigator
     * when tapped.
     */
    class UrlSpan(private val context: Context, private val url: String) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link styling before the underline is forced on.
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }

        override fun onClick(widget: View) {
            Navigator.navigateToUrl(context, url)
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(toolbar, BaseResources.Strings.your_info_label)

        // Ticking or unticking the box re-checks whether posting is allowed.
        agreeCheckBox.onCheckedChange { _, _ -> updateSubmitState() }

        // prefill with the current customer's info
        App.currentCustomer?.let {
            emailInput.setText(it.email)
            displayNameInput.setText(it.displayName)
        }

        // Runs after the prefill, so a known customer with both fields filled only needs to tick
        // the box before the button enables.
        updateSubmitState()

        // The watchers are attached after setText, so the prefill does not fire them; the explicit
        // updateSubmitState call above covers that state.
        emailInput.addTextChangedListener(textWatcher)
        displayNameInput.addTextChangedListener(textWatcher)
        // The keyboard action submits only while the button is enabled, so it follows the same
        // validity rule as a tap.
        emailInput.onEditorAction { _, _, _ ->
            if (postButton.isEnabled) uploadUserInfo()
        }

        setupAgreeText()

        postButton.setOnClickListener { uploadUserInfo() }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "My Look Info")
    }

    private fun setupAgreeText() {

        val termsText = getString(BaseResources.Strings.your_info_terms_and_conditions_button)
        val privacyText = getString(BaseResources.Strings.your_info_privacy_policy_label)
        // Both link labels are formatted into the agree label, so each can be found inside
        // sourceText by indexOf.
        val sourceText = getString(BaseResources.Strings.your_info_agree_label, termsText, privacyText)
        val text = sourceText.toUpperCase()
        val span = SpannableString(text)

        // set terms/privacy links; positions are looked up in the original-case label
        val termsUrl = getString(BaseResources.Strings.terms_and_conditions_url)
        val privacyUrl = getString(BaseResources.Strings.privacy_policy_url)

        // Each span runs from the label's first occurrence to the end of that label; for example,
        // a start of 10 and a length of 5 make characters 10 up to but not including 15 the link.
        span.setSpan(UrlSpan(this, termsUrl), sourceText.indexOf(termsText), sourceText.indexOf(termsText) + termsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(UrlSpan(this, privacyUrl), sourceText.indexOf(privacyText), sourceText.indexOf(privacyText) + privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // setup agree text view
        agreeTextView.movementMethod = LinkMovementMethod.getInstance()
        agreeTextView.setText(span, TextView.BufferType.SPANNABLE)
    }

    private fun uploadUserInfo() {

        val message: String = getString(BaseResources.Strings.message_uploading)
        // Progress stays visible across both network calls and is hidden on each of the three exit
        // paths.
        showProgress(message)

        val email = emailInput.textString()
        val displayName = displayNameInput.textString()
        NyxOlapic.createUser(email, displayName, object : ApiCallback<UserResponse> {

            override fun onFailure(throwable: Throwable) {
                Timber.e(throwable)
                hideProgress()
                Toast.makeText(this@MyLookUserInfoActivity, BaseResources.Strings.message_unable_to_upload_content, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(responsePayload: UserResponse?) {

                val userId = responsePayload?.data?.id
                // A response with no data or no id is handled the same way as a failure.
                if (userId != null) {

                    val caption = intent.getStringExtra("caption")
                    val photo = intent.getStringExtra("photo")
                    NyxOlapic.uploadMedia(userId, caption, photo, this@MyLookUserInfoActivity, object : ApiCallback<Any> {

                        override fun onFailure(throwable: Throwable) {
                            Timber.e(throwable)
                            hideProgress()
                            Toast.makeText(this@MyLookUserInfoActivity, BaseResources.Strings.message_unable_to_upload_content, Toast.LENGTH_SHORT).show()
                        }

                        override fun onResponse(responsePayload: Any?) {
                            hideProgress()
                            val intent = MainActivity.createIntent(this@MyLookUserInfoActivity, true)
                            startActivity(intent)
                            // finishAffinity closes this activity and those beneath it in the
                            // task, so pressing back from MainActivity does not return to this
                            // form.
                            finishAffinity()

                            // track success
                            LoyaltyApi.trackEvent(Event("upload_content"))
                        }
                    })
                } else {
                    hideProgress()
                    Toast.makeText(this@MyLookUserInfoActivity, BaseResources.Strings.message_unable_to_upload_content, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * A single watcher instance is shared by both inputs, so an edit in either one re-runs the
     * same check.
     */
    private val textWatcher = object : AfterTextChangedWatcher {
        override fun afterTextChanged(s: Editable) {
            updateSubmitState()
        }
    }

    private fun updateSubmitState() {
        // For example, an email of "  " counts as blank, which keeps the button disabled and at
        // half opacity.
        val isValid = agreeCheckBox.isChecked && !emailInput.text.isNullOrBlank() && !displayNameInput.text.isNullOrBlank()
        postButton.isEnabled = isValid
        postButton.alpha = if (isValid) 1f else 0.5f
    }
}
