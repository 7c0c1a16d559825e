/*
 * Holds the search filter state in four lazily created LiveData holders: the refinements and
 * sorting options on offer, plus the refinements and sort option the user has chosen. Each setter
 * posts a new value to observers, and the list setters post a fresh ArrayList rather than the
 * caller's own list.
 */
package com.quatato.nyx.feature.search.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.model.SortingOption
import com.quatato.nyx.feature.base.util.FilterUtil
import io.getpivot.demandware.model.SearchRefinement

open class SearchFilterViewModel : ViewModel() {

    val refinements by lazy { MutableLiveData<ArrayList<SearchRefinement>>() }
    val sortingOptions by lazy { MutableLiveData<ArrayList<SortingOption>>() }
    val selectedRefinements by lazy { MutableLiveData<HashMap<String, String>>() }
    val selectedSortingOption by lazy { MutableLiveData<SortingOption>() }

    fun setRefinements(refinements: ArrayList<SearchRefinement>) {
        // Runs before the copy, so the posted list reflects whatever this call does to the
        // caller's list.
        FilterUtil.filterOutTheBadStuff(refinements)
        this.refinements.value = ArrayList(refinements)
    }

    fun setSelectedRefinements(selectedRefinements: HashMap<String, String>) {
        // The caller's map is stored as is, so later edits to it change the held value without
        // notifying observers.
        this.selectedRefinements.value = selectedRefinements
    }

    fun setSortingOptions(sortingOptions: ArrayList<SortingOption>) {
        this.sortingOptions.value = ArrayList(sortingOptions)
    }

    fun setSelectedSortingOption(option: SortingOption?) {
        // Passing null clears the choice, and observers receive null.
        selectedSortingOption.value = option
    }
}
