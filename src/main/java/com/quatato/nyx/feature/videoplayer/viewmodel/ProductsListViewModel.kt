/*
 * Fetches products for a list of markers and publishes the results through three observable
 * values: the product list, a loading flag and an error flag. loadProducts raises the loading
 * flag, cancels any calls still pending from the previous request and issues new ones. The shared
 * callback then clears the loading flag and sets either the product list or the error flag.
 */
package com.quatato.nyx.feature.videoplayer.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel

import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.NyxExpansion

import io.getpivot.api.ApiCallback

import retrofit2.Call

import timber.log.Timber

class ProductsListViewModel : ViewModel() {

    private var pendingCalls: ArrayList<Call<NyxProductResult>>? = null

    /**
     * Each LiveData is created on first access; the product list starts with an explicit null
     * value, so observers registered before any response receive null.
     */
    private val productsLiveDataLazy = lazy { MediatorLiveData<List<NyxProduct>>().apply { value = null } }
    val productsLiveData : MediatorLiveData<List<NyxProduct>> by productsLiveDataLazy

    private val isErrorLiveDataLazy = lazy { MediatorLiveData<Boolean>() }
    val isErrorLiveData : MediatorLiveData<Boolean> by isErrorLiveDataLazy

    private val isLoadingLiveDataLazy = lazy { MediatorLiveData<Boolean>() }
    val isLoadingLiveData : MediatorLiveData<Boolean> by isLoadingLiveDataLazy

    fun loadProducts(markers: List<String>) {
        isLoadingLiveData.value = true

        // Earlier calls are cancelled before new ones are issued; on the first call pendingCalls
        // is null, so nothing is cancelled.
        pendingCalls?.forEach { it.cancel() }
        pendingCalls = NyxDemandware.api.getProductsList(markers, NyxExpansion.builder(), productsCallback)
    }

    /**
     * One callback instance serves every request and writes to the same three LiveData.
     */
    private val productsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(nyxProductResult: ArrayList<NyxProduct>) {
            productsLiveData.value = nyxProductResult
            isLoadingLiveData.value = false
            isErrorLiveData.value = false
        }

        // On failure the product list keeps its previous value; only the two flags change.
        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingLiveData.value = false
            isErrorLiveData.value = true
        }
    }
}
