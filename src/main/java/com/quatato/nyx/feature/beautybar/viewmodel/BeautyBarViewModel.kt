/*
 * Fetches the beauty bar videos and exposes them, along with loading and error flags, as LiveData
 * for an observing screen. loadVideos cancels any request still in flight, raises the loading flag
 * and starts a new request. The shared callback then either publishes the filtered video list and
 * clears both flags, or logs the error, clears loading and sets the error flag.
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

class BeautyBarViewModel : ViewModel() {

    /**
     * Holds the latest request so that a repeated loadVideos can cancel it before starting
     * another.
     */
    private var currentCall: Call<NyxContentResult>? = null

    val videosLiveData by lazy {
        MediatorLiveData<List<NyxVideo>>()
    }
    val isErrorLiveData by lazy { MediatorLiveData<Boolean>() }
    val isLoadingLiveData by lazy { MediatorLiveData<Boolean>() }

    private val responseCallback = object : ApiCallback<NyxContentResult> {
        override fun onResponse(result: NyxContentResult) {
            // The match is exact and case-sensitive, so a video with category "face" or a null
            // category is dropped.
            val validCategories = arrayOf("Face", "Lips", "Eyes")

            videosLiveData.value = result.nyxContent
                    .mapNotNull { item -> item.video }
                    // keep only videos of a known category that have a title
                    .filter { item -> validCategories.contains(item.category) && !item.title.isNullOrEmpty() }

            isErrorLiveData.value = false
            isLoadingLiveData.value = false
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingLiveData.value = false
            isErrorLiveData.value = true
        }

    }

    fun loadVideos() {
        currentCall?.cancel()
        isLoadingLiveData.value = true
        currentCall = NyxDemandware.getBeautyBarVideos(0, responseCallback)
    }
}
