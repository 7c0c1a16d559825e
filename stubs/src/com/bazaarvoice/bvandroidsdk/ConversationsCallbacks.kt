// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): how display and submission requests answer
// (on the main thread). A callback taking a wider response type serves a narrower request (`in T`).
package com.bazaarvoice.bvandroidsdk

interface ConversationsDisplayCallback<in T : ConversationsResponse> {
    fun onSuccess(response: T)

    fun onFailure(exception: ConversationsException)
}

interface ConversationsSubmissionCallback<in T : ConversationsSubmissionResponse> {
    fun onSuccess(response: T)

    fun onFailure(exception: ConversationsSubmissionException)
}
