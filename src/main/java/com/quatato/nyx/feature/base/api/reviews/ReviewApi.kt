/*
 * Wraps the review SDK for the app. Loading this object builds one SDK instance and one
 * conversations client, and all four calls share them. Each call builds a request and starts an
 * asynchronous call with the caller's callback. It then returns the request right away, so results
 * and errors arrive only through the callback. loadSubmissionForm fetches the submission form, and
 * submitReview then sends the filled-in field values and photos.
 */
package com.quatato.nyx.feature.base.api.reviews

import android.app.Application
import com.bazaarvoice.bvandroidsdk.Action
import com.bazaarvoice.bvandroidsdk.BVConfig
import com.bazaarvoice.bvandroidsdk.BVConversationsClient
import com.bazaarvoice.bvandroidsdk.BVLogLevel
import com.bazaarvoice.bvandroidsdk.BVSDK
import com.bazaarvoice.bvandroidsdk.BazaarEnvironment
import com.bazaarvoice.bvandroidsdk.ConversationsDisplayCallback
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionCallback
import com.bazaarvoice.bvandroidsdk.EqualityOperator
import com.bazaarvoice.bvandroidsdk.FormField
import com.bazaarvoice.bvandroidsdk.ReviewIncludeType
import com.bazaarvoice.bvandroidsdk.ReviewOptions
import com.bazaarvoice.bvandroidsdk.ReviewResponse
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionRequest
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionResponse
import com.bazaarvoice.bvandroidsdk.ReviewsRequest
import com.bazaarvoice.bvandroidsdk.SortOrder
import com.quatato.nyx.feature.base.App
import java.io.File

object ReviewApi {

    private val environment = BazaarEnvironment.PRODUCTION
    private val logLevel = BVLogLevel.ERROR
    private val config = BVConfig.Builder()
            .clientId("YOUR_CLIENT_ID")
            .apiKeyConversations("YOUR_CONVERSATIONS_API_KEY")
            .build()
    /**
     * Built when ReviewApi is first used, so App.instance must already be set by then; the cast to
     * Application fails if it is not an Application.
     */
    private val sdk = BVSDK.builderWithConfig(App.instance as Application, environment, config)
            .logLevel(logLevel)
            .build()
    
    /**
     * Shared by every request below; each call prepares its own call object from it.
     */
    private val conversationsClient = BVConversationsClient.Builder(sdk).build()
    
    fun loadReviews(
            productId: String,
            callback: ConversationsDisplayCallback<ReviewResponse>,
            limit: Int = 20,
            offset: Int = 0,
            sortField: ReviewOptions.Sort = ReviewOptions.Sort.Rating,
            sortOrder: SortOrder = SortOrder.DESC
    ): ReviewsRequest {
        // Paging is by offset, not page number: limit 20 with offset 40 returns results 41 to 60.
        // Product data is included with each result.
        val request = ReviewsRequest.Builder(productId, limit, offset)
                .addIncludeContent(ReviewIncludeType.PRODUCTS)
                .addSort(sortField, sortOrder)
                .build()
        // Starts the request and returns before any response arrives.
        conversationsClient.prepareCall(request).loadAsync(callback)
        return request
    }
    
    fun loadReview(
            productId: String,
            reviewId: String,
            callback: ConversationsDisplayCallback<ReviewResponse>
    ): ReviewsRequest {
        // A limit of 1, an offset of 0 and the Id filter yield at most one review. Comments are
        // also included, unlike loadReviews.
        val request = ReviewsRequest.Builder(productId, 1, 0)
                .addFilter(ReviewOptions.Filter.Id, EqualityOperator.EQ, reviewId)
                .addIncludeContent(ReviewIncludeType.PRODUCTS)
                .addIncludeContent(ReviewIncludeType.COMMENTS)
                .build()
        conversationsClient.prepareCall(request).loadAsync(callback)
        return request
    }
    
    fun submitReview(
            productId: String,
            formFields: List<FormField>,
            photos: List<File>,
            callback: ConversationsSubmissionCallback<ReviewSubmissionResponse>
    ): ReviewSubmissionRequest {
        // Action.Submit sends the review, while loadSubmissionForm uses Action.Form to fetch the
        // form.
        val builder = ReviewSubmissionRequest.Builder(Action.Submit, productId)
        for (formField in formFields) {
            // Every field is sent by its id with its current value, so fields from the loaded form
            // can be passed back as they are.
            builder.addCustomSubmissionParameter(formField.id, formField.value)
        }
        for (photo in photos) {
            // Each photo is attached with a null caption.
            builder.addPhoto(photo, null)
        }
        val request = builder.build()
        conversationsClient.prepareCall(request).loadAsync(callback)
        return request
    }
    
    fun loadSubmissionForm(
            productId: String,
            callback: ConversationsSubmissionCallback<ReviewSubmissionResponse>
    ): ReviewSubmissionRequest {
        // Sends no field values and only asks for the form definition.
        val request = ReviewSubmissionRequest.Builder(Action.Form, productId).build()
        conversationsClient.prepareCall(request).loadAsync(callback)
        return request
    }
}
