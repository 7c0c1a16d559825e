/*
 * Declares the content API calls that fetch media by id or post a search, whose page size defaults
 * to 20.
 */
package com.pelverio.olapic

import com.pelverio.olapic.request.SearchRequest
import com.pelverio.olapic.response.SearchResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OlapicContent {

    @GET("media")
    fun getMedia(@Query("ids") ids : ArrayList<String>) : Call<SearchResponse>

    @POST("media/search")
    fun search(@Body request : SearchRequest, @Query("items_per_page") itemsPerPage : Int = 20) : Call<SearchResponse>
}
