/*
 * Loads a category by id, or takes one the caller already has, and then walks up its parent chain
 * one request at a time. Parent categories are collected in a stack that is published as LiveData.
 * Both steps have separate loading flags, and either can raise the inherited error flag. The chain
 * stops when a parent id is "root" or null. Calling setCategoryId or selectCategory resets the
 * stack before any loading starts.
 */
package com.quatato.nyx.feature.search.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxCategory
import io.getpivot.api.ApiCallback
import retrofit2.Call
import timber.log.Timber
import java.util.Stack

open class CategoryViewModel: SearchViewModel() {
    val categoryLiveData by lazy {
        MutableLiveData<NyxCategory>()
    }

    /**
     * Goes false on any emission of categoryLiveData, whether it comes from selectCategory or from
     * a fetched response; on failure it is cleared directly instead.
     */
    val isLoadingCategoryLiveData by lazy {
        val isLoadingLiveData = MediatorLiveData<Boolean>()
        isLoadingLiveData.value = false
        isLoadingLiveData.addSource(categoryLiveData) {
            isLoadingLiveData.value = false
        }
        isLoadingLiveData
    }

    /**
     * Nearest parent is pushed first, so the top holds the highest ancestor found: for C under B
     * under A under "root", pushes go B then A, and peek() gives A.
     */
    val parentCategoriesLiveData by lazy {
        MutableLiveData<Stack<NyxCategory>>()
    }

    val isLoadingParentCategoriesLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Kept so that a new request cancels the previous one of the same kind, leaving at most one
     * category call and one parent call outstanding.
     */
    private var categoryCall: Call<NyxCategory>? = null
    private var parentCategoryCall: Call<NyxCategory>? = null

    fun setCategoryId(categoryId: String) {
        setSearchQuery(null, categoryId)
        // An empty stack must exist before loading, because the parent callback pushes onto the
        // current value and drops results if it is null.
        parentCategoriesLiveData.value = Stack()
        loadCategory()
    }

    /**
     * With fetchCategory false the given object is shown as is and only its parents are requested;
     * with true it is fetched again by id.
     */
    fun selectCategory(category: NyxCategory, fetchCategory: Boolean) {
        categoryLiveData.value = category
        setSearchQuery(null, category.id)
        parentCategoriesLiveData.value = Stack()
        if (fetchCategory) {
            loadCategory()
        } else {
            loadParentCategory(category)
        }
    }

    fun loadCategory() {
        // Uses the id held in inherited state; nothing is requested when it is unset.
        val categoryId = categoryIdLiveData.value ?: return
        isLoadingCategoryLiveData.value = true
        categoryCall?.cancel()
        categoryCall = NyxDemandware.api.getCategory(categoryId, categoryCallback)
    }

    private val categoryCallback = object: ApiCallback<NyxCategory> {
        override fun onResponse(category: NyxCategory) {
            categoryLiveData.value = category
            loadParentCategory(category)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingCategoryLiveData.value = false
            isErrorLiveData.value = true
        }
    }

    /**
     * One request per level; the loading flag only turns false here, once the chain reaches "root"
     * or a null parent id, or in onFailure.
     */
    private fun loadParentCategory(category: NyxCategory) {
        val categoryId = category.parentCategoryId
        if (categoryId != "root" && categoryId != null) {
            isLoadingParentCategoriesLiveData.value = true
            parentCategoryCall?.cancel()
            parentCategoryCall = NyxDemandware.api.getCategory(categoryId, parentCategoryCallback)
        } else {
            isLoadingParentCategoriesLiveData.value = false
        }
    }

    private val parentCategoryCallback = object: ApiCallback<NyxCategory> {
        override fun onResponse(category: NyxCategory) {
            // Mutates the existing stack and assigns it back so observers are notified.
            parentCategoriesLiveData.value = (parentCategoriesLiveData.value)?.apply {
                push(category)
            }
            loadParentCategory(category)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingParentCategoriesLiveData.value = false
            isErrorLiveData.value = true
        }
    }
}
