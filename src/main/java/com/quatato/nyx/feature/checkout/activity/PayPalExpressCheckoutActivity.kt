/*
 * Runs a PayPal express checkout inside a WebView. It either reuses the PayPal URL from a basket
 * passed in the intent, or posts a new PayPal payment instrument for the local basket's order
 * total and loads the `paypalUrl` returned on the response basket. The WebView client watches each
 * navigation against the basket's return and cancel URLs. A return updates the PayPal instrument
 * with the token and PayerID, then finishes with RESULT_OK. A cancel just finishes. Every failure
 * path goes through `showError`, which toasts and finishes.
 */
package com.quatato.nyx.feature.checkout.activity

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxBasketPaymentInstrumentRequest
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.AppResources
import kotlinx.android.synthetic.main.activity_paypal_express_checkout.*
import timber.log.Timber

class PayPalExpressCheckoutActivity : ProgressActivity<ViewModel>(AppResources.LayoutIds.activity_paypal_express_checkout) {

    /**
     * Basket whose PayPal URLs and instruments drive the navigation checks. It is set from the
     * extra or the local basket, then replaced by the add-instrument response.
     */
    private var basket: NyxBasket? = null
    /**
     * Read lazily from the intent on first access. A null value selects the path that posts a new
     * payment instrument.
     */
    private val reuseBasketExtra: NyxBasket? by lazy { intent.getParcelableExtra<NyxBasket>("reuse_express_checkout_urls_from_basket") }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webViewClient
        // Progress stays visible until the WebView client commits or finishes the first page.
        showProgress()
        // This path posts no instrument, so the passed basket must already carry its `paypalUrl`
        // and payment instruments.
        if (reuseBasketExtra != null) {
            basket = reuseBasketExtra
            webView.loadUrl(basket!!.paypalUrl)
        } else {
            basket = App.basketManager!!.localBasket
            App.basketManager!!.addPaymentInstrument(
                NyxBasketPaymentInstrumentRequest.createForPayPal(
                    basket!!.orderTotal
                ), addInstrumentCallback
            )
        }
        // Tapping the root layout closes the screen without setting a result.
        rootLayout.onClickWithCooldown { _ ->
            onClickRoot()
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenViewForCheckout(this, "Checkout Step - PayPal", "Checkout")
    }

    private val webViewClient = object : WebViewClient() {
        // The return and cancel URLs are parsed separately so one failing doesn't block the other.
        // If `basket` is null, the `!!` throws inside the try, is logged, and leaves that Uri
        // null.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            var paypalReturnUrl: Uri? = null
            try {
                paypalReturnUrl = Uri.parse(basket!!.paypalReturnUrl)
            } catch (e: Exception) {
                Timber.d(e)
            }

            var paypalCancelUrl: Uri? = null
            try {
                paypalCancelUrl = Uri.parse(basket!!.paypalCancelUrl)
            } catch (e: Exception) {
                Timber.d(e)
            }
            // Only the return URL's path is matched, as a substring of the whole request URL, so
            // host and query may differ. For example, a return path "/return" matches any request
            // URL containing "/return".
            if (basket != null && basket!!.paymentInstruments != null && paypalReturnUrl != null && request?.url.toString()
                    .contains(paypalReturnUrl.path)
            ) {

                Timber.d("PayPal express checkout was completed")

                // Missing query parameters give null, which is copied into the update request as
                // is.
                val token = request?.url?.getQueryParameter("token")
                val payerId = request?.url?.getQueryParameter("PayerID")

                val paypalInstrument =
                    basket!!.paymentInstruments.firstOrNull { "PayPal" == it.paymentMethodId }
                if (paypalInstrument == null) {
                    showError()
                } else {
                    // Update payment instrument
                    val updateRequest = NyxBasketPaymentInstrumentRequest.createForPayPal(basket!!.orderTotal)
                    updateRequest.paypalPayerId = payerId
                    updateRequest.paypalToken = token
                    App.basketManager!!.updatePaymentInstrument(
                        paypalInstrument.paymentInstrumentId,
                        updateRequest,
                        updateInstrumentCallback
                    )
                }
                // Returning true stops the WebView loading the return page. The update callback
                // finishes the activity.
                return true
            }
            // Checked only when the return URL didn't match. Finishing here sets no result.
            if (basket != null && paypalCancelUrl != null && request?.url.toString()
                    .contains(paypalCancelUrl.path)
            ) {

                Timber.d("PayPal express checkout was canceled")

                finish()
                return true
            }
            // False lets the WebView load every other URL itself.
            return false
        }

        // Both page callbacks hide progress, so whichever fires first ends it.
        override fun onPageCommitVisible(view: WebView, url: String) {
            hideProgress()
        }

        override fun onPageFinished(view: WebView, url: String) {
            hideProgress()
        }
    }

    private val addInstrumentCallback = object : io.getpivot.api.ApiCallback<NyxBasket> {
        override fun onResponse(response: NyxBasket) {
            // Stored before the check so later navigation checks use the return and cancel URLs
            // and instruments from the server response.
            basket = response
            // An empty or null URL leaves nothing to load, so it is treated as failure.
            if (TextUtils.isEmpty(response.paypalUrl)) {
                Timber.e(Throwable("PayPal payment instrument posted, but we got no PayPal url back on the basket"), null)
                showError()
            } else {
                webView.loadUrl(response.paypalUrl)
            }
        }

        override fun onFailure(t: Throwable) {
            Timber.e(t, null)
            showError()
        }
    }

    private val updateInstrumentCallback = object : io.getpivot.api.ApiCallback<NyxBasket> {
        override fun onResponse(response: NyxBasket) {
            // RESULT_OK is set only here, after the instrument update succeeds. The response
            // basket itself is not kept.
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun onFailure(t: Throwable) {
            Timber.e(t, null)
            showError()
        }
    }

    /**
     * Shared by every failure path: a long toast, then finish with no result set.
     */
    override fun showError() {
        Toast.makeText(
            this,
            BaseResources.Strings.checkout_unable_to_submit_order,
            Toast.LENGTH_LONG
        ).show()
        finish()
    }

    /**
     * Back walks the WebView history first and leaves the screen only when there is none.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

    private fun onClickRoot() {
        finish()
    }
}
