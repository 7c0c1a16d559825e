/*
 * Shows an order confirmation screen: the order id from the launching intent's data URI is
 * printed, two horizontal lists are filled from the view model, and a loyalty sign-up card is
 * offered to customers who are not registered. Once the view model is ready, one observer per
 * LiveData swaps in a fresh adapter for its list, and only then is load() called. A scroll
 * listener tracks whether content sits under the app bar and animates its elevation on each
 * change. The sign-in and join buttons each navigate and record an analytics event.
 */
package com.quatato.nyx.feature.checkout.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R as BaseR
import com.quatato.nyx.feature.base.activity.BaseEventHandlingActivity
import com.quatato.nyx.feature.base.adapter.LooksAdapter
import com.quatato.nyx.feature.base.adapter.ProductsAdapter
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.R
import com.quatato.nyx.feature.checkout.viewmodel.OrderConfirmationViewModel
import com.pelverio.olapic.model.MediaItem

class OrderConfirmationActivity : BaseEventHandlingActivity<OrderConfirmationViewModel>(R.layout.activity_order_confirmation, OrderConfirmationViewModel::class) {

    companion object

    /**
     * Resolved lazily on first use in onLayoutReady, from the "order-id" query parameter of the
     * intent's data URI.
     */
    private val orderId by lazy { intent.data.getQueryParameter("order-id") }
    private val orderExtra by lazy { intent.getParcelableExtra<NyxOrder>("order") }
    /**
     * Last elevation state applied to the app bar, so the animation starts only when that state
     * flips.
     */
    private var scrolledPastTop: Boolean = false

    override fun onViewModelReady(model: OrderConfirmationViewModel) {
        bindViewModel(model)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        setupToolbar(findViewById(R.id.toolbar))

        val confirmationNumberText = findViewById<TextView>(R.id.orderConfirmationNumberText)
        confirmationNumberText.text = orderId
        findViewById<RecyclerView>(R.id.relatedLooksRecyclerView).let {
            // Two rows laid out horizontally. With the span lookup below, positions 0, 3, 6 fill a
            // whole column, and each pair between them shares one.
            val layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false)
            layoutManager.spanSizeLookup = ConfirmationSpanSizeLookup(layoutManager)
            it.layoutManager = layoutManager
        }
        findViewById<RecyclerView>(R.id.peopleAlsoBoughtRecyclerView).let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            // The drawable sets the gap between adjacent product cards.
            val dividerDrawable = getDrawable(BaseR.drawable.activity_horizontal_margin)
            val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
            dividerItemDecoration.setDrawable(dividerDrawable)

            it.addItemDecoration(dividerItemDecoration)
        }

        val loyaltySignUpCard = findViewById<View>(R.id.loyaltySignUpCard)
        // The comparison is false both for a null current customer and for any auth type other
        // than "registered", so those cases are treated alike.
        loyaltySignUpCard.visibility =
                (App.currentCustomer?.authType == "registered").asVisibleWhenFalse()
        findViewById<Button>(BaseR.id.signInButton).onClickWithCooldown { _ ->
            onClickSignIn()
        }
        findViewById<Button>(BaseR.id.joinButton).onClickWithCooldown { _ ->
            onClickJoin()
        }
        // Raise the app bar only while content is scrolled beneath it
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            val scrolledYet = findViewById<NestedScrollView>(R.id.scrollView).canScrollVertically(-1)
            // canScrollVertically(-1) turns true once content has moved off the top. Comparing
            // with the stored flag stops every scroll event from restarting the animation.
            if (scrolledPastTop != scrolledYet) {
                scrolledPastTop = scrolledYet
                animateAppBarElevation(scrolledYet)
            }
        })
    }

    protected fun bindViewModel(viewModel: OrderConfirmationViewModel) {
        // Each emission builds a new adapter holding the whole list instead of updating the old
        // one. The list is expected to be non-null.
        viewModel.featuredProductsLiveData.observe(this, Observer<List<NyxProduct>> { data ->
            findViewById<RecyclerView>(R.id.peopleAlsoBoughtRecyclerView).adapter =
                    ProductsAdapter(GlideApp.with(this)).apply {
                        addAll(data!!)
                    }
            // The heading follows whether the emitted list has any items.
            findViewById<TextView>(R.id.peopleAlsoBoughtText).visibility = data!!.isNotEmpty().asVisibleWhenTrue()
        })
        viewModel.relatedLooksMediaLiveData.observe(this, Observer<List<MediaItem>> { data ->
            findViewById<RecyclerView>(R.id.relatedLooksRecyclerView).adapter =
                LooksAdapter(GlideApp.with(this)).apply {
                    setItems(data!!)
                }
        })
        // Called after both observers are attached, so neither list misses data from this load.
        viewModel.load()
    }

    override fun onScreenView() {
        com.quatato.nyx.feature.base.util.Analytics.trackScreenViewForCheckout(this, "Order Confirmation")
    }

    private fun animateAppBarElevation(animate: Boolean) {
        // Animates z to the app_bar_elevation dimension when raised, or back to 0 when content
        // returns to the top.
        ViewCompat.animate(findViewById<AppBarLayout>(R.id.appBar)).z(if (animate) resources.getDimensionPixelSize(BaseR.dimen.app_bar_elevation).toFloat() else 0f).start()
    }

    private fun onClickSignIn() {
        Navigator.navigateToSignInSignUp(this)
        com.quatato.nyx.feature.base.util.Analytics.trackMakeupCrewJoinClickEvent(this, "Sign In")
    }

    private fun onClickJoin() {
        Navigator.navigateToLoyalty(this)
        com.quatato.nyx.feature.base.util.Analytics.trackMakeupCrewJoinClickEvent(this, "Join Today")
    }

    // Every third item takes the full span
    private class ConfirmationSpanSizeLookup(
        private val manager: GridLayoutManager
    ): GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Example with spanCount 2: position 3 gives 3 % 3 == 0, so it gets 2 (the full
            // column); position 4 gives 1.
            return if (position % 3 == 0) {
                manager.spanCount
            } else {
                1
            }
        }
    }
}
