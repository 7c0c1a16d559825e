/*
 * Declares the Retrofit endpoints of the Olapic photo API for customers, categories, streams,
 * media and users. Each method returns an unexecuted Call that the caller runs. Paths are
 * relative, so OlapicApi resolves them against its base URL, and its interceptor appends
 * auth_token and version to every request. The three sorted media listings take a sort segment
 * from the companion constants and two rights flags. Kotlin callers may omit the flags, in which
 * case false is sent. getCategory and getStream are each overloaded: one form looks up by id, the
 * other searches by tag_key within a customer.
 */
package com.pelverio.olapic

import com.pelverio.olapic.response.CategoriesResponse
import com.pelverio.olapic.response.CategoryResponse
import com.pelverio.olapic.response.CustomerResponse
import com.pelverio.olapic.response.MediaItemResponse
import com.pelverio.olapic.response.MediaItemsResponse
import com.pelverio.olapic.response.StreamResponse
import com.pelverio.olapic.response.StreamsResponse
import com.pelverio.olapic.response.UserResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface Olapic {

    /**
     * Example: categoryId "12", SORT_RECENT and no flags give
     * categories/12/media/recent?rights_given=false&include_tagged_galleries=false.
     */
    @GET("categories/{category_id}/media/{sorting_option}")
    fun geCategorytMedia(@Path("category_id") categoryId : String,
                         @Path("sorting_option") sortingOption : String,
                         @Query("rights_given") requiresRights : Boolean = false,
                         @Query("include_tagged_galleries") includeTaggedGalleries : Boolean = false) : Call<MediaItemsResponse>

    @GET("categories/{category_id}")
    fun getCategory(@Path("category_id") categoryId : String) : Call<CategoryResponse>

    /**
     * Overload of getCategory that finds a category by its tag_key within a customer instead of by
     * id.
     */
    @GET("customers/{customer_id}/categories/search")
    fun getCategory(@Path("customer_id") customerId : String,
                    @Query("tag_key") key : String) : Call<CategoryResponse>

    @GET("categories/{category_id}/streams")
    fun getCategoryStreams(@Path("category_id") categoryId : String) : Call<StreamsResponse>

    @GET("customers/{customer_id}")
    fun getCustomer(@Path("customer_id") customerId : String) : Call<CustomerResponse>

    @GET("customers/{customer_id}/categories")
    fun getCustomerCategories(@Path("customer_id") customerId : String) : Call<CategoriesResponse>

    /**
     * Takes a ready-made URL in place of a path, either absolute or relative to the base URL. An
     * absolute one replaces the base URL, while the interceptor in OlapicApi still appends its
     * query parameters.
     */
    @GET
    fun getCustomerMedia(@Url url : String) : Call<MediaItemsResponse>

    /**
     * Same query shape as geCategorytMedia, keyed by customer instead of category.
     */
    @GET("customers/{customer_id}/media/{sorting_option}")
    fun getCustomerMedia(@Path("customer_id") customerId : String,
                         @Path("sorting_option") sortingOption : String,
                         @Query("rights_given") requiresRights : Boolean = false,
                         @Query("include_tagged_galleries") includeTaggedGalleries : Boolean = false) : Call<MediaItemsResponse>

    @GET("customers/{customer_id}/streams")
    fun getCustomerStreams(@Path("customer_id") customerId : String) : Call<StreamsResponse>

    @GET("media/{media_id}")
    fun getMedia(@Path("media_id") mediaId : String) : Call<MediaItemResponse>

    @GET("media/{media_id}/categories")
    fun getMediaCategories(@Path("media_id") mediaId: String) : Call<CategoriesResponse>

    @GET("media/{media_id}/streams")
    fun getMediaStreams(@Path("media_id") mediaId: String) : Call<StreamsResponse>

    @GET("streams/{stream_id}")
    fun getStream(@Path("stream_id") streamId : String) : Call<StreamResponse>

    /**
     * Overload of getStream that finds a stream by tag_key within a customer.
     */
    @GET("customers/{customer_id}/streams/search")
    fun getStream(@Path("customer_id") customerId : String,
                  @Query("tag_key") tagKey : String) : Call<StreamResponse>

    @GET("streams/{stream_id}/categories")
    fun getStreamCategories(@Path("stream_id") streamId: String) : Call<CategoriesResponse>

    /**
     * Same query shape as geCategorytMedia, for a stream's media.
     */
    @GET("streams/{stream_id}/media/{sorting_option}")
    fun getStreamMedia(@Path("stream_id") streamId : String,
                       @Path("sorting_option") sortingOption : String,
                       @Query("rights_given") requiresRights : Boolean = false,
                       @Query("include_tagged_galleries") includeTaggedGalleries : Boolean = false) : Call<MediaItemsResponse>

    @GET("users/{user_id}")
    fun getUser(@Path("user_id") userId : String) : Call<UserResponse>

    /**
     * Looks a user up by Instagram handle within one customer; getUserBySsoId does the same with
     * an SSO id.
     */
    @GET("customers/{customer_id}/instagram_users/{instagram_handle}")
    fun getUserByInstagramHandle(@Path("customer_id") customerId : String,
                                 @Path("instagram_handle") instagramHandle : String) : Call<UserResponse>

    @GET("customers/{customer_id}/sso/{sso_id}")
    fun getUserBySsoId(@Path("customer_id") customerId : String, @Path("sso_id") ssoId : String) : Call<UserResponse>

    /**
     * The media/recent listings take no sort segment and no rights flags.
     */
    @GET("users/{user_id}/media/recent")
    fun getUserMedia(@Path("user_id") userId : String) : Call<MediaItemsResponse>

    @GET("customers/{customer_id}/instagram_users/{instagram_handle}/media/recent")
    fun getUserMediaByInstagramHandle(@Path("customer_id") customerId : String,
                                      @Path("instagram_handle") instagramHandle : String) : Call<MediaItemsResponse>

    @GET("customers/{customer_id}/sso/{sso_id}/media/recent")
    fun getUserMediaBySsoId(@Path("customer_id") customerId : String,
                            @Path("sso_id") ssoId : String) : Call<MediaItemsResponse>

    /**
     * Overrides the Accept header for this call only. The body is sent as given, so the caller
     * sets its content and media type.
     */
    @Headers("Accept: */*")
    @POST("users")
    fun createUser(@Body body : RequestBody) : Call<UserResponse>

    @Headers("Accept: */*")
    @POST("users/{user_id}/media")
    fun uploadMedia(@Path("user_id") userId : String,
                    @Body body : RequestBody) : Call<Any>

    /**
     * Values for the sorting_option path segment.
     */
    companion object {

        /**
         * Sorting option for [Olapic.geCategorytMedia], [Olapic.getCustomerMedia], and
         * [Olapic.getStreamMedia].
         */
        const val SORT_RECENT : String = "recent"

        /**
         * Sorting option for [Olapic.geCategorytMedia], [Olapic.getCustomerMedia], and
         * [Olapic.getStreamMedia].
         */
        const val SORT_PHOTO_RANK : String = "photorank"

        /**
         * Sorting option for [Olapic.geCategorytMedia], [Olapic.getCustomerMedia], and
         * [Olapic.getStreamMedia].
         */
        const val SORT_MEDIA_POSITION : String = "media_position"

        /**
         * Sorting option for [Olapic.geCategorytMedia], [Olapic.getCustomerMedia], and
         * [Olapic.getStreamMedia].
         */
        const val SORT_RATED : String = "rated"

        /**
         * Sorting option for [Olapic.geCategorytMedia], [Olapic.getCustomerMedia], and
         * [Olapic.getStreamMedia].
         */
        const val SORT_SHUFFLED : String = "shuffled"
    }
}
