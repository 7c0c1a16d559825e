/*
 * Holds a product for a photo gallery screen, either fetched by id or handed in directly, and
 * exposes it with loading and error flags as LiveData. setProductId stores the id and starts a
 * request whose callback either publishes the product or raises the error flag. Publishing a
 * product by either path resets both flags to false through the mediator sources.
 */
package com.quatato.nyx.feature.productdetail.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel

import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.NyxExpansion

import io.getpivot.api.ApiCallback

import retrofit2.Call

import timber.log.Timber

class ProductPhotoGalleryViewModel : ViewModel() {
    private val productIdLazy = lazy { MutableLiveData<String>() }
    val productIdLiveData
        get() = productIdLazy.value

    private val productLazy = lazy { MutableLiveData<NyxProduct>() }
    val productLiveData
        get() = productLazy.value

    // Cleared whenever a product arrives
    private val loadingLazy = lazy {
        // Starts false, and addSource relays product changes only while this mediator has an
        // active observer.
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(productLiveData, Observer<NyxProduct> { value = false })
        }
    }
    val isLoadingLiveData
        get() = loadingLazy.value

    // Cleared whenever a product arrives
    private val errorLazy = lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(productLiveData, Observer<NyxProduct> { value = false })
        }
    }
    val isErrorLiveData
        get() = errorLazy.value

    private var productCall: Call<NyxProduct>? = null

    private val productCallback: ApiCallback<NyxProduct> = object : ApiCallback<NyxProduct> {
        override fun onResponse(response: NyxProduct?) {
            // Setting the product, even to null, fires the mediators that clear loading and error.
            productLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    fun setProductId(productId: String) {
        productIdLiveData.value = productId
        fetchProduct()
    }

    /**
     * No request is made here; the id is kept in step with the given product.
     */
    fun setProduct(product: NyxProduct) {
        productIdLiveData.value = product.id
        productLiveData.value = product
    }

    private fun fetchProduct() {
        val productId = productIdLiveData.value ?: return
        isLoadingLiveData.value = true
        // Cancels any earlier request so that only the call for the newest id is kept.
        productCall?.cancel()
        productCall = NyxDemandware.api.getProduct(productId, NyxExpansion.builder(), productCallback)
    }
}
