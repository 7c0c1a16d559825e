/*
 * Drives a product detail screen's variant selection through LiveData. Setting a product id
 * requests the product. Its callback stores the product and then requests all of its variants, and
 * the variants callback appends the results and re-picks the selected variant. Setting a selected
 * variant id re-picks from whatever variants are already loaded, so it may come before or after
 * they arrive. Each new request cancels the in-flight one it replaces, and the loading and error
 * flags follow the variants stream.
 */
package com.quatato.nyx.feature.productdetail.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.NyxExpansion
import io.getpivot.api.ApiCallback
import retrofit2.Call
import timber.log.Timber
import java.util.ArrayList

class ProductVariantViewModel : ViewModel() {
    val productIdLiveData by lazy { MutableLiveData<String>() }
    val selectedVariantIdLiveData by lazy { MutableLiveData<String>() }

    val productLiveData by lazy { MutableLiveData<NyxProduct>() }

    /**
     * Starts false and goes back to false only when a non-empty variants list is emitted. If a
     * product has no variants or a request fails, a true set by fetchProduct stays true.
     */
    val isLoadingLiveData by lazy { MediatorLiveData<Boolean>().apply {
        value = false
        addSource(variantsLiveData) {
            if (!variantsLiveData.value.orEmpty().isEmpty()) {
                value = false
            }
        }
    } }
    /**
     * Any emission of variants, even an empty list, clears an error set by either callback.
     */
    val isErrorLiveData by lazy { MediatorLiveData<Boolean>().apply {
        value = false
        addSource(variantsLiveData) {
            value = false
        }
    } }

    val variantsLiveData by lazy { MutableLiveData<MutableList<NyxProduct>>().apply { value = mutableListOf() } }
    val selectedVariantLiveData by lazy { MutableLiveData<NyxProduct>() }

    private var productCall: Call<NyxProduct>? = null
    private var variantCalls: ArrayList<Call<NyxProductResult>>? = null

    private val productCallback = object : ApiCallback<NyxProduct> {
        override fun onResponse(response: NyxProduct?) {
            productLiveData.value = response
            fetchVariants()
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    private val variantsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(response: ArrayList<NyxProduct>?) {
            // The same list instance that fetchVariants emptied is appended to and reassigned, so
            // observers receive the refilled list.
            val currentVariants = variantsLiveData.value!!
            currentVariants.addAll(response!!)
            variantsLiveData.value = currentVariants

            updateSelectedVariant()
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    fun setProductId(productId: String?) {
        productIdLiveData.value = productId
        fetchProduct()
    }

    fun setSelectedVariantId(selectedVariantId: String?) {
        selectedVariantIdLiveData.value = selectedVariantId
        updateSelectedVariant()
    }

    /**
     * With a null or blank id the first loaded variant is chosen. Otherwise the variant whose id
     * matches is chosen, or null when none matches or nothing is loaded yet.
     */
    private fun updateSelectedVariant() {
        selectedVariantLiveData.value =
            if (selectedVariantIdLiveData.value.isNullOrBlank()) {
                variantsLiveData.value!!.firstOrNull()
            } else {
                variantsLiveData.value!!.find { it.id == selectedVariantIdLiveData.value }
            }
    }

    private fun fetchProduct() {
        val productId = productIdLiveData.value ?: return

        isLoadingLiveData.value = true

        // Only the newest product call is kept, so it can be cancelled when the id changes again.
        productCall?.cancel()
        productCall = NyxDemandware.api.getProduct(
            productId,
            NyxExpansion.builder(),
            productCallback)
    }

    private fun fetchVariants() {
        val product = productLiveData.value ?: return

        // Clearing mutates the list without emitting, so observers keep seeing the old variants
        // until the next response publishes.
        variantsLiveData.value!!.clear()

        variantCalls?.forEach { call ->
            call.cancel()
        }

        // The returned calls are kept so the next fetch can cancel every one of them.
        variantCalls = NyxDemandware.api.getProductsList(
            product.variants.map { variant ->
                variant.productId
            },
            NyxExpansion.builder(),
            variantsCallback)
    }

}
