/*
 * Lets the user toggle store filters and returns the chosen filter names. The starting names come
 * from the "filters" string-list extra. One ToggleButton is created per StoreFilter value, checked
 * when its filterName is selected. selectedFilters is the shared state: toggles add or remove
 * names and refresh the counter badge. Clear empties the set, apply tracks analytics and returns
 * the names with RESULT_OK, and close finishes without setting a result.
 */
package com.quatato.nyx.feature.storelocator.activity

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.BaseResources.IdResources
import com.quatato.nyx.feature.base.activity.BaseActivity
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.CounterBadgeView
import com.quatato.nyx.feature.storelocator.StoreLocatorResources.LayoutResources
import com.pelverio.storelocator.model.StoreFilter
import kotlinx.android.synthetic.main.activity_store_filters.*
import org.jetbrains.anko.dimen
import org.jetbrains.anko.sdk21.coroutines.onCheckedChange
import org.jetbrains.anko.textResource

class StoreFiltersActivity : BaseActivity<ViewModel>(LayoutResources.activity_store_filters) {
    /**
     * The badge and title live in the appBar layout and are looked up on first use.
     */
    private val counterBadgeLazy: Lazy<CounterBadgeView> = lazy {
        appBar.findViewById<CounterBadgeView>(IdResources.counterBadge)
    }
    private val titleTextLazy: Lazy<TextView> = lazy {
        appBar.findViewById<TextView>(android.R.id.text1)
    }
    /**
     * As a set, it collapses duplicate names from the extra; for example ["a","a"] gives a badge
     * of 1. Names that match no StoreFilter still count and are returned on apply.
     */
    private val selectedFilters = mutableSetOf<String>()
    private val filterButtons = mutableSetOf<ToggleButton>()

    override fun onLayoutReady(bundle: Bundle?) {
        super.onLayoutReady(bundle)

        // When the extra is absent, the badge is not set here.
        intent.getStringArrayListExtra("filters")?.let {
            selectedFilters.addAll(it)
            setBadgeCount(selectedFilters.size)
        }

        // Buttons follow the enum's declaration order.
        StoreFilter.values().forEach {
            val button = createFilterButton(it)
            filtersContainer.addView(button, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dimen(BaseResources.Dimen.quarter_activity_vertical_margin)
            })
            filterButtons.add(button)
        }

        titleText.textResource = BaseResources.Strings.stores_filter

        // startBootConfigTimer clears the selection here, and stopBootConfigTimer applies it.
        clearButton.onClickWithCooldown { _ -> startBootConfigTimer() }
        closeButton.onClickWithCooldown { _ -> finish() }
        applyButton.onClickWithCooldown { _ -> stopBootConfigTimer() }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Store Locator Filter")
    }

    private fun createFilterButton(filter: StoreFilter): ToggleButton {
        val button = filtersContainer.inflate(
                LayoutResources.layout_filter_view
        ) as ToggleButton
        val label = getString(filter.label)
        button.textOff = label
        button.textOn = label
        // The checked state is set before the listener is attached, so the initial state does not
        // run the handler.
        button.isChecked = selectedFilters.contains(filter.filterName)
        button.onCheckedChange { _, isChecked ->
            if (isChecked) {
                selectedFilters.add(filter.filterName)
            } else {
                selectedFilters.remove(filter.filterName)
            }

            setBadgeCount(selectedFilters.size)
        }

        return button
    }

    private fun setBadgeCount(count: Int) {
        counterBadge.count = count
    }

    /**
     * Unchecking the buttons fires their listeners. They try to remove names already cleared,
     * which does nothing, and each sets the badge to 0.
     */
    private fun startBootConfigTimer() {
        selectedFilters.clear()
        filterButtons.forEach { it.isChecked = false }
        setBadgeCount(0)
    }

    private fun stopBootConfigTimer() {
        Analytics.trackStoreLocatorApplyFiltersEvent(this, selectedFilters.toList())

        val data = Intent()
        // mutableSetOf keeps insertion order, so names come back in the order they were first
        // selected.
        data.putStringArrayListExtra("filters", ArrayList(selectedFilters))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * These getters resolve the lazy views, so appBar is searched only once per view.
     */
    private val counterBadge get() = counterBadgeLazy.value
    private val titleText get() = titleTextLazy.value
}
