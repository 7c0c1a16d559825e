/*
 * Shows the customer's loyalty stickers in a five-column grid and opens a preview when one is
 * tapped. newIntent packs the badges into an extra, and the lazy stickers property reads them
 * back. CustomerBadgeAdapter renders them with a Glide request manager tied to this activity.
 * Because the activity passes itself as the StickerClickListener, the adapter's clicks come back
 * to onStickerClick, which logs an analytics event and shows StickerPreviewDialog.
 * ElevationBehavior is attached in onLayoutReady and detached in onDestroy.
 */
package com.quatato.nyx.feature.loyalty.activity

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.BaseActivity
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerBadge
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.ElevationBehavior
import com.quatato.nyx.feature.loyalty.LoyaltyResources
import com.quatato.nyx.feature.loyalty.adapter.CustomerBadgeAdapter
import com.quatato.nyx.feature.loyalty.listener.StickerClickListener
import com.quatato.nyx.feature.loyalty.sticker.StickerPreviewDialog

class MakeupCrewStickersActivity : BaseActivity<ViewModel>(
    layoutResId = LoyaltyResources.LayoutResources.activity_makeup_crew_stickers
), StickerClickListener {
    private val elevationBehavior by lazy {
        ElevationBehavior(this)
    }
    private val stickers by lazy {
        // This is read from the Intent on first access, when the adapter is built. The key must
        // match the one newIntent writes.
        intent.getParcelableArrayListExtra<CustomerBadge>(ARGUMENT_STICKERS)
    }

    companion object {
        private const val ARGUMENT_STICKERS = "stickers"

        fun newIntent(context: Context, stickers: List<CustomerBadge>): Intent {
            return Intent(context, MakeupCrewStickersActivity::class.java).apply {
                // The extra API takes only an ArrayList, so the caller's List is copied into one.
                putParcelableArrayListExtra(ARGUMENT_STICKERS, stickers.toCollection(ArrayList()))
            }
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
                LoyaltyResources.StringResources.loyalty_makeup_crew_stickers_label
            )
        )

        val gridView = findViewById<RecyclerView>(
            LoyaltyResources.IdResources.stickersGrid
        )
        // The adapter receives the list read from the Intent and this activity as its click
        // listener. That is what routes taps to onStickerClick.
        val adapter = CustomerBadgeAdapter(stickers, GlideApp.with(this), this)
        // A fixed selected position is set before the adapter is attached to the grid.
        adapter.setSelectedPosition(15)
        // The grid has five cells per row. For example, 12 stickers fill two full rows plus a
        // third row holding 2.
        gridView.layoutManager = GridLayoutManager(this, 5)
        gridView.adapter = adapter

        elevationBehavior.attach(
            findViewById<RecyclerView>(
                LoyaltyResources.IdResources.stickersGrid
            ),
            findViewById<AppBarLayout>(
                LoyaltyResources.IdResources.appBar
            )
        )
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Loyalty Stickers")
    }

    override fun onStickerClick(stickers: List<CustomerBadge>, position: Int) {
        Analytics.trackMakeupCrewStickerClickEvent(
            this, stickers[position].displayName ?: stickers[position].name ?: "Undefined"
        )
        // The dialog receives the whole list plus the tapped index, not just the single badge.
        StickerPreviewDialog.newInstance(stickers, position).showDialog(supportFragmentManager)
    }

    override fun onDestroy() {
        // This undoes the attach from onLayoutReady, before the base class handles destruction.
        elevationBehavior.detach()
        super.onDestroy()
    }
}
