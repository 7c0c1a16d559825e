/*
 * Keeps Beauty Profile screen state in LiveData: question content, an answers JSON object keyed by
 * question, the customer, and loading and error flags. loadQuestions and loadCustomer set loading
 * to true and start requests. Their callbacks set loading to false and set the error flag to match
 * the outcome. saveAnswer gathers answers, and saveProfile writes them as JSON text into
 * App.currentCustomer's aboutMe before sending an update. The update shares customerCallback with
 * loadCustomer, so the returned customer replaces App.currentCustomer and reloads the answers.
 */
package com.quatato.nyx.feature.beautyprofile.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.base.model.NyxContentResult
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.util.clearEmpty

import io.getpivot.api.ApiCallback

import org.json.JSONObject

import retrofit2.Call

import timber.log.Timber

/**
 * View model for the Beauty Profile feature
 */
class BeautyProfileViewModel : ViewModel() {

    /**
     * Holds null until the first successful content response.
     */
    val contentLiveData: MediatorLiveData<List<NyxContent>> by lazy {
        MediatorLiveData<List<NyxContent>>().apply { value = null }
    }

    /**
     * Starts as an empty object so saveAnswer has something to put into before any customer loads.
     */
    val answersLiveData: MediatorLiveData<JSONObject> by lazy {
        MediatorLiveData<JSONObject>().apply { value = JSONObject() }
    }

    val customerLiveData: MutableLiveData<NyxCustomer> by lazy { MutableLiveData<NyxCustomer>() }
    val isErrorLiveData: MediatorLiveData<Boolean> by lazy { MediatorLiveData<Boolean>() }
    val isLoadingLiveData: MediatorLiveData<Boolean> by lazy { MediatorLiveData<Boolean>() }

    private var contentCall: Call<NyxContentResult>? = null
    private val contentCallback = object : ApiCallback<NyxContentResult> {
        override fun onResponse(result: NyxContentResult) {
            contentLiveData.value = result.nyxContent
            isLoadingLiveData.value = false
            isErrorLiveData.value = false
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingLiveData.value = false
            isErrorLiveData.value = true
        }
    }

    private val customerCallback = object : ApiCallback<NyxCustomer> {
        override fun onResponse(customer: NyxCustomer) {
            App.currentCustomer = customer
            customerLiveData.value = customer
            // A customer with no aboutMe leaves the current answers untouched; otherwise the
            // stored JSON text fully replaces them.
            customer.aboutMe?.let { answersLiveData.value = JSONObject(it).apply { clearEmpty() } }
            isLoadingLiveData.value = false
            isErrorLiveData.value = false
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingLiveData.value = false
            isErrorLiveData.value = true
        }
    }

    fun saveAnswer(question: String, answer: Any) {
        // The same object is changed in place and then reassigned, which makes observers fire. If
        // the value is null, the answer is dropped.
        answersLiveData.value = answersLiveData.value?.apply {
            put(question, answer)
            clearEmpty()
        }
    }

    /**
     * Unlike the load methods, this does not set the loading flag, though the callback still
     * clears it.
     */
    fun saveProfile() {
        App.currentCustomer?.aboutMe = answersLiveData.value?.toString()
        NyxDemandware.api.updateCustomer(App.currentCustomer?.customerId, App.currentCustomer, customerCallback)
    }

    fun loadCustomer() {
        isLoadingLiveData.value = true
        NyxDemandware.api.getCustomer(App.currentCustomer?.customerId, customerCallback)
    }

    fun loadQuestions() {
        isLoadingLiveData.value = true
        // Cancels a still-running earlier request, so repeated loads don't leave two content
        // requests in flight.
        contentCall?.cancel()
        contentCall = NyxDemandware.getBeautyProfileQuestions(contentCallback)
    }
}
