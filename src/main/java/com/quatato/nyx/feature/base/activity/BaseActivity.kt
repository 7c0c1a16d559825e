package com.quatato.nyx.feature.base.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Fragment
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.ColorInt
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.annotation.StringRes
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.animation.AccelerateDecelerateInterpolator

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.debug.getColorAttr
import com.quatato.nyx.feature.base.fragment.FingerprintDialogFragment
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.FetchBootConfigTimerTask
import com.quatato.nyx.feature.base.util.FingerprintBehavior

import java.util.Calendar
import java.util.Timer

import kotlin.reflect.KClass

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

abstract class BaseActivity<T : ViewModel>(
        @LayoutRes private val layoutResId: Int?,
        private val viewModelClass: KClass<T>? = null) : AppCompatActivity(), Toolbar.OnMenuItemClickListener {

    companion object {
        /**
         * Shared by every activity, so only one fetch timer runs at a time. The resuming activity
         * replaces whatever timer is left over.
         */
        private var bootConfigTimer: Timer? = null
    }

    protected var nullableViewModel: T? = null
        private set

    /**
     * Throws if read before initialize has set it, or when no viewModelClass was given.
     */
    protected var viewModel: T
        get() = nullableViewModel!!
        set(value) {
            nullableViewModel = value
        }

    protected open val waitForAppBoot = true

    protected lateinit var drawerArrowDrawable: DrawerArrowDrawable
    var toolbarTextColor: Int = 0
    private var savedInstanceState: Bundle? = null
    private var pendingIntent: Intent? = null
    private var isInitialized = false
    private var vaultToggleItem: MenuItem? = null
    val isVaultToggleChecked: Boolean
        get() = vaultToggleItem?.isChecked ?: false

    private val isAppReady: Boolean
        get() = App.bootResponse != null
                && App.currentCustomer != null
                && App.basketManager != null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so initialize can still receive the saved state after the boot screen returns. It
        // is cleared once used.
        this.savedInstanceState = savedInstanceState
        if (waitForAppBoot && !isAppReady) {
            // The request code must match the one checked in onActivityResult. Until boot returns,
            // no layout or view model exists.
            Navigator.navigateToBootForResult(this, 62701)
        } else {
            initialize(savedInstanceState)
        }
    }

    /**
     * Intents received before the app has booted are kept and handled once boot succeeds.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!waitForAppBoot || isAppReady) {
            handleNewIntent(intent)
        } else {
            // Only the latest intent is kept; an earlier pending one is overwritten.
            pendingIntent = intent
        }
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (62701 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Boot succeeded, so set up the screen first and only then replay the held intent.
                if (!isInitialized) {
                    initialize(savedInstanceState)
                }
                pendingIntent?.let {
                    handleNewIntent(it)
                    pendingIntent = null
                }
                savedInstanceState = null
            } else {
                // A failed or cancelled boot closes this screen instead of showing it without app
                // data.
                finish()
            }
        } else if (44 == requestCode && Activity.RESULT_OK == resultCode) {
            onAuthenticated()
        }
    }

    /**
     * Will be called at the bottom of [onCreate] if the app is ready,
     * or will be called at the bottom of [onActivityResult] if app boot was successful.
     */
    private fun initialize(savedInstanceState: Bundle?) {
        isInitialized = true
        // Sets the provided layout resource.
        layoutResId?.let { setContentView(it) }
        // Runs after setContentView so views can be found, but before the view model exists.
        // onLayoutReady must not read viewModel.
        onLayoutReady(savedInstanceState)
        viewModelClass?.let {
            viewModel = ViewModelProviders.of(this).get(viewModelClass.java)
        }
        nullableViewModel?.let { onViewModelReady(it) }

        val c = Calendar.getInstance()
        val hourOfDay = c.get(Calendar.HOUR_OF_DAY)
        // Both bounds are inclusive, so this covers 05:00 to 08:59 local time.
        if (5 <= hourOfDay && 8 >= hourOfDay) {
            LoyaltyApi.trackEvent(Event("mobileapp_open"))
        }
        val managerCompat = NotificationManagerCompat.from(this)
        if (managerCompat.areNotificationsEnabled()) {
            LoyaltyApi.trackEvent(Event("enable_push"))
        }
        // Sent on every initialize, meaning once for each activity created.
        LoyaltyApi.trackEvent(Event("download_mobileapp"))
    }

    /**
     * Handles an intent delivered through [onNewIntent] once the app is ready.
     */
    protected open fun handleNewIntent(intent: Intent) {}

    /**
     * Use this function to build the layout of the activity: find
     * references to views, create UI structure
     * with nested fragments, etc.
     *
     * @param savedInstanceState The data the activity most recently
     * supplied in [onSaveInstanceState].
     */
    protected open fun onLayoutReady(savedInstanceState: Bundle?) {}

    /**
     * If the ViewModel parameter of the class is specified it means
     * that someone in the activity wants it initialized.
     * This function gives you access to the generated object.
     */
    protected open fun onViewModelReady(viewModel: T) {}

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.toggleVault -> {
                onClickToggleVault()
                true
            }
            else -> false
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // EventBus throws when a class has no @Subscribe method or is already registered. The
            // onEvent(Any) subscriber below gives every subclass at least one, and a repeat
            // registration is only logged.
            EventBus.getDefault().register(this)
        } catch (e: EventBusException) {
            Timber.i(e)
        }

        onScreenView()
    }

    override fun onStop() {
        super.onStop()
        // unregister on an object that is not registered would fail, so it is checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        startBootConfigTimer()
    }

    override fun onPause() {
        super.onPause()
        stopBootConfigTimer()
        // Buffered promotion and impression events are sent before the screen leaves the
        // foreground.
        Analytics.flushPromotions(this)
        Analytics.flushPendingProductImpressions(this)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Does nothing when App.installedApp is null.
        App.installedApp?.showFragment(this, fragment)
    }

    /**
     * Tracks screen views.
     * Subclasses should deal with specifying what
     * screen has been opened here.
     */
    abstract fun onScreenView()

    /**
     * Empty EventBus subscriber.
     */
    @Subscribe
    fun onEvent(event: Any) {}

    /**
     * Same as a call to setupToolbar where drawableColor is equal to textColorPrimary & menuRes == null.
     * @param toolbar The toolbar that should be set up.
     * @param titleRes Resource of the String that should be set as the title of the toolbar.
     */
    fun setupToolbar(toolbar: Toolbar, @StringRes titleRes: Int) {
        setupToolbar(toolbar, getString(titleRes))
    }

    /**
     * Same as a call to setupToolbar where drawableColor is equal to textColorPrimary & menuRes == null.
     * @param toolbar The toolbar that should be set up.
     * @param title String that should be set as the title of the toolbar.
     */
    fun setupToolbar(toolbar: Toolbar, title: String) {
        setupToolbar(toolbar, null, title)
    }

    /**
     * Same as a call to setupToolbar where drawableColor is equal to textColorPrimary.
     * @param toolbar The toolbar that should be set up.
     * @param menuRes Resource of the menu that should be set as the menu of the toolbar.
     * @param titleRes Resource of the String that should be set as the title of the toolbar.
     */
    fun setupToolbar(toolbar: Toolbar, @MenuRes menuRes: Int, @StringRes titleRes: Int) {
        setupToolbar(toolbar, menuRes, getString(titleRes))
    }

    /**
     * Same as a call to setupToolbar where drawableColor is equal to textColorPrimary & menu/title are nullable.
     * @param toolbar The toolbar that should be set up.
     * @param menuRes Resource of the menu that should be set as the menu of the toolbar.
     * @param title String that should be set as the title of the toolbar.
     */
    fun setupToolbar(toolbar: Toolbar, @MenuRes menuRes: Int? = null, title: String? = null) {
        setupToolbar(
                toolbar,
                toolbar.context.getColorAttr(android.R.attr.textColorPrimary),
                menuRes,
                title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Binds the specified toolbar to the Activity.
     * @param toolbar The toolbar that should be set up.
     * @param drawableColor Color that should be applied to elements that need tinting.
     * @param menuRes Resource of the menu that should be set as the menu of the toolbar.
     * @param title String that should be set as the title of the toolbar.
     */
    fun setupToolbar(toolbar: Toolbar, @ColorInt drawableColor: Int, @MenuRes menuRes: Int? = null, title: String? = null) {
        // Kept so the unchecked heart icon can later be tinted to match the title.
        toolbarTextColor = drawableColor
        drawerArrowDrawable = DrawerArrowDrawable(this)
        drawerArrowDrawable.color = drawableColor
        // Progress 1 draws the back arrow rather than the hamburger.
        drawerArrowDrawable.progress = 1f
        toolbar.title = title
        toolbar.setTitleTextColor(drawableColor)
        menuRes?.let {
            toolbar.inflateMenu(menuRes)
            // Null when the menu has no toggleVault item; every later toggle call then does
            // nothing.
            vaultToggleItem = toolbar.menu.findItem(R.id.toggleVault)
            setToggleVaultChecked(false)
        }
        toolbar.navigationIcon = drawerArrowDrawable
        toolbar.setOnMenuItemClickListener(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * This function can be used when you want to apply a change to the vaultToggle button.
     * @param checked Boolean value specifying whether the toggle button should be on or off.
     * @param animate Boolean value specifying whether or not the icon of the item should be changed with an animation.
     */
    open fun setToggleVaultChecked(checked: Boolean, animate: Boolean = false) {
        // Skips only an animated change to the state the item already has. Non-animated calls
        // always reapply the icon.
        if (vaultToggleItem?.isChecked == checked && animate) return

        vaultToggleItem?.let { item ->
            item.isChecked = checked
            if (checked) {
                if (animate) {
                    item.setIcon(R.drawable.ic_vault_toggle)
                    (item.icon as AnimatedVectorDrawable).start()
                } else {
                    item.setIcon(R.drawable.ic_heart_24dp)
                }
            } else {
                item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_heart_black_24dp)?.let {
                    // Mutated so the tint does not leak into other users of the same drawable.
                    it.mutate()
                    DrawableCompat.setTint(it, toolbarTextColor)
                    it
                })
            }
        }
    }

    /**
     * Animates the tint of the unchecked vaultToggle icon
     * from an ARGB color to another one.
     */
    open fun animateVaultToggleNotCheckedColor(
            @ColorInt colorFrom: Int,
            @ColorInt colorTo: Int,
            duration: Long) {
        vaultToggleItem?.let {
            // ValueAnimator.ofArgb needs API 21.
            ValueAnimator.ofArgb(colorFrom, colorTo).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(VaultToggleTintListener(it, this@BaseActivity, colorFrom, colorTo, duration))
            }.start()
        }
    }

    /**
     * Called when the vaultToggle is clicked. For registered customers
     * the toggle switches its checked state with an animation.
     */
    open fun onClickToggleVault() {
        App.currentCustomer?.let { customer ->
            if (customer.authType == "registered") {
                setToggleVaultChecked(!isVaultToggleChecked, true)
            }
        }
    }

    /**
     * This function starts the authentication process; [onAuthenticated]
     * is called once the user is identified.
     */
    protected fun requestUnlockContent(action: (() -> Unit)? = null) {
        // Stored before any path starts, so both the fingerprint and credential routes end up
        // running it through onAuthenticated.
        pendingUnlockAction = action
        // Fingerprint APIs exist only from API 23. Below that, or with the preference off, the
        // credential screen is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && App.preferences.fingerprintAuthEnabled) {
            // Show fingerprint dialog for SDK >= 23
            FingerprintBehavior(this).run {
                if (isFingerprintAuthAvailable()) {
                    FingerprintDialogFragment.newInstance()
                        .apply {
                            attachBehavior(this@run)
                            onUsePassword {
                                credentialsAuth()
                            }
                            onSuccess {
                                onAuthenticated()
                            }
                        }
                        .show(supportFragmentManager)
                } else {
                    // The device cannot do fingerprint auth, so fall back to the credential
                    // screen.
                    credentialsAuth()
                }
            }
        } else {
            credentialsAuth()
        }
    }

    /**
     * Recipient of the action to trigger in case of successful authentication.
     */
    private var pendingUnlockAction: (() -> Unit)? = null

    /**
     * What should happen when the user has been successfully identified (with fingerprint or credentials).
     */
    @CallSuper
    protected open fun onAuthenticated() {
        App.isAuthenticated = true
        pendingUnlockAction?.invoke()
    }

    /**
     * Starts the login screen of the app.
     * This method is called when the fingerprint auth is
     * not enabled or not available on the device, or when
     * the user chooses to use the password instead.
     */
    protected open fun credentialsAuth() {
        // Request code 44 must match the check in onActivityResult that calls onAuthenticated.
        Navigator.navigateToSignInSignUpForResult(this, 44, null, false, false, true)
    }

    private fun startBootConfigTimer() {
        Timber.d("setupBootConfigFetchTimer")

        // Cancels any timer still running before a new one is created, so two timers never run
        // together.
        stopBootConfigTimer()

        bootConfigTimer = Timer()
        bootConfigTimer?.scheduleAtFixedRate(
                FetchBootConfigTimerTask(),
                if (FetchBootConfigTimerTask.lastRunTime != 0L || App.bootResponse == null) {
                    // Delay until the next fetch is 60 s minus the time since the last run,
                    // clamped to 0..60000 ms. For example, a run 45 s ago gives 15000, and a run
                    // 90 s ago gives 0. If nothing has run yet (lastRunTime 0) and there is no
                    // boot response, the difference is hugely negative, so the fetch starts at
                    // once.
                    Math.max(
                            0L,
                            Math.min(
                                    60000L - (System.currentTimeMillis() - FetchBootConfigTimerTask.lastRunTime),
                                    60000L)
                    )
                } else {
                    // Nothing has run yet but boot data already exists, so the first refresh waits
                    // a full minute.
                    60000L
                },
                60000L)
    }

    private fun stopBootConfigTimer() {
        // A cancelled Timer cannot be scheduled again, which is why startBootConfigTimer always
        // builds a new one.
        bootConfigTimer?.cancel()
        bootConfigTimer?.purge()
    }
}
