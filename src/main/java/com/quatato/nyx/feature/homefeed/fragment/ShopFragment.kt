/*
 * Runs the shop screen: categories and promos in a two-column grid under a search bar.
 * onViewCreated styles the status bar, builds the adapter and wires its span lookup into the grid.
 * It also adds a scroll listener that raises the search bar and binds search. It starts a category
 * load only when nothing is loaded or loading. observeViewModel, called from onViewModelReady,
 * sends each LiveData to the adapter or to the progress and error states of ProgressFragment.
 * Search clicks are forwarded to SearchHandlerImpl.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import com.quatato.nyx.feature.base.R as BaseR
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.handler.SearchHandler
import com.quatato.nyx.feature.base.handler.SearchHandlerImpl
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.homefeed.R
import com.quatato.nyx.feature.homefeed.adapter.CategoryPromoAdapter
import com.quatato.nyx.feature.homefeed.viewmodel.ShopViewModel
import kotlinx.android.synthetic.main.fragment_shop.*
import org.jetbrains.anko.childrenSequence

class ShopFragment : ProgressFragment<ShopViewModel>(R.layout.fragment_shop, ShopViewModel::class), SearchHandler {

    /**
     * Holds the elevation state last applied, so the animation runs only when that state flips.
     */
    private var scrolled: Boolean = false

    private val searchHandler: SearchHandlerImpl = SearchHandlerImpl

    /**
     * Created once per fragment and reused for each new view. Two spans, and the adapter's span
     * lookup decides how many of them each item takes.
     */
    private val layoutManager: GridLayoutManager = GridLayoutManager(context, 2)

    /**
     * Assigned in onViewCreated. The observers and showError use it, so they must not fire before
     * that.
     */
    private lateinit var adapter: CategoryPromoAdapter

    override fun onViewModelReady(viewModel: ShopViewModel) {
        observeViewModel(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Draw the status bar background with light status bar icons
        val window = activity?.window
        if (window != null) {
            window.run {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(context, BaseR.color.background_material)
                decorView.run {
                    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }

        adapter = CategoryPromoAdapter(GlideApp.with(this))

        layoutManager.spanSizeLookup = adapter.spanSizeLookup

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The bar is raised during any scroll motion, or while content sits above the top.
                // Example: a fling that settles back at the top gives idle plus
                // canScrollVertically(-1) false, so the bar is lowered to 0.
                val elevated = newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.canScrollVertically(-1)
                if (scrolled == elevated) return
                scrolled = elevated
                animateSearchBarElevation(elevated)
            }
        })

        SearchHandlerImpl.bindSearchHandler(searchBar)

        // Loads only when the loading value is exactly false. A null loading value skips the call
        // just as true does.
        if (viewModel.categoryLiveData.value == null && viewModel.isLoadingCategoryLiveData.value == false) {
            viewModel.loadCategories()
        }

    }

    protected fun observeViewModel(viewModel: ShopViewModel) {

        // A non-null showInMobileMenu overrides showInMenu. For example, showInMobileMenu false
        // with showInMenu true excludes the category. A null category or list leaves the adapter
        // untouched.
        viewModel.categoryLiveData.observe(this@ShopFragment, Observer { category ->

            category?.categories?.let { categories ->
                val list = categories.filter { it.showInMobileMenu ?: it.showInMenu }

                adapter.setHeaderText(getString(BaseR.string.message_promo))
                adapter.setCategories(list)
            }

        })

        viewModel.promosLiveData.observe(this@ShopFragment, Observer { list ->
            adapter.setPromos(list!!)
        })

        // Category errors both show and clear the error state. Promo errors below only show it, so
        // that error stays until a category update clears it.
        viewModel.isCategoryErrorLiveData.observe(this@ShopFragment, Observer {
            if (it == true) {
                showError()
            } else {
                hideError()
            }
        })

        viewModel.isPromosErrorLiveData.observe(this@ShopFragment, Observer {
            if (it == true) {
                showError()
            }
        })

        // The full-screen progress follows category loading only. Promo loading appears as the
        // adapter's loading-more item instead.
        viewModel.isLoadingCategoryLiveData.observe(this@ShopFragment, Observer { loading ->
            if (loading == true) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        viewModel.isLoadingPromosLiveData.observe(this@ShopFragment, Observer { loading ->
            adapter.setLoadingMore(loading == true)
        })


    }

    override fun onScreenView() {
        Analytics.trackScreenView(context!!, "Shop")
    }

    /**
     * Also stops the loading-more item, so it does not keep showing next to the error.
     */
    override fun showError() {
        super.showError()
        adapter.setLoadingMore(false)
    }

    /**
     * Retry reloads categories only; promos are not requested here.
     */
    override fun onRetryClicked(view: View) {
        viewModel.loadCategories()
    }

    /**
     * Animates the z of each direct child of the search bar, not the bar itself. The target is the
     * app_bar_elevation dimension, or 0 when lowered.
     */
    private fun animateSearchBarElevation(elevated: Boolean) {

        searchBar.childrenSequence().forEach {
            ViewCompat.animate(it).run {
                z(if (elevated) resources.getDimensionPixelSize(BaseR.dimen.app_bar_elevation).toFloat() else 0f)
                start()
            }
        }

    }

    override fun onClickBarcodeSearch(view: View?) {
        searchHandler.onClickBarcodeSearch(view)
    }

    override fun onClickSearch(view: View?) {
        searchHandler.onClickSearch(view)
    }

    /**
     * The manager outlives the view, and a LayoutManager can be attached to only one RecyclerView.
     * Detaching it lets the next view created by this fragment take it.
     */
    override fun onDestroyView() {
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ShopFragment = ShopFragment()
    }

}
