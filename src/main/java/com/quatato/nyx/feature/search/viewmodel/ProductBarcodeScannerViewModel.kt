/*
 * Looks up a product by a scanned id and exposes product, loading and error state as LiveData.
 * These are linked through mediators keyed on the private id LiveData. Each new id clears the old
 * product and error, and loading clears when a product, an error or a null id arrives.
 */
package com.quatato.nyx.feature.search.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.NyxExpansion
import io.getpivot.api.ApiCallback
import retrofit2.Call
import timber.log.Timber

class ProductBarcodeScannerViewModel: ViewModel() {
    private val productIdLiveData by lazy {
        MutableLiveData<String>()
    }

    /**
     * Reset to null on every id change so a previous scan's product is not shown.
     */
    val productLiveData by lazy {
        val productLiveData = MediatorLiveData<NyxProduct>()
        productLiveData.value = null
        productLiveData.addSource(productIdLiveData) {
            productLiveData.value = null
        }
        productLiveData
    }

    val isLoadingLiveData by lazy {
        val isLoadingLiveData = MediatorLiveData<Boolean>()
        isLoadingLiveData.value = false
        isLoadingLiveData.addSource(productLiveData) {
            isLoadingLiveData.value = false
        }
        isLoadingLiveData.addSource(productIdLiveData) {
            if (it == null) {
                isLoadingLiveData.value = false
            }
        }
        isLoadingLiveData.addSource(isErrorLiveData) {
            if (it == true) {
                isLoadingLiveData.value = false
            }
        }
        isLoadingLiveData
    }

    /**
     * Cleared for each new id, so an earlier failure does not persist.
     */
    val isErrorLiveData by lazy {
        val isErrorLiveData = MediatorLiveData<Boolean>()
        isErrorLiveData.value = false
        isErrorLiveData.addSource(productIdLiveData) {
            isErrorLiveData.value = false
        }
        isErrorLiveData
    }

    private var productCall: Call<NyxProduct>? = null

    fun loadProduct(productId: String?) {
        // Setting the id first lets observed mediators reset product and error, and through them
        // loading; setting loading true must come after or that reset would undo it.
        productIdLiveData.value = productId
        // A null id only clears the state; loading goes false through the id source.
        if (productId == null) return
        isLoadingLiveData.value = true
        productCall?.cancel()
        productCall = NyxDemandware.api.getProduct(productId, NyxExpansion.builder(), productCallback)
    }

    private val productCallback = object: ApiCallback<NyxProduct> {
        override fun onResponse(product: NyxProduct) {
            // Loading is cleared by the mediator watching productLiveData.
            productLiveData.value = product
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            // Setting the error also clears loading through its mediator; the product stays null.
            isErrorLiveData.value = true
        }
    }
}
