/*
 * Fetches the same beauty bar videos but keeps only those of one caller-chosen category, exposing
 * the list and loading and error flags as LiveData. loadCategory stores the category, raises the
 * loading flag, cancels any request in flight and starts a new one. The callback reads the stored
 * category only when the response arrives, so every response is filtered by the most recently
 * requested category.
 */
package com.quatato.nyx.feature.beautybar.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel

import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxContentResult
import com.quatato.nyx.feature.base.model.NyxVideo

import io.getpivot.api.ApiCallback

import retrofit2.Call

import timber.log.Timber

class CategoryViewModel : ViewModel() {

    private var currentCall: Call<NyxContentResult>? = null
    private var category: String? = null

    val videosLiveData by lazy {
        MediatorLiveData<List<NyxVideo>>().apply {
            // Starts as an empty list rather than null, so observers see no videos before the
            // first load finishes.
            value = mutableListOf()
        }
    }
    val isErrorLiveData by lazy { MediatorLiveData<Boolean>() }
    val isLoadingLiveData by lazy { MediatorLiveData<Boolean>() }

    private val responseCallback = object : ApiCallback<NyxContentResult> {
        override fun onResponse(result: NyxContentResult) {
            // Both sides are lower-cased, so a video with category "LIPS" matches a request for
            // "Lips", while a video with a null category never matches a loaded category.
            videosLiveData.value = result.nyxContent
                    .mapNotNull { item -> item.video }
                    .filter { item ->
                        item.category?.toLowerCase() == category?.toLowerCase() // make it null safe
                                && !item.title.isNullOrEmpty() // only videos that have a title
                    }

            isLoadingLiveData.value = false
            isErrorLiveData.value = false
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingLiveData.value = false
            isErrorLiveData.value = true
        }
    }

    fun loadCategory(category: String) {
        this.category = category
        isLoadingLiveData.value = true
        currentCall?.cancel()
        currentCall = NyxDemandware.getBeautyBarVideos(0, responseCallback)
    }
}
