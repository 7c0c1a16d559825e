/*
 * Registers each holder on the default EventBus while its item view is attached to a window and
 * unregisters it on detach, so ScrollEvent reaches only rows on screen.
 */
package com.quatato.nyx.feature.base.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

import com.quatato.nyx.feature.base.event.ScrollEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class EventReceivingViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                EventBus.getDefault().register(this@EventReceivingViewHolder)
            }

            override fun onViewDetachedFromWindow(v: View?) {
                EventBus.getDefault().unregister(this@EventReceivingViewHolder)
            }

        })
    }

    /**
     * Because it is sticky, the latest ScrollEvent is delivered as soon as a row registers. The
     * default does nothing, and subclasses override it.
     */
    @Subscribe(sticky = true)
    open fun onEvent(event: ScrollEvent) {}
}
