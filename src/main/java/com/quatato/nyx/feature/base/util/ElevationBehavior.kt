/*
 * Raises a root view to the app bar elevation once its scrolling content leaves the top, and
 * lowers it to zero when scrolled back. attach() hooks a NestedScrollView or RecyclerView listener
 * that calls updateElevation. That method only animates and notifies the onElevationChanged
 * listener when the scrolled state flips. detach() unhooks the listener and clears both
 * references, so each attach needs a matching detach.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import android.support.v4.view.ScrollingView
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import com.quatato.nyx.feature.base.R

class ElevationBehavior(context: Context) {
    private val appBarElevation: Int = context.resources.getDimensionPixelSize(R.dimen.app_bar_elevation)

    private var elevationListener: ((Boolean) -> Unit)? = null
    private var scrollingView: ScrollingView? = null
    private var rootView: View? = null

    private var elevated: Boolean = false

    /**
     * Lazy, so the listener is built only when needed, and the same instance is added in attach
     * and removed in detach.
     */
    private val scrollListenerLazy = lazy {
        object : RecyclerView.OnScrollListener() {
            /**
             * Runs only when the scroll state changes, for example when a fling stops, not on
             * every scrolled pixel.
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                updateElevation(recyclerView)
            }
        }
    }
    private val listenerForRecyclerView by scrollListenerLazy

    fun attach(scrollingView: ScrollingView?, rootView: View?) {
        this.rootView = rootView
        scrollingView?.apply {
            when (scrollingView) {
                is NestedScrollView -> scrollingView.setOnScrollChangeListener { view, _, _, _, _ ->
                    updateElevation(view)
                }
                is RecyclerView -> scrollingView.addOnScrollListener(listenerForRecyclerView)
            }
        }
        this.scrollingView = scrollingView
    }

    private fun updateElevation(view: View?) {
        // canScrollVertically(-1) is true while the view can still move up, meaning it is scrolled
        // away from its top.
        val isScrolled = (view?.canScrollVertically(-1)).falseIfNull()

        if (elevated != isScrolled) {
            elevated = isScrolled
            animateElevation(elevated)
        }
    }

    fun onElevationChanged(listener: ((Boolean) -> Unit)?) {
        elevationListener = listener
    }

    private fun animateElevation(elevated: Boolean) {
        rootView?.run { ViewCompat.animate(this).z(if (elevated) appBarElevation.toFloat() else 0f).start() }
        elevationListener?.invoke(elevated)
    }

    fun detach() {
        scrollingView?.apply {
            when (this) {
                is NestedScrollView -> setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                is RecyclerView -> removeOnScrollListener(listenerForRecyclerView)
            }
        }
        scrollingView = null
        rootView = null
    }

    companion object
}
