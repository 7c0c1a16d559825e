/*
 * Base fragment that sets up a ViewModel, EventBus registration, the toolbar and an authentication
 * gate for its subclasses. onCreateView gets the ViewModel, scoped to the activity or the
 * fragment, before it inflates the layout, and onViewCreated then passes it to onViewModelReady.
 * Each onStart registers on the default EventBus and reports a screen view, and onStop
 * unregisters. requestUnlockContent stores an action and then shows a fingerprint dialog or starts
 * sign-in for a result. Both paths end in onAuthenticated, which sets the global authenticated
 * flag and runs the stored action.
 */
package com.quatato.nyx.feature.base.fragment

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.debug.getColorAttr
import com.quatato.nyx.feature.base.util.FingerprintBehavior

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.itemsSequence

import timber.log.Timber

import kotlin.reflect.KClass

/**
 * Base fragment class that provides:
 * - ViewModel support
 * - EventBus auto-registration
 * - Screen view reporting on start
 * - Back button navigation
 * - Generic with the following features:
 *      - Change title
 *      - Show back button
 *      - Handle the menu items
 */
abstract class BaseFragment<T : ViewModel>(
        @LayoutRes private val layoutResourceId: Int,
        private val viewModelClass: KClass<T>? = null,
        private val viewModelScopedToActivity: Boolean = false
) : Fragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Stays null until onCreateView resolves a ViewModel, and stays null for good when
     * viewModelClass is null.
     */
    private var viewModelInstance: T? = null

    /**
     * The getter uses !!, so reading it before onCreateView, or in a subclass built without
     * viewModelClass, throws NullPointerException.
     */
    protected var viewModel: T
        get() = viewModelInstance!!
        set(value) {
            viewModelInstance = value
        }

    /**
     * The fragment's view; throws when read before onCreateView or after onDestroyView.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /**
     * Assigned only by setupToolbar when backNav is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var drawerArrowDrawable: DrawerArrowDrawable

    /* UNLOCKING CONTENT */
    private var pendingAction: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()

        // Runs on every start; an EventBusException is only logged, so the fragment keeps working
        // without events.
        try {
            EventBus.getDefault().register(this)
        } catch (e: EventBusException) {
            Timber.i(e)
        }

        // Called after registration on each start, so returning to this fragment reports the
        // screen again.
        onScreenView()
    }

    override fun onStop() {
        super.onStop()

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (viewModelClass != null) {
            // The activity scope returns the instance shared by every fragment of that activity;
            // activity!! throws if the fragment is detached.
            viewModel = if (viewModelScopedToActivity) {
                ViewModelProviders.of(activity!!).get(viewModelClass.java)
            } else {
                ViewModelProviders.of(this).get(viewModelClass.java)
            }
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResourceId, container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Copied to a local so it can be smart-cast; the hook is skipped when no viewModelClass
        // was given.
        val viewModel = viewModelInstance
        if (viewModel != null) {
            onViewModelReady(viewModel)
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // No menu items are handled by default
        when (item.itemId) {
        }

        // Returning false reports the click as unhandled; subclasses override this to consume
        // items.
        return false
    }

    /**
     * Each overload resolves string resources and forwards until it reaches the full version,
     * which takes a nullable menu.
     */
    fun setupToolbar(
            toolbar: Toolbar,
            resId: Int,
            backNav: Boolean = true
    ) = setupToolbar(toolbar, getString(resId), backNav)

    fun setupToolbar(
            toolbar: Toolbar,
            title: String?,
            backNav: Boolean = true
    ) = setupToolbar(toolbar, null, title, backNav)

    fun setupToolbar(
            toolbar: Toolbar,
            menuResId: Int,
            titleResId: Int,
            backNav: Boolean = true
    ) = setupToolbar(toolbar, menuResId, getString(titleResId), backNav)

    fun setupToolbar(
            toolbar: Toolbar,
            @MenuRes menuResId: Int? = null,
            title: String? = null,
            backNav: Boolean = true
    ) {
        val ctx = toolbar.context
        // One theme color, textColorPrimary, tints both the menu icons and the navigation arrow.
        val color = ctx.getColorAttr(android.R.attr.textColorPrimary)

        toolbar.title = title

        if (menuResId != null) {
            toolbar.inflateMenu(menuResId)

            // Items without an icon are skipped by the safe call.
            toolbar.menu.itemsSequence()
                    .forEach { item -> item.icon?.setTint(color) }
        }
        // The listener is set even when no menu was inflated, so onMenuItemClick always receives
        // the clicks.
        toolbar.setOnMenuItemClickListener(this)

        if (backNav) {
            drawerArrowDrawable = DrawerArrowDrawable(context)
            drawerArrowDrawable.color = color
            // Progress 1 draws the drawable fully in its arrow state instead of the hamburger.
            drawerArrowDrawable.progress = 1f
            toolbar.navigationIcon = drawerArrowDrawable

            // Back navigation goes to the activity's onBackPressed; nothing happens once the
            // fragment is detached.
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 45 is the sign-in request code used by credentialsAuth()
        if (resultCode == Activity.RESULT_OK && requestCode == 45)
            onAuthenticated()
    }

    @CallSuper
    protected open fun onViewModelReady(viewModel: T) {}

    abstract fun onScreenView()

    /**
     * Prompts for authentication then continue action on success
     */
    protected fun requestUnlockContent(action: (() -> Unit)? = null) {
        // Replaces any earlier pending action; null requests authentication alone.
        pendingAction = action

        // Fingerprint is tried only on API 23 or later with the preference enabled; every other
        // case goes to credentials.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && App.preferences.fingerprintAuthEnabled) {
            authenticateWithFingerprint()
        } else {
            credentialsAuth()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun authenticateWithFingerprint() {
        // context!! throws if the fragment is not attached.
        val behavior = FingerprintBehavior(context!!)
        // When the behavior reports fingerprint auth as unavailable, credentials are used instead.
        if (behavior.isFingerprintAuthAvailable()) {
            FingerprintDialogFragment.newInstance()
                    .apply {
                        attachBehavior(behavior)
                        // The dialog can switch to password sign-in, or report success straight to
                        // onAuthenticated.
                        onUsePassword { credentialsAuth() }
                        onSuccess { onAuthenticated() }
                        // this@BaseFragment is needed because this inside apply is the dialog; the
                        // child fragment manager ties the dialog to this fragment.
                        show(this@BaseFragment.childFragmentManager)
                    }
        } else {
            credentialsAuth()
        }
    }

    @CallSuper
    protected open fun onAuthenticated() {
        // The global flag is set before the pending action runs, so the action already sees the
        // user as authenticated.
        App.isAuthenticated = true
        pendingAction?.invoke()
    }

    @CallSuper
    protected open fun credentialsAuth() {
        // The request code must match the check in onActivityResult, or a successful sign-in never
        // reaches onAuthenticated.
        Navigator.navigateToSignInSignUpForResult(
                fragment = this,
                requestCode = 45,
                isForReauth = true
        )
    }

    companion object

    /**
     * Gives every subclass a subscriber method, so register succeeds; it receives any posted event
     * and ignores it.
     */
    @Subscribe
    fun onEvent(event: Any) {}
}
