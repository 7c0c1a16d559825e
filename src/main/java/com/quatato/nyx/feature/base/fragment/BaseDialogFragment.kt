/*
 * Base dialog fragment that registers itself on the default EventBus while it is started and
 * unregisters when it stops. The empty catch-all subscriber gives every subclass at least one
 * @Subscribe method, which EventBus registration requires. A failed registration, such as a
 * repeated one, throws EventBusException, which is logged at info level instead of crashing.
 */
package com.quatato.nyx.feature.base.fragment

import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatDialogFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * Base dialog fragment class that provides:
 * - EventBus auto-registration
 */
abstract class BaseDialogFragment(@get:LayoutRes val layoutResourceId: Int) : AppCompatDialogFragment() {

    override fun onStart() {
        super.onStart()

        try {
            EventBus.getDefault().register(this)
        } catch (e: EventBusException) {
            Timber.i(e)
        }
    }

    override fun onStop() {
        super.onStop()

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe
    fun onEvent(event: Any) {}
}
