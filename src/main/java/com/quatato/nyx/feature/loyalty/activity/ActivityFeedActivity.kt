/*
 * Shows a scrolling list of loyalty events that arrive through the launching Intent. newIntent
 * packs the events into an extra, and the lazy events property reads them back on first use in
 * onLayoutReady. LoyaltyHeaderAdapter then renders them in a vertical list. ElevationBehavior is
 * attached to that list and the app bar once the layout is ready, and it is detached in onDestroy.
 */
package com.quatato.nyx.feature.loyalty.activity

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.BaseActivity
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.ElevationBehavior
import com.quatato.nyx.feature.loyalty.LoyaltyResources
import com.quatato.nyx.feature.loyalty.adapter.LoyaltyHeaderAdapter

class ActivityFeedActivity : BaseActivity<ViewModel>(
    layoutResId = LoyaltyResources.LayoutResources.activity_activity_feed
) {
    private val elevationBehavior by lazy {
        ElevationBehavior(this)
    }
    /**
     * This is read from the Intent only on first access, which happens when the adapter is filled.
     * The key must match the one newIntent uses to write the extra.
     */
    private val events by lazy {
        intent.getParcelableArrayListExtra<Event>(ARGUMENT_EVENTS)
    }

    companion object {
        private const val ARGUMENT_EVENTS = "events"

        fun newIntent(context: Context, events: List<Event>): Intent {
            val intent = Intent(context, ActivityFeedActivity::class.java)
            // The Parcelable list extra API accepts only an ArrayList, so whatever List the caller
            // passes is copied into one here.
            intent.putParcelableArrayListExtra(ARGUMENT_EVENTS, events.toCollection(ArrayList()))
            return intent
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        val toolbar = findViewById<Toolbar>(
            LoyaltyResources.IdResources.toolbar
        )
        setupToolbar(
            toolbar,
            ContextCompat.getColor(
                this,
                BaseResources.ColorResources.black_dark_semi_transparent
            ),
            title = getString(
                LoyaltyResources.StringResources.loyalty_activity_feed
            )
        )

        val recyclerView = findViewById<RecyclerView>(
            LoyaltyResources.IdResources.activityFeedList
        )
        val adapter = LoyaltyHeaderAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The events are added before the adapter is attached, so the list already holds them when
        // the RecyclerView first lays out.
        adapter.addAll(events)
        recyclerView.adapter = adapter

        elevationBehavior.attach(
            findViewById<RecyclerView>(
                LoyaltyResources.IdResources.activityFeedList
            ),
            findViewById<AppBarLayout>(
                LoyaltyResources.IdResources.appBar
            )
        )
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Loyalty Activities")
    }

    override fun onDestroy() {
        // This undoes the attach made in onLayoutReady. It runs before the base class handles
        // destruction.
        elevationBehavior.detach()
        super.onDestroy()
    }
}
