/*
 * Shows a screen where the user picks search refinements and a sort option, then returns the
 * choices to the screen that started it. The current lists and selections arrive as intent extras
 * and are copied into the view model once. The two adapters observe the view model and are shown
 * as tabs in a view pager. Taps inside the lists arrive as EventBus events. Apply packs the view
 * model's current selections into the result intent, and Cancel returns without data.
 */
package com.quatato.nyx.feature.search.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.event.SearchRefinementValueChangeEvent
import com.quatato.nyx.feature.base.event.SortingOptionClickEvent
import com.quatato.nyx.feature.base.model.SortingOption
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.toBundle
import com.quatato.nyx.feature.base.util.toMap
import com.quatato.nyx.feature.base.view.CounterBadgeView
import com.quatato.nyx.feature.search.SearchResources
import com.quatato.nyx.feature.search.adapter.SearchPagerAdapter
import com.quatato.nyx.feature.search.adapter.SearchRefinementsAdapter
import com.quatato.nyx.feature.search.adapter.SortingOptionsAdapter
import com.quatato.nyx.feature.search.viewmodel.SearchFilterViewModel
import io.getpivot.demandware.model.SearchRefinement
import kotlinx.android.synthetic.main.activity_search_filter.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchFilterActivity: ProgressActivity<SearchFilterViewModel>(SearchResources.LayoutResources.activity_search_filter, SearchFilterViewModel::class) {
    /**
     * Each extra may be null, which is why its readers wrap it with orEmpty or a safe call.
     */
    val refinementsExtra by lazy { intent.getParcelableArrayListExtra<SearchRefinement>("search_refinements") }
    val selectedRefinementsExtra by lazy { intent.getBundleExtra("selected_search_refinements") }
    val sortingOptionsExtra by lazy { intent.getParcelableArrayListExtra<SortingOption>("sorting_options") }
    val selectedSortingOptionExtra by lazy { intent.getParcelableExtra<SortingOption>("selected_search_sorting_option") }

    private val refinementsAdapter by lazy { SearchRefinementsAdapter() }
    private val sortingOptionsAdapter by lazy { SortingOptionsAdapter() }

    // Index of the tab whose badge shows the number of selected refinements, or null when there is none
    private var selectedTabIndex: Int? = null

    override fun onViewModelReady(viewModel: SearchFilterViewModel) {
        bindViewModel(viewModel)
    }

    /**
     * The tab set depends on which lists are non-empty. With both lists, Sort is tab 0, Filter is
     * tab 1 and the badge goes on tab 1. With only refinements, the badge goes on tab 0. Otherwise
     * only the Sort tab is shown and there is no badge, even when both lists are empty.
     */
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        val pagerAdapters: List<RecyclerView.Adapter<*>>
        val tabTitles: List<String>
        if (refinementsExtra.orEmpty().isNotEmpty() && sortingOptionsExtra.orEmpty().isNotEmpty()) {
            pagerAdapters = listOf(sortingOptionsAdapter, refinementsAdapter)
            tabTitles = listOf(getString(BaseResources.Strings.search_label_sort), getString(BaseResources.Strings.search_label_filter))
            selectedTabIndex = 1
        } else if (refinementsExtra.orEmpty().isNotEmpty()) {
            pagerAdapters = listOf(refinementsAdapter)
            tabTitles = listOf(getString(BaseResources.Strings.search_label_filter))
            selectedTabIndex = 0
        } else {
            pagerAdapters = listOf(sortingOptionsAdapter)
            tabTitles = listOf(getString(BaseResources.Strings.search_label_sort))
            selectedTabIndex = null
        }

        viewPager.adapter = SearchPagerAdapter(pagerAdapters, tabTitles)
        tabLayout.setupWithViewPager(viewPager)
        // Each tab gets the badge layout so that updateTabBadge can find its counterBadge view.
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.setCustomView(BaseResources.LayoutResources.tab_with_badge)
        }

        clearButton.onClickWithCooldown(this::onClickClear)
        cancelButton.onClickWithCooldown(this::onClickCancel)
        applyButton.onClickWithCooldown(this::onClickApply)
    }

    protected fun bindViewModel(viewModel: SearchFilterViewModel) {
        viewModel.refinements.observe(this, Observer {
            refinementsAdapter.setRefinements(it!!)
        })
        viewModel.selectedRefinements.observe(this, Observer {
            refinementsAdapter.setSelectedRefinements(it!!)
        })
        viewModel.sortingOptions.observe(this, Observer {
            sortingOptionsAdapter.sortingOptions = it!!
        })
        viewModel.selectedSortingOption.observe(this, Observer {
            sortingOptionsAdapter.selectedOption = it
        })

        // The extras are copied only when the view model holds neither list. A view model that
        // already has values keeps the user's edits instead of being reset to the extras.
        if (viewModel.refinements.value == null && viewModel.sortingOptions.value == null) {
            viewModel.setRefinements(ArrayList(refinementsExtra.orEmpty()))
            viewModel.setSelectedRefinements(selectedRefinementsExtra.toMap() as HashMap<String, String>)

            viewModel.setSortingOptions(ArrayList(sortingOptionsExtra.orEmpty()))
            // Takes the matching element from the list itself rather than the separately parcelled
            // extra. The result is null when nothing in the list equals the extra.
            viewModel.setSelectedSortingOption(sortingOptionsExtra?.firstOrNull { it == selectedSortingOptionExtra })
        }

        // Runs after seeding so the badge starts at the incoming selection count.
        updateTabBadge()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Product Filter")
    }

    /**
     * Tapping the option that is already selected clears it. Tapping A selects A, a second tap on
     * A gives null, and tapping B then selects B.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SortingOptionClickEvent) {
        viewModel.setSelectedSortingOption(
                if (viewModel.selectedSortingOption.value == event.sortingOption) null else event.sortingOption)
    }

    /**
     * The event's contents are not used here; the count is recomputed from the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchRefinementValueChangeEvent) {
        updateTabBadge()
    }

    private fun updateTabBadge() {
        selectedTabIndex?.let { index ->
            val badge = tabLayout.getTabAt(index)?.customView?.findViewById<CounterBadgeView>(BaseResources.IdResources.counterBadge)
            if (badge != null) {
                val selectedRefinements = viewModel.selectedRefinements.value
                // Each map value counts as one selection per "|"-separated part. For example,
                // values "red|blue" and "M" give 2 + 1 = 3. An empty value still counts as 1,
                // because splitting an empty string yields one element.
                val selectedRefinementCount = selectedRefinements?.values.orEmpty().map { it.split("|").size }.sum()
                badge.count = selectedRefinementCount
            }
        }
    }

    /**
     * Clear resets both selections but leaves the screen open, so they are returned only if the
     * user then taps Apply.
     */
    private fun onClickClear() {
        viewModel.setSelectedRefinements(HashMap())
        viewModel.setSelectedSortingOption(null)
        updateTabBadge()
    }

    private fun onClickCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun onClickApply() {
        viewModel.selectedRefinements.value?.let {
            // Reports all selected values joined with the default ", " separator.
            Analytics.trackShopFilterEvent(this, it.values.joinToString())
        }
        viewModel.selectedSortingOption.value?.let {
            Analytics.trackShopSortEvent(this, it.label)
        }

        // The result carries the view model's values, not the original extras, under the same keys
        // the activity reads them from.
        setResult(RESULT_OK, Intent()
                .putExtra("selected_search_refinements", viewModel.selectedRefinements.value.toBundle())
                .putExtra("selected_search_sorting_option", viewModel.selectedSortingOption.value))
        finish()
    }
}
