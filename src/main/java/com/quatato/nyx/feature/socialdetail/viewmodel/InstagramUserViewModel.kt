/*
 * Fetches an Instagram profile page for a username and pulls two profile picture URLs out of its
 * text. fetchProfile keeps a single request in profileCall. ProfileCallback scans the returned
 * body on a background thread with anko's doAsync and publishes an InstagramUser; on failure it
 * sets isInstagramErrorLiveData instead.
 */
package com.quatato.nyx.feature.socialdetail.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.pelverio.olapic.InstagramApi
import com.pelverio.olapic.model.InstagramUser
import io.getpivot.api.ResponseCallback
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import retrofit2.Call
import timber.log.Timber

open class InstagramUserViewModel : ViewModel() {

    private val profileCallback = ProfileCallback()
    val instagramUserLiveData: MutableLiveData<InstagramUser> by lazy { MutableLiveData<InstagramUser>() }
    val isInstagramErrorLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply { value = false }
    }
    private var profileCall: Call<ResponseBody>? = null

    /*
     * Protected methods
     */
    protected fun getProfileCall(): Call<ResponseBody>? = profileCall

    /**
     * Cancels any pending profile request before enqueuing the new one, so profileCall always
     * refers to the latest username and subclasses can cancel it through getProfileCall.
     */
    protected fun fetchProfile(username: String) {
        profileCall?.cancel()
        val call = InstagramApi.instagram.getUserProfile(username)
        call.enqueue(profileCallback)
        profileCall = call
    }

    /*
     * Callbacks
     */

    private inner class ProfileCallback : ResponseCallback<ResponseBody>() {
        override fun success(responseBody: ResponseBody) {
            val html = responseBody.string()
            this@InstagramUserViewModel.doAsync {
                // The leading greedy .* makes each pattern match the last occurrence of its key in
                // the body. The quote required right after profile_pic_url stops the first pattern
                // from matching the _hd key. Group 1 is the raw text between quotes.
                val profilePictureRegex = Regex("^.*\"profile_pic_url\"\\s*:\\s*\"([^\"]+)\"\\s*,.*$", RegexOption.DOT_MATCHES_ALL)
                val profilePictureHdRegex = Regex("^.*\"profile_pic_url_hd\"\\s*:\\s*\"([^\"]+)\"\\s*,.*$", RegexOption.DOT_MATCHES_ALL)

                val pictureMatcher = profilePictureRegex.toPattern().matcher(html)
                val hdMatcher = profilePictureHdRegex.toPattern().matcher(html)

                // A missing key gives a null URL rather than a failure.
                val profilePictureUrl = if (pictureMatcher.matches()) pictureMatcher.group(1) else null
                val profilePictureHdUrl = if (hdMatcher.matches()) hdMatcher.group(1) else null

                // postValue is used because this code runs on the doAsync background thread.
                instagramUserLiveData.postValue(InstagramUser(profilePictureUrl, profilePictureHdUrl))
            }
        }

        override fun failure(throwable: Throwable) {
            Timber.e(throwable)
            isInstagramErrorLiveData.value = true
        }
    }
}
