/*
 * Loads a product by id and then its review submission form, publishing each result through
 * LiveData for the screen to observe. The path is setProductId, then fetchProduct, then
 * productCallback, which publishes the product and calls loadReviewForm, then submissionCallback,
 * which publishes form fields and groups. A failure at either step sets the error flag and clears
 * the loading flag. Image URIs chosen for upload are kept in one mutable list that is reposted
 * after every change.
 */
package com.quatato.nyx.feature.productdetail.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.net.Uri
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionCallback
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionException
import com.bazaarvoice.bvandroidsdk.FormField
import com.bazaarvoice.bvandroidsdk.FormGroup
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionResponse
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.reviews.ReviewApi
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.NyxExpansion
import io.getpivot.api.ApiCallback
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import retrofit2.Call
import timber.log.Timber

class CreateProductReviewViewModel : ViewModel()
{

    val productIdLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val productLiveData: MutableLiveData<NyxProduct> by lazy { MutableLiveData<NyxProduct>() }
    val pendingUploadsLiveData: MutableLiveData<ArrayList<Uri>> by lazy {
        MutableLiveData<ArrayList<Uri>>().apply { value = ArrayList() }
    }
    val formFieldsLiveData: MutableLiveData<List<FormField>> by lazy {
        MutableLiveData<List<FormField>>().apply { value = emptyList() }
    }
    val formGroupsLiveData: MutableLiveData<List<FormGroup>> by lazy {
        MutableLiveData<List<FormGroup>>().apply { value = emptyList() }
    }
    // Loading ends as soon as the review form fields or groups arrive
    val isLoadingLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(formFieldsLiveData, Observer<List<FormField>> {
                if (value == true)
                {
                    value = false
                }
            })
            addSource(formGroupsLiveData, Observer<List<FormGroup>> {
                if (value == true)
                {
                    value = false
                }
            })
        }
    }
    /**
     * Any product that arrives clears the error flag, so a successful fetch after a failure hides
     * the error again.
     */
    val isErrorLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(productLiveData, Observer<NyxProduct> { value = false })
        }
    }

    /**
     * Kept so that a new fetch can cancel the request still in flight before replacing it.
     */
    private var productCall: Call<NyxProduct>? = null
    private val productCallback = object : ApiCallback<NyxProduct>
    {
        override fun onResponse(product: NyxProduct)
        {
            productLiveData.value = product
            // The form is requested with the id from the returned product, not the id stored in
            // productIdLiveData.
            loadReviewForm(product.id)
        }

        override fun onFailure(throwable: Throwable)
        {
            Timber.e(throwable)
            isErrorLiveData.value = true
            isLoadingLiveData.value = false
        }
    }
    private val submissionCallback = object : ConversationsSubmissionCallback<ReviewSubmissionResponse>
    {
        override fun onSuccess(response: ReviewSubmissionResponse)
        {
            // Setting the fields alone already drives isLoadingLiveData to false, before the
            // groups are set.
            formFieldsLiveData.value = response.formFields
            formGroupsLiveData.value = response.formGroups
        }

        override fun onFailure(exception: ConversationsSubmissionException)
        {
            Timber.e(exception)
            isErrorLiveData.value = true
            isLoadingLiveData.value = false
        }
    }

    fun setProductId(productId: String)
    {
        productIdLiveData.value = productId
        fetchProduct()
    }

    fun addPendingUpload(uri: Uri)
    {
        pendingUploadsLiveData.apply {
            // The non-null assertion relies on the empty list set when this LiveData is created.
            // The same list is changed in place and then assigned back, so observers are notified
            // of the change.
            val pendingUploads = value!!
            // ArrayList keeps duplicates, so adding one URI twice stores it twice.
            pendingUploads.add(uri)
            value = pendingUploads
        }
    }

    fun removePendingUpload(uri: Uri)
    {
        pendingUploadsLiveData.apply {
            val pendingUploads = value!!
            // Only the first matching URI is removed, and an absent URI leaves the list unchanged,
            // although observers are still notified.
            pendingUploads.remove(uri)
            value = pendingUploads
        }
    }

    /**
     * Does nothing and returns null if no product id has been set yet.
     */
    private fun fetchProduct() = productIdLiveData
            .value
            ?.let { productId ->
                async(UI) { isLoadingLiveData.value = true }
                productCall?.cancel()
                productCall = NyxDemandware.api.getProduct(productId, NyxExpansion.builder(), productCallback)
            }

    private fun loadReviewForm(productId: String) = ReviewApi
            .loadSubmissionForm(productId, submissionCallback)
}
