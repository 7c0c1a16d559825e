/*
 * Base for holders that bind a single value of type T, with helpers that resolve strings, views
 * and the context through containerView.
 */
package com.quatato.nyx.feature.base.viewholder

import android.content.Context
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.view.View

import kotlinx.android.extensions.LayoutContainer

abstract class BindingViewHolder<in T : Any>(
        override val containerView: View
) : EventReceivingViewHolder(containerView), LayoutContainer {

    abstract fun bind(value: T)

    protected fun getString(@StringRes resId: Int) = containerView.context.getString(resId)

    /**
     * Returns null when the layout has no view with this id; the caller picks V.
     */
    protected fun <V : View> findView(@IdRes id: Int): V? {
        return containerView.findViewById(id)
    }

    protected fun getContext(): Context {
        return containerView.context
    }
}
