/*
 * Lets the user enter a promo code and add it to the basket held by App.basketManager as a coupon,
 * closing with RESULT_OK once that call succeeds. onLayoutReady wires Apply, Cancel and the root
 * layout through cooldown click handlers. Apply checks that the field is not empty, hides the
 * keyboard, sends the coupon with promoCallback and then fades the form out through showProgress.
 * A failed call fades the form back in and shows the error as a toast, so the user can edit the
 * code and try again.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.os.Bundle
import android.widget.Toast
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.Validator
import com.quatato.nyx.feature.base.util.hideKeyboard
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.model.CouponItem
import kotlinx.android.synthetic.main.activity_add_promo_code.*
import timber.log.Timber

class AddPromoCodeActivity : ProgressActivity<ViewModel>(HomeFeedResources.Layout2.activity_add_promo_code) {

    override fun onLayoutReady(state: Bundle?) {
        super.onLayoutReady(state)

        promoTextInputLayout.editText?.requestFocus()
        applyButton.onClickWithCooldown(this::onClickApply)
        cancelButton.onClickWithCooldown(this::onClickCancel)
        // A click that reaches the root layout closes the screen, just as Cancel does.
        rootLayout.onClickWithCooldown(this::onClickRootLayout)
    }

    override fun onScreenView() {
        Analytics.trackScreenViewForCheckout(this, "Checkout Step - Add Promo Code", "Cart")
    }

    private fun onClickApply() {
        val requiredText = getString(BaseResources.Strings.login_required_field)
        // The required-field message goes to the validator, and nothing is sent when it returns
        // false.
        if (Validator.validateFieldsNotEmpty(requiredText, promoTextInputLayout)) {
            hideKeyboard()

            val code = promoTextInputLayout.editText?.text.toString()
            Timber.d("Attempting to apply promo $code")
            val coupon = CouponItem.create(code)
            // App.basketManager must already be set, because the !! throws otherwise; the result
            // arrives later in promoCallback.
            App.basketManager!!.addCouponToBasket(coupon, promoCallback)
            showProgress()
        }
    }

    /**
     * A single callback object is kept in a field and reused for each apply attempt. On success
     * the returned basket is not read; only the fact that the call succeeded matters.
     */
    private val promoCallback = object : ApiCallback<NyxBasket> {
        override fun onResponse(response: NyxBasket) = handleResponse(response)

        private fun handleResponse(response: NyxBasket) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun onFailure(t: Throwable) {
            Timber.e(t, null)
            // This restores the form that showProgress faded out, so the code can be changed and
            // sent again.
            hideProgress()

            showErrorToast(t)
        }
    }

    private fun onClickCancel() = finish()

    private fun onClickRootLayout() = finish()

    override fun showProgress() {
        super.showProgress()
        // The form fades to transparent but stays in the layout while the request runs.
        contentLayout.animate().alpha(0f)
    }

    override fun hideProgress() {
        super.hideProgress()
        contentLayout.animate().alpha(1f)
    }

    private fun showErrorToast(e: Throwable) {
        Toast
                .makeText(this, App.messageHelper!!.getErrorMessage(e), Toast.LENGTH_LONG)
                .apply {
                    show()
                }
    }

}
