/*
 * Loads a social user by id and exposes the user, their media and loading and error flags as
 * LiveData for a screen to observe. loadUser resets state, cancels unfinished profile and user
 * requests, then requests the user. On success the user callback publishes the user, fetches the
 * Instagram profile if there is a username, and then requests that user's media. Either callback's
 * failure sets the error flag.
 */
package com.quatato.nyx.feature.socialdetail.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxOlapic
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.model.User
import com.pelverio.olapic.response.MediaItemsResponse
import com.pelverio.olapic.response.UserResponse
import io.getpivot.api.ResponseCallback
import retrofit2.Call
import timber.log.Timber

class SocialUserDetailViewModel : InstagramUserViewModel() {

    val userIdLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val userLiveData: MutableLiveData<User> by lazy { MutableLiveData<User>() }
    val currentCustomerLiveData: MutableLiveData<NyxCustomer> by lazy { MutableLiveData<NyxCustomer>() }

    /**
     * Falls back to false each time userLiveData gets a value, so a delivered user ends the
     * loading state that loadUser sets.
     */
    val isLoadingLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(userLiveData, { value = false })
        }
    }

    /**
     * Because userIdLiveData is a source, setting it in loadUser clears any earlier error before
     * the new request goes out.
     */
    val isErrorLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(userLiveData, { value = false })
            addSource(userIdLiveData, { value = false })
        }
    }

    val mediaItemsLiveData: MutableLiveData<List<MediaItem>> by lazy {
        MutableLiveData<List<MediaItem>>().apply { value = ArrayList() }
    }

    private var userCall: Call<UserResponse>? = null
    private var userMediaCall: Call<MediaItemsResponse>? = null


    fun loadUser(userId: String) {
        isInstagramErrorLiveData.value = false
        userIdLiveData.value = userId
        currentCustomerLiveData.value = App.currentCustomer

        isLoadingLiveData.value = true

        // cancel calls in progress
        getProfileCall()?.cancel()
        userCall?.cancel()

        val call = NyxOlapic.api.getUser(userId)
        call.enqueue(userCallback)
        // Kept so that a later loadUser can cancel this request if it has not finished.
        userCall = call
    }

    /**
     * A null response.data sets a null user and skips both the profile fetch and the media load,
     * because both steps go through null-safe calls.
     */
    private val userCallback = object : ResponseCallback<UserResponse>() {
        override fun success(response: UserResponse) {
            isInstagramErrorLiveData.value = false
            userLiveData.value = response.data

            // load instagram profile
            userLiveData.value?.getInstagramUsername()?.let { fetchProfile(it) }

            // refresh the current customer
            currentCustomerLiveData.value = App.currentCustomer

            // load the user media
            response.data?.id?.let { loadUserMedia(it) }
        }

        override fun failure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    private fun loadUserMedia(userId: String) {
        // cancel calls in progress
        userMediaCall?.cancel()

        val call = NyxOlapic.api.getUserMedia(userId)
        call.enqueue(userMediaCallback)
        // Kept so that a later media load can cancel this one first.
        userMediaCall = call
    }

    private val userMediaCallback = object : ResponseCallback<MediaItemsResponse>() {
        override fun success(response: MediaItemsResponse) {
            // If data, embedded or media is missing, the result is an empty list rather than null,
            // which matches the initial value.
            mediaItemsLiveData.value = response.data?.embedded?.media ?: emptyList()
        }

        override fun failure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }
}
