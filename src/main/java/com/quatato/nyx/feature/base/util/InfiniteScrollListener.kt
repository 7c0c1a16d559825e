package com.quatato.nyx.feature.base.util

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

/**
 * You will need to reset() this if the backing data set is reloaded for any reason.
 * Also, don't attach the same instance to more than one RecyclerView at one time!
 *
 * @param layoutManager Send in the layout manager. The sorts of those have obscure tree relationships...
 */
class InfiniteScrollListener(
        val layoutManager: RecyclerView.LayoutManager,
        val listener: OnLoadMoreListener) : RecyclerView.OnScrollListener() {

    // The minimum amount of items to have below your current scroll position before loading more.
    private var visibleThreshold = 5
    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    // Sets the starting page index
    private var startingPageIndex = 0

    // Posts onLoadMore() to the main thread
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The threshold counts rows, so it scales with columns. Example: 5 with 3 spans gives 15
     * items.
     */
    init {
        when (layoutManager) {
            is GridLayoutManager -> {
                visibleThreshold *= layoutManager.spanCount
            }
            is StaggeredGridLayoutManager -> {
                visibleThreshold *= layoutManager.spanCount
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0

        // GridLayoutManager is a LinearLayoutManager, so it must be matched first. Any other
        // layout manager leaves the position at 0.
        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                // Each staggered span has its own last position, and the largest one is used.
                val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                // get maximum element within the list
                lastVisibleItemPosition = findMaxPosition(lastVisibleItemPositions)
            }
            is GridLayoutManager -> lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            is LinearLayoutManager -> lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        }

        // A shrinking item count means the data was replaced, so paging starts over. An empty list
        // counts as loading, so the next growth is read as a finished load.
        if (layoutManager.itemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = layoutManager.itemCount
            if (layoutManager.itemCount == 0) {
                this.loading = true
            }
        }

        // If it's still loading, we check to see if the dataset count has for sure changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        else if (loading && (layoutManager.itemCount > previousTotalItemCount)) {
            loading = false
            previousTotalItemCount = layoutManager.itemCount
        }

        // If it isn't currently loading, we check to see if we have breached the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        else if (!loading && (lastVisibleItemPosition + visibleThreshold) > layoutManager.itemCount) {
            // Incremented before posting, so the first request gets page startingPageIndex + 1.
            currentPage++
            handler.post { listener.onLoadMore(currentPage, layoutManager.itemCount, recyclerView) }
            loading = true
        }
    }

    fun reset() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    /**
     * An empty array gives 0.
     */
    private fun findMaxPosition(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    interface OnLoadMoreListener {
        /**
         * Be advised that your "page" is zero-based.
         */
        fun onLoadMore(page: Int, totalItemCount: Int, view: RecyclerView)
    }
}
