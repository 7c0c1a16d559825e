/*
 * Declares Retrofit endpoints on the Instagram site for a user's JSON data and for the raw profile
 * page.
 */
package com.pelverio.olapic

import com.pelverio.olapic.model.InstagramUserResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

// https://www.instagram.com/{username}/?__a=1
interface Instagram {

    @GET("{username}/?__a=1")
    fun getUser(@Path("username") username: String) : Call<InstagramUserResponse>

    /**
     * Returns the page body unparsed, as a ResponseBody.
     */
    @GET("{username}/")
    fun getUserProfile(@Path("username") username: String) : Call<ResponseBody>

}
