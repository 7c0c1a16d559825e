/*
 * Shows the products currently applied in the virtual try-on as a list, with a product count, an
 * add-to-bag button for the purchasable ones and a bag counter badge in the toolbar. Each change
 * of the applied UPCs makes the view model reload the products. The products and placements
 * LiveData both hand the adapter the latest value of each, so whichever arrives second completes
 * the list. Loading, error and empty flags drive ProgressFragment's states. The fragment listens
 * to basket changes to keep the badge current, and it takes add-to-bag events off the EventBus
 * while its view exists.
 */
package com.quatato.nyx.virtualtryon2

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.quatato.nyx.R
import com.quatato.nyx.adapter.SearchAdapter
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.activity.BaseEventHandlingActivity
import com.quatato.nyx.feature.base.event.AddToBagClickEvent
import com.quatato.nyx.feature.base.event.ViewBagClickEvent
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.NyxProductActionHelper
import com.quatato.nyx.feature.base.util.PriceUtil
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.filterPurchasable
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.CounterBadgeView
import com.quatato.nyx.viewmodel.VirtualTryOnViewModel

import io.getpivot.demandware.model.Order
import io.getpivot.demandware.model.Product
import io.getpivot.demandware.model.ProductItem
import io.getpivot.demandware.util.BasketManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VirtualTryOnAppliedProductsFragment : ProgressFragment<VirtualTryOnViewModel>(R.layout.fragment_virtual_try_on_applied_products, VirtualTryOnViewModel::class, true), BasketManager.BasketListener<NyxBasket> {
    /**
     * Built on first use, with a Glide request manager bound to this fragment's lifecycle.
     */
    private val adapter: SearchAdapter by lazy {
        SearchAdapter(GlideApp.with(this))
    }
    private val productActionHelper: NyxProductActionHelper
        // Made on each use, so it shows its messages in the current view's snackbar view, also
        // after the bag on the back stack has replaced and restored this fragment's view.
        get() = NyxProductActionHelper(context!!, view?.findViewById<View>(R.id.snackbarView))
    /**
     * Last reported scroll state, so the elevation animation runs only when the state flips, not
     * on every scroll callback.
     */
    private var scrolled: Boolean = false

    /**
     * Any view that is gone is handled in updateBagCounter, so basket callbacks may arrive at any
     * time.
     */
    override fun onBasketFetched(basket: NyxBasket) = updateBagCounter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hook up the screen.
        setupToolbar(view.findViewById<Toolbar>(R.id.toolbar), R.menu.bag, R.string.virtual_try_on_title_applied_products)
        setEmptyMessage(R.string.virtual_try_on_applied_products_empty_label)
        with(view.findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(this@VirtualTryOnAppliedProductsFragment.context)
            adapter = this@VirtualTryOnAppliedProductsFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Elevate the app bar only while the list is scrolled away from the top.
                    val scrolled = recyclerView.canScrollVertically(-1)
                    if (this@VirtualTryOnAppliedProductsFragment.scrolled == scrolled) return
                    this@VirtualTryOnAppliedProductsFragment.scrolled = scrolled
                    animateAppBarElevation(scrolled)
                }
            })
        }
        // Paired with the removal in onDestroy.
        App.basketManager?.addBasketListener(this)
        view.findViewById<Button>(R.id.addAllToBagButton).onClickWithCooldown(::onClickAddAllToBag)
    }

    override fun onViewModelReady(viewModel: VirtualTryOnViewModel) {
        viewModel.isLoadingAppliedProductsLiveData.observe(this, Observer { isLoading ->
            if (isLoading == true) showProgress() else hideProgress()
        })
        viewModel.isAppliedProductsErrorLiveData.observe(this, Observer { isError ->
            if (isError == true) showError() else hideError()
        })
        // The loaded list follows the set of applied UPCs, so applying or removing a shade in the
        // try-on refreshes this screen.
        viewModel.appliedUpcsLiveData.observe(this, Observer {
            viewModel.loadAppliedProducts()
        })
        // Example: five products of which three are purchasable gives "5" in the count and the
        // plural button text for 3 items with the total of those three. If all five are
        // purchasable, it uses add_all_to_bag with the total of all five. A null list leaves the
        // count text unchanged but hidden.
        viewModel.appliedProductsLiveData.observe(this, Observer { products ->
            val productCount = products?.size
            val purchasableProducts = products?.filterPurchasable()
            // Placements may not have arrived yet, and the list is then shown with an empty map
            // until they do.
            adapter.setData(products ?: emptyList(), viewModel.appliedProductPlacementsLiveData.value
                    ?: emptyMap())
            productCount?.let {
                view!!.findViewById<TextView>(R.id.productCountText).text = getString(R.string.virtual_try_on_applied_products_item_count, it)
            }
            view!!.findViewById<TextView>(R.id.productCountText).visibility = ((productCount ?: 0) == 0).asVisibleWhenFalse()
            view!!.findViewById<Button>(R.id.addAllToBagButton).text = if (purchasableProducts?.size == products?.size)
                products?.let { getString(R.string.add_all_to_bag, PriceUtil.formatTotal(it)) }
            else
                purchasableProducts?.let { resources.getQuantityString(R.plurals.add_n_items_to_bag, it.size, it.size, PriceUtil.formatTotal(it)) }
            view!!.findViewById<FrameLayout>(R.id.addToBagButtonLayout).visibility = purchasableProducts?.isNotEmpty().asVisibleWhenTrue()
            refreshEmptyState()
        })
        // Re-sends the current products with the new placements, so placements arriving after the
        // products still reach the adapter.
        viewModel.appliedProductPlacementsLiveData.observe(this, Observer {
            adapter.setData(viewModel.appliedProductsLiveData.value ?: emptyList(), viewModel.appliedProductPlacementsLiveData.value
                    ?: emptyMap())
            refreshEmptyState()
        })
        // Sets the badge once at start, since no basket callback may fire before the screen is
        // seen.
        updateBagCounter()
    }

    override fun onMenuItemClick(item: MenuItem) = when (item.itemId) {
        R.id.bag -> {
            // The toolbar view travels with the event for whoever handles opening the bag.
            EventBus.getDefault().post(ViewBagClickEvent(view!!.findViewById<View>(R.id.toolbar)))
            true
        }
        else -> super.onMenuItemClick(item)
    }

    override fun onDestroy() {
        App.basketManager?.removeBasketListener(this)
        super.onDestroy()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(context!!, "Virtual Try On Applied Products")
    }

    override fun onRetryClicked(view: View) {
        viewModel.loadAppliedProducts()
    }

    override fun onBasketSubmitted(order: Order) = updateBagCounter()

    override fun onBasketDeleted() = updateBagCounter()

    /**
     * Sums item quantities in the local basket. For example, items with quantities 2 and 1 show 3,
     * and no basket shows 0. It does nothing while there is no view.
     */
    private fun updateBagCounter() {
        view?.findViewById<CounterBadgeView>(R.id.bagCounterBadge)?.let {
            it.count = (App.basketManager?.localBasket?.productItems
                    ?: emptyList<ProductItem>()).map { it.quantity }.sum().toInt()
        }
    }

    /**
     * Priority 1 delivers this before default-priority subscribers. Cancelling stops those others
     * from also adding the product.
     */
    @Subscribe(priority = 1)
    fun onEvent(event: AddToBagClickEvent) {
        // Without a view there is no snackbar to show results in, so the event is left for other
        // subscribers.
        view?.findViewById<View>(R.id.snackbarView) ?: return
        EventBus.getDefault().cancelEventDelivery(event)
        productActionHelper.addToBasket(event.product as Product)
    }

    private fun refreshEmptyState() {
        // Only a loaded, empty list shows the empty state. A null value (not yet loaded) hides it.
        if (viewModel.appliedProductsLiveData.value?.isEmpty() == true) showEmpty() else hideEmpty()
    }

    private fun onClickAddAllToBag() {
        // Filters again from the current value at click time. An empty result, or an activity that
        // is not a BaseEventHandlingActivity, does nothing.
        val products = (viewModel.appliedProductsLiveData.value ?: emptyList()).filterPurchasable()
        if (products.isNotEmpty()) (activity as? BaseEventHandlingActivity<*>)?.addAllToBag(products, productActionHelper)
    }

    private fun animateAppBarElevation(scrolled: Boolean) {
        // Raises the app bar to the app_bar_elevation dimension while scrolled and back to 0 at
        // the top.
        ViewCompat.animate(view!!.findViewById<AppBarLayout>(R.id.appBar))
                .z(if (scrolled) resources.getDimensionPixelSize(R.dimen.app_bar_elevation).toFloat() else 0f)
                .start()
    }

    companion object {
        /**
         * Takes no arguments; the view model supplies all data.
         */
        fun newInstance() = VirtualTryOnAppliedProductsFragment()
    }
}
