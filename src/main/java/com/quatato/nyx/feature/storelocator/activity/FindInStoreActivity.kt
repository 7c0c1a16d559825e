/*
 * Runs a store search for one product, either near the device location or by a typed query, and
 * lists the matching stores. The product id comes from the launching intent's URI. Every search
 * calls showProgress first and then passes the query and that id to StoresViewModel. Results,
 * success and errors come back through LiveData observers that set the title, description and
 * list. Scrolling raises or lowers the app bar, and store taps arrive as EventBus events that open
 * store details.
 */
package com.quatato.nyx.feature.storelocator.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.adapter.StoresListAdapter
import com.quatato.nyx.feature.base.event.StoreFromListClickEvent
import com.quatato.nyx.feature.base.textString
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.hideKeyboard
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.storelocator.StoreLocatorResources.LayoutResources
import com.quatato.nyx.feature.storelocator.StoreLocatorResources.ViewIdResources
import com.quatato.nyx.feature.storelocator.viewmodel.StoresViewModel
import com.pelverio.storelocator.model.StoreLocation

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textResource

class FindInStoreActivity : LocationTrackingActivity<StoresViewModel>(LayoutResources.activity_find_in_store, StoresViewModel::class) {

    /**
     * Prefers the "id" query parameter; otherwise takes the last path segment with the first
     * ".html" removed case-insensitively, so a path ending in "abc.HTML" gives "abc". Computed
     * once, on first use.
     */
    private val productId: String by lazy {
        intent.data.getQueryParameter("id") ?:
                intent.data.pathSegments.last().replaceFirst(".html", "", true)
    }

    /**
     * Holds the last seen can-scroll-up state, so the elevation animation starts only when that
     * state flips, not on every scroll event.
     */
    private var scrolled = false

    override fun onViewModelReady(viewModel: StoresViewModel) {
        observeViewModel(viewModel)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        val toolbar: Toolbar = findViewById(ViewIdResources.toolbar)
        setupToolbar(toolbar, BaseResources.Menus.location, BaseResources.Strings.stores_find_in_store)

        // Pixel gap passed to TopSpacingDecoration, used above the first row and below each row.
        val offset = resources.getDimensionPixelSize(BaseResources.Dimen.stores_list_items_margin)
        with(findViewById<RecyclerView>(ViewIdResources.storesListView)) {
            layoutManager = LinearLayoutManager(this@FindInStoreActivity)
            addItemDecoration(TopSpacingDecoration(offset))
        }

        // Either a hardware Enter key-down or the IME search action counts as a submit. Returning
        // true consumes the event, while false leaves other actions to default handling.
        findViewById<EditText>(ViewIdResources.searchInput).setOnEditorActionListener { view, actionId, event ->
            if ((event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchByText(view.textString())
                hideKeyboard()
                true
            } else {
                false
            }
        }

        findViewById<NestedScrollView>(ViewIdResources.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
            _, _, _, _, _ ->
            val canScrollUp: Boolean = findViewById<NestedScrollView>(ViewIdResources.scrollView).canScrollVertically(-1)
            if (scrolled != canScrollUp) {
                scrolled = canScrollUp
                animateAppBarElevation(scrolled)
            }
        })

        findViewById<ImageView>(ViewIdResources.clearSearch).onClickWithCooldown { _ ->
            clearSearchText()
        }
    }

    /**
     * Each observer ignores null values. Store lists go to showSearchResults, success only hides
     * progress, and an error shows the no-results text plus a short toast with its message.
     * startBootConfigTimer runs only after all three observers are attached.
     */
    protected fun observeViewModel(viewModel: StoresViewModel) {
        viewModel.storesLiveData.observe(this, Observer {
            if (it != null) {
                showSearchResults(it)
            }
        })
        viewModel.successLiveData.observe(this, Observer {
            if (it != null) {
                hideProgress()
            }
        })
        viewModel.errorLiveData.observe(this, Observer {
            if (it != null) {
                renderNoResults()
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        })

        startBootConfigTimer()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Product Find in Store")
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The my-location item resumes location updates here and does not reach the base handler.
        if (item.itemId == BaseResources.IdResources.myLocation) {
            resumeLocationUpdates()
            return true
        } else {
            return super.onMenuItemClick(item)
        }
    }

    /**
     * Hides the previous description and list before the base progress display, so stale results
     * are not shown during a new search.
     */
    override fun showProgress() {
        findViewById<TextView>(ViewIdResources.titleText).text = getString(BaseResources.Strings.stores_title_looking_for_stores)
        findViewById<TextView>(ViewIdResources.description).visibility = View.GONE
        findViewById<RecyclerView>(ViewIdResources.storesListView).visibility = View.GONE
        super.showProgress()
    }

    override fun resumeLocationUpdates() {
        // When showFingerprintAuth() is true, this clears the typed query and hides the
        // description. The screen then returns to a location search before the base class resumes
        // updates.
        if (showFingerprintAuth()) {
            findViewById<EditText>(ViewIdResources.searchInput).text.clear()
            findViewById<TextView>(ViewIdResources.titleText).textResource = if (showFingerprintAuth()) BaseResources.Strings.stores_title_looking_for_stores else BaseResources.Strings.stores_title_enter_location
            findViewById<TextView>(ViewIdResources.description).visibility = View.GONE
            super.resumeLocationUpdates()
        } else {
            // When showFingerprintAuth() is false, tracking is started (asking for permission) instead.
            startBootConfigTimer()
        }
    }

    override fun onLocationAvailable(location: Location) {
        searchNearLocation(location)
    }

    override fun onCheckingLocationChanged(checking: Boolean) {
        super.onCheckingLocationChanged(checking)
        findViewById<TextView>(ViewIdResources.titleText).textResource = if (checking) BaseResources.Strings.stores_title_checking_location else BaseResources.Strings.stores_title_enter_location
    }

    /**
     * Both search paths call showProgress, then give the view model the same productId and flag.
     * Results return through the observers in observeViewModel.
     */
    private fun searchNearLocation(location: Location) {
        showProgress()
        viewModel.searchByLocation(location, true, productId)
    }

    private fun searchByText(query: String) {
        showProgress()
        viewModel.searchByQuery(query, true, productId)
    }

    /**
     * Acts only when the field has text, so tapping clear on an empty field does not restart
     * location updates.
     */
    private fun clearSearchText() {
        findViewById<EditText>(ViewIdResources.searchInput).run {
            if (text.isNotEmpty()) {
                text.clear()
                resumeLocationUpdates()
            }
        }
    }

    /**
     * The description is shown in both branches, and an empty list falls through to
     * renderNoResults. A non-empty list gets a new StoresListAdapter on every call, which replaces
     * any earlier one.
     */
    private fun showSearchResults(results: List<StoreLocation>) {
        val description: TextView = findViewById(ViewIdResources.description)
        description.visibility = View.VISIBLE

        if (results.isEmpty()) {
            renderNoResults()
        } else {
            findViewById<TextView>(ViewIdResources.titleText).text = getString(BaseResources.Strings.stores_title_available_in_store)
            description.text = getString(BaseResources.Strings.stores_description_available_in_store)
            with(findViewById<RecyclerView>(ViewIdResources.storesListView)) {
                adapter = StoresListAdapter(isAppReady()).apply { addAll(results) }
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Used both for an empty result list and for view model errors. The list's visibility is left
     * unchanged here.
     */
    private fun renderNoResults() {
        val description: TextView = findViewById(ViewIdResources.description)
        description.visibility = View.VISIBLE
        findViewById<TextView>(ViewIdResources.titleText).text = getString(BaseResources.Strings.stores_title_not_available)
        description.text = getString(BaseResources.Strings.stores_description_not_available)
    }

    /**
     * The !! means the tapped store must have a non-null id before details can open.
     */
    @Subscribe
    fun onEvent(event: StoreFromListClickEvent) {
        Navigator.navigateToStoreDetails(this, event.store.id!!, event.store, isAppReady())
    }

    private fun animateAppBarElevation(elevation: Boolean) {
        ViewCompat.animate(findViewById<AppBarLayout>(ViewIdResources.appBar)).z(if (elevation) resources.getDimensionPixelSize(BaseResources.Dimen.app_bar_elevation).toFloat() else 0f).start()
    }

    // Adds spacing above the first item and below every item.
    class TopSpacingDecoration(private val spacing: Int = 0) : RecyclerView.ItemDecoration() {
        /**
         * With a spacing of 8, position 0 gets top 8 and bottom 8, and every later item gets top 0
         * and bottom 8, so rows end up 8 apart. A view with no adapter position reports -1 and
         * gets no top spacing.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val index = parent.getChildAdapterPosition(view)

            outRect.top = if (index == 0) spacing else 0
            outRect.bottom = spacing
        }
    }
}
