/*
 * Loads store products for the shades of a chosen makeup category. Setting productCategoryLiveData
 * drives a switchMap that reads the category's shades from the CMS. The mediator then collects
 * their upc codes and requests the matching products, and productsCallback posts the results or an
 * error flag. Each new request cancels the calls left from the previous one, and onCleared cancels
 * any that are still pending. The chain runs only while the mediator has an active observer.
 */
package com.quatato.nyx.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel

import com.selverel.mfemakeupkit.cms.MFEMakeupCMS
import com.selverel.mfemakeupkit.cms.MFEMakeupCMSProduct
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.NyxExpansion

import io.getpivot.api.ApiCallback

import retrofit2.Call

import timber.log.Timber

class VirtualTryOnCategoryViewModel : ViewModel() {

    /**
     * Calls from the latest non-empty request; null until the first such request.
     */
    private var pendingCalls: ArrayList<Call<NyxProductResult>>? = null
    val productCategoryLiveData: MutableLiveData<MFEMakeupProductCategory> by lazy {
        MutableLiveData<MFEMakeupProductCategory>()
    }
    val isNyxProductErrorLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // Shades of the selected category, or an empty list when there is no category or no shades
    private val productsLiveData: LiveData<List<MFEMakeupCMSProduct>> = Transformations.switchMap(productCategoryLiveData) { productCategory ->
        MutableLiveData<List<MFEMakeupCMSProduct>>().apply {
            value = productCategory?.let { MFEMakeupCMS.sharedInstance().getMakeupShades(it) } ?: emptyList()
        }
    }

    fun getProductsLiveData(): LiveData<List<MFEMakeupCMSProduct>> = productsLiveData

    val nyxProductsForSelectedCategoryLiveData: MediatorLiveData<List<NyxProduct>> by lazy {
        MediatorLiveData<List<NyxProduct>>().apply {
            addSource(productsLiveData) { productsList ->
                val productIds = (productsList ?: emptyList()).map { product -> product.upc }

                // Example: shades with upcs A and B trigger one request for [A, B]; a category
                // with no shades, or none selected, posts an empty list without a request.
                requestNyxProducts(productIds)
            }
        }
    }

    private val productsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            // Raises the error flag; the product list keeps its last value.
            isNyxProductErrorLiveData.postValue(true)
        }

        override fun onResponse(nyxProducts: ArrayList<NyxProduct>?) {
            nyxProductsForSelectedCategoryLiveData.postValue(nyxProducts)
        }
    }

    private fun requestNyxProducts(productsList: List<String>) {
        pendingCalls?.forEach { call ->
            call.cancel()
        }

        // An empty list posts an empty result directly, and pendingCalls still holds the calls
        // just cancelled.
        if (productsList.isNotEmpty()) {
            pendingCalls = NyxDemandware.api.getProductsList(productsList, NyxExpansion.builder(), productsCallback)
        } else {
            nyxProductsForSelectedCategoryLiveData.postValue(emptyList())
        }
    }

    override fun onCleared() {
        pendingCalls?.forEach { call ->
            call.cancel()
        }
        pendingCalls = null
        super.onCleared()
    }
}
