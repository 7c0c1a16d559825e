/*
 * Holds the shop screen's state: a root category from NyxDemandware, then promo content for three
 * fixed codes, each with its own data, loading and error LiveData. loadCategories clears both data
 * streams, cancels pending calls and requests "root". A successful category response chains into
 * loadPromos. The loading and error flags are mediators that fall back to false when data arrives,
 * and each error flag also clears when its loading flag turns true. onCleared cancels whatever
 * call is still pending.
 */
package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.base.model.NyxContentResult
import io.getpivot.api.ApiCallback
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.android.UI
import retrofit2.Call
import timber.log.Timber

class ShopViewModel : ViewModel() {

    companion object {
        /**
         * All three codes go to getContent together in a single request.
         */
        private val promoCodes = listOf(
                "Mobile_Promo_1",
                "Mobile_Promo_2",
                "Mobile_Promo_3")
    }

    /**
     * Kept so a new load or onCleared can cancel the request still in flight; replaced on every
     * load.
     */
    private var categoryCall: Call<NyxCategory>? = null
    private var promosCall: Call<NyxContentResult>? = null
    val categoryLiveData by lazy {
        MutableLiveData<NyxCategory>()
    }

    val isCategoryErrorLiveData by lazy {
        // Starts false and becomes true only in onFailure; any category emission seen while this
        // is observed resets it, including the null set at the start of loadCategories.
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(categoryLiveData) {
                // if we have data then we don't have an error
                value = false
            }
            // Touching isLoadingCategoryLiveData here also creates that lazy mediator.
            addSource(isLoadingCategoryLiveData) {
                // if we are loading then we don't have an error
                if (it == true) {
                    value = false
                }
            }
        }
    }

    /**
     * Set true at load start, and back to false by a category emission or by onFailure.
     */
    val isLoadingCategoryLiveData by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(categoryLiveData) {
                // when we have data then we are not loading
                value = false
            }
        }
    }

    val promosLiveData by lazy {
        MutableLiveData<List<NyxContent>>()
    }

    val isPromosErrorLiveData by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(promosLiveData) {
                // if we have data then we don't have an error
                value = false
            }
            addSource(isLoadingPromosLiveData) {
                // if we are loading then we don't have an error
                if (it == true) {
                    value = false
                }
            }
        }
    }

    val isLoadingPromosLiveData by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(promosLiveData) {
                // when we have a data update then we are not loading
                value = false
            }
        }
    }

    fun loadCategories() {
        // set our states
        categoryLiveData.value = null
        // An empty list rather than null, so observers of promos receive an empty list while
        // reloading.
        promosLiveData.value = mutableListOf()
        // Posted to the UI dispatcher, so it runs after the null category emission above has
        // already reset loading to false.
        async(UI) {
            isLoadingCategoryLiveData.value = true
        }
        // cancel any existing api calls
        categoryCall?.cancel()
        // Promos are cancelled as well, because they are fetched again only after a new category
        // arrives.
        promosCall?.cancel()
        // now request its new data
        categoryCall = NyxDemandware.api.getCategory(
                "root",
                object : ApiCallback<NyxCategory> {
                    override fun onResponse(result: NyxCategory?) {
                        val category = result as NyxCategory
                        // post the result
                        categoryLiveData.value = category
                        // now call promos
                        loadPromos()
                    }

                    override fun onFailure(throwable: Throwable) {
                        Timber.e(throwable)
                        isLoadingCategoryLiveData.value = false
                        isCategoryErrorLiveData.value = true
                    }

                }
        )
    }

    fun loadPromos() {
        // Set synchronously here, and this emission also clears the promo error flag through its
        // mediator.
        isLoadingPromosLiveData.value = true
        // cancel any existing api calls
        promosCall?.cancel()
        // make the api request
        promosCall = NyxDemandware.api.getContent(
                promoCodes,
                object : ApiCallback<NyxContentResult> {
                    override fun onResponse(result: NyxContentResult?) {
                        // A null result is treated like a failure: loading stops and the error
                        // flag is raised.
                        if (result == null) {
                            isLoadingPromosLiveData.value = false
                            isPromosErrorLiveData.value = true
                            return
                        }
                        val contentResult = result as NyxContentResult
                        // This emission also resets the loading and error flags through their
                        // mediators.
                        promosLiveData.value = contentResult.nyxContent
                    }

                    override fun onFailure(throwable: Throwable) {
                        Timber.e(throwable)
                        isLoadingPromosLiveData.value = false
                        isPromosErrorLiveData.value = true
                    }

                }
        )
    }

    /**
     * Cancels pending calls so their callbacks stop touching this ViewModel's LiveData once it is
     * cleared.
     */
    override fun onCleared() {
        categoryCall?.cancel()
        promosCall?.cancel()
        super.onCleared()
    }
}
