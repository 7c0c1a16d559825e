/*
 * Shows a two-column feed grid that loads more media as the user nears the end. ProgressFragment
 * passes in the view model through onViewModelReady, which subscribes to the error, loading,
 * paging, configuration, prefetch and media streams and starts the first load. Each stream drives
 * either the progress and error UI or the adapter. The adapter is lateinit and only assigned in
 * onViewCreated, so the adapter observers rely on that step having run first. Scrolling calls
 * onLoadMore. A snackbar retry picks a fresh load or the next page depending on whether the
 * adapter already holds items.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.InfiniteScrollListener
import com.quatato.nyx.feature.base.util.onGlobalLayout
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.adapter.HomeFeedAdapter
import com.quatato.nyx.feature.homefeed.viewmodel.HomeFeedViewModel
import kotlinx.android.synthetic.main.fragment_home_feed.*
import timber.log.Timber

class HomeFeedFragment : ProgressFragment<HomeFeedViewModel>(layoutResourceId = HomeFeedResources.Layout2.fragment_home_feed, viewModelClass = HomeFeedViewModel::class), InfiniteScrollListener.OnLoadMoreListener {
    companion object {
        fun newInstance(): HomeFeedFragment {
            return HomeFeedFragment()
        }
    }

    private lateinit var adapter: HomeFeedAdapter
    /**
     * Two spans per row. How many spans each item takes comes from the adapter's spanSizeLookup,
     * which is installed in onViewCreated.
     */
    private val layoutManager: GridLayoutManager = GridLayoutManager(context, 2).apply {
        isItemPrefetchEnabled = true
    }
    /**
     * Uses the same layout manager that the RecyclerView is given, and reports back to this
     * fragment's onLoadMore.
     */
    private val scrollListener = InfiniteScrollListener(layoutManager, this)

    override fun onViewModelReady(viewModel: HomeFeedViewModel) = observeViewModel(viewModel)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Update status bar
        activity?.apply {
            window?.apply {
                // statusBarColor below only takes effect when the window draws the system bar
                // backgrounds itself.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(context, BaseResources.ColorResources.background_material)
                decorView.apply {
                    // OR-ing keeps the visibility flags already set on the decor view. The
                    // light-status-bar flag asks for dark icons so they stay readable on the light
                    // background colour.
                    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }

        // The Glide request manager is tied to this fragment, so image requests follow its
        // lifecycle. The span lookup is handed to the layout manager before the RecyclerView gets
        // either one.
        adapter = HomeFeedAdapter(requestManager = GlideApp.with(this)).also {
            layoutManager.spanSizeLookup = it.spanSizeLookup
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.setHasFixedSize(true)
        layoutManager.isItemPrefetchEnabled = true
    }

    protected fun observeViewModel(viewModel: HomeFeedViewModel) {
        viewModel.isErrorLiveData.observe(this, Observer {
            if (it == true) showError() else hideError()
        })
        viewModel.isLoadingLiveData.observe(this, Observer {
            if (it == true) showProgress() else hideProgress()
        })
        viewModel.isLoadingNextLiveData.observe(this, Observer {
            adapter.setLoading(it == true)
        })
        viewModel.feedConfigurationLiveData.observe(this, Observer {
            adapter.setConfiguration(it)
        })
        viewModel.prefetchedBlocksLiveData.observe(this, Observer {
            // Prefetched blocks must arrive non-null; a null value throws at the !! here.
            adapter.prefetchBlocks(it!!)
        })
        // Each emission is the whole media list so far. An empty list resets the adapter.
        // Otherwise only the tail beyond what the adapter already holds is appended. For example,
        // with 20 items shown and 35 emitted, subList(20, 35) adds 15. A non-empty list shorter
        // than the adapter's count would make subList throw.
        viewModel.mediaLiveData.observe(this, Observer {
            if (it!!.isEmpty()) {
                adapter.clear()
            }
            else {
                adapter.addMedia(it.subList(adapter.mediaItems.size, it.size))
            }
        })

        // The first load runs from the layout callback on the fragment's view. If view is null at
        // this point, no load is started here.
        view?.onGlobalLayout {
            // the view is ready now
            Timber.e("HomeFeedFragment.onViewModelReady")
            viewModel.load()
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(context = context!!, screenName = "Home Screen", pageType = "Home")
    }

    override fun onRetryClicked(snackbar: View) {
        if (adapter.itemCount == 0) {
            Timber.e("HomeFeedFragment.onRetryClicked")
            viewModel.load()// an error occurred on load
        }
        else {
            viewModel.loadNext()// an error occurred on the next page load
        }
    }

    /**
     * page and totalItemsCount are not used; loadNext takes no arguments.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        Timber.e("HomeFeedFragment.onLoadMore")
        viewModel.loadNext()
    }

    override fun onDestroyView() {
        // The layout manager outlives the view, so detach it from the old RecyclerView.
        recyclerView.layoutManager = null
        super.onDestroyView()
    }
}
