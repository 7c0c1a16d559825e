package com.quatato.nyx.feature.base.activity

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.MainThread
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Toast
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxBootResponse
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.LoginUtil
import io.getpivot.api.exception.HttpException
import io.getpivot.demandware.model.Customer
import timber.log.Timber
import java.util.Locale

/**
 * Boot screen that runs its steps in a fixed order: locale, then boot config, then current
 * customer. It finishes with RESULT_OK only when all three succeed.
 */
class BootActivity : ProgressActivity<ViewModel>(R.layout.activity_boot) {
    private var waitForAppBoot2 = false
    override val waitForAppBoot: Boolean
        get() = waitForAppBoot2

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        // The error text is set before the chain starts, so any step that calls showError shows
        // the boot failure message.
        setErrorMessage(R.string.boot_failed)
        isAppReady()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Boot")
    }

    override fun onDestroy() {
        // The listener is unregistered before super, so the shared preferences do not keep a
        // reference to this destroyed activity.
        sharedPrefsListener?.let { App.preferences.sharedPreferences.unregisterOnSharedPreferenceChangeListener(it) }
        super.onDestroy()
    }

    @CallSuper
    protected fun onLocaleReady(locale: Locale) {
        Timber.d("onLocaleReady")
        startBootConfigTimer()
    }

    @CallSuper
    protected fun onBootResponseReady(bootResponse: NyxBootResponse) {
        Timber.d("onBootResponseReady")
        // A required update stops the chain here. The customer is not loaded, and the activity
        // stays open until a dialog button is pressed.
        if (bootResponse.isUpdateRequired) {
            showUpdateDialog(bootResponse)
        } else {
            stopBootConfigTimer()
        }
    }

    @CallSuper
    protected fun onCurrentCustomerReady(currentCustomer: Customer) {
        Timber.d("onCurrentCustomerReady")
        onAppInitComplete()
    }

    @CallSuper
    protected fun onAppInitComplete() {
        Timber.d("onAppInitComplete")
        setResult(Activity.RESULT_OK)
        // overridePendingTransition is called right after finish, so the fade applies to this
        // exit.
        finish()
        overridePendingTransition(R.anim.no_fade, android.R.anim.fade_out)
    }

    @MainThread
    override fun onClickRetry(view: View?) {
        // Retry reruns the whole chain. Results already cached in App skip their network calls.
        isAppReady()
    }

    private var sharedPrefsListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    @MainThread
    private fun isAppReady() {
        showProgress()
        showFingerprintAuth()
    }

    @MainThread
    private fun showFingerprintAuth() {
        // Store locale and country are always set to US. The device default locale is only passed
        // on to onLocaleReady.
        App.preferences.storeLocale = Locale.US
        App.preferences.storeCountryCode = "US"
        val locale = Locale.getDefault()
        onLocaleReady(locale)
    }

    @MainThread
    private fun startBootConfigTimer() {
        // Only a successful response is cached. After a failure this stays null, so the next retry
        // fetches again.
        val cachedBootResponse = App.bootResponse
        if (cachedBootResponse == null) {
            NyxDemandware.getBoot(object : io.getpivot.api.ApiCallback<NyxBootResponse> {
                override fun onResponse(response: NyxBootResponse) {
                    App.bootResponse = response
                    onBootResponseReady(response)
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    // The message falls back in this order: the HttpException's response body, then
                    // the throwable message, then "Undefined".
                    val msg = (throwable as? HttpException)?.responseBody ?: throwable.message ?: "Undefined"
                    Analytics.trackBootErrorEvent(this@BootActivity, msg)
                    showError()
                }
            })
        } else {
            onBootResponseReady(cachedBootResponse)
        }
    }

    @MainThread
    private fun stopBootConfigTimer() {
        val cachedCurrentCustomer = App.currentCustomer
        // The customer is fetched only when App holds no current customer.
        if (cachedCurrentCustomer == null) {
            LoginUtil.updateCurrentCustomer(object : io.getpivot.api.ApiCallback<NyxCustomer> {
                override fun onResponse(response: NyxCustomer) {
                    onCurrentCustomerReady(response)
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    showError()
                }
            })
        } else {
            onCurrentCustomerReady(cachedCurrentCustomer)
        }
    }

    @MainThread
    private fun showUpdateDialog(bootResponse: NyxBootResponse) {
        Timber.d("showUpdateDialog")
        Analytics.trackBootUpdateRequiredEvent(this@BootActivity, bootResponse.minimumVersion?.toString() ?: "Undefined")
        val builder = AlertDialog.Builder(this@BootActivity)
                .setMessage(bootResponse.getUpdateMessage(this@BootActivity))
                .setPositiveButton(R.string.button_update) { dialog, which ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bootResponse.getPlayStoreUrl(this@BootActivity)))
                    // startActivity throws if nothing can open the URL. In that case a toast is
                    // shown and the activity finishes without a result.
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        Timber.e(e)
                        Toast.makeText(this@BootActivity, R.string.general_unable_to_launch_browser, Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
                .setNegativeButton(android.R.string.cancel) { dialog, which -> finish() }
                .setCancelable(false)
        builder.show()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, BootActivity::class.java)
        }
    }
}
