/*
 * Shows a paged vertical list of orders, with a header fed from the total-results count, an
 * empty-state view and spacing between rows. onViewModelReady subscribes to the loading, error,
 * paging, total and order streams, then immediately calls refreshOrders. Scrolling near the end
 * calls loadMoreOrders. A retry first tries loadMoreOrders and falls back to refreshOrders only
 * when that returns false. The adapter and item decoration are lazy and first used in
 * onViewCreated.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.InfiniteScrollListener
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.adapter.OrderAdapter
import com.quatato.nyx.feature.homefeed.viewmodel.PurchasesViewModel
import kotlinx.android.synthetic.main.fragment_purchases.*

class PurchasesFragment : ProgressFragment<PurchasesViewModel>(layoutResourceId = HomeFeedResources.Layout2.fragment_purchases, viewModelClass = PurchasesViewModel::class), InfiniteScrollListener.OnLoadMoreListener {

    companion object {
        fun newInstance(): PurchasesFragment = PurchasesFragment()
    }

    // Lazy, so GlideApp.with(this) runs on first use in onViewCreated rather than during
    // construction.
    private val ordersAdapter: OrderAdapter by lazy {
        OrderAdapter(requestManager = GlideApp.with(this))
    }
    private val layoutManager = LinearLayoutManager(context)
    private val scrollListener = InfiniteScrollListener(layoutManager, this)

    // Lazy because resources can only be read once the fragment is attached.
    private val itemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {

            private val itemMargin = resources.getDimensionPixelSize(BaseResources.Dimen.profile_items_margin)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Example with itemMargin 16: the first row gets top 0 and bottom 8; middle rows
                // get 8 and 8, so neighbours sit 16 apart; the last row gets top 8 and bottom 16.
                outRect.set(0, if (position == 0) 0 else itemMargin / 2, 0, if (state != null && position == state.itemCount - 1) itemMargin else itemMargin / 2)
            }
        }
    }

    override fun onViewModelReady(viewModel: PurchasesViewModel) = observeViewModel(viewModel)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ordersRecyclerView.adapter = ordersAdapter
        ordersRecyclerView.layoutManager = layoutManager
        ordersRecyclerView.addItemDecoration(itemDecoration)
        ordersRecyclerView.addOnScrollListener(scrollListener)
    }

    protected fun observeViewModel(viewModel: PurchasesViewModel) {
        viewModel.isLoadingLiveData.observe(this, Observer {
            if (it == true) showProgress() else hideProgress()
        })
        viewModel.isErrorLiveData.observe(this, Observer {
            if (it == true) showError() else hideError()
        })
        viewModel.isLoadingMoreLiveData.observe(this, Observer {
            ordersAdapter.setLoading(it == true)
        })
        viewModel.totalResultsLiveData.observe(this, Observer {
            // The header takes the value as emitted, including null.
            ordersAdapter.header = it
        })
        viewModel.ordersLiveData.observe(this, Observer {
            // A null list clears the adapter but leaves the empty view hidden. Only a non-null
            // empty list shows it.
            ordersAdapter.orders = it ?: emptyList()
            ordersEmptyView.visibility = (it?.isEmpty() == true).asVisibleWhenTrue()
        })
        // Requested after every observer is registered, so each result reaches all of them.
        viewModel.refreshOrders()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(context!!, "Orders")
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // The Boolean result is ignored here. page and totalItemsCount are not used.
        viewModel.loadMoreOrders()
    }

    override fun onRetryClicked(snackbar: View) {
        if (!viewModel.loadMoreOrders()) {
            viewModel.refreshOrders()
        }
    }

    override fun onDestroyView() {
        // layoutManager is a fragment field and survives view destruction, so it is released from
        // the old RecyclerView before super runs.
        ordersRecyclerView.layoutManager = null
        super.onDestroyView()
    }
}
