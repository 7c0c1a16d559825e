/*
 * Shows a vertical list of category names taken from the comma-separated "categories" query
 * parameter of the intent's data URI. The "category" parameter, parsed as an integer, is passed to
 * CategoryListAdapter as the selection, and the adapter renders the rows.
 */
package com.quatato.nyx.feature.beautybar.activity

import android.arch.lifecycle.ViewModel
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.quatato.nyx.feature.base.activity.BaseEventHandlingActivity
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.beautybar.BeautyBarResources
import com.quatato.nyx.feature.beautybar.adapter.CategoryListAdapter

class BeautyBarCategoryPickerActivity : BaseEventHandlingActivity<ViewModel>(BeautyBarResources.Layouts.activity_category_picker) {
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // Splitting on commas turns "Face,Lips,Eyes" into three entries; an empty parameter gives
        // a single empty entry.
        val categories = intent.data.getQueryParameter("categories").split(",")
        val category = intent.data.getQueryParameter("category")
        // "category" must be integer text, or toInt throws NumberFormatException.
        showCategories(categories, category.toInt())
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Video Category Picker")
    }

    private fun showCategories(categories: List<String>, selected: Int) {
        with(findViewById<RecyclerView>(BeautyBarResources.ViewIds.categoriesList)) {
            layoutManager = LinearLayoutManager(this@BeautyBarCategoryPickerActivity)
            adapter = CategoryListAdapter(categories, selected)
        }
    }
}
